/*
 * Each capture runs through a fixed pipeline. A step threshold comes from the sample range,
 * adjacent samples are differenced, and steep steps that reverse direction and are spaced apart
 * become [index, slope] rows on the result. Outside ARC mode the rows become gaps, and each gap
 * pair is classified against the NEC and RC5 length tables in redray. When NEC is the most common
 * class, the pairs become a 0/1 string that is packed into bytes. GBslope and mStudyResult are
 * written at the start of GetStudyResult and read by the helpers it calls.
 */
package lordefen.study;

import android.os.Handler;

import lordefen.creater.redray;
import lordefen.uinit.Consts;

import java.util.Arrays;

/**
 * Turns sampled infrared levels into edge positions and gap lengths. Unless built for ARC, it also
 * decodes them into bytes. Each capture's results go into a new StudyResult.
 */
public class redrayStudyHelper {

    private boolean isArc = false;

    //get study result helper
    public redrayStudyHelper(boolean isARC) {
        isArc = isARC;
        mStudyResult = new StudyResult();
    }

    private Handler studyHanlder;
    public StudyResult GetStudyResult(short[] data) {
        mStudyResult = new StudyResult();
        MxMin mx = GetMXminInArr(data);
        //get the GB depound by the MX
        GBslope = (mx.getMX() - mx.getMin()) / Consts.GBC;
        mStudyResult.setHLdataFromStart(GetGBSlopesIndexArr(GetSlopesArr(data)));
        if (isArc) return mStudyResult;
        else {
            getTheByteOfSlopesIndexArr(mStudyResult.getHLdataFromStart());
            return mStudyResult;
        }
    }

    //get the slopes of two points
    private int[] GetSlopesArr(short[] data) {
        if (data == null) return null;
        int[] slopesBuffer = new int[data.length - 1];
        for (int i = 0; i < data.length - 2; i++) {
            slopesBuffer[i] = data[i + 1] - data[i];
        }
        return slopesBuffer;
    }


    private int GBslope = 1;

    /**
     * Returns [index, slope] rows for steep steps that alternate in sign and lie more than
     * minpointnum samples after the last kept step. Since temp starts at 0, which counts as
     * non-negative, the first kept step is always falling. A row is written when the next
     * opposite step arrives, and the final kept step after the scan.
     */
    private int[][] GetGBSlopesIndexArr(int[] slopes) {
        //get where slope if bigger GB
        int[][] indexBuffer = new int[slopes.length][2];
        int temp = 0, tempi = 0;
        int bufferSize = 0;
        for (int i = 0; i < slopes.length; i++) {
            // With minpointnum 5, a step must be at least 6 samples after the last held one. Since
            // tempi starts at 0, indexes 0..5 are never examined.
            if (i - tempi > Consts.minpointnum) {
                if ((slopes[i] > GBslope) || (slopes[i] < -GBslope)) {
                    // Only a reversal of direction is taken. Later steps with the same sign as the
                    // held one are skipped, so the first qualifying sample of each run wins.
                    if (!IsTheSameSign(temp, slopes[i])) {
                        // tempi is 0 only before any step is held, so from the second reversal on,
                        // the held step is written and the new one takes its place.
                        if (tempi != 0) {
                            //save pins
                            indexBuffer[bufferSize][0] = tempi;
                            indexBuffer[bufferSize][1] = temp;
                            //save the last bigest slope
                            temp = slopes[i];
                            tempi = i;
                            bufferSize++;
                        }
                        // Same as temp != slopes[i]. After the write above, temp already equals
                        // the new slope, so this only fires for the very first step, replacing the
                        // initial 0.
                        if ((temp > slopes[i]) || (temp < slopes[i])) {
                            temp = slopes[i];
                            tempi = i;
                        }
                    }
                }
            }
        }
        if (tempi != 0) {
            indexBuffer[bufferSize][0] = tempi;
            indexBuffer[bufferSize][1] = temp;
            bufferSize++;
        }
        int[][] newbuffer = new int[bufferSize][2];
        System.arraycopy(indexBuffer, 0, newbuffer, 0, bufferSize);
        return newbuffer;
    }

    /**
     * Needs at least miniSizeOfSlopes edges, otherwise records LENNESS and returns null. Entry 0
     * is the absolute index of the first edge. Entry i is the gap from edge i-1 to edge i, so
     * edges at 10, 30, 45 give [10, 20, 15].
     */
    private int[] GetHLdata(int[][] slopes) {
        int[] HLdataBuffer;
        //get every  GBlenth
        if (slopes.length >= Consts.miniSizeOfSlopes) {
            HLdataBuffer = new int[slopes.length];
            HLdataBuffer[0] = slopes[0][0];
            //find the lenSign
            for (int i = 1; i < slopes.length - 1; i++) {
                HLdataBuffer[i] = slopes[i][0] - slopes[i - 1][0];
            }
            HLdataBuffer[HLdataBuffer.length - 1] = slopes[slopes.length - 1][0] - slopes[slopes.length - 2][0];

        } else {
            mStudyResult.setFailReason(Consts.FailsReason.LENNESS);
            return null;
        }
        return HLdataBuffer;
    }

    StudyResult mStudyResult;
    //get byte

    private boolean getTheByteOfSlopesIndexArr(int[][] slopes) {
        int[] cuts = GetHLdata(slopes);//get cuts
        if (cuts != null) {
            // Each sign covers one pair of cuts. With an odd count the last gap is dropped, so 17
            // cuts give 8 signs built from cuts 0..15.
            int[] signBuffer = new int[cuts.length / 2];//get sign in cuts
            //get sign
            for (int i = 0; i < cuts.length - 1; i += 2) {
                // A pair sum is one mark plus one space. For the first pair, cuts[0] is an
                // absolute index, so that sum is the absolute position of the second edge.
                signBuffer[i / 2] = GetCutsSigns(cuts[i + 1] + cuts[i]);
            }
            int NecOrRC5sign;
            // GetMostOfSign sorts its argument in place, so it gets a copy and signBuffer keeps
            // capture order for Combine.
            int[] tempSign = signBuffer.clone();
            // After >> 20 only the family is compared. NEC00 and NEC01 differ in bit 16 and the
            // table index sits in the low bits, so either NEC kind at any index picks this branch;
            // likewise RC5S from GetCutsSigns matches RC5L below.
            if ((NecOrRC5sign = GetMostOfSign(tempSign)) >> 20 == Consts.LensSignInGB.NEC00 >> 20) {
                // The byte cast keeps the low bits of the winning sign, which hold its table
                // index. getBytesOf01string stores the lowest of them as result byte 0.
                mStudyResult.setData(getBytesOf01string(Combine(signBuffer), (byte) NecOrRC5sign));
                mStudyResult.setIsGetbyteSuc(mStudyResult.getData() != null);
                return true;
            } else if (NecOrRC5sign >> 20 == Consts.LensSignInGB.RC5L >> 20) {
                mStudyResult.setDescriptionLog("暂时不支持RC5转码");
                return false;
            } else {
                mStudyResult.setDescriptionLog("数据中无可用标准长度的数据");
                return false;
            }
        } else {
            mStudyResult.setDescriptionLog("斜率为空；");
            return false;
        }
    }

    private int[][] GetRC5Cuts(int[][] slopes, int RC5index) {
        int StartIndex = 0;
        int[][] slopesBuffer = new int[slopes.length * 2][2];
        int lastIndex = 0;
        for (int i = 0; i < slopes.length; i++) {
            int slope = slopes[i][1];
            int Index = slopes[i][0];

            if (Math.abs(Index - lastIndex - redray.RC5TypeByInt.Code[RC5index] * 2) < Consts.GBLENSBYCUT) {
                slopesBuffer[i + StartIndex + 1][0] = Index - lastIndex;
                slopesBuffer[i + StartIndex + 1][1] = 0;
                StartIndex++;
            } else if (Math.abs(Index - lastIndex - redray.RC5TypeByInt.Code[RC5index]) < Consts.GBLENSBYCUT) {
                slopesBuffer[i + StartIndex][0] = Index - lastIndex;
                slopesBuffer[i + StartIndex][1] = slope;
            }
            lastIndex = Index;
        }
        return null;
    }

    private int GetMostOfSign(int[] arr) {

        Arrays.sort(arr);
        int max_value = arr[0];
        int max_count = 1;

        int tmp_value = Integer.MIN_VALUE;
        int tmp_count = 0;

        for (int i = 1; i < arr.length; i++) {
            if (arr[i] == max_value) {
                max_count++;
            } else if (arr[i] == tmp_value) {
                tmp_count++;
            } else {
                // A later run replaces the leader only when it is strictly longer, so ties keep
                // the smaller value: [1,1,2,3,3] returns 1.
                if (tmp_count > max_count) {
                    max_value = tmp_value;
                    max_count = tmp_count;
                }

                tmp_value = arr[i];
                tmp_count = 1;
            }
        }

        if (tmp_count > max_count) {
            max_value = tmp_value;
        }
        return max_value;
    }

    private String Combine(int[] signs) {
        StringBuilder sb = new StringBuilder();
        byte empty = 0xf;
        for (int i = 0; i < signs.length - 1; i++) {
            // Bits 16..19 of a sign are 0 for NEC00, 1 for NEC01 and 0xF for Errlens. The byte is
            // appended as a decimal digit.
            byte temp = (byte) ((signs[i] >> 16) & 0xF);
            byte temp1 = (byte) ((signs[i + 1] >> 16) & 0xF);
            if (temp != empty) {
                sb.append(temp);
            } else if (temp1 != empty && sb.length() != 0) {
                sb.append("X");
            }
        }
        if (((signs[signs.length - 1] >> 16) & 0xF) != empty)
            sb.append((signs[signs.length - 1] >> 16) & 0xF);
        return sb.toString();
    }

    //(get bytes of 01string）
    private byte[] getBytesOf01string(String Str_01x, byte sign) {
        String Str = Str_01x;
        if (Str_01x.contains(Consts.LensSignInGB.ERRCODELENSSIGN)) {
            String[] arrStr = Str_01x.split(Consts.LensSignInGB.ERRCODELENSSIGN);
            Str = getLongestinStrings(arrStr);
        }

        if (Str.length() < Consts.LensSignInGB.MOSTSHORTLENSINBYTE) {
            mStudyResult.setDescriptionLog("字符长度不够");
            return null;
        }
        // Byte 0 holds the flag bit, and each full group of 8 bits fills one following byte;
        // leftover bits are dropped. A run of 35 bits gives 5 bytes.
        byte[] result = new byte[Str.length() / 8 + 1];
        result[0] = (byte) (sign & 0x1);
        for (int i = 0; i <= Str.length() - 8; i += 8) {
            // parseInt yields 0..255 and the cast keeps the 8 bits. ConvertToMinByte then reverses
            // them, so each group is read least significant bit first.
            result[i / 8 + 1] = ConvertToMinByte((byte) Integer.parseInt(Str.substring(i, i + 8), 2));
        }
        return result;
    }

    private byte ConvertToMinByte(byte data) {
        byte temp = 0;
        for (int i = 0; i < 8; i++) {
            // Bit 7-i moves to bit i, so 0x80 becomes 0x01. The & 1 discards the sign extension
            // that >> brings in for a negative byte.
            temp = (byte) (temp | (((data >> (7 - i)) & 1) << i));
        }
        return temp;
    }

    private String getLongestinStrings(String[] strings) {
        String maxstr = strings[strings.length - 1];
        int maxlens = 0;
        // The scan runs from the end with a strict comparison, so among equally long runs the last
        // one wins.
        for (int i = strings.length - 1; i >= 0; i--) {
            if (strings[i].length() > maxlens) {
                maxlens = strings[i].length();
                maxstr = strings[i];
            }
        }
        return maxstr;
    }

    private int GetCutsSigns(int lens) {
        // NEC zero, then NEC one, is tried at each index before any RC5 entry. The first sum
        // within GBLENSBYCUT (strictly under 6) decides, and the index is ORed into the low bits.
        for (int i = 0; i < redray.NecTypebyInt.BootCode.length; i++) {
            //check nec sign
            if (Math.abs(lens - redray.NecTypebyInt.Code0[i][0] - redray.NecTypebyInt.Code0[i][1]) < Consts.GBLENSBYCUT) {
                return Consts.LensSignInGB.NEC00 | i;
            } else if (Math.abs(lens - redray.NecTypebyInt.Code1[i][0] - redray.NecTypebyInt.Code1[i][1]) < Consts.GBLENSBYCUT) {
                return Consts.LensSignInGB.NEC01 | i;
            }
        }
        for (int i = 0; i < redray.RC5TypeByInt.Code.length; i++) {
            //check rc5 sign
            if (Math.abs(lens - redray.RC5TypeByInt.Code[i]) < Consts.GBLENSBYCUT) {
                return Consts.LensSignInGB.RC5S | i;
            }
            if (Math.abs(lens - redray.RC5TypeByInt.Code[i] * 2) < Consts.GBLENSBYCUT) {
                return Consts.LensSignInGB.RC5S | i;
            }
            if (Math.abs(lens - redray.RC5TypeByInt.Code[i] * 4) < Consts.GBLENSBYCUT) {
                return Consts.LensSignInGB.RC5S | i;
            }
        }
        return Consts.LensSignInGB.Errlens;
    }

    private boolean IsTheSameSign(int first, int second) {
        // Arithmetic shift leaves -1 for negatives and 0 otherwise, so zero counts with the
        // positives.
        return (first >> 31) == (second >> 31);
    }

    private class MxMin {
        private int MX = 0;
        private int Min = 0;

        public int getMX() {
            return MX;
        }

        public void setMX(int MX) {
            this.MX = MX;
        }

        public int getMin() {
            return Min;
        }

        public void setMin(int min) {
            Min = min;
        }

    }

    private MxMin GetMXminInArr(short[] slopes) {
        MxMin mx = new MxMin();
        for (int i = 0; i < slopes.length; i++) {
            if (slopes[i] > mx.getMX()) {
                mx.setMX(slopes[i]);
            }
            if (slopes[i] < mx.getMin()) {
                mx.setMin(slopes[i]);
            }
        }
        return mx;
    }
}

/*
 * Turns a learned infrared capture into decoded data held in a StudyResult. GetStudyResult derives
 * a noise threshold from the capture's range, turns successive samples into differences, and keeps
 * alternating-sign differences above the threshold as edges. Unless the helper was built with
 * isArc true, it then measures the gaps between edges, sums them in pairs, classifies each pair
 * against the redray NEC and RC5 length tables, and, when NEC codes are the most common, packs the
 * bit digits into bytes. mStudyResult and GBslope are replaced on every GetStudyResult call and
 * shared by the private steps, so those steps only make sense after it has set them.
 */
package com.pelsara.RemoteController.lordefen.study;

import android.os.Handler;

import lordefen.creater.redray;
import lordefen.study.StudyResult;
import lordefen.uinit.Consts;

import java.util.Arrays;

/**
 * 用于处理红外或者处理学习的数据，当成功学习就得到真是有效的第一手数据。
 */
public class redrayStudyHelper {
    /**
     * Result of the latest GetStudyResult call; the private steps write fail reasons, logs and
     * data into it.
     */
    StudyResult mStudyResult;
    /**
     * Minimum difference magnitude counted as an edge; one tenth of the capture's range,
     * recomputed on each call.
     */
    private int GBslope = 1;
    private boolean isArc = false;
    private Handler studyHanlder;

    public redrayStudyHelper(boolean isaRC) {
        this.isArc = isaRC;
        mStudyResult = new StudyResult();
    }

    /**
     * When isArc is false, the decode step runs only for what it writes into mStudyResult; both
     * branches return that same object, so callers read success from its fields.
     */
    public StudyResult GetStudyResult(short[] LensCuts) {
        mStudyResult = new StudyResult();
        MxMin mx = GetMXminInArr(LensCuts);
        // Integer division: with a maximum of 900 and a minimum of 0 the threshold is 90; a range
        // under 10 gives 0, so any nonzero difference counts.
        GBslope = (mx.getMX() - mx.getMin()) / 10;// 10等分 一等分 就是GB
        mStudyResult.setHLdataFromStart(GetGBSlopesIndexArr(GetSlopesArr(LensCuts)));
        return isArc ? mStudyResult : getTheByteOfSlopesIndexArr(mStudyResult.getHLdataFromStart()) ? mStudyResult : mStudyResult;
    }

    /**
     * Entry i is sample i+1 minus sample i; a null input gives null.
     */
    private int[] GetSlopesArr(short[] lensByCuts) {
        if (lensByCuts == null) return null;
        int[] restemp = new int[lensByCuts.length - 1];
        for (int i = 0; i < lensByCuts.length - 2; i++) {
            restemp[i] = lensByCuts[i + 1] - lensByCuts[i];
        }
        return restemp;
    }

    /**
     * Returns {index, difference} pairs whose signs alternate, starting with a negative one,
     * because the running peak starts at 0, which IsTheSameSign treats as non-negative.
     */
    private int[][] GetGBSlopesIndexArr(int[] SlopesArr) {
        int[][] returnArr = new int[SlopesArr.length][2];
        int arrI = 0;// 会出现部分数组不使用的情况。。故而记录。
        int MaxValueSigninPeak = 0;
        int peakIndex = 0;
        for (int i = 0; i < SlopesArr.length; i++) {
            // Skips any difference within 5 positions of the last accepted edge, including indices
            // 0 to 5 since peakIndex starts at 0; this is also why peakIndex != 0 can mean "an
            // edge has been found".
            if (i - peakIndex <= 5) continue;
            if ((SlopesArr[i] > GBslope || SlopesArr[i] < -GBslope) && !IsTheSameSign(MaxValueSigninPeak, SlopesArr[i])) {
                // An edge is stored only once a later edge of opposite sign arrives, so the final
                // edge has to be flushed after the loop.
                if (peakIndex != 0) {//已经找到的前一个数值
                    returnArr[arrI] = new int[]{peakIndex, MaxValueSigninPeak};// +- 符号以及在第几个记录到峰谷值
                    peakIndex = i;
                    arrI += 1;
                }
                if (MaxValueSigninPeak > SlopesArr[i] || MaxValueSigninPeak < SlopesArr[i]) {
                    MaxValueSigninPeak = SlopesArr[i];
                    peakIndex = i;
                }
            }
        }
        if (peakIndex != 0) {
            returnArr[arrI] = new int[]{peakIndex, MaxValueSigninPeak};
            arrI += 1;
        }
        // Keeps only the arrI rows that were filled.
        int[][] newSZ = new int[arrI][2];// 去除不使用的数组空间
        System.arraycopy(returnArr, 0, newSZ, 0, arrI);
        return newSZ;
    }

    /**
     * Fewer than 16 edges fails with LENNESS, the same threshold as Consts.miniSizeOfSlopes. Entry
     * 0 is the first edge index; entry i is the gap from edge i-1 to edge i.
     */
    private int[] GetHLdata(int[][] SlopesIndexArr) {
        if (SlopesIndexArr.length < 16) {
            mStudyResult.setFailReason(Consts.FailsReason.LENNESS);
            return null;
        }
        int[] returnArr = new int[SlopesIndexArr.length];
        returnArr[0] = SlopesIndexArr[0][0];
        for (int i = 1; i < SlopesIndexArr.length - 1; i++) {// 低电平
            returnArr[i] = SlopesIndexArr[i][0] - SlopesIndexArr[i - 1][0];
        }
        returnArr[returnArr.length - 1] = SlopesIndexArr[(SlopesIndexArr.length - 1)][0] - SlopesIndexArr[SlopesIndexArr.length - 2][0];
        return returnArr;
    }

    private boolean getTheByteOfSlopesIndexArr(int[][] SlopesIndexArr) {
        int[] Cuts = GetHLdata(SlopesIndexArr);
        if (Cuts == null) {
            mStudyResult.setDescriptionLog("斜率为空；");
            return false;
        }
        // Gaps are summed in pairs (0+1, 2+3, ...); with an odd count the last gap is dropped.
        int[] SignArr = new int[Cuts.length / 2];
        for (int i = 0; i < Cuts.length - 1; i += 2) {
            SignArr[i / 2] = GetCutsSigns(Cuts[i + 1] + Cuts[i]);
        }

        //  两个相邻的len 相加，，再获取能匹配的长度。
        int[] SignArrTemp = SignArr.clone();// 此处用到Sign数组
        int NecOrRC5sign = GetMostOfSign(SignArrTemp);//临时用到不影响SignArr

        // (byte) 0xfec is -20, the same value GetCutsSigns shifts into bits 20 and up. The
        // no-match code -65536 shifts to -1, so it matches neither tag.
        if ((NecOrRC5sign >> 20) == (byte) 0xfec) {
            String dataStr = Combine(SignArr);//临时用到不影响SignArr
            // The cast keeps the low byte, which holds the NEC table row from GetCutsSigns;
            // getBytesOf01string stores that row's low bit in byte 0.
            mStudyResult.setData(getBytesOf01string(dataStr, (byte) NecOrRC5sign));
            mStudyResult.setIsGetbyteSuc(mStudyResult.getData() != null);
            return true;
        } else if ((NecOrRC5sign >> 20) == (byte) 0xfc5) {// RC5的数据格式
            mStudyResult.setDescriptionLog("暂时不支持RC5转码");
        } else {
            mStudyResult.setDescriptionLog("数据中无可用标准长度的数据");
        }

        return false;
    }

    private int[][] GetRC5Cuts(int[][] SlopesIndexArr, int RC5index) {
        int StartIndex = 0;
        int[][] slopesBuffer = new int[SlopesIndexArr.length * 2][2];
        int lastIndex = 0;
        for (int i = 0; i < SlopesIndexArr.length; i++) {
            int slope = SlopesIndexArr[i][1];
            int Index = SlopesIndexArr[i][0];
            if (Math.abs(Index - lastIndex - redray.RC5TypeByInt.Code[RC5index] * 2) < 6) {
                slopesBuffer[i + 1 + StartIndex][0] = Index - lastIndex;
                slopesBuffer[i + 1 + StartIndex][1] = 0;//控制高电平为0
                StartIndex++;
            } else if (Math.abs(Index - lastIndex - redray.RC5TypeByInt.Code[RC5index]) < 6) {
                slopesBuffer[i + StartIndex][0] = Index - lastIndex;
                slopesBuffer[i + StartIndex][1] = slope;
            }
            lastIndex = Index;
        }

        return null;
    }

    /**
     * Sorts arr in place, then counts runs of equal values; a later run wins only with a strictly
     * higher count, so ties go to the smaller value. Example: {3,1,3,2,2} sorts to {1,2,2,3,3}; 2
     * and 3 each appear twice and 2 is returned.
     */
    private int GetMostOfSign(int[] arr) {
        Arrays.sort(arr);
        int max_value = arr[0];
        int max_count = 1;

        int tmp_value = Integer.MIN_VALUE;
        int tmp_count = 0;

        for (int i = 1; i < arr.length; ++i) {
            if (arr[i] == max_value)
                ++max_count;
            else if (arr[i] == tmp_value)
                ++tmp_count;
            else {
                if (tmp_count > max_count) {
                    max_count = tmp_count;
                    max_value = tmp_value;
                }
                tmp_count = 1;
                tmp_value = arr[i];
            }
        }

        if (tmp_count > max_count)
            max_value = tmp_value;
        return max_value;
    }

    /**
     * Takes bits 16 to 19 of each code, which are 0 or 1 for NEC codes and 0x0f for the no-match
     * value -65536. Unmatched codes are skipped, and a run of them adds one "X" before the next
     * matched code, but only after some digit has been written. Example: digits 1,0,F,F,1 give
     * "10X1".
     */
    private String Combine(int[] s) {
        StringBuilder sb = new StringBuilder();
        byte skip = 0x0f;
        for (int i = 0; i < s.length - 1; i++) {
            byte temp = (byte) ((s[i] >> 16) & 0x0f);
            byte temp1 = (byte) ((s[i + 1] >> 16) & 0x0f);
            if (temp != skip) {
                sb.append(temp);
            } else {
                if (temp1 != skip && sb.length() != 0) sb.append("X");
            }
        }

        if (((s[s.length - 1] >> 16) & 0x0f) != skip) sb.append((s[s.length - 1] >> 16) & 0x0f);


        return sb.toString();
    }

    /**
     * Only the longest X-free run is used. Under 32 characters returns null. Byte 0 takes the low
     * bit of sign; each later byte comes from 8 characters, bit-reversed. A 32-character run gives
     * 5 bytes.
     */
    private byte[] getBytesOf01string(String Str_01x, byte sign) {
        String Str;
        if (Str_01x.contains("X")) {
            String[] arrStr = Str_01x.split("X");
            Str = getLongestinStrings(arrStr);
        } else Str = Str_01x;
        byte[] b;
        if (Str.length() < 32) {
            mStudyResult.setDescriptionLog("字符长度不够");// 此处且不清理临时数据
            return null;
        } else b = new byte[(int) (Str.length() / 8 + 1)];
        b[0] = (byte) (sign & 0x1);

        for (int i = 0; i <= Str.length() - 8; i += 8) {
            b[i / 8 + 1] = ConvertToMinByte((byte) Integer.parseInt(Str.substring(i, i + 8), 2));
        }

        return b;
    }

    /**
     * Reverses the bit order, so 0x01 becomes 0x80 and 0x03 becomes 0xC0.
     */
    private byte ConvertToMinByte(byte value) {
        byte temp = 0;
        for (int i = 0; i < 8; i++) {
            temp |= (byte) (((value >> (7 - i)) & 0x01) << i);
        }
        return temp;
    }

    /**
     * Walks from the end with a strict comparison, so among pieces of equal length the last one
     * wins.
     */
    private String getLongestinStrings(String[] s) {
        int maxlens = 0;
        String maxstr = s[s.length - 1];
        for (int i = s.length - 1; i >= 0; i--) {
            if (s[i].length() > maxlens) {
                maxlens = s[i].length();
                maxstr = s[i];
            }
        }
        return maxstr;
    }

    /**
     * A match is encoded as a tag shifted left 20 plus flags: NEC 0 as 0xFEC00000 | i, NEC 1 as
     * 0xFEC10000 | i, RC5 as 0xFC500000 | i, where i is the table row and the tolerance is under 6
     * units. NEC rows are checked before any RC5 row, and the first matching row wins. Example: a
     * sum within 5 of Code1[2][0] + Code1[2][1] returns 0xFEC10002.
     */
    private int GetCutsSigns(int lens) {
        for (int i = 0; i < redray.NecTypebyInt.BootCode.length; i++) {// NEC 标志 0xfec
            if (Math.abs(lens - redray.NecTypebyInt.Code0[i][0] - redray.NecTypebyInt.Code0[i][1]) < 6) {
                int temp1 = ((byte) 0xfec) << 20;
                int temp2 = temp1 | i;
                return temp2;// bit 为 0
            } else if (Math.abs(lens - redray.NecTypebyInt.Code1[i][0] - redray.NecTypebyInt.Code1[i][1]) < 6) {
                int temp1 = ((byte) 0xfec) << 20;
                int temp2 = temp1 | 0x10000 | i;
                return temp2;// 0X10000 表示 bit 为 1
            }
        }
        // The single, double and quadruple RC5 lengths all return the same code, so the result
        // does not record which multiple matched.
        for (int i = 0; i < redray.RC5TypeByInt.Code.length; i++) {// RC5 标志 0xfc5
            if (Math.abs(lens - redray.RC5TypeByInt.Code[i]) < 6) {//短
                int temp1 = ((byte) 0xfc5) << 20;
                return temp1 | i;
            } else if (Math.abs(lens - redray.RC5TypeByInt.Code[i] * 2) < 6) {//长
                int temp1 = ((byte) 0xfc5) << 20;
                return temp1 | i;
            } else if (Math.abs(lens - redray.RC5TypeByInt.Code[i] * 4) < 6) {//super 长
                int temp1 = ((byte) 0xfc5) << 20;
                return temp1 | i;
            }
        }
        return -65536;// 无匹配的长度
    }

    /**
     * Compares sign bits only; zero counts as non-negative.
     */
    private boolean IsTheSameSign(int first, int second) {
        return first >> 31 == second >> 31;
    }

    /**
     * Both extremes start at 0, so the maximum is never below 0 and the minimum never above 0;
     * with all-positive samples the range is just the maximum.
     */
    private MxMin GetMXminInArr(short[] LensCuts) {// 长短的最值
        MxMin mx = new MxMin();
        for (int i = 0; i < LensCuts.length; i++) {
            if (LensCuts[i] > mx.getMX()) mx.setMX(LensCuts[i]);
            if (LensCuts[i] < mx.getMin()) mx.setMin(LensCuts[i]);
        }
        return mx;
    }

    private class MxMin {
        private int MX = 0;
        private int Min = 0;

        public int getMX() {
            return MX;
        }

        public void setMX(int mX) {
            MX = mX;
        }

        public int getMin() {
            return Min;
        }

        public void setMin(int min) {
            Min = min;
        }

    }

}

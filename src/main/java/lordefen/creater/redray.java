/*
 * Holds the constant tables that drive the waveform encoder, plus ShortClass, the four-block
 * template of sample arrays that the encoder assembles. Each timing row is a pair, first a carrier
 * length then a gap; the Double tables hold fractional values and the int tables whole counts.
 * RedrayCreater reads channel, redTpye, NecTypebyInt_44100 and RC5TypeByInt. Rows are picked by
 * one index across parallel tables, so those tables must keep the same row order and count.
 */
package lordefen.creater;

public class redray {

    /**
     * RedrayCreater compares its _channel against Stereo to decide whether to interleave.
     */
    public static final class channel {
        final static byte mono = 1;
        final static byte Stereo = 2;
    }

    /**
     * Any value other than NEC sends GetShortClass down its RC5 branch.
     */
    public static final class redTpye {
        final static byte NEC = 0;
        final static byte RC5 = 0x01;
        final static byte Others = 0x02;
    }

    public static final class redFormat {
        static public final byte NEC = (byte) 0xEC;
        static public final byte RC5 = (byte) 0xC5;
        public static final byte HL = (byte) 0xFF;
    }

    public static final class NECTypeByDouble {
        public static final Double[][] BootCode = new Double[][]{{9.0 / 1, 4.5 / 1},
                {4.5 / 1, 4.5 / 1}, {8.44 / 1, 4.22 / 1},
                {3.76d / 1, 3.76d / 1}, {3.76d / 1, 1.88d / 1}};
        public static final Double[][] Code0 = new Double[][]{{0.56 / 1, 0.56 / 1},
                {0.56 / 1, 0.56 / 1}, {0.528 / 1, 0.528 / 1},
                {0.844 / 1, 0.844d / 1}, {0.422 / 1, 0.422 / 1}};
        public static final Double[][] Code1 = new Double[][]{{0.56 / 1, 1.69 / 1},
                {0.56 / 1, 1.69 / 1}, {0.528 / 1, 1.582 / 1},
                {0.844d / 1, 1.668d / 1}, {0.422 / 1, 1.266d / 1}};
        public static final Double[][] EndCode = new Double[][]{{0.56 / 1, 1.69 / 1},
                {0.56 / 1, 1.69 / 1}, {0.528 / 1, 1.582 / 1},
                {0.844d / 1, 1.668d / 1}, {0.422 / 1, 1.266d / 1}};
        public static final Double[][] MuteCode = new Double[][]{{0.0 / 1, 0.0 / 1},
                {0.0 / 1, 0.0 / 1}, {0.0 / 1, 0.0 / 1},
                {0.0d / 1, 0.0d / 1}, {1.0d / 1, 3.9d / 1}};
    }

    public static final class NecTypebyInt {
        public static final int[][] BootCode = new int[][]{{342, 171},
                {171, 171}, {320, 160},
                {143, 143}};
        public static final int[][] Code0 = new int[][]{{22, 22},
                {22, 22}, {20, 20},
                {32, 32}};
        public static final int[][] Code1 = new int[][]{{22, 67},
                {22, 67}, {20, 61},
                {32, 97}};
        public static final int[][] EndCode = new int[][]{{22, 67},
                {22, 67}, {20, 61},
                {32, 97}};
    }

    public static final class NecTypebyInt_44100 {
        /**
         * Sample counts per row. These are instance fields, so callers create an instance, and
         * GetShortClass bounds its index by Code0's five rows. In row 1, bit 0 is 25+25 = 50
         * samples and bit 1 is 25+75 = 100.
         */
        public final int[][] BootCode = new int[][]{{397, 198},
                {198, 198}, {373, 186},
                {167, 167}, {167, 167}};
        public final int[][] Code0 = new int[][]{{25, 25},
                {25, 25}, {24, 24},
                {38, 38}, {19, 19}};
        public final int[][] Code1 = new int[][]{{25, 75},
                {25, 75}, {24, 72},
                {38, 114}, {19, 57}};
        public final int[][] EndCode = new int[][]{{25, 75},
                {25, 75}, {24, 72},
                {38, 114}, {19, 57}};
        /**
         * Unlike its neighbours this table is static; only row 4 is non-zero, and its 176 is the
         * zero gap RedrayCreater places between the repeated frames of protocols 7 and 0x14.
         */
        public static final int[][] MuteCode = new int[][]{{0, 0},
                {0, 0}, {0, 0},
                {0, 0},
                {1, 176}};
    }

    public static final class Nec_ArcTypebyInt_44100 {
        /**
         * Same row layout as NecTypebyInt_44100, but with different row-0 values and {268, 25} as
         * every EndCode row.
         */
        public final int[][] BootCode = new int[][]{{268, 324},
                {198, 198}, {373, 186},
                {167, 167}, {167, 167}};
        public final int[][] Code0 = new int[][]{{25, 75},
                {25, 25}, {24, 24},
                {38, 38}, {19, 19}};
        public final int[][] Code1 = new int[][]{{25, 150},
                {25, 75}, {24, 72},
                {38, 114}, {19, 57}};
        public final int[][] EndCode = new int[][]{{268, 25},
                {268, 25}, {268, 25},
                {268, 25},

                {268, 25}};
        public final int[][] MuteCode = new int[][]{{0, 0},
                {0, 0}, {0, 0},
                {0, 0},
                {1, 176}};
    }

    public static final class RC5TpyeByDouble {
        public static final Double[] Code = new Double[]{1.688 / 1 / 2};
        public static final Double[][] BootCode = new Double[][]{{1.688 / 1, 1.688 / 1 / 2}};
    }

    public static final class RC5TypeByInt {
        /**
         * GetShortClass builds each RC5 bit from two runs of this many samples, 38 + 38 = 76.
         */
        public static final int[] Code = new int[]{1 * 38};
        /**
         * Boot pattern read by GetShortClass: each 1 appends data1 and each 0 appends data0.
         */
        public static final int[][] BootCode = new int[][]{{1, 1, 0}};
    }

    /**
     * GetShortClass fills this template: bootdata and enddata frame an encoded message, while
     * data0 and data1 are the sample blocks for a 0 bit and a 1 bit. Setters store the given
     * reference, so enddata and data1 can be the same array.
     */
    public static class ShortClass {
        private short[] data0;
        private short[] data1;
        private short[] bootdata;
        private short[] enddata;

        public short[] getData0() {
            return data0;
        }

        public void setData0(short[] data0) {
            this.data0 = data0;
        }

        public short[] getData1() {
            return data1;
        }

        public void setData1(short[] data1) {
            this.data1 = data1;
        }

        public short[] getBootdata() {
            return bootdata;
        }

        public void setBootdata(short[] bootdata) {
            this.bootdata = bootdata;
        }

        public short[] getEnddata() {
            return enddata;
        }

        public void setEnddata(short[] enddata) {
            this.enddata = enddata;
        }
    }

}

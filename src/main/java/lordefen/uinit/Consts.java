package lordefen.uinit;

public final class Consts {

    //tolerance when matching lengths
    public static final int GBLENSBYCUT = 6;
    //divisor of the value range for the slope threshold
    public static final int GBC = 10;
    //minimum number of slopes
    public static final int miniSizeOfSlopes = 16;
    //minum point
    public static final int minpointnum = 5;

    public enum FailsReason {
        LENNESS, ERRLENS, NOGBLENS
    }

    /**
     * The top 12 bits name the family and are compared after a 20-bit shift. Bits 16-19 carry the
     * digit that Combine reads, and 0xF marks an unmatched length.
     */
    public class LensSignInGB {
        //hight 20
        public static final int Errlens = 0xFFFF0000;
        public static final int NEC00 = 0xFEC00000;
        public static final int NEC01 = 0xFEC10000;
        public static final int RC5S = 0xFC500000;
        public static final int RC5L = 0xFC510000;

        public static final String ERRCODELENSSIGN = "X";

        /**
         * Thirty-two bit characters, i.e. four bytes of eight.
         */
        public static final int MOSTSHORTLENSINBYTE = 8 * 4;
    }


}

package com.pelsara.RemoteController.lordefen.uinit;

public final class Consts {
    public static final int GBC = 10;
    public static final int GBLENSBYCUT = 6;//GB 的绝对长度
    public static final int minpointnum = 5;

    //    学习后返回成败的原因
    public enum FailsReason {
        LENNESS, ERRLENS, NOGBLENS
    }

    /**
     * GetHLdata checks the literal 16 rather than this constant, so the two must be kept equal.
     */
    public static final int miniSizeOfSlopes = 16;// 学习成功的前提是，在具体的数据最低电平的点间引，数据不少于16个，。以此为 及格线。

    //    和长短编码相关得类型自定义编码标志
    public class LensSignInGB {
        /**
         * These match what GetCutsSigns builds: ((byte) 0xfec) << 20 is 0xfec00000, and its
         * no-match value -65536 is Errlens.
         */
        public static final int NEC00 = 0xfec00000;// NEC bit为0
        public static final int NEC01 = 0xfec10000;// NEC bit为 1
        public static final int RC5L = 0xfc510000;
        public static final int RC5S = 0xfc500000;
        public static final int Errlens = 0xffff0000;
        public static final String ERRCODELENSSIGN = "X";
        /**
         * The same 32 is written as a literal in getBytesOf01string.
         */
        public static final int MOSTSHORTLENSINBYTE = 32;
    }

}

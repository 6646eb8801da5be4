/*
 * Holds one int in Code and a single three-value row in BootCode.
 */
package com.pelsara.RemoteController.util;

public class RC5TypeByInt {
    public   int[] Code = {32};
    public   int[][] BootCode = {{1,1,0}};
}

/*
 * Holds one Double in Code and a single two-value row in BootCode.
 */
package com.pelsara.RemoteController.util;

public class RC5TpyeByDouble {
    public   Double[] Code = {0.844};
    public   Double[][] BootCode = {{1.688, 0.844}};
}

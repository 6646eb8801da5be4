/*
 * BootCode, Code0, Code1 and EndCode each hold four two-value rows of boxed Doubles; EndCode's
 * values equal Code1's.
 */
package com.pelsara.RemoteController.util;

public class NECTypeByDouble {
    public   Double[][] BootCode ={{9.000, 4.500},{4.500, 4.500},{8.440, 4.220},{3.760, 3.760}};
    public   Double[][] Code0 = {{0.560, 0.560},{0.560, 0.560},{0.528, 0.528},{0.844, 0.844}};
    public   Double[][] Code1 = {{0.560, 1.690},{0.560, 1.690},{0.528, 1.582},{0.844, 1.668}};
    public   Double[][] EndCode = {{0.560, 1.690},{0.560, 1.690},{0.528, 1.582},{0.844, 1.668}};
}

/*
 * String constants: PATH holds "path", and the others hold distinct text values for device types
 * such as TV, fan, projector, DVD and air conditioning.
 */
package com.pelsara.RemoteController.config;

public class ConfigPath {
    public final static String PATH="path";
    public static final String CHOOSE_TV = "choose_tv";
    public static final String CHOOSE_FAN = "choose_fan";
    public static final String CHOOSE_POWER_AMPLIER = "choose_amplier";
    public static final String PROJECTOR = "projector";
    public static final String FOOT_BASIN = "foot_basin";
    public static final String SET_TOP_UP = "set_up_top";
    public static final String DVD = "DVD";
    public static final String AIR_CONDTIONING = "air_condition";
}

/*
 * Two-value enum naming the Mono and Stereo channel choices.
 */
package com.pelsara.RemoteController.util;

public enum Channel {
    Mono,
    Stereo
}

package com.pelsara.RemoteController.util;

/**
 * The raw PCM dump used by util.Recorder; the writing is done by lordefen.study.RawFileWriter.
 */
public class RawFileWriter {

    public static void WriteDataToFile(byte[] data) {
        lordefen.study.RawFileWriter.WriteDataToFile(data);
    }
}

/*
 * Turns 16-bit PCM samples into WAV files on external storage by writing a 44-byte RIFF header in
 * front of them. writeShortToFile converts a short array to bytes through shortToByte and
 * getBytes, builds the header inline and names the file after the stored login username.
 * copyWaveFile instead streams an existing raw file behind a header from WriteWaveFileHeader, and
 * getWav runs that copy on a background thread with fixed paths. Both writers describe the audio
 * as 44100 Hz, two channels and 16 bits per sample.
 */
package com.pelsara.RemoteController.MTools;

import android.content.Context;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteOrder;

public class CreatWavFile {
    private static final String AudioName = "/sdcard/love.raw";

    private static final String NewAudioName = "/sdcard/new.wav";

    /**
     * Written into both headers as the sample rate; it is static, so a change affects every
     * instance.
     */
    private static int sampleRateInHz = 44100;
    private static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    private static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    private int audioSource = MediaRecorder.AudioSource.MIC;
    /**
     * Never assigned in this class, so copyWaveFile always falls back to a 1024-byte buffer.
     */
    private int bufferSizeInBytes = 0;

    String currentFilePath = null;
    private boolean isRecord = false;
    Context mcontext;

    public CreatWavFile(Context mcontext) {
        this.mcontext = mcontext;
    }

    /**
     * Returns true only when external storage is mounted; otherwise it shows a long toast through
     * the stored context and returns false.
     */
    public boolean isSDCard() {
        boolean tag;
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            tag = true;
        } else {
            Toast.makeText(mcontext, "请检查你的SD卡是否存在？", Toast.LENGTH_LONG).show();
            tag = false;
        }
        return tag;
    }

    public String getSdPath() {
        String sdkpath = null;
        // When storage is not mounted the result stays null, and the toast from isSDCard has
        // already been shown.
        if (isSDCard()) {
            sdkpath = Environment.getExternalStorageDirectory().getPath();
        }
        return sdkpath;
    }

    /**
     * Produces two bytes per input short in the order chosen by getBytes, so 3 shorts give 6 bytes
     * and an empty array gives an empty result. The byte order is checked again for every sample.
     */
    public byte[] shortToByte(short[] mshort) {
        int len = 2;
        byte[] mbyte = new byte[len * mshort.length];
        byte[] templeByte;

        for (int i = 0; i < mshort.length; i++) {
            templeByte = getBytes(mshort[i], testCPU());
            for (int m = 0; m < len; m++) {
                mbyte[i * len + m] = templeByte[m];
            }

        }
        return mbyte;
    }

    /**
     * True only on big-endian hardware, which makes getBytes put the high byte first.
     */
    public boolean testCPU() {
        return ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
    }

    // 字节序
    public byte[] getBytes(short s, boolean bBigEnding) {
        byte[] buf = new byte[2];
        if (bBigEnding) { // 大端
            for (int i = buf.length - 1; i >= 0; i--) {
                buf[i] = (byte) (s & 0x00ff);
                s >>= 8;
            }
        } else { // 小端
            for (int i = 0; i < buf.length; i++) {
                buf[i] = (byte) (s & 0x00ff);
                s >>= 8;
            }
        }
        return buf;
    }


    /**
     * 音频数组转WAV文件
     *
     * @param mshort
     * @param name
     * @param context
     */
    public void writeShortToFile(short[] mshort, String name, Context context) {
        try {
            GetLocalData getLocalData = new GetLocalData();
            // The file takes the login username from the login preferences file plus a .wav
            // suffix, and FileOutputStream truncates a file that already exists.
            File wavFile = new File(Environment.getExternalStorageDirectory(),
                    getLocalData.getSharePreference(LocalParam.LoginParam.loginUsername, context,
                            LocalParam.LoginParam.loginTableName) + ".wav");
            Log.e("name", wavFile.getAbsolutePath());
            if (!wavFile.exists()) {
                wavFile.createNewFile();
            }
            int channels = 2;
            int bSamples = 16;
            // 44100 * 16 * 2 / 8 = 176400 bytes per second, stored later in header bytes 28 to 31.
            long byteRate = sampleRateInHz * bSamples * channels / 8;
            long longSampleRate = sampleRateInHz;
            FileOutputStream fos = new FileOutputStream(wavFile);
            byte[] header = new byte[44];
            // The size fields in the header are taken from this array's length, written low byte
            // first, so 1000 bytes becomes E8 03 00 00.
            byte[] mmByte = shortToByte(mshort);
            header[0] = 'R'; // RIFF
            header[1] = 'I';
            header[2] = 'F';
            header[3] = 'F';
            header[4] = (byte) (mmByte.length & 0xff);// 数据大小
            header[5] = (byte) ((mmByte.length >> 8) & 0xff);
            header[6] = (byte) ((mmByte.length >> 16) & 0xff);
            header[7] = (byte) ((mmByte.length >> 24) & 0xff);
            header[8] = 'W';// WAVE
            header[9] = 'A';
            header[10] = 'V';
            header[11] = 'E';
            // FMT Chunk
            header[12] = 'f'; // 'fmt '
            header[13] = 'm';
            header[14] = 't';
            header[15] = ' ';
            // 数据大小
            header[16] = 16; // 4 bytes: size of 'fmt ' chunk
            header[17] = 0;
            header[18] = 0;
            header[19] = 0;
            // 编码方式 1为PCM编码格式
            header[20] = 1;
            header[21] = 0;
            header[22] = (byte) channels;// 通道数
            header[23] = 0;
            // 采样率，每个通道的播放速度
            header[24] = (byte) (longSampleRate & 0xff);
            header[25] = (byte) ((longSampleRate >> 8) & 0xff);
            header[26] = (byte) ((longSampleRate >> 16) & 0xff);
            header[27] = (byte) ((longSampleRate >> 24) & 0xff);
            // 音频数据传送速率,采样率*通道数*采样深度/8
            header[28] = (byte) (byteRate & 0xff);
            header[29] = (byte) ((byteRate >> 8) & 0xff);
            header[30] = (byte) ((byteRate >> 16) & 0xff);
            header[31] = (byte) ((byteRate >> 24) & 0xff);
            // 确定系统一次要处理多少个这样字节的数据，确定缓冲区，一个样本的字节数 通道数*每次采样得到的样本位数/8
            header[32] = (byte) (2 * 16 / 8);
            header[33] = 0;
            // 每个样本的数据位数
            header[34] = 16;
            header[35] = 0;
            // Data Chunk
            header[36] = 'd'; // data
            header[37] = 'a';
            header[38] = 't';
            header[39] = 'a';
            header[40] = (byte) (mmByte.length & 0xff);
            header[41] = (byte) ((mmByte.length >> 8) & 0xff);
            header[42] = (byte) ((mmByte.length >> 16) & 0xff);
            header[43] = (byte) ((mmByte.length >> 24) & 0xff);
            // 写入前44个字节
            fos.write(header, 0, 44);
            // 写入音频数据
            fos.write(shortToByte(mshort), 0, shortToByte(mshort).length);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the same 44-byte layout as writeShortToFile but takes both sizes as parameters:
     * totalDataLen goes into bytes 4 to 7 and totalAudioLen into bytes 40 to 43. It must run
     * before any audio bytes are written, so that the header starts the file.
     */
    private void WriteWaveFileHeader(FileOutputStream out, long totalAudioLen,
                                     long totalDataLen, long longSampleRate, int channels, long byteRate)
            throws IOException {
        byte[] header = new byte[44];
        header[0] = 'R'; // RIFF
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        header[4] = (byte) (totalDataLen & 0xff);// 数据大小
        header[5] = (byte) ((totalDataLen >> 8) & 0xff);
        header[6] = (byte) ((totalDataLen >> 16) & 0xff);
        header[7] = (byte) ((totalDataLen >> 24) & 0xff);
        header[8] = 'W';// WAVE
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        // FMT Chunk
        header[12] = 'f'; // 'fmt '
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';
        // 数据大小
        header[16] = 16; // 4 bytes: size of 'fmt ' chunk
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        // 编码方式 1为PCM编码格式
        header[20] = 1;
        header[21] = 0;
        header[22] = (byte) channels;// 通道数
        header[23] = 0;
        // 采样率，每个通道的播放速度
        header[24] = (byte) (longSampleRate & 0xff);
        header[25] = (byte) ((longSampleRate >> 8) & 0xff);
        header[26] = (byte) ((longSampleRate >> 16) & 0xff);
        header[27] = (byte) ((longSampleRate >> 24) & 0xff);
        // 音频数据传送速率,采样率*通道数*采样深度/8
        header[28] = (byte) (byteRate & 0xff);
        header[29] = (byte) ((byteRate >> 8) & 0xff);
        header[30] = (byte) ((byteRate >> 16) & 0xff);
        header[31] = (byte) ((byteRate >> 24) & 0xff);
        // 确定系统一次要处理多少个这样字节的数据，确定缓冲区，一个样本的字节数 通道数*每次采样得到的样本位数/8
        header[32] = (byte) (2 * 16 / 8);
        header[33] = 0;
        // 每个样本的数据位数
        header[34] = 16;
        header[35] = 0;
        // Data Chunk
        header[36] = 'd'; // data
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        header[40] = (byte) (totalAudioLen & 0xff);
        header[41] = (byte) ((totalAudioLen >> 8) & 0xff);
        header[42] = (byte) ((totalAudioLen >> 16) & 0xff);
        header[43] = (byte) ((totalAudioLen >> 24) & 0xff);

        out.write(header, 0, 44);
    }

    /**
     * Returns at once. The copy runs on a new thread between two fixed external storage paths, and
     * its errors are only printed.
     */
    public void getWav() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                copyWaveFile("/storage/emulated/0/sample.txt", "/storage/emulated/0/sample.wav");
            }
        }).start();
    }


    private void copyWaveFile(String inFilename, String outFilename) {
        FileInputStream in = null;
        FileOutputStream out = null;
        long totalAudioLen = 0;
        // The RIFF size is the audio length plus 36, the header bytes after the 8-byte RIFF id and
        // size field. A 1000-byte input gives 1036 here, 1000 in the data chunk size and a
        // 1044-byte file.
        long totalDataLen = totalAudioLen + 36;
        long longSampleRate = sampleRateInHz;
        int channels = 2;
        int bSamples = 16;
        long byteRate = sampleRateInHz * bSamples * channels / 8;
        // 缓冲区为空时read永远返回0，因此需要有效大小
        byte[] data = new byte[bufferSizeInBytes > 0 ? bufferSizeInBytes : 1024];
        try {
            in = new FileInputStream(inFilename);
            out = new FileOutputStream(outFilename);
            // The input size is read before anything is copied, so the header is complete before
            // the audio bytes follow it.
            totalAudioLen = in.getChannel().size();
            totalDataLen = totalAudioLen + 36;
            WriteWaveFileHeader(out, totalAudioLen, totalDataLen,
                    longSampleRate, channels, byteRate);
            int length;
            // Copies in chunks of up to the buffer length until end of file, writing only the
            // bytes each read returned.
            while ((length = in.read(data)) != -1) {
                Log.v("name", data.toString());
                out.write(data, 0, length);
            }
            in.close();
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

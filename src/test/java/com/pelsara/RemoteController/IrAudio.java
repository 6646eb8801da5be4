package com.pelsara.RemoteController;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lordefen.creater.RedrayCreater;

/**
 * The IR audio out for tests: an AudioTrack shadow that keeps every block of 16-bit samples
 * written to any track (ShadowAudioTrack keeps none), and remote codes whose keys can be told
 * apart in what was written. Use with @Config(shadows = IrAudio.class).
 */
@Implements(AudioTrack.class)
public class IrAudio extends ShadowAudioTrack {

    static final List<short[]> written = new ArrayList<>();

    /** Keeps the block and, like a playing track, takes as long as its stereo 44.1 kHz samples last. */
    @Implementation
    protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
        synchronized (written) {
            written.add(Arrays.copyOfRange(data, offset, offset + size));
            written.notifyAll();
        }
        try {
            Thread.sleep(size * 1000L / 2 / 44100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return size;
    }

    static int read;

    static void clear() {
        synchronized (written) {
            written.clear();
            read = 0;
        }
    }

    static int count() {
        synchronized (written) {
            return written.size();
        }
    }

    /** Waits up to 10 s for n blocks written in all. */
    static List<short[]> waitWritten(int n) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        synchronized (written) {
            while (written.size() < n && System.currentTimeMillis() < end) {
                written.wait(100);
            }
            return new ArrayList<>(written);
        }
    }

    /**
     * Waits for the next send (its code, then a silent tail) and gives the key of codes(..) it
     * wrote, -1 for other samples.
     */
    static int next() throws InterruptedException {
        List<short[]> blocks = waitWritten(read + 2);
        if (blocks.size() < read + 2) {
            throw new AssertionError("nothing sent");
        }
        short[] block = blocks.get(read);
        read += 2;
        for (int i = 0; i < 64; i++) {
            if (Arrays.equals(block, key(i))) {
                return i;
            }
        }
        return -1;
    }

    /** A byte-form code of `keys` keys: protocol 1, key i = (i, ~i), custom code 10 EF 33 44. */
    static String codes(int keys) {
        StringBuilder s = new StringBuilder("0x01");
        for (int i = 0; i < keys; i++) {
            s.append(String.format(",0x%02X,0x%02X", i, 0xFF - i));
        }
        return s.append(",0x10,0xEF,0x33,0x44").toString();
    }

    /** The samples the engine renders for key i of codes(n). */
    static short[] key(int i) {
        return render(codes(i + 1), i);
    }

    /**
     * The samples the engine renders for key i of a byte-form code: protocol byte, the last four
     * (custom code), then the key's two bytes.
     */
    static short[] render(String code, int i) {
        String[] b = code.split(",");
        byte[] frame = new byte[7];
        int[] from = {0, b.length - 4, b.length - 3, b.length - 2, b.length - 1, 2 * i + 1, 2 * i + 2};
        for (int k = 0; k < 7; k++) {
            frame[k] = (byte) Integer.parseInt(b[from[k]].trim().substring(2), 16);
        }
        return new RedrayCreater(true, null).GetShortByBytes(frame);
    }
}

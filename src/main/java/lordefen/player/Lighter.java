package lordefen.player;

import android.media.AudioTrack;

import lordefen.creater.RedrayCreater;
import lordefen.uinit.arc_class;

/**
 * Light switch sender: plays ontime ms of carrier then offtime ms of silence, over and over on a
 * background thread, on the left channel, the right channel or both (center), until StopSending.
 * It plays through RaySender's shared AudioTrack and takes its carrier from the creater. Like that
 * AudioTrack, the running pattern is one for the app: any Lighter's StartSendLight or StopSending
 * stops it, whichever instance started it.
 */
public class Lighter extends RaySender {

    public enum LightDrection {
        center, left, right
    }

    private final boolean m_reverse;
    private final CarrierCreater m_carriercreater;
    private static volatile boolean isSending = false;
    private static Thread sendThread;

    public Lighter(arc_class.arc_keys_class arc, boolean isReverse) {
        super(arc, isReverse);
        m_reverse = isReverse;
        m_carriercreater = new CarrierCreater(isReverse, arc);
    }

    /**
     * Stops the running pattern, if any, then starts this one.
     */
    public void StartSendLight(LightDrection drection, int ontime, int offtime) {
        StopSending();
        final short[] period = GetLightShorts(drection, ontime, offtime);
        final AudioTrack track = player;
        isSending = true;
        sendThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Written in 10 ms pieces so that StopSending takes effect quickly.
                int piece = playFreq / 100 * 2;
                try {
                    track.play();
                    while (isSending) {
                        for (int i = 0; i < period.length && isSending; i += piece) {
                            track.write(period, i, Math.min(piece, period.length - i));
                        }
                    }
                    track.pause();
                    track.flush();
                } catch (Exception e) {
                }
            }
        });
        sendThread.start();
    }

    public void StopSending() {
        isSending = false;
        if (sendThread != null) {
            try {
                sendThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            sendThread = null;
        }
    }

    /**
     * One period as interleaved stereo: ontime ms of carrier on the chosen side(s), then offtime
     * ms of silence. As in the creater's stereo output, a reversed right channel takes the next
     * carrier sample.
     */
    private short[] GetLightShorts(LightDrection drection, int ontime, int offtime) {
        int onLens = ontime * playFreq / 1000;
        int offLens = offtime * playFreq / 1000;
        short[] carrier = m_carriercreater.GetCarrier(onLens + 1);
        boolean left = drection != LightDrection.right;
        boolean right = drection != LightDrection.left;
        short[] res = new short[(onLens + offLens) * 2];
        for (int i = 0; i < onLens; i++) {
            if (left) {
                res[i * 2] = carrier[i];
            }
            if (right) {
                res[i * 2 + 1] = m_reverse ? carrier[i + 1] : carrier[i];
            }
        }
        return res;
    }

    /**
     * Opens the creater's carrier samples to this package.
     */
    private static class CarrierCreater extends RedrayCreater {
        CarrierCreater(boolean reverse, arc_class.arc_keys_class arc) {
            super(reverse, arc);
        }

        short[] GetCarrier(int lens) {
            return CreatRedayDataByHL(lens);
        }
    }
}

package lordefen.study;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Dumps a recording's raw PCM (16-bit little-endian mono, 44100 Hz) to love.raw in the external
 * storage directory, replacing the previous dump. A null recording writes nothing. Failures are
 * ignored: the dump is only a debugging aid.
 */
public class RawFileWriter {
	private static final String RawFileName = "love.raw";

	public static void WriteDataToFile(byte[] data) {
		if (data == null) {
			return;
		}
		FileOutputStream fos = null;
		try {
			File rawFile = new File(Environment.getExternalStorageDirectory(), RawFileName);
			fos = new FileOutputStream(rawFile);
			fos.write(data);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
			}
		}
	}
}

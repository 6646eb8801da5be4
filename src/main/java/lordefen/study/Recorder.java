/*
 * Records mono 16-bit PCM at 44100 Hz from the microphone on two worker threads and reports to a
 * Handler. startRecording resets state, builds the AudioRecord and starts both threads. The reader
 * thread, from the first loud buffer on, appends each read to byteAudioData and counts kept
 * buffers and the current run of quiet ones. The other thread watches those counters and posts the
 * volume and data so far about every 100 ms. It ends the recording once enough data is followed by
 * quiet, or the data grows too long. stopRecording releases the device and returns the collected
 * bytes, and a final RecorderDone message carries them to the handler.
 */
package lordefen.study;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import java.util.Arrays;

public class Recorder
{
	/**
	 * Message code for the final message; progress messages use a volume of 0 or more, so the two
	 * never collide.
	 */
	public static final int RecorderDone = -1;

	public int frequency = 44100;
	private int channelConfiguration = AudioFormat.CHANNEL_IN_MONO;
	private int EncodingBitRate = AudioFormat.ENCODING_PCM_16BIT;
	private int audioSoure = MediaRecorder.AudioSource.MIC;

	/**
	 * Size in bytes of each read, taken from getMinBufferSize; the stop test multiplies buffer
	 * counts by it.
	 */
	private int recBufSize = 0;
	private AudioRecord audioRecord = null;

	private Thread recordingThread = null;
	private Thread recodingCallBACK;
	private byte[] byteAudioData;
	private byte[] byteBuffer;
	int read;

	private volatile boolean isRecording = false;
	/**
	 * Turns true at the first loud buffer and stays true, so leading silence is never kept.
	 */
	private boolean IsBufferReal = false;

	private boolean isContinueMute = false;
	protected boolean isWriteFiles;
	/**
	 * Consecutive quiet buffers since the last loud one; UsefulLens counts all kept buffers.
	 */
	private int MuteLens;
	private int UsefulLens;
	protected Handler handler;

	public Recorder(Handler mhandler, boolean isWriteFile)
	{
		handler = mhandler;
		isWriteFiles = isWriteFile;

	}

	protected void createAudioRecord()
	{
		recodingCallBACK = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// Upper bound on collected bytes: 30 × 44100 = 1,323,000 bytes, about 15 s at
				// 88,200 bytes per second of 16-bit mono.
				int lensBuf = 30 * frequency;
				while (isRecording)
				{
					// Nothing is posted until the reader thread keeps its first loud buffer.
					if (byteAudioData == null)
					{
						continue;
					}
					if (byteAudioData.length > lensBuf)
					{
						break;
					}
					// At 88,200 bytes per second, 22050 bytes of trailing quiet is 0.25 s and 1102
					// bytes of kept data is about 12.5 ms.
					if (MuteLens * recBufSize > 22050 && UsefulLens * recBufSize > 1102)// 有用数据足够长，且已连续静音一段时间
					{
						break;
					}
					// Without a handler the loop neither posts nor sleeps.
					if (handler != null)
					{
						Message msg = new Message();
						if (byteBuffer == null)
						{
							msg.what = 0;
						}
						else
						{
							msg.what = getvol();
						}
						// Each append builds a new array, so the array posted here is not changed
						// by later reads.
						msg.obj = byteAudioData;
						handler.sendMessage(msg);
						try
						{
							Thread.sleep(100);
						}
						catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
				}
				// Reached when isRecording is cleared elsewhere or a limit above is hit; either
				// way the final message is sent.
				RecordDone();
				System.out.println("back thread done................................");
			}
		});

		recordingThread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				audioRecord.startRecording();
				writeAudioDataToShort();
			}

		}, "AudioRecorder Thread");
	}

	private void RecordDone()
	{
		// recordingThread is null once stopRecording has run, so a stop already done is not
		// repeated.
		if (recordingThread != null)
		{
			stopRecording();
		}
		if (handler != null)
		{
			Message msg = new Message();
			msg.what = RecorderDone;
			msg.obj = byteAudioData;
			handler.sendMessage(msg);
		}
	}

	public void startRecording()
	{
		isRecording = true;
		System.out.println("录音初始化！-----------");
		// Each start builds a new device, buffer and pair of threads, since a finished Thread
		// cannot be started again.
		recBufSize = AudioRecord.getMinBufferSize(frequency, channelConfiguration, EncodingBitRate);
		audioRecord = new AudioRecord(audioSoure, frequency, channelConfiguration, EncodingBitRate, recBufSize);
		byteBuffer = new byte[recBufSize];
		MuteLens = 0;
		UsefulLens = 0;
		byteAudioData = null;
		IsBufferReal = false;
		isContinueMute = false;
		read = 0;
		// Must follow the AudioRecord construction, because the reader thread uses audioRecord as
		// soon as it starts.
		createAudioRecord();
		recordingThread.start();
		recodingCallBACK.start();
		System.out.println("开始录音。。。。。。。。。。。。。。。。。。。。。");
	}

	protected void writeAudioDataToShort()
	{
		// stopRecording may release and null audioRecord from another thread while this loop runs.
		AudioRecord record = audioRecord;
		while (isRecording)
		{
			read = record.read(byteBuffer, 0, byteBuffer.length);
			// A failed read is skipped without being counted.
			if (AudioRecord.ERROR_INVALID_OPERATION != read)
			{
				if (!IsBufferReal)
				{
					IsBufferReal = IsRealDb();
				}
				if (IsBufferReal)
				{
					// After the first loud buffer every later buffer is kept, quiet or not, so
					// gaps inside the signal survive; the whole buffer is appended whatever read
					// returned.
					byteAudioData = Copybytes(byteAudioData, byteBuffer);
					UsefulLens++;

					if (!IsRealDb())
					{
						isContinueMute = true;
					}
					else
					{
						isContinueMute = false;
					}
					if (isContinueMute)
					{
						MuteLens++;
					}
					else
					{
						MuteLens = 0;
					}
				}
			}
		}

	}

	private int getvol()
	{
		int v = 0;
		if (byteBuffer != null)
		{
			// 将 buffer 内容取出，求平均绝对值
			long value = 0;
			// Mean absolute value of the raw bytes, each byte taken alone rather than as half of a
			// 16-bit sample; bytes 10 and -30 give 20.
			for (int i = 0; i < byteBuffer.length; i++)
			{
				value += Math.abs(byteBuffer[i]);
			}
			v = (int) (value / byteBuffer.length);
		}

		return v;

	}

	public int getVolume()
	{
		int v = 0;
		if (byteBuffer != null)
		{
			// 将 buffer 内容取出，进行平方和运算
			for (int i = 0; i < byteBuffer.length; i++)
			{
				v += byteBuffer[i] * byteBuffer[i];
			}
			// Ten times log10 of the mean square byte, so a mean square of 100 gives 20. An
			// all-zero buffer gives log10(0), negative infinity, which the int cast turns into
			// Integer.MIN_VALUE.
			v = (int) (10 * Math.log10(v / (double) byteBuffer.length));
		}
		return v;
	}

	private boolean IsRealDb()
	{
		boolean IsReal = false;
		if (byteBuffer != null)
		{
			for (int i = 0; i < byteBuffer.length; i++)
			{
				// A buffer counts as loud if any byte exceeds 20 in magnitude; both the start
				// trigger and the quiet counter use this test.
				if (Math.abs(byteBuffer[i]) > 20)
				{
					IsReal = true;
					break;
				}
			}
		}
		return IsReal;
	}

	/**
	 * Synchronized and guarded by isRecording, so only the first caller stops and releases the
	 * device; clearing isRecording first ends both worker loops. The file write and the return
	 * still run on every call.
	 */
	public synchronized byte[] stopRecording()
	{
		if (isRecording)
		{
			isRecording = false; // 停止文件写入
			System.out.println("停止录音。。。。。。。。。。。。。。。。。。。。。");
			if (audioRecord != null)
			{
				audioRecord.stop();
				audioRecord.release(); // 释放资源

				recodingCallBACK = null;
				recordingThread = null;
				audioRecord = null;
			}
		}

		if (isWriteFiles)
		{
			RawFileWriter.WriteDataToFile(byteAudioData);
		}
		return byteAudioData;
	}

	/**
	 * When both are present, returns first followed by second in a new array, so lengths 4 and 2
	 * give 6; if only first is present, that same array is returned.
	 */
	private static byte[] Copybytes(byte[] first, byte[] second)
	{
		if (first == null && second == null)
		{
			return null;
		}
		else if (first == null)
		{
			// A copy, so the next read into the buffer cannot overwrite it.
			return second.clone();
		}
		else if (second == null)
		{
			second = first;
		}
		else
		{
			byte[] result = Arrays.copyOf(first, first.length + second.length);
			System.arraycopy(second, 0, result, first.length, second.length);
			second = result;
		}
		return second;

	}
}

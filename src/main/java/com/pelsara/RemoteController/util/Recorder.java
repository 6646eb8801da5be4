package com.pelsara.RemoteController.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import java.util.Arrays;

import lordefen.study.RawFileWriter;

/**
 * 录音，并通过handler回调音量和录音数据
 */
public class Recorder {
	/**
	 * Sent as msg.what when recording ends; level updates use getvol(), which is never negative,
	 * so the two cannot be confused.
	 */
	public static final int RecorderDone = -1;

	/**
	 * 采样频率： CD音质 --- 44100
	 **/
	public int frequency = 44100;
	/**
	 * 声道配置：单声道
	 * */

	private int channelConfiguration = AudioFormat.CHANNEL_IN_MONO;
	/**
	 * 采样精度：16位PCM
	 */

	private int EncodingBitRate = AudioFormat.ENCODING_PCM_16BIT;
	/**
	 * 音频输入-麦克风(MediaRecorder.AudioSource.MIC)
	 */
	private int audioSoure = MediaRecorder.AudioSource.MIC;
	/**
	 * 缓冲区字节大小
	 */
	private int recBufSize = 0;
	/**
	 * 录音对象
	 */
	private AudioRecord audioRecord = null;
	/**
	 * 录音线程
	 */
	private Thread recordingThread = null;
	/**
	 * 录音标记
	 */
	private volatile boolean isRecording = false;

	private boolean IsBufferReal = false;// 检验当前buffer是否有声音

	private boolean isContinueMute = false;// 检验是否持续静音

	/**
	 * @Fields byteBuffer : 每次读取的音频数据
	 */

	private byte byteBuffer[];

	/**
	 * 累积的录音数据
	 * 
	 */
	private byte byteAudioData[];

	/**
	 * 连续静音的buffer数
	 */
	private int MuteLens;// 停顿长度

	/**
	 * 有效录音的buffer数
	 */
	private int UsefulLens;// 共录多少段有用信号
	/**
	 * @Fields handler : 向外通知回调数据的handler
	 */

	protected Handler handler;
	protected boolean isWriteFiles;

	int read;

	public Recorder(Handler mhandler, boolean isWriteFile) {
		handler = mhandler;
		isWriteFiles = isWriteFile;
	}

	private Thread recodingCallBACK;

	protected void createAudioRecord() {

		recodingCallBACK = new Thread(new Runnable() {
			public void run() {
				// Size cap in bytes: 44100 * 30 = 1,323,000, and 16-bit mono at 44100 Hz is 88,200
				// bytes per second, so about 15 seconds.
				int datalen = frequency * 30;

				while (isRecording) {
					// Spins without sleeping until the first buffer with signal has been stored.
					if (byteAudioData == null) {
						continue;
					}
					if (byteAudioData.length > datalen) {
						break;
					}
					// Trailing silence over 22,050 bytes (about 0.25 s) after more than 1,102
					// bytes of kept audio ends the recording.
					if (MuteLens * recBufSize > 22050
							&& UsefulLens * recBufSize > 1102) {
						break;
					}

					if (handler != null) {
						Message msg = new Message();
						if (byteBuffer == null) {
							msg.what = 0;
						} else {
							msg.what = getvol();
						}
						msg.obj = byteAudioData;
						handler.sendMessage(msg);

						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}

				// Reached when isRecording turns false, the size cap is passed or the trailing
				// silence ends the recording; each way one RecorderDone message follows.
				RecordDone();
				System.out
						.println("back thread done................................");

			}
		});

		recordingThread = new Thread(new Runnable() {
			@Override
			public void run() {
				audioRecord.startRecording();// 开始录制音频
				// 自动进入循环录制音频数据
				writeAudioDataToShort();
			}

		}, "AudioRecorder Thread");

	}

	private void RecordDone() {
		// stopRecording() nulls recordingThread, so after a stop this only sends the done message.
		if (recordingThread != null) {
			stopRecording();

		}
		if (handler != null) {
			Message msg = new Message();
			msg.what = Recorder.RecorderDone;
			msg.obj = byteAudioData;
			handler.sendMessage(msg);

		}
	}

	/**
	 * 初始化录音对象并启动录音线程和回调线程
	 */
	public void startRecording() {
		isRecording = true;// 设置录制标识为true
		System.out.println("录音初始化！-----------");

		recBufSize = AudioRecord.getMinBufferSize(frequency,
				channelConfiguration, EncodingBitRate);// 录音最小buffer大小

		audioRecord = new AudioRecord(audioSoure, frequency,
				channelConfiguration, EncodingBitRate, recBufSize);

		byteBuffer = new byte[recBufSize];

		MuteLens = 0;
		UsefulLens = 0;
		byteAudioData = null;
		IsBufferReal = false;
		isContinueMute = false;
		read = 0;
		// Must run before the two start() calls below, since it assigns both threads.
		createAudioRecord();

		recordingThread.start();
		recodingCallBACK.start();
		System.out
				.println("开始录音。。。。。。。。。。。。。。。。。。。。。");

	}

	/**
	 * 循环读取录音数据并拼接到数组中
	 */
	protected void writeAudioDataToShort() {
		// Write the output audio in byte
		// stopRecording may release and null audioRecord from another thread while this loop
		// runs; a released record reads ERROR_INVALID_OPERATION.
		AudioRecord record = audioRecord;
		while (isRecording) {
			read = record.read(byteBuffer, 0, byteBuffer.length);
			if (AudioRecord.ERROR_INVALID_OPERATION != read) {
				// Once true this stays true for the recording, so buffers before the first loud
				// one are dropped and every later buffer, silent or not, is kept.
				if (!IsBufferReal) {
					IsBufferReal = IsRealDb();
				}

				if (IsBufferReal) {// buffer中是确实有东西

					// Copybytes makes a new array, so the next read into byteBuffer cannot
					// overwrite stored audio.
					byteAudioData = Copybytes(byteAudioData, byteBuffer);
					UsefulLens++;
					if (!IsRealDb()) {

						isContinueMute = true;
					} else {

						isContinueMute = false;// 继续走
					}
					// Counts consecutive quiet buffers; any loud buffer resets the count.
					if (isContinueMute) {
						MuteLens++;
					} else {

						MuteLens = 0;
					}

				}
			}
		}

	}

	/**
	 * 计算平均振幅
	 * */
	private int getvol() {
		int v = 0;

		if (byteBuffer == null) {

		} else {
			long sum = 0;
			int len = byteBuffer.length;
			for (int i = 0; i < byteBuffer.length; i++) {
				sum += Math.abs(byteBuffer[i]);
			}
			// Averages raw bytes, not 16-bit samples: {10, -20} gives 15; the range is 0 to 128.
			v = (int) (sum / len);
		}

		return v;
	}

	public int getVolume() {
		int v = 0;

		if (byteBuffer == null) {

		} else {
			for (int i = 0; i < byteBuffer.length; i++) {
				v += byteBuffer[i] * byteBuffer[i];
			}
			int len = byteBuffer.length;

			// An all-zero buffer gives log10(0) = -Infinity, which the int cast turns into
			// Integer.MIN_VALUE.
			v = (int) (10 * Math.log10((double) v / len));
		}

		return v;
	}

	/**
	 * 判断当前buffer中是否有信号
	 */
	// byte最大值是127，超过20视为有信号
	private boolean IsRealDb() {
		boolean isReal = false;// 默认没信号

		if (byteBuffer == null) {

			return isReal;
		}

		for (int i = 0; i < byteBuffer.length; i++) {

			// Compares single bytes, so for 16-bit PCM a low byte alone can pass the threshold.
			if (Math.abs(byteBuffer[i]) > 20) {
				isReal = true;

				break;
			}

		}
		return isReal;
	}

	/**
	 * 停止录音并返回录音数据
	 */
	public synchronized byte[] stopRecording() {

		// Only the first call stops and releases; later calls still write the file and return the
		// data.
		if (isRecording) {
			isRecording = false;
			System.out
					.println("停止录音。。。。。。。。。。。。。。。。。。。。。");

			if (audioRecord != null) {

				audioRecord.stop();

				audioRecord.release();// 释放资源

				recodingCallBACK = null;
				recordingThread = null;
				audioRecord = null;
			}

		}

		if (isWriteFiles) {
			RawFileWriter.WriteDataToFile(byteAudioData);
		}
		return byteAudioData;
	}

	private static byte[] Copybytes(byte[] AudioData, byte[] buffer) {
		byte newBuffer[] = null;
		if (AudioData != null) {
			if (buffer == null) {
				newBuffer = AudioData;
			} else {
				newBuffer = Arrays.copyOf(AudioData,
						AudioData.length + buffer.length);

				System.arraycopy(buffer, 0, newBuffer, AudioData.length,
						buffer.length);
			}

		} else {
			// 复制一份，避免后续读取覆盖已保存的数据
			newBuffer = buffer == null ? null : buffer.clone();
		}

		return newBuffer;
	}

}

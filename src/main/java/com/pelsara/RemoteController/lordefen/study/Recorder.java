/*
 * Captures microphone audio on one thread while a second thread reports progress and decides when
 * capture ends. The reader skips buffers until one holds a byte louder than 20, then appends every
 * later buffer to byteAudioData and counts trailing quiet buffers. The watcher posts the volume
 * and the audio gathered so far every 100 ms, stops after enough sound followed by enough silence
 * or too much data, and posts RecorderDone. The two threads share unsynchronized fields, with
 * isRecording as the volatile stop flag. startRecording resets that state before both threads
 * start.
 */
package com.pelsara.RemoteController.lordefen.study;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import java.util.Arrays;

public class Recorder {
	public static final int RecorderDone = -1;
	private Thread recodingCallBACK;
	public int frequency = 44100;
	private int channelConfiguration = AudioFormat.CHANNEL_IN_MONO;
	private int audioSoure = MediaRecorder.AudioSource.MIC;
	private int recBufSize = 0;
	private AudioRecord audioRecord = null;
	private Thread recordingThread = null;
	private volatile boolean isRecording = false;
	int read;
	private byte[] byteAudioData;
	private byte[] byteBuffer;
	private int UsefulLens;
	private int MuteLens;
	private int EncodingBitRate = AudioFormat.ENCODING_PCM_16BIT;
	private boolean IsBufferReal = false;
	private boolean isContinueMute = false;
	protected Handler handler;
	protected boolean isWriteFiles;

	public Recorder(Handler mhandler, boolean isWriteFile) {
		handler = mhandler;
		isWriteFiles = isWriteFile;
	}

	protected void createAudioRecord() {
		recodingCallBACK = new Thread(new Runnable() {
			@Override
			public void run() {
				// 44100 * 30 = 1,323,000 bytes, which is 15 s of 16-bit mono at 88,200 bytes per
				// second.
				int lensBuf = frequency * 30;
				while (isRecording) {
					// Wait until the first audible buffer has been captured
					if (byteAudioData == null)
						continue;
					if (byteAudioData.length > lensBuf)
						break;
					// Both counts are buffers, scaled here to bytes: more than 22050 bytes of
					// trailing silence (0.25 s) after more than 1102 bytes of capture (12.5 ms).
					if (MuteLens * recBufSize > 22050
							&& UsefulLens * recBufSize > 1102)
						break;

					if (handler != null) {
						Message msg = new Message();
						if (byteBuffer == null)
							msg.what = 0;
						else
							msg.what = getvol();
						msg.obj = byteAudioData;
						handler.sendMessage(msg);
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

				}
				RecordDone();
				System.out.println("back thread done................................");
			}
		});

		recordingThread = new Thread(new Runnable() {
			public void run() {
				audioRecord.startRecording();
				writeAudioDataToShort();
			}
		}, "AudioRecorder Thread");
	}

	private void RecordDone() {
		if (recordingThread != null)
			stopRecording();
		if (handler != null) {
			Message msg = new Message();
			msg.what = RecorderDone;
			msg.obj = byteAudioData;
			handler.sendMessage(msg);
		}
	}

	public void startRecording() {
		isRecording = true;

		System.out.println("录音初始化！-----------");

		recBufSize = AudioRecord.getMinBufferSize(frequency,
				channelConfiguration, EncodingBitRate);
		audioRecord = new AudioRecord(audioSoure, frequency,
				channelConfiguration, EncodingBitRate, recBufSize);

		byteBuffer = new byte[recBufSize];
		MuteLens = 0;
		UsefulLens = 0;
		byteAudioData = null;
		IsBufferReal = false;
		isContinueMute = false;
		read = 0;

		createAudioRecord();

		recordingThread.start();
		recodingCallBACK.start();
		System.out.println("开始录音。。。。。。。。。。。。。。。。。。。。。");
	}

	private static byte[] Copybytes(byte[] first, byte[] second) {
		// A copy of second when first is null, so the next read into the buffer cannot overwrite
		// it; first itself when second is null.
		if (first == null)
			return second == null ? null : second.clone();
		if (second == null)
			return first;
		byte[] result = Arrays.copyOf(first, first.length + second.length);
		System.arraycopy(second, 0, result, first.length, second.length);
		return result;
	}


	protected void writeAudioDataToShort() {
		// stopRecording may release and null audioRecord from another thread while this loop runs.
		AudioRecord record = audioRecord;
		while (isRecording) {

			read = record.read(byteBuffer, 0, byteBuffer.length);
			if (AudioRecord.ERROR_INVALID_OPERATION != read) {
				// Once a loud buffer is seen, every later buffer is appended, quiet or not, so
				// UsefulLens counts all kept buffers.
				if (!IsBufferReal)
					IsBufferReal = IsRealDb();
				if (IsBufferReal) {
					byteAudioData = Copybytes(byteAudioData, byteBuffer);
					UsefulLens++;
					if (!IsRealDb())
						isContinueMute = true;
					else
						isContinueMute = false;
					// A quiet buffer extends MuteLens and a loud one resets it, so MuteLens counts
					// only the current run of trailing quiet buffers.
					if (isContinueMute) {
						MuteLens++;
						continue;
					} 
						MuteLens = 0;
					
				}
			}
		}
	}

	/**
	 * Mean absolute value of the raw bytes, between 0 and 128.
	 */
	private int getvol() {
		if (byteBuffer == null)
			return 0;
		long v = 0;
		for (int i = 0; i < byteBuffer.length; i++) {
			v += Math.abs(byteBuffer[i]);
		}
		return (int) (v / byteBuffer.length);
	}
	/**
	 * A buffer of all zeros makes log10 return -Infinity, which casts to Integer.MIN_VALUE.
	 */
	public int getVolume() {
		if (byteBuffer == null)
			return 0;
		int v = 0;
		for (int i = 0; i < byteBuffer.length; i++) {
			v += byteBuffer[i] * byteBuffer[i];
		}
		return (int) (10 * Math.log10(v / ((double) byteBuffer.length)));
	}
	private boolean IsRealDb() {
		if (byteBuffer != null)
			for (int i = 0; i < byteBuffer.length; i++) {
				if(Math.abs(byteBuffer[i])>20)
					return true;
			}
		return false;
	}


	/**
	 * Synchronized so that the watcher's RecordDone and an outside caller cannot both stop the
	 * device. A later call skips the stop but still returns the data, which is null if nothing
	 * loud was ever captured.
	 */
	public synchronized byte[] stopRecording() {
		if (isRecording) {
			isRecording = false;
			System.out.println("停止录音。。。。。。。。。。。。。。。。。。。。。");

			if (audioRecord != null) {
				audioRecord.stop();
				audioRecord.release();

				recodingCallBACK = null;
				recordingThread = null;
				audioRecord = null;
			}
		}
		if (isWriteFiles)
			lordefen.study.RawFileWriter.WriteDataToFile(byteAudioData);
		return byteAudioData;
	}
}

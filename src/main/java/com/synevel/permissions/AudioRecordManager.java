/*
 * Records a short clip of 8 kHz mono 16-bit PCM audio from the microphone into a file on a
 * background thread, then keeps only whether any bytes were written. startRecording creates a
 * fresh empty file and its stream, then starts a thread running RecordingLoop, which reads from
 * the shared audioRecord and appends to outputStream while the recording flag is true.
 * stopRecording waits, clears the flag, stops and releases the recorder, closes the stream,
 * measures the file and deletes it. The recorder is built once per instance and released at stop,
 * so each manager serves one start/stop cycle.
 */
package com.synevel.permissions;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 录音控制管理类
 */
public class AudioRecordManager {

  /**
   * 输出文件
   */
  public File outputFile;
  /**
   * 停止录音时输出文件的长度
   */
  private long recordedLength;

  /**
   * 录音的线程
   */
  private Thread recordThread;

  /**
   * Shared with RecordingLoop, which starts it and reads from it on the recording thread.
   */
  AudioRecord audioRecord;
  DataOutputStream outputStream;
  /**
   * Loop condition for the recording thread: set true before the thread starts and false in
   * stopRecordingThread.
   */
  boolean recording = false;
  Runnable recordTask = new RecordingLoop(this);
  /**
   * Minimum buffer size in bytes for 8000 Hz mono 16-bit input. RecordingLoop reads this many
   * bytes per call, and the recorder gets twice this as its own buffer.
   */
  int bufferSize = AudioRecord.getMinBufferSize(8000,
    AudioFormat.CHANNEL_IN_MONO,
    AudioFormat.ENCODING_PCM_16BIT);

  {
    // Runs after the field initializers above it, so bufferSize is already set here.
    audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
      AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
      bufferSize * 2);
  }

  /**
   * 启动录音的线程
   */
  private void startRecordingThread() {
    recording = true;
    // A thread is started only if none exists; stopRecordingThread resets this field to null.
    if (recordThread == null) {
      recordThread = new Thread(recordTask);
      recordThread.start();
    }
  }

  /**
   * The stream is opened only when createNewFile reports a new file. Otherwise outputStream keeps
   * its earlier value, which is null on a fresh manager.
   */
  private void prepareFile(String filePath) throws IOException {
      outputFile = new File(filePath);
      // Removing any old file first lets createNewFile succeed for a reused path, so every
      // recording starts from an empty file.
      deleteOutputFile();
      boolean newFile = outputFile.createNewFile();
      if (newFile) {
          // Append mode on the just-created empty file means writes start at byte zero.
          outputStream = new DataOutputStream(new FileOutputStream(outputFile, true));
      }
  }

  private void deleteOutputFile() {
    if (outputFile.exists()) {
      boolean deleted = outputFile.delete();
      if (!deleted) {
          Log.w("AudioRecordManager", "delete file failed: " + outputFile.getName());
      }
    }
  }

  /**
   * 停止录音线程
   */
  private void stopRecordingThread() {
    try {
      // Clearing the flag lets RecordingLoop leave its loop at its next check. The thread is not
      // joined, so this method can return while the last read is still running.
      recording = false;
      if (recordThread != null) {
        if (recordThread.getState() != Thread.State.TERMINATED) {
          try {
            recordThread.interrupt(); // 仅仅做下中断标记
          } catch (Exception e) {
            e.printStackTrace();
            recordThread = null;
          }
        }
        recordThread = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // The field always ends as null, so a later startRecordingThread creates a new thread.
      recordThread = null;
    }
  }

  /**
   * False until stopRecording has measured a non-empty file.
   */
  public boolean hasRecordedData() {
    return recordedLength > 0;
  }

  public void startRecording(String fileName) throws IOException, InterruptedException {
      prepareFile(fileName);
      startRecordingThread();
  }

  public void stopRecording() throws IOException, InterruptedException {
      // The 250 ms pause gives the recording thread time to capture audio before the flag is
      // cleared.
      Thread.sleep(250);
      stopRecordingThread();

      if (audioRecord != null) {
        if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
          audioRecord.stop();
        }
        if (audioRecord != null) {
          audioRecord.release();
        }
      }

      if (outputStream != null) {
        outputStream.flush();
        outputStream.close();
      }
      // The length is read after close so that bytes still buffered in the stream are counted. The
      // file is deleted next, so this number is the only result kept.
      recordedLength = outputFile.length();
      deleteOutputFile();
  }


}

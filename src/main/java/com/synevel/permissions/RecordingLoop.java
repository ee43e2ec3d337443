/*
 * Body of the thread started by AudioRecordManager. It raises its own priority to urgent audio,
 * starts the manager's recorder, and appends each buffer it reads to the manager's output stream.
 * It stops when the recording flag is cleared or a read returns 0 or -1. Any exception ends the
 * thread after its stack trace is printed.
 */
package com.synevel.permissions;

import android.media.AudioRecord;
import android.os.Process;

/**
 * 录音的子线程
 */
class RecordingLoop implements Runnable {

  final AudioRecordManager manager;

  RecordingLoop(AudioRecordManager manager) {
    this.manager = manager;
  }

  @Override
  public void run() {
    try {
      Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
      byte[] buffer = new byte[manager.bufferSize];


      manager.audioRecord.startRecording();
      while (manager.recording) {
        if (manager.audioRecord != null) {
          // Returns the number of bytes read, at most bufferSize, or a negative error code.
          int bufferRead = manager.audioRecord.read(buffer, 0, manager.bufferSize);
          // These two error codes skip the write and retry while recording is still true.
          if (bufferRead == AudioRecord.ERROR_INVALID_OPERATION
              || bufferRead == AudioRecord.ERROR_BAD_VALUE) {
            continue;
          }
          else if (bufferRead == 0 || bufferRead == -1) {
            break;
          }
          manager.outputStream.write(buffer, 0, bufferRead);
        }

      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}

/*
 * Runnable that logs a message and then passes its stored file name, output path and delay to
 * reporter.uploadFile, on whatever thread executes it.
 */
package com.synevel.liblogreporter.base

import android.util.Log

internal class UploadLogFileTask(private val reporter: LogReporterImpl,
                                 fileName: String,
                                 outputFile: String?,
                                 currentDelay: Long) : Runnable {
    private val outputFileName = fileName
    /**
     * May be null; it is passed on unchanged.
     */
    private val outputFile = outputFile
    private val delay = currentDelay
    override fun run() {
        Log.i("LogReporterAgent", "zip ok, going to upload log file")
        reporter.uploadFile(outputFileName, outputFile, delay)
    }
}

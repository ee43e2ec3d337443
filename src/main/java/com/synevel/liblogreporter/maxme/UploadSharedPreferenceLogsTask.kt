/*
 * Runnable that reads the archive entries recorded in shared preferences and uploads each one with
 * the given delay, passing along the entry's meeting ID.
 */
package com.synevel.liblogreporter.maxme

import com.synevel.liblogreporter.file.getZipFileFromSharedPreference

internal class UploadSharedPreferenceLogsTask(private val reporter: MaxMeLogReporterImpl, private val uploadDelay: Long): Runnable {
    override fun run() {
        val ctx = reporter.applicationContext!!
        val list = getZipFileFromSharedPreference(ctx)
        for (item in list) {
            reporter.uploadLog(item.filePath, uploadDelay, item.meetingID)
        }
    }
}

/*
 * Runnable that re-submits each log saved in shared preferences to the reporter, keeping each
 * entry's meeting ID and applying the same delay to every upload.
 */
package com.synevel.liblogreporter.cstore

import com.synevel.liblogreporter.file.getZipFileFromSharedPreference

import java.io.File

/**
 * 从 sharedPreference 中读取保存上传失败的日志信息
 */
internal class UploadSharedPreferenceLogsTask(private val reporter: CStoreLogReporterImpl, private val delay: Long): Runnable {
    override fun run() {
        // Skipped entirely while the reporter has no context; an empty saved list uploads nothing.
        reporter.mContext?.let {
            val sharedPreferenceLogs = getZipFileFromSharedPreference(it)
            for (log in sharedPreferenceLogs) {
                // Only the last path segment becomes the upload name.
                val fileName = File(log.filePath).name
                reporter.uploadFile(fileName, log.filePath, log.meetingID, delay)
            }
        }
    }
}

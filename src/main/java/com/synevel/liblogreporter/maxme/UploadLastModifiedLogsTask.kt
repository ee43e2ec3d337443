/*
 * Runnable that looks up the most recently modified log zip and, if one exists, uploads it with
 * the given delay. Otherwise it does nothing.
 */
package com.synevel.liblogreporter.maxme

import com.synevel.liblogreporter.file.getLastModifiedLogZipFile

internal class UploadLastModifiedLogsTask(private val reporter: MaxMeLogReporterImpl, private val uploadDelay: Long): Runnable {
    override fun run() {
        val ctx = reporter.applicationContext!!
        val file = getLastModifiedLogZipFile(ctx)
        if (file != null) {
            reporter.uploadLog(file.filePath, uploadDelay)
        }
    }
}

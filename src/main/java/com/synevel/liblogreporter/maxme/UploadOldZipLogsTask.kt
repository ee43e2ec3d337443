/*
 * Runnable that uploads each file from the zip directory listing, using the file's absolute path
 * and name. A null or empty listing uploads nothing.
 */
package com.synevel.liblogreporter.maxme

import com.synevel.liblogreporter.file.getZipDirFiles

internal class UploadOldZipLogsTask(private val reporter: MaxMeLogReporterImpl): Runnable {
    override fun run() {
        val files = getZipDirFiles()
        if (null != files) {
            if (files.isNotEmpty()) {
                for (file in files) {
                    reporter.uploadFile(file.absolutePath, file.name)
                }
            }
        }
    }
}

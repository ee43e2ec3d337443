/*
 * Uploads every file that getZipDirFiles returns by passing each absolute path to
 * reporter.uploadFile; a null or empty listing does nothing.
 */
package com.synevel.liblogreporter.base

import com.synevel.liblogreporter.file.getZipDirFiles

internal class UploadZipFilesTask(private val reporter: LogReporterImpl) : Runnable {
    override fun run() {
        val zipDirFiles = getZipDirFiles()
        if (zipDirFiles != null && zipDirFiles.isNotEmpty()) {
            for (file in zipDirFiles) {
                reporter.uploadFile(file.absolutePath)
            }
        }
    }
}

/*
 * Runnable that uploads every file listed in the zip directory by name and absolute path, without
 * needing the reporter's context.
 */
package com.synevel.liblogreporter.cstore

import com.synevel.liblogreporter.file.getZipDirFiles

/**
 * 上传 zipDir 目录下的文件
 */
internal class UploadZipDirFilesTask(private val reporter: CStoreLogReporterImpl) : Runnable {
    override fun run() {
        val zipFiles = getZipDirFiles()
        // Returns early when the listing is null or empty.
        if (zipFiles.isNullOrEmpty()) {
            return
        }
        for (file in zipFiles) {
            val fileName = file.name
            val fileUrl = file.absolutePath
            // The file name is also passed as the third argument, and the delay argument is
            // omitted.
            reporter.uploadFile(fileName, fileUrl, file.name)
        }
    }
}

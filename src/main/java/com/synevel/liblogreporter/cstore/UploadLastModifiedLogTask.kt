/*
 * Runnable that uploads the single most recently modified log zip through the reporter, with no
 * meeting ID and the given delay.
 */
package com.synevel.liblogreporter.cstore

import com.synevel.liblogreporter.file.getLastModifiedLogZipFile

import java.io.File

/**
 * 上传最后一次修改的日志
 */
internal class UploadLastModifiedLogTask(private val reporter: CStoreLogReporterImpl, private val delay: Long): Runnable {
    override fun run() {
        // Does nothing when the reporter has no context or no zip file is found.
        reporter.mContext?.let {
            getLastModifiedLogZipFile(it)?.let { file ->
                val fileName = File(file.filePath).name
                reporter.uploadFile(fileName, file.filePath, null, delay)
            }
        }
    }
}

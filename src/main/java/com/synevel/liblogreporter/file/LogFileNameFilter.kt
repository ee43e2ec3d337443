/*
 * Selects SDK log files: with isGzip true, any name containing ".log.gz" ignoring case; otherwise
 * only the exact name "maxme.log".
 */
package com.synevel.liblogreporter.file

import java.io.File
import java.io.FilenameFilter

class LogFileNameFilter(private val isGzip: Boolean) : FilenameFilter {
    override fun accept(dir: File?, name: String): Boolean {
        if (isGzip) {
            return name.contains(".log.gz", true)
        } else {
            return name == "maxme.log"
        }
    }
}

/*
 * Rejects any file whose name contains "teams", ignoring case, so directory listings skip it.
 */
package com.synevel.liblogreporter.file

import java.io.File
import java.io.FilenameFilter

object ExcludeTeamsLogFilter : FilenameFilter {
    override fun accept(dir: File?, name: String): Boolean {
        return !name.contains("teams", true)
    }
}

/*
 * A function object passed as the success callback of compressFiles: it drops one timestamp key
 * from the shared map and saves the rest.
 */
package com.synevel.liblogreporter.file

import android.content.SharedPreferences

class RemoveLogEntryCallback(
    private val logMap: HashMap<String, String>,
    private val entryKey: String,
    private val preferences: SharedPreferences
) : () -> Unit {

    override fun invoke() {
        logMap.remove(entryKey)
        saveMap(preferences, logMap)
    }

}

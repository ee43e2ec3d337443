/*
 * Extends the base reporter contract with context-based setup, delayed uploads of saved or latest
 * log archives, and timestamp-plus-meeting-ID tagging.
 */
package com.synevel.liblogreporter.maxme

import android.content.Context
import com.synevel.liblogreporter.base.ILogReporter

interface IMaxMeLogReporter: ILogReporter {
    fun initMaxMELogReporter(applicationContext: Context, appID: String, appSecret: String, devName: String, sysName: String, appVersion: String)
    fun uploadSharedPreferenceLogs(delay: Long)
    fun uploadLastModifiedLogs(delay: Long)
    fun addTimeStampAndMeetingId(timestamp: Long, meetingID: String)
}

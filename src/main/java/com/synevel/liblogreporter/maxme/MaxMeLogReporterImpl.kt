/*
 * Implements the reporter by keeping the application context and giving each upload job to the
 * base class's service-thread runner as a task object. initMaxMELogReporter must run first,
 * because the tasks and the timestamp tagging dereference the stored context.
 */
package com.synevel.liblogreporter.maxme

import android.content.Context
import com.synevel.liblogreporter.base.LogReporterImpl
import com.synevel.liblogreporter.file.addTimeStampAndMeetingId

class MaxMeLogReporterImpl: LogReporterImpl(), IMaxMeLogReporter {

    /**
     * Stays null until initMaxMELogReporter runs, and the tasks read it with !!.
     */
    internal var applicationContext: Context? = null

    override fun addTimeStampAndMeetingId(timestamp: Long, meetingID: String) {
        addTimeStampAndMeetingId(applicationContext!!, timestamp, meetingID)
    }

    override fun initMaxMELogReporter(applicationContext: Context, appID: String, appSecret: String, devName: String, sysName: String, appVersion: String) {
        this.applicationContext = applicationContext

        super.init(appID, appSecret, devName, sysName, appVersion)

        // Once setup is done, queues an upload with no delay of the archives recorded in shared
        // preferences.
        uploadSharedPreferenceLogs(0)
    }

    override fun uploadSharedPreferenceLogs(delay: Long) {
        runOnServiceThread(UploadSharedPreferenceLogsTask(this, delay))
    }

    override fun uploadLastModifiedLogs(delay: Long) {
        runOnServiceThread(UploadLastModifiedLogsTask(this, delay))
    }

    override fun uploadOldZipLogs() {
        runOnServiceThread(UploadOldZipLogsTask(this))
    }

}

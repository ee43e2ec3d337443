/*
 * Builds one log record from the reporter's device and app fields plus the given content and type,
 * signs the request with an MD5 of the current time and the app secret, and sends it through the
 * reporter's API on an IO thread. The outcome is only logged; nothing is returned to the caller or
 * queued again.
 */
package com.synevel.liblogreporter.base

import android.util.Log
import com.synevel.liblogreporter.api.SingleLogRequest
import com.synevel.liblogreporter.utils.toMd5
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

internal class SingleLogReportTask(private val reporter: LogReporterImpl,
                current: String,
                dataType: String?) : Runnable {

    private val logContent = current
    private val logType = dataType
    override fun run() {
        // reporter.devName and reporter.sysName each fill two argument positions of the request.
        val postLogBean =
            SingleLogRequest(
                reporter.devName,
                reporter.sysName,
                reporter.appVersion,
                reporter.devName,
                reporter.sysName,
                logContent,
                reporter.deviceId,
                logType
            )
        val millis = System.currentTimeMillis()
        // The same millis value is sent as the time argument, so the sign and the time stay
        // paired.
        val signStr = "&time=${millis}&appSecret=${reporter.appSecret}"
        val sign = signStr.toMd5()
        // Up to three retries, one second apart, reusing the same time and sign. Once they are
        // used up the error is logged.
        reporter.sundayApi.reportSingleData(sign, "${millis}", reporter.appId, reporter.appId, postLogBean)
            .retryWhen { throwableObservable ->
                var count = 0
                throwableObservable.flatMap {
                    // Failures 1 to 3 wait one second and resubscribe; the fourth is passed on, so
                    // there are at most four attempts before the error handler runs.
                    if (++count > 3) Observable.error<Long>(it)
                    else Observable.timer(1000, TimeUnit.MILLISECONDS)
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribe({
                Log.i("LogReporterAgent", "report single log result: $it")
            }) {
                Log.i("LogReporterAgent", "report single log error: $it")
            }
    }
}

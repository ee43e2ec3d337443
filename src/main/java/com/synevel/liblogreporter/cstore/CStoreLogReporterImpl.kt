/*
 * Keeps the upload settings (context, request URL, space id, token and label fields) and runs
 * upload work on a shared service executor. uploadFile first asks for an upload policy using the
 * current token. It then uses the first policy's form fields, plus a JSON label of the accumulated
 * custom fields and the space id, to post the file to that policy's URL. Retries and an optional
 * delay are applied, and the local file is deleted once the upload succeeds. init stores the
 * settings and then immediately queues the history upload.
 */
package com.synevel.liblogreporter.cstore

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.synevel.liblogreporter.api.ProgressRequestBody
import com.synevel.liblogreporter.cstore.api.CStoreApi
import com.synevel.liblogreporter.cstore.api.ICStoreApi
import com.synevel.liblogreporter.utils.thread.ThreadPoolFactory
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class CStoreLogReporterImpl: ICStoreLogReporter {

    companion object {
        /**
         * When the first policy's type equals this, an extra Content-Disposition part carrying the
         * file name is added.
         */
        private const val ALIYUN = "aliyun"
    }

    /**
     * Stays null until init, and addTimeStampAndMeetingId does nothing before then.
     */
    internal var mContext: Context? = null
    internal val mCStoreApi: ICStoreApi
    /**
     * Read when uploadFile requests the upload URL, so a token set after a request has started
     * does not affect that request.
     */
    private var mAuthToken: String? = null
    private var mRequestUrl = ""
    internal var mSpaceId = ""
    /**
     * Accumulates across calls and is serialized as the x:label part of every upload.
     */
    internal var mCustomParam = CustomParam()
    private val mExecutorService = ThreadPoolFactory().serviceExecutorService

    init {
        mCStoreApi = CStoreApi().create()
    }

    internal
    fun putPart(
            partMap: HashMap<String, RequestBody>,
            key: String,
            value: String) {
        // Every value becomes a multipart/form-data text body. put replaces an earlier entry with
        // the same key, so a policy form field named Content-Disposition would override the one
        // added for the file name.
        val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), value)
        partMap.put(key, requestBody)
    }

    /**
     * Merge rule: only non-empty fields overwrite. For example, a meeting_no of "" keeps the old
     * value, so a field can be changed but never cleared here.
     */
    override fun addCustomParams(params: CustomParam) {
        if (params.meeting_no.isNotEmpty()) mCustomParam.meeting_no = params.meeting_no
        if (params.app_version.isNotEmpty()) mCustomParam.app_version = params.app_version
        if (params.user_name.isNotEmpty()) mCustomParam.user_name = params.user_name
        if (params.user_id.isNotEmpty()) mCustomParam.user_id = params.user_id
        if (params.device_version.isNotEmpty()) mCustomParam.device_version = params.device_version
        if (params.device_model.isNotEmpty()) mCustomParam.device_model = params.device_model
        if (params.sdk_version.isNotEmpty()) mCustomParam.sdk_version = params.sdk_version
    }


    override fun addTimeStampAndMeetingId(timestamp: Long, meetingID: String) {
        mContext?.let {
            // Fully qualified so that it calls the file-level function rather than this method of
            // the same name.
            com.synevel.liblogreporter.file.addTimeStampAndMeetingId(it, timestamp, meetingID)
        }
    }

    override fun init(context: Context, url: String, spaceId: String) {
        mContext = context
        mRequestUrl = url
        mSpaceId = spaceId

        // Queued only after the three fields are set, so the queued work sees them.
        uploadHistoryFiles()
    }

    override fun setToken(authToken: String) {
        mAuthToken = authToken
    }

    override fun uploadHistoryFiles() {
        runOnServiceThread(UploadZipDirFilesTask(this))
    }

    /*
     *上传最近修改的日志文件
     * @param logReportDelay 上传文件延时
     */
    override fun uploadLastModifiedLogs(logReportDelay: Long) {
        runOnServiceThread(UploadLastModifiedLogTask(this, logReportDelay))
    }

    /**
     * 上报 sharepreference 日志
     * @param logReportDelay  延时上传时间
    */
    override fun uploadSharedPreferenceLogs(logReportDelay: Long) {
        runOnServiceThread(UploadSharedPreferenceLogsTask(this, logReportDelay))
    }

    /**
     * Both overloads return the executor's Future, and the callers in this class ignore it.
     */
    private fun <T> runOnServiceThread(callable: Callable<T>): Future<T> {
        return mExecutorService.submit(callable)
    }

    private fun runOnServiceThread(runnable: Runnable): Future<*> {
        return mExecutorService.submit(runnable)
    }

    /**
     * 上传文件日志
     * @param meetingID 会议ID
     * @param delay  延时
     */
    @SuppressLint("CheckResult")
    internal fun uploadFile(outputFileName: String, outputFile: String, meetingID: String? = null, delay: Long = 0) {
        // outputFileName is used only in the Content-Disposition part; the multipart filename is
        // the full outputFile path.
        Log.d("LogReporterAgent",outputFile)
        //获取临时上传 url
        mCStoreApi.getUploadUrl(mAuthToken, mRequestUrl).subscribe ({
            // Only policy[0] is used. An empty policy list ends the call silently, with nothing
            // uploaded and nothing logged.
            it.value.strategy.policyList.let { policy ->
                if (policy.isNotEmpty()) {
                    val uploadUrl = policy[0].uploadUrl
                    val type = policy[0].type
                    val partMap = HashMap<String, RequestBody>()
                    if(type == ALIYUN)
                        putPart(partMap, "Content-Disposition", "attachment;filename=${outputFileName}")
                    policy[0].formFields.let { fields ->
                        if (fields.isNotEmpty()) {
                            for (field in fields) putPart(partMap, field.key, field.value)
                        }
                    }
                    if(meetingID != null && meetingID.isNotEmpty())
                        // The merge happens in mCustomParam itself, so this meeting value stays in
                        // the label for later uploads too.
                        addCustomParams(CustomParam(meetingID))
                    //标签map
                    val labelMap = Gson()
                    val labelString = labelMap.toJson(mCustomParam)
                    putPart(partMap, "x:label", labelString)
                    putPart(partMap, "x:space_id", mSpaceId)
                    val file = File(outputFile)
                    val requestFile = ProgressRequestBody(file)
                    // The file is sent under the form field name "file", with progress reported
                    // through ProgressRequestBody.
                    val part = MultipartBody.Part.createFormData("file", outputFile, requestFile)
                    //统计进度
                    requestFile.progressSubject.subscribeOn(Schedulers.io()).subscribe ({
                        Log.i("LogReporterAgent", "progress: $it%")
                    })
                    // The delay shifts the emitted result. On each retry the whole chain is
                    // resubscribed, so the request is sent again after the one-second timer.
                    mCStoreApi.reportLogFile(uploadUrl, partMap, part)
                            .delay(delay,TimeUnit.MILLISECONDS)
                            .retryWhen { throwableObservable ->
                                var count = 0
                                throwableObservable.flatMap {
                                    // count reaching 4 forwards the error, giving at most four
                                    // attempts.
                                    if (++count > 3) Observable.error<Long>(it)
                                    else Observable.timer(1000, TimeUnit.MILLISECONDS)
                                }
                            }
                            .subscribeOn(Schedulers.io())
                            .subscribe({
                                Log.i("LogReporterAgent", "upload log file result: $it")
                                //上传成功后删除文件
                                file.delete()
                            }) {
                                Log.i("LogReporterAgent", "upload log file error: $it")
                            }
                }
            }
        }) {
            // A failure to fetch the upload URL is only logged and is not retried.
            Log.i("LogReporterAgent", "get upload url error $it ")
        }
    }
}

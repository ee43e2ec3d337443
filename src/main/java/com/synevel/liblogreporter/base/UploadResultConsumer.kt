package com.synevel.liblogreporter.base

import android.util.Log
import com.synevel.liblogreporter.Errors
import com.synevel.liblogreporter.api.Result
import io.reactivex.functions.Consumer
import java.io.File

/**
 * Logs the Sunday answer to a log upload. Only a Sunday OK status deletes the uploaded zip; any
 * other status keeps it for a later upload.
 */
internal class UploadResultConsumer(private val filePath: String) : Consumer<Result> {
    override fun accept(result: Result) {
        Log.i(LOG_TAG, "upload log file result: $result")
        if (Errors.fromInt(result.status.toIntOrNull() ?: Errors.UNKNOWN.code) == Errors.SUNDAY_OK) {
            File(filePath).delete()
        }
    }
}

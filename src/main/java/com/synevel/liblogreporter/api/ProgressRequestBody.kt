/*
 * Sends a file as a zip-typed request body and reports upload progress as percentages. writeTo
 * copies the file to the sink in 8 KB chunks and pushes percentages into a PublishSubject, which
 * progressSubject exposes. That subject does not replay, so a listener must subscribe before the
 * body is written.
 */
package com.synevel.liblogreporter.api

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.io.FileInputStream
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * 带进度回报的 RequestBody
 */
class ProgressRequestBody constructor(private val mFile: File) : RequestBody() {
    private val progressPublisher = PublishSubject.create<Float>()
    private var numWriteToCalls = 0
    private var ignoreFirstNumberOfWriteToCalls = 0

    val progressSubject: Observable<Float> get() = progressPublisher

    override fun contentType(): MediaType? {
        return MediaType.parse("application/zip")
    }

    override fun writeTo(sink: BufferedSink) {
        numWriteToCalls++
        val fileLength = mFile.length()
        val buffer = ByteArray(8192)
        var uploaded = 0L
        var pastPer = 0.0F
        var allBytes: Int
        val inoutRam = FileInputStream(mFile)

        try {
            allBytes = inoutRam.read(buffer)
            while (allBytes != -1) {
                uploaded += allBytes
                sink.write(buffer, 0, allBytes)
                allBytes = inoutRam.read(buffer)
                if (numWriteToCalls > ignoreFirstNumberOfWriteToCalls) {
                    val percentage = (uploaded.toFloat() / fileLength.toFloat()) * 100f
                    val delta = percentage - pastPer
                    // Publishes only when progress has moved more than one point, or has reached
                    // 100. For example, a 1,048,576-byte file read in 8192-byte chunks moves
                    // 0.78125 points per chunk, so every second chunk is published (1.5625, 3.125,
                    // …), plus the final 100.
                    if (delta > 1 || percentage == 100f) {
                        progressPublisher.onNext(percentage)
                        pastPer = percentage
                    }
                }
            }
        } finally {inoutRam.close()}
    }
}

@file:JvmName("ICStoreLogReporterKt")

package com.synevel.liblogreporter.cstore

/**
 * data class 转化为 map 的扩展
 * 如需要上传其他键值对，请自行转换
 */
fun CustomParam.toMap() = mapOf(
        "meeting_no" to meeting_no,
        "user_id" to user_id,
        "user_name" to user_name,
        "device_model" to device_model,
        "device_version" to device_version,
        "app_version" to app_version,
        "sdk_version" to sdk_version
)

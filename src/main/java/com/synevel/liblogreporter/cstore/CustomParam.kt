package com.synevel.liblogreporter.cstore

/**
 * 自定义参数类
 */
data class CustomParam(
    var meeting_no: String = "",
    var user_id: String = "",
    var user_name: String = "",
    var device_model: String = "",
    var device_version: String = "",
    var app_version: String = "",
    var sdk_version: String = ""
)

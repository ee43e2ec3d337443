package com.synevel.liblogreporter.cstore.api

/**
 * 预签名返回的表单数据
 */
data class UrlFormField(
    val key: String,
    val value: String
)

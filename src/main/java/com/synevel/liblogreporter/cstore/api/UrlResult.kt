package com.synevel.liblogreporter.cstore.api

/**
 * 预签名返回结果
 */
data class UrlResult(val value: UrlValue)

package com.synevel.liblogreporter.cstore.api

/**
 * 预签名返回的 value 数据
 */
data class UrlValue(val strategy: UrlStrategy)

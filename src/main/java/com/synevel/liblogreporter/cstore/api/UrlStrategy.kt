package com.synevel.liblogreporter.cstore.api

/**
 * 预签名 value 里的数据类
 */
data class UrlStrategy(
    val policyList: Array<UrlPolicy>
)

package com.synevel.liblogreporter.cstore.api

/**
 * 预签名返回的 policyList
 */
data class UrlPolicy(
    val type: String,
    val uploadUrl: String,
    val formFields: Array<UrlFormField>
)

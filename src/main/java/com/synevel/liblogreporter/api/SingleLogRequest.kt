/*
 * JSON body for one bug report; only sid may be null.
 */
package com.synevel.liblogreporter.api

data class SingleLogRequest(
    val name: String,
    val message: String,
    val version: String,
    val devName: String,
    val sysName: String,
    val stack: String,
    val tid: String,
    val sid: String?
)

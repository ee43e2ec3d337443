/*
 * Server reply to both upload calls; message and id may be null.
 */
package com.synevel.liblogreporter.api

data class Result(
    val status: String,
    val message: String?,
    val id: String?
)

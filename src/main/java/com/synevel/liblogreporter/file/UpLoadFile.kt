/*
 * Pairs a produced zip path with its meeting id, which is null for the zip of the latest logs.
 */
package com.synevel.liblogreporter.file

data class UpLoadFile(val filePath: String, val meetingID: String?)

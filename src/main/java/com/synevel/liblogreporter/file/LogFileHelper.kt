/*
 * Gathers the newest SDK and client log files from external storage, zips them into a ZipLog
 * directory and tracks pending uploads in SharedPreferences. addTimeStampAndMeetingId stores a
 * timestamp-to-meeting-id pair as JSON. getZipFileFromSharedPreference later reads every pair,
 * newest key first, picks the logs modified after each timestamp, zips them under the meeting id
 * and removes the pair once the zip succeeds. getLastModifiedLogZipFile makes the same choice
 * without a time bound and names the zip by the current time. Candidate paths may be empty
 * strings; checkFileValid drops those and any missing files before compress writes one flat entry
 * per file.
 */
package com.synevel.liblogreporter.file

import android.content.Context
import android.content.SharedPreferences
import android.os.Environment
import android.util.Log
import com.synevel.liblogreporter.Errors
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.json.JSONObject

/**
 * Size of the read buffer, and of each input stream's buffer, while zipping.
 */
private const val BUFFER_SIZE = 2048

/**
 * Each directory below is resolved against the external storage root.
 */
private const val COMMON_LOG_DIR = "/Logs"

private const val ZIP_DIR = COMMON_LOG_DIR + "/ZipLog"

private const val MAXME_LOG_DIR = COMMON_LOG_DIR + "/MaxMe"

private const val SHARED_PREFERENCE_NAME = "MaxMELog"

private const val SHARED_PREFERENCE_KEY = "uploadLog"

@JvmOverloads
fun addTimeStampAndMeetingId(
    context: Context, timestamp: Long, meetingID: String,
    spName: String = SHARED_PREFERENCE_NAME
) {
    val sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE)
    // Reads, changes and rewrites the whole JSON map, so recording a timestamp that is already
    // stored replaces its meeting id.
    val map = loadMap(sp)

    map["$timestamp"] = meetingID
    saveMap(sp, map)
}

/**
 * Keeps the input order and drops empty paths and paths that do not exist, e.g. ["", "/a.log"]
 * with /a.log present gives ["/a.log"].
 */
private fun checkFileValid(files: ArrayList<String>): ArrayList<String> {
    if (files.isEmpty()) {
        return arrayListOf()
    }
    val valid = arrayListOf<String>()
    files.forEach {
        if (it.isEmpty()) {
            return@forEach
        }
        val file = File(it)
        if (!file.exists()) {
            return@forEach
        }
        valid.add(it)
    }
    return valid
}

/**
 * Writes each source file as a zip entry named by its last path segment, so two sources with the
 * same file name give duplicate entry names. Returns ZIP_FATAL on the first IOException while
 * reading or writing, otherwise ZIP_OK; the zip stream is closed either way.
 */
private fun compress(srcFiles: ArrayList<String>, outputPath: String): Int {
    val fos = FileOutputStream(outputPath);
    val bos = BufferedOutputStream(fos);
    val zos = ZipOutputStream(bos);
    try {
        val buffer = ByteArray(BUFFER_SIZE);
        var len: Int
        srcFiles.forEach {
            Log.i("LogReporterAgent", "zip file: $it")
            val fi = FileInputStream(it);
            val bis = BufferedInputStream(fi, BUFFER_SIZE);
            try {
                // 用于获取当前 file的相对路径，文件名
                // it = /storage/emulated/0/car/data/ic/1.jpg
                // realName = 1.jpg
                val index = it.lastIndexOf("/") + 1;
                val realName = it.substring(index);
                val zipEntry = ZipEntry(realName);
                zos.putNextEntry(zipEntry);
                // Copies in BUFFER_SIZE chunks until read reports end of stream with -1.
                len = bis.read(buffer, 0, BUFFER_SIZE);
                while (len != -1) {
                    zos.write(buffer, 0, len);
                    len = bis.read(buffer, 0, BUFFER_SIZE);
                }
            } catch (e: IOException) {
                return Errors.ZIP_FATAL.code
            } finally {
                bis.close();
            }
        }
    } catch (e: IOException) {
        return Errors.ZIP_FATAL.code
    } finally {
        zos.close();
    }
    return Errors.ZIP_OK.code
}


/**
 * Returns null when no valid file remains or zipping fails; the callback runs only after a
 * successful compress, before the UpLoadFile is returned.
 */
private fun compressFiles(
    files: ArrayList<String>,
    meetingID: String?,
    callback: () -> Unit
): UpLoadFile? {
    val validFiles = checkFileValid(files)
    if (validFiles.isEmpty()) {
        Log.i("LogReporterAgent", "upload log fail because file is not exist or readable")
        return null
    }
    var zipFileDir = Environment.getExternalStorageDirectory().absolutePath + ZIP_DIR
    val zip = File(zipFileDir)
    // Creates the ZipLog directory on first use.
    if (!zip.exists() || !zip.isDirectory) {
        zip.mkdirs()
    }
    zipFileDir = Environment.getExternalStorageDirectory().absolutePath + ZIP_DIR
    // Without a meeting id the zip is named by the current millis. With one, e.g. "m-1", the
    // string ".../ZipLog/m-1-" is cut at its last dash, giving ".../ZipLog/m-1". No .zip extension
    // is added.
    val zipFullName = if (meetingID.isNullOrEmpty()) {
        "$zipFileDir${File.separator}${System.currentTimeMillis()}"
    } else {
        val temp = "$zipFileDir${File.separator}${meetingID}-".substringBeforeLast("-")
        temp
    }

    if (compress(validFiles, zipFullName) == Errors.ZIP_OK.code) {
        callback()
        return UpLoadFile(zipFullName, meetingID)
    }
    // Removes a partly written zip so that getZipDirFiles does not list it.
    File(zipFullName).delete()
    return null
}


/**
 * Collects up to four candidates: the newest gzip SDK log, then plain maxme.log or, if it is
 * absent, the second newest gzip, then the two newest client logs. Empty results are filtered out
 * later.
 */
fun getLastModifiedLogZipFile(context: Context): UpLoadFile? {
    val files = arrayListOf<String>()
    val latestGzipLogFile = getLatestSDKLog(true)
    files.add(latestGzipLogFile)
    var latestLogFile = getLatestSDKLog(false)
    // getLatestSDKLog returns an empty string when nothing matches, which is the signal checked
    // here.
    if (latestLogFile == "") {
        latestLogFile = getLatestSDKLog(true, latestGzipLogFile)
        files.add(latestLogFile)
    } else {
        files.add(latestLogFile)
    }
    var clientGzipLogFile = getLatestClientLog(context)
    // Passing the first result as excludedFilePath yields the runner-up.
    var clientLogFile = getLatestClientLog(context, clientGzipLogFile)
    files.add(clientGzipLogFile)
    files.add(clientLogFile)
    return compressFiles(files, null, {})
}

/**
 * Client log names must be digits once dashes are removed, e.g. "12-3" becomes 123. The largest
 * number wins, so names that are not numeric or equal 0 are never picked. Files modified at or
 * before afterTimeStamp are skipped.
 */
private fun getLatestClientLog(
    context: Context,
    excludedFilePath: String = "",
    afterTimeStamp: Long = 0
): String {
    var latestFilePath = ""
    var dirPath =
        Environment.getExternalStorageDirectory().absolutePath +
                COMMON_LOG_DIR + File.separator + context.packageName
    if (dirPath.isEmpty()) {
        return latestFilePath
    }
    val logDir = File(dirPath)
    if (!logDir.exists() || !logDir.isDirectory) {
        return latestFilePath
    }
    var maxIndex = 0
    logDir.listFiles(ExcludeTeamsLogFilter).forEach {
        if (it.absolutePath == excludedFilePath || it.lastModified() <= afterTimeStamp) {
            return@forEach
        }
        val index = it.name.replace("-", "", true).toIntOrNull()
        if (index != null && index > maxIndex) {
            maxIndex = index
            latestFilePath = it.absolutePath
        }
    }
    return latestFilePath
}

private fun getLatestSDKLog(
    gzipFile: Boolean = false,
    excludedFilePath: String = "",
    afterTimeStamp: Long = 0
): String {
    var latestFilePath = ""
    var dirPath =
        Environment.getExternalStorageDirectory().absolutePath +
                MAXME_LOG_DIR
    if (dirPath.isEmpty()) {
        return latestFilePath
    }
    val logDir = File(dirPath)
    if (!logDir.exists() || !logDir.isDirectory) {
        return latestFilePath
    }
    var maxIndex = 0L

    // For the plain log the filter only admits "maxme.log", so the first match is the only one and
    // no time or exclusion check applies.
    val files = logDir.listFiles(LogFileNameFilter(gzipFile))
    if (!gzipFile) {
        if (files.isNotEmpty()) {
            latestFilePath = files[0].absolutePath
        }
        return latestFilePath
    }

    files.forEach {
        if (it.absolutePath == excludedFilePath || it.lastModified() <= afterTimeStamp) {
            return@forEach
        }
        // Ranks gzip logs by the second dot-separated piece, e.g. "maxme.7.log.gz" gives 7; names
        // without a numeric second piece are ignored.
        val fileName = it.name.split(".")
        val index = if (fileName.size > 1) fileName[1].toLongOrNull() else null
        if (index != null && index > maxIndex) {
            maxIndex = index
            latestFilePath = it.absolutePath
        }
    }
    return latestFilePath
}


/**
 * Returns null when the ZipLog directory does not exist.
 */
fun getZipDirFiles(): Array<File>? {
    val zipFileDir = Environment.getExternalStorageDirectory().absolutePath + ZIP_DIR
    val zip = File(zipFileDir)
    if (!zip.exists() || !zip.isDirectory) {
        return null
    }
    return zip.listFiles()
}


@JvmOverloads
fun getZipFileFromSharedPreference(
    context: Context,
    spName: String = SHARED_PREFERENCE_NAME
): ArrayList<UpLoadFile> {
    val uploadList = arrayListOf<UpLoadFile>()
    val sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE)
    val map = loadMap(sp)
    if (map.isNotEmpty()) {
        val keySet = map.keys
        val keyList = ArrayList(keySet)
        // Keys are sorted in descending string order, which matches numeric order for timestamps
        // of equal length.
        val sortedKeyList = keyList.sortedByDescending { it }
        sortedKeyList.forEach {
            val files = arrayListOf<String>()
            // the map key is the stored timestamp, the value is the meeting id
            val timestamp = it.toLong()
            // Only logs modified after the recorded timestamp qualify, so each entry picks the
            // logs written since it was added.
            val latestGzipLogFile = getLatestSDKLog(true, afterTimeStamp = timestamp)
            files.add(latestGzipLogFile)
            var latestLogFile = getLatestSDKLog(false, afterTimeStamp = timestamp)
            if (latestLogFile == "") {
                latestLogFile = getLatestSDKLog(true, latestGzipLogFile, timestamp)
                files.add(latestLogFile)
            } else {
                files.add(latestLogFile)
            }
            var clientGzipLogFile = getLatestClientLog(context, afterTimeStamp = timestamp)
            var clientLogFile = getLatestClientLog(context, clientGzipLogFile, timestamp)
            files.add(clientGzipLogFile)
            files.add(clientLogFile)

            // The callback removes this key from map and saves the map. The loop runs over a
            // sorted copy of the keys, so the removal does not disturb it. A failed zip leaves the
            // entry stored for a later call.
            compressFiles(
                files, meetingID = map[it], callback = RemoveLogEntryCallback(map, it, sp)
            )?.let { logFile ->
                uploadList.add(logFile)
            }
        }
    }
    return uploadList
}

/**
 * Parses the JSON object stored under SHARED_PREFERENCE_KEY, defaulting to "{}". Any exception,
 * such as a non-string value, is printed, and the entries read up to that point are returned.
 */
private fun loadMap(sp: SharedPreferences): HashMap<String, String> {
    val map = HashMap<String, String>()
    try {
        val jsonString = sp.getString(SHARED_PREFERENCE_KEY, JSONObject().toString())
        val jsonObject = JSONObject(jsonString)
        val keysItr = jsonObject.keys()
        while (keysItr.hasNext()) {
            val key = keysItr.next()
            val value = jsonObject.get(key) as String
            map[key] = value
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return map
}

/**
 * Serialises the whole map as one JSON object that replaces the previous value; the put is written
 * synchronously with commit.
 */
internal fun saveMap(sp: SharedPreferences, inputMap: HashMap<String, String>) {
    val jsonObject = JSONObject(inputMap as MutableMap<*, *>)
    val jsonString = jsonObject.toString()
    val editor = sp.edit()
    editor.remove(SHARED_PREFERENCE_KEY)
        .apply()
    editor.putString(SHARED_PREFERENCE_KEY, jsonString)
    editor.commit()
}

/*
 * Gives JS access to compressed log archives, log upload and crash-report metadata. Log file
 * lookups run one at a time on a private single-thread executor and resolve their promise from
 * there. Upload, metadata and preference calls run directly on the calling thread. The executor is
 * shut down when the React instance is destroyed, and no further lookups run after that. Device
 * and meeting ids are attached both to the log reporter agent's custom parameters and to Bugly
 * crash reports.
 */
package com.evrebex.scorpion.teams.module.log;

import com.evrebex.scorpion.teams.utils.SharedPrefs;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.synevel.liblogreporter.cstore.CStoreLogReporterAgent;
import com.synevel.liblogreporter.cstore.CustomParam;
import com.synevel.liblogreporter.file.LogFileHelperKt;
import com.synevel.liblogreporter.file.UpLoadFile;
import com.synevel.maxme.MaxMeFactory;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class RNLogReporter extends ReactContextBaseJavaModule {
    private static final String KEY_UPLOAD_LOG = "key_upload_log";

    private final static String TAG = "RNLogReporter";
    /**
     * A single worker keeps file lookups off the bridge thread and runs them in the order they
     * were submitted.
     */
    private final ScheduledExecutorService mWorkerExecutor = Executors.newSingleThreadScheduledExecutor();

    RNLogReporter(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return TAG;
    }

    private void runOnWorkerThread(Runnable task) {
        mWorkerExecutor.submit(task);
    }

    @ReactMethod
    public void setIsUploadLog(boolean isUpload) {
        // Stored under KEY_UPLOAD_LOG; getIsUploadLog reads it back, with false as the default
        // when it was never set.
        SharedPrefs.putBoolean(KEY_UPLOAD_LOG, isUpload);
    }

    @ReactMethod
    public void getIsUploadLog(Promise promise) {
        promise.resolve(SharedPrefs.getBoolean(KEY_UPLOAD_LOG, false));
    }

    @ReactMethod
    public void uploadOldCompressedFiles() {
        // Not supported
    }

    @ReactMethod
    public void getOldCompressedFiles(Promise promise) {
        runOnWorkerThread(() -> {
            File[] zipFileDirs = LogFileHelperKt.getZipDirFiles();
            // Resolves null, not an empty array, when the listing is null or empty, so JS must
            // handle both a null and an array result.
            if (zipFileDirs != null && zipFileDirs.length > 0) {
                WritableArray filePaths = Arguments.createArray();
                for (File logFile : zipFileDirs) {
                    filePaths.pushString(logFile.getAbsolutePath());
                }
                RNLog.d(TAG, "getOldCompressedFiles: " + filePaths);
                promise.resolve(filePaths);
            } else {
                promise.resolve(null);
            }
        });
    }

    @ReactMethod
    public void getCompressedCachedLog(Promise promise) {
        runOnWorkerThread(() -> {
            // Unlike getOldCompressedFiles, this always resolves an array, which is empty when
            // nothing is cached.
            ArrayList<UpLoadFile> files = LogFileHelperKt.getZipFileFromSharedPreference(getReactApplicationContext());
            WritableArray filePaths = Arguments.createArray();
            for (UpLoadFile file : files) {
                filePaths.pushString(file.getFilePath());
            }
            RNLog.d(TAG, "getCompressedCachedLog: " + filePaths);
            promise.resolve(filePaths);
        });
    }

    @ReactMethod
    public void getCompressedLastModifiedLog(Promise promise) {
        runOnWorkerThread(() -> {
            UpLoadFile file = LogFileHelperKt.getLastModifiedLogZipFile(getReactApplicationContext());
            if (file != null) {
                String filePath = file.getFilePath();
                RNLog.d(TAG, "getCompressedLastModifiedLog: " + filePath);
                promise.resolve(filePath);
            } else {
                promise.resolve(null);
            }
        });
    }

    @ReactMethod
    public void uploadLastModifiedLog(int topicId) {
        CStoreLogReporterAgent.getCStoreLogAgent().uploadLastModifiedLogs(topicId);
    }

    @ReactMethod
    public void setDeviceId(String deviceId) {
        // Only the second field carries the device id and the last one the SDK version from
        // MaxMeFactory.MAXME; the other fields are left empty.
        CStoreLogReporterAgent.getCStoreLogAgent()
                .addCustomParams(new CustomParam("", deviceId, "", "",
                        "", "", MaxMeFactory.MAXME.getSDKVersion()));
        // The same id is tagged on Bugly crash reports under userId.
        CrashReport.putUserData(getReactApplicationContext(), "userId", deviceId);
    }

    @ReactMethod
    public void addMeetingId(String meetingId) {
        // Records the current time together with the meeting id, then also passes the id as the
        // first field of a custom param.
        CStoreLogReporterAgent.getCStoreLogAgent().addTimeStampAndMeetingId(System.currentTimeMillis(), meetingId);
        CStoreLogReporterAgent.getCStoreLogAgent().addCustomParams(new CustomParam(meetingId, "", "",
                "", "", "", ""));
        CrashReport.putUserData(getReactApplicationContext(), "meetingId", meetingId);
    }

    @ReactMethod
    public void uploadSharedPreferenceLog(int topicId) {
        CStoreLogReporterAgent.getCStoreLogAgent()
                .uploadSharedPreferenceLogs(topicId);
    }

    @ReactMethod
    public void postCaughtException(String reason) {
        // Wrapping the text in an exception gives both the log line and the Bugly report a stack
        // trace that points at this bridge call.
        Exception exception = new CaughtException(reason);
        RNLog.e(TAG, "Something terrible just happened! Most possible reason is here:", exception);
        CrashReport.postCatchedException(exception);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        // shutdownNow drops queued lookups that have not started, so their promises are never
        // settled.
        mWorkerExecutor.shutdownNow();
    }

    /**
     * A private subtype, so these reports can be told apart from other exceptions by their class
     * name.
     */
    private static class CaughtException extends Exception {
        CaughtException(String reason) {
            super(reason);
        }
    }
}

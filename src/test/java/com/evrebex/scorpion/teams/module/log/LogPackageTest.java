/*
 * Exercises the RNLog and RNLogReporter native modules through a TestHost under Robolectric, with
 * LogServer started on a free port before each test to receive uploads. Tests write SDK and client
 * log files under external storage and call module methods by name. They then wait for promises,
 * uploads or log lines, and inspect the zip archives kept in Logs/ZipLog or the bodies LogServer
 * recorded. Uploads are taken in order through the uploadsBefore counter. Tests that build or
 * upload archives first call initReporter, which points the reporter at LogServer.
 */
package com.evrebex.scorpion.teams.module.log;

import static com.evrebex.scorpion.teams.TestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.evrebex.scorpion.teams.R;
import com.evrebex.scorpion.teams.TestHost;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.synevel.liblogreporter.cstore.CStoreLogReporterAgent;
import com.synevel.logger.LogManager;

import logserver.LogServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
public class LogPackageTest {
    /**
     * Entry names every archive is expected to hold: four of the six files makeLogs writes, stored
     * by bare file name without their MaxMe or package directory; maxme.3.log.gz and teams-1 are
     * the two left out.
     */
    private static final Set<String> LOG_NAMES = new HashSet<>(Arrays.asList("maxme.5.log.gz", "maxme.log", "2020-12-02", "2020-12-03"));
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Directory the reporter keeps its archives in; archives for meetings are named by meeting id,
     * and the upload tests expect it empty after uploading.
     */
    private final File zipDir = new File(Environment.getExternalStorageDirectory(), "Logs/ZipLog");
    private TestHost host;
    /**
     * Port LogServer bound for this test; initReporter substitutes it into the policy URL.
     */
    private int port;
    /**
     * Index in LogServer.uploads() of the first upload this test has not yet taken. The list can
     * already hold earlier uploads, so tests read its size before starting the reporter.
     */
    private int uploadsBefore;

    @Before
    public void setUp() throws IOException {
        // Passing 0 lets the server pick any free port, which it returns.
        port = LogServer.start(0);
        // Registers the space id from resources with the server before any reporter is pointed at
        // it.
        LogServer.addSpace(app.getString(R.string.log_space_id));
        host = new TestHost(new LogPackage());
    }

    /** Starts the CStore reporter as MainApplication does, its setting pointed at the stand-in's port. */
    private void initReporter(String spaceId) {
        // For example, if the server took port 41234, ":8090/" in the resource URL becomes
        // ":41234/", and the resource's space id in the URL is replaced by spaceId.
        String url = app.getString(R.string.log_policy_url).replace(":8090/", ":" + port + "/")
                .replace(app.getString(R.string.log_space_id), spaceId);
        CStoreLogReporterAgent.getCStoreLogAgent().init(app, url, spaceId);
    }

    /** SDK and client logs as their writers name them, plus ones the archives leave out. */
    private void makeLogs() throws IOException {
        // Paths are relative to Logs/ on external storage, and each file's content is its own
        // path, so every file is distinct.
        for (String path : new String[]{"MaxMe/maxme.log", "MaxMe/maxme.3.log.gz", "MaxMe/maxme.5.log.gz",
                app.getPackageName() + "/2020-12-02", app.getPackageName() + "/2020-12-03", app.getPackageName() + "/teams-1"}) {
            File file = new File(Environment.getExternalStorageDirectory(), "Logs/" + path);
            // The return value is ignored, so a directory left by an earlier test is fine.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), path.getBytes(StandardCharsets.UTF_8));
            // Later than any meeting recorded in the test.
            file.setLastModified(System.currentTimeMillis() + 60_000);
        }
    }

    /**
     * Calls a no-argument RNLogReporter method, blocks until its promise settles, and returns what
     * it was settled with, for example null from getOldCompressedFiles before any archive exists.
     */
    private Object result(String method) throws InterruptedException {
        PromiseImpl promise = host.call("RNLogReporter", method);
        waitUntil(promise::isSettled);
        return promise.getValue();
    }

    /**
     * Reads only the entry headers via getNextEntry until it returns null; duplicate names
     * collapse into one set element, and try-with-resources closes the given stream.
     */
    private static Set<String> entries(InputStream zip) throws IOException {
        Set<String> names = new HashSet<>();
        try (ZipInputStream in = new ZipInputStream(zip)) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                names.add(entry.getName());
            }
        }
        return names;
    }

    private static Set<String> entries(String path) throws IOException {
        // The file stream is closed by the ZipInputStream that wraps it in the other overload.
        return entries(Files.newInputStream(new File(path).toPath()));
    }

    /**
     * Waits for one upload past uploadsBefore, takes it and advances the counter. For example,
     * with the counter at 2 it waits for a size of 3, returns index 2 and leaves the counter at 3.
     * It then waits until the uploaded file is gone from disk, so callers see the reporter's
     * cleanup done.
     */
    private LogServer.Upload nextUpload() throws InterruptedException {
        waitUntil(() -> LogServer.uploads().size() > uploadsBefore);
        LogServer.Upload upload = LogServer.uploads().get(uploadsBefore++);
        waitUntil(() -> !new File(upload.fileName).exists());
        return upload;
    }

    @Test
    public void nativeLogLinesReachJsWhileEnabledAndPersistentLogWritesTheClientLog() throws Exception {
        // Only the warning logged between enabling and disabling native logging should reach JS;
        // the lines before and after must not produce events.
        RNLog.i("Chat", "before");
        host.call("RNLog", "enableNativeLog", true);
        RNLog.w("Chat", "hello");
        host.call("RNLog", "enableNativeLog", false);
        RNLog.e("after");

        List<Object> events = host.js().getDeviceEvents("RNNativeLog");
        assertEquals(1, events.size());
        // The level the w call reaches JS with is 3, and the message joins tag and text as "tag:
        // text".
        assertEquals(3, ((ReadableMap) events.get(0)).getInt("level"));
        assertEquals("Chat: hello", ((ReadableMap) events.get(0)).getString("message"));

        host.call("RNLog", "persistentLog", "joined");
        // The day file is read only after LogManager.reset(); its first line must end with a tab
        // followed by the persisted text.
        LogManager.reset();
        File day = new File(Environment.getExternalStorageDirectory(), "Logs/" + app.getPackageName() + "/"
                + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        assertTrue(Files.readAllLines(day.toPath()).get(0).endsWith("\tjoined"));
    }

    @Test
    public void uploadConsentDefaultsToFalseAndIsKept() throws Exception {
        // Consent reads false before any setIsUploadLog call.
        assertEquals(false, result("getIsUploadLog"));
        host.call("RNLogReporter", "setIsUploadLog", true);
        assertEquals(true, result("getIsUploadLog"));
    }

    @Test
    public void buildsAndListsArchivesOfTheNewestLogsAndOfEachRecordedMeetingOnce() throws Exception {
        initReporter("teams-logs");
        makeLogs();
        // No archive exists yet, so the list is null rather than empty.
        assertNull(result("getOldCompressedFiles"));

        String last = (String) result("getCompressedLastModifiedLog");
        assertEquals(LOG_NAMES, entries(last));
        // A recorded meeting id becomes the name of its archive under zipDir.
        host.call("RNLogReporter", "addMeetingId", "M3");
        ReadableArray cached = (ReadableArray) result("getCompressedCachedLog");
        assertEquals(Collections.singletonList(new File(zipDir, "M3").getPath()), cached.toArrayList());
        assertEquals(LOG_NAMES, entries(cached.getString(0)));
        // A second call returns an empty array, so each recorded meeting is archived only once.
        assertEquals(0, ((ReadableArray) result("getCompressedCachedLog")).size());

        // Both archives built above are listed, compared as sets because order is not asserted.
        assertEquals(new HashSet<>(Arrays.asList(last, cached.getString(0))),
                new HashSet<>(((ReadableArray) result("getOldCompressedFiles")).toArrayList()));
    }

    @Test
    public void uploadsTheNewestLogsAndEachRecordedMeetingsLogsLabelledWithTheIds() throws Exception {
        // Read before the reporter starts, because starting it can upload zips kept from an
        // earlier run (see the failed-upload test).
        uploadsBefore = LogServer.uploads().size();
        initReporter("teams-logs");
        makeLogs();
        host.call("RNLogReporter", "setDeviceId", "dev-1");
        host.call("RNLogReporter", "addMeetingId", "M7");

        host.call("RNLogReporter", "uploadLastModifiedLog", 0);
        LogServer.Upload last = nextUpload();
        assertEquals("teams-logs", last.owner);
        // The space id is both the upload owner and the x:space_id form field.
        assertEquals("teams-logs", last.fields.get("x:space_id"));
        assertEquals(LOG_NAMES, entries(new ByteArrayInputStream(last.file)));
        // The label is JSON text carrying the meeting id from addMeetingId and the device id from
        // setDeviceId.
        String label = last.fields.get("x:label");
        assertTrue(label, label.contains("\"meeting_no\":\"M7\"") && label.contains("\"user_id\":\"dev-1\"")
                && label.contains("\"sdk_version\":\"2.8.100\""));

        host.call("RNLogReporter", "uploadSharedPreferenceLog", 0);
        LogServer.Upload meeting = nextUpload();
        // The meeting archive is sent under its path in zipDir.
        assertEquals(new File(zipDir, "M7").getPath(), meeting.fileName);
        assertEquals(LOG_NAMES, entries(new ByteArrayInputStream(meeting.file)));
        // Both archives have been removed once uploaded.
        assertEquals(0, zipDir.list().length);
    }

    @Test
    public void aZipThatFailedToUploadIsKeptAndSentOnTheNextStart() throws Exception {
        uploadsBefore = LogServer.uploads().size();
        // The policy URL now names a space the upload fails for.
        initReporter("no-such-space");
        makeLogs();
        host.call("RNLogReporter", "uploadLastModifiedLog", 0);
        // Robolectric's captured Android log is polled until the reporter logs the upload-URL
        // failure.
        waitUntil(() -> ShadowLog.getLogsForTag("LogReporterAgent").stream()
                .anyMatch(log -> log.msg.startsWith("get upload url error")));
        File[] kept = zipDir.listFiles();
        // The failed archive stays in zipDir.
        assertEquals(1, kept.length);

        // Starting the reporter again, now with a working space, sends the kept zip without
        // another upload call.
        initReporter("teams-logs");
        LogServer.Upload upload = nextUpload();
        assertEquals(kept[0].getPath(), upload.fileName);
        // The kept file's name is sent back as the meeting_no in the label.
        assertTrue(upload.fields.get("x:label").contains("\"meeting_no\":\"" + kept[0].getName() + "\""));
    }

    @Test
    public void aCaughtExceptionFromJsIsLoggedWithItsReason() throws Exception {
        // Native logging must be enabled, or the reported exception would not reach JS as an
        // event.
        host.call("RNLog", "enableNativeLog", true);
        host.call("RNLogReporter", "postCaughtException", "boom");
        ReadableMap event = (ReadableMap) host.js().getDeviceEvents("RNNativeLog").get(0);
        // The exception is logged at level 4 under the RNLogReporter tag, with the JS reason after
        // "CaughtException: ".
        assertEquals(4, event.getInt("level"));
        assertTrue(event.getString("message").startsWith("RNLogReporter: Something terrible just happened!"));
        assertTrue(event.getString("message").contains("CaughtException: boom"));
    }
}

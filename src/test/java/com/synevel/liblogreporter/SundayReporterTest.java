/*
 * Checks the two log reporter agents against an in-process LogServer. MaxMELogReporterAgent
 * uploads a zip with app credentials and device fields, then reports a single bug text, while
 * LogReporterAgent with a wrong secret is refused. Uploads finish asynchronously, so each test
 * polls with waitUntil and compares against counts taken before the call, which makes entries left
 * by earlier tests irrelevant.
 */
package com.synevel.liblogreporter;

import static com.evrebex.scorpion.teams.TestHost.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evrebex.scorpion.teams.R;
import com.synevel.liblogreporter.api.SundayApi;
import com.synevel.liblogreporter.base.ILogReporter;
import com.synevel.liblogreporter.base.LogReporterAgent;
import com.synevel.liblogreporter.maxme.IMaxMeLogReporter;
import com.synevel.liblogreporter.maxme.MaxMELogReporterAgent;

import logserver.LogServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SundayReporterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File zip;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take a free port, which then replaces the 8090 in the configured
        // base URL so requests reach the local server.
        int port = LogServer.start(0);
        LogServer.addApp("app-1", "secret-1");
        SundayApi.setBaseUrl(app.getString(R.string.log_sunday_url).replace(":8090/", ":" + port + "/"));
        zip = new File(app.getFilesDir(), "meeting.zip");
        // A fresh zip is written for each test, since a successful upload deletes it.
        Files.write(zip.toPath(), "zip bytes".getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void uploadsASignedLogAndReportsASingleBug() throws Exception {
        IMaxMeLogReporter reporter = MaxMELogReporterAgent.getMaxMELogAgent();
        reporter.initMaxMELogReporter(app, "app-1", "secret-1", "Pixel", "Android 10", "1.1.0");
        reporter.setDeviceId("dev-1");
        int uploads = LogServer.uploads().size();

        reporter.uploadLog(zip.getPath(), 0, "M1");
        // The file disappearing signals that the upload finished and succeeded.
        waitUntil(() -> !zip.exists());
        LogServer.Upload upload = LogServer.uploads().get(uploads);
        assertEquals("app-1", upload.owner);
        assertArrayEquals("zip bytes".getBytes(StandardCharsets.UTF_8), upload.file);
        // The device id goes out as tid and the third uploadLog argument as sid.
        assertEquals("dev-1", upload.fields.get("tid"));
        assertEquals("M1", upload.fields.get("sid"));
        assertEquals("Pixel", upload.fields.get("name"));

        int bugs = LogServer.bugs().size();
        reporter.reportSingleLogText("stack text", "M1");
        waitUntil(() -> LogServer.bugs().size() > bugs);
        Map<String, Object> bug = LogServer.bugs().get(bugs);
        assertEquals("stack text", bug.get("stack"));
        assertEquals("M1", bug.get("sid"));
        assertEquals("1.1.0", bug.get("version"));
    }

    @Test
    public void aLogRefusedForItsSignIsKept() throws Exception {
        ILogReporter reporter = LogReporterAgent.getLogAgent();
        // wrong-secret does not match the secret registered for app-1, so the server answers with
        // status 403.
        reporter.init("app-1", "wrong-secret", "Pixel", "Android 10", "1.1.0");
        int uploads = LogServer.uploads().size();

        reporter.uploadLog(zip.getPath(), 0, null);
        waitUntil(() -> ShadowLog.getLogsForTag("LogReporterAgent").stream()
                .anyMatch(log -> log.msg.contains("status=403")));
        // A refused upload leaves the file in place and adds nothing to the server's list.
        assertTrue(zip.exists());
        assertEquals(uploads, LogServer.uploads().size());
    }
}

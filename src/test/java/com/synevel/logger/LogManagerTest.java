/*
 * Checks LogManager's file and console output. After init with the package name, lines go to a
 * file named by today's date under Logs/ and that name in external storage, each line ending with
 * level letter, tag and message, and tagged calls also reach Android's log. LogManager keeps
 * static state, so reset runs after each test.
 */
package com.synevel.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LogManagerTest {
    private final File dir = new File(Environment.getExternalStorageDirectory(), "Logs/com.evrebex.scorpion.teams");

    @After
    public void tearDown() {
        LogManager.reset();
    }

    /**
     * Reads the file for the current date in yyyy-MM-dd form, the name the day's log file is
     * checked under.
     */
    private List<String> todaysLines() throws Exception {
        File file = new File(dir, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        return Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
    }

    @Test
    public void logInfoWritesTheDayFileAndTaggedCallsReachEveryTree() throws Exception {
        LogManager.init("com.evrebex.scorpion.teams");
        LogManager.logInfo("01-02 03:04:05:006\tjoined");
        LogManager.logError("LocalVideo", "no camera");
        LogManager.logDebugTagged("Chat", "loaded %d", 3);

        List<String> lines = todaysLines();
        assertEquals(3, lines.size());
        // logInfo has no tag, so the line shows an empty tag after I/.
        assertTrue(lines.get(0).endsWith(" I/: 01-02 03:04:05:006\tjoined"));
        assertTrue(lines.get(1).endsWith(" E/LocalVideo: no camera"));
        assertTrue(lines.get(2).endsWith(" D/Chat: loaded 3"));
        assertEquals(1, ShadowLog.getLogsForTag("LocalVideo").size());
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("LocalVideo").get(0).type);
    }

    @Test
    public void levelsFilterEachTreeAndOnlyTheNewestDaysAreKept() throws Exception {
        // Eight old day files plus today's make nine, and keeping the newest seven drops the two
        // oldest, 2020-01-01 and 2020-01-02.
        dir.mkdirs();
        for (int day = 1; day <= 8; day++) {
            new File(dir, "2020-01-0" + day).createNewFile();
        }
        LogManager.init("com.evrebex.scorpion.teams");
        // At WARN the info line is filtered out and only the error is written.
        LogManager.debugLevel = Log.WARN;
        LogManager.logInfo("dropped");
        LogManager.logError("Tag", "kept");
        // 2 is Log.VERBOSE, which lets every level through again for later tests.
        LogManager.debugLevel = 2;

        assertEquals(1, todaysLines().size());
        assertEquals(7, dir.list().length);
        assertTrue(!new File(dir, "2020-01-02").exists() && new File(dir, "2020-01-03").exists());
    }
}

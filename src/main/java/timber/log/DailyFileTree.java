package timber.log;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * The logger's file tree: appends each line to {@code <external storage>/Logs/<dir>/<yyyy-MM-dd>},
 * one file a day, keeping the newest {@code maxFiles} files (7 when null).
 */
public abstract class DailyFileTree extends LevelFilterTree {
    private static final String[] PRIORITIES = {"", "", "V", "D", "I", "W", "E", "A"};
    private final File mDir;
    private final int mMaxFiles;

    public DailyFileTree(String dir, Integer maxFiles) {
        mDir = new File(Environment.getExternalStorageDirectory(), "Logs/" + dir);
        mMaxFiles = maxFiles == null ? 7 : maxFiles;
    }

    @Override
    protected synchronized void log(int priority, String tag, String message, Throwable t) {
        Date now = new Date();
        File file = new File(mDir, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now));
        boolean newFile = !file.exists();
        mDir.mkdirs();
        try (FileWriter out = new FileWriter(file, true)) {
            out.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " "
                    + PRIORITIES[priority] + "/" + (tag == null ? "" : tag) + ": " + message + "\n");
        } catch (IOException e) {
            return;
        }
        if (newFile) {
            removeOldFiles();
        }
    }

    private void removeOldFiles() {
        File[] files = mDir.listFiles();
        if (files == null || files.length <= mMaxFiles) {
            return;
        }
        // Day names sort in date order.
        Arrays.sort(files);
        for (int i = 0; i < files.length - mMaxFiles; i++) {
            files[i].delete();
        }
    }
}

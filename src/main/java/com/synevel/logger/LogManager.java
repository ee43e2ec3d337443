package com.synevel.logger;

import android.util.Log;

import java.util.Iterator;

import timber.log.Timber;

public class LogManager {
    private static timber.log.DailyFileTree cachedTree;
    private static boolean initialized;
    private static timber.log.LevelFilterTree taggedTree;
    /**
     * Both levels are read live by the planted trees on each check; both start at 2.
     */
    static int releaseLevel = 2;
    static int debugLevel = 2;

    public static void reset() {
        cachedTree = null;
        taggedTree = null;
        Timber.uprootAll();
        initialized = false;
    }

    public static void init(String logDir) {
        initTrees(logDir, null);
    }

    public static void logInfo(String message) {
        // Look up the first planted tagged tree once and reuse it afterwards
        if (cachedTree == null) {
            Iterator<Timber.Tree> iterator = Timber.forest().iterator();
            while (iterator.hasNext()) {
                Timber.Tree tree = iterator.next();
                if (tree instanceof timber.log.DailyFileTree) {
                    cachedTree = (timber.log.DailyFileTree) tree;
                    break;
                }
            }
        }
        timber.log.DailyFileTree localTree = cachedTree;
        // Stays null when no planted tree is a timber.log.DailyFileTree, so the message is dropped and
        // the search runs again on the next call.
        if (localTree != null) {
            localTree.log(Log.INFO, message);
        }
    }

    public static void initTrees(String logDir, Integer maxFiles) {
        // Only the first call plants trees; later calls, even with other arguments, do nothing
        // until reset() clears the flag.
        if (initialized) {
            return;
        }
        initialized = true;
        Timber.plant(new ReleaseLogTree());
        // With a null logDir only the ReleaseLogTree is planted.
        if (logDir != null) {
            Timber.plant(new TaggedDebugTree(logDir, maxFiles));
        }
    }

    public static void logDebugTagged(String tag, String message, Object... args) {
        Timber.tag(tag).d(message, args);
    }

    public static void logErrorTagged(String tag, String message, Object... args) {
        Timber.tag(tag).e(message, args);
    }

    public static void logError(String tag, String message) {
        Timber.tag(tag).e(message);
    }

    public static void logInfo(String tag, String message) {
        Timber.tag(tag).i(message);
    }
}

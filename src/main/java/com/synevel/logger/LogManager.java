package com.synevel.logger;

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

    public static void init(String str) {
        initTrees(str, null);
    }

    public static void logInfo(String str) {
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
            localTree.log(4, str);
        }
    }

    public static void initTrees(String str, Integer num) {
        // Only the first call plants trees; later calls, even with other arguments, do nothing
        // until reset() clears the flag.
        if (initialized) {
            return;
        }
        initialized = true;
        Timber.plant(new ReleaseLogTree());
        // With a null str only the ReleaseLogTree is planted.
        if (str != null) {
            Timber.plant(new TaggedDebugTree(str, num));
        }
    }

    public static void logDebugTagged(String str, String str2, Object... objArr) {
        Timber.tag(str).d(str2, objArr);
    }

    public static void logErrorTagged(String str, String str2, Object... objArr) {
        Timber.tag(str).e(str2, objArr);
    }

    public static void logError(String tag, String message) {
        Timber.tag(tag).e(message);
    }

    public static void logInfo(String tag, String message) {
        Timber.tag(tag).i(message);
    }
}

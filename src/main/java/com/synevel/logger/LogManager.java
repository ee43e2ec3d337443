package com.synevel.logger;

import java.util.Iterator;

import timber.log.e_2;

public class LogManager {
    private static timber.log.c_2 cachedTree;
    private static boolean initialized;
    private static timber.log.b_2 taggedTree;
    /**
     * Both levels are read live by the planted trees on each check; both start at 2.
     */
    static int releaseLevel = 2;
    static int debugLevel = 2;

    public static void reset() {
        cachedTree = null;
        taggedTree = null;
        e_2.b();
        initialized = false;
    }

    public static void init(String str) {
        initTrees(str, null);
    }

    public static void logInfo(String str) {
        // Look up the first planted tagged tree once and reuse it afterwards
        if (cachedTree == null) {
            Iterator<e_2.a_2> iterator = e_2.a().iterator();
            while (iterator.hasNext()) {
                e_2.a_2 tree = iterator.next();
                if (tree instanceof timber.log.c_2) {
                    cachedTree = (timber.log.c_2) tree;
                    break;
                }
            }
        }
        timber.log.c_2 localTree = cachedTree;
        // Stays null when no planted tree is a timber.log.c_2, so the message is dropped and the
        // search runs again on the next call.
        if (localTree != null) {
            localTree.a(4, str);
        }
    }

    public static void initTrees(String str, Integer num) {
        // Only the first call plants trees; later calls, even with other arguments, do nothing
        // until reset() clears the flag.
        if (initialized) {
            return;
        }
        initialized = true;
        e_2.a(new ReleaseLogTree());
        // With a null str only the ReleaseLogTree is planted.
        if (str != null) {
            e_2.a(new TaggedDebugTree(str, num));
        }
    }

    public static void logDebugTagged(String str, String str2, Object... objArr) {
        e_2.a(str).a(str2, objArr);
    }

    public static void logErrorTagged(String str, String str2, Object... objArr) {
        e_2.a(str).c(str2, objArr);
    }
}

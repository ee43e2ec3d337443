/*
 * Tree that hands logDir and maxFiles to its parent and passes priorities at or above
 * LogManager.debugLevel, with Log.ASSERT as maxPriority.
 */
package com.synevel.logger;

import android.util.Log;

final class TaggedDebugTree extends timber.log.DailyFileTree {
    TaggedDebugTree(String logDir, Integer maxFiles) {
        super(logDir, maxFiles);
    }

    @Override
    protected boolean isLevelEnabled(String tag, int priority) {
        return priority >= LogManager.debugLevel;
    }

    @Override
    protected int maxPriority() {
        return Log.ASSERT;
    }
}

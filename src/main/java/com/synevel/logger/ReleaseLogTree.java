/*
 * Release tree that passes any priority at or above LogManager.releaseLevel, with Log.ASSERT as
 * its ceiling.
 */
package com.synevel.logger;

import android.util.Log;

final class ReleaseLogTree extends timber.log.LevelFilterTree {
    @Override
    protected boolean isLevelEnabled(String tag, int priority) {
        return priority >= LogManager.releaseLevel;
    }

    @Override
    protected int maxPriority() {
        return Log.ASSERT;
    }
}

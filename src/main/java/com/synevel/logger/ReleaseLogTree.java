package com.synevel.logger;

final class ReleaseLogTree extends timber.log.LevelFilterTree {
    @Override
    protected boolean isLevelEnabled(String str, int i) {
        // Reads LogManager.releaseLevel on every call, so changing it applies at once.
        return i >= LogManager.releaseLevel;
    }

    @Override
    protected int maxPriority() {
        return 7;
    }
}

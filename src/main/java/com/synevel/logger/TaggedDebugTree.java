package com.synevel.logger;

final class TaggedDebugTree extends timber.log.DailyFileTree {
    TaggedDebugTree(String str, Integer num) {
        super(str, num);
    }

    @Override
    protected boolean isLevelEnabled(String str, int i) {
        // Reads LogManager.debugLevel on every call, so changing it applies at once.
        return i >= LogManager.debugLevel;
    }

    @Override
    protected int maxPriority() {
        return 7;
    }
}

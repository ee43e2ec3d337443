package com.synevel.logger;

final class ReleaseLogTree extends timber.log.b_2 {
    @Override
    protected boolean a(String str, int i) {
        // Reads LogManager.releaseLevel on every call, so changing it applies at once.
        return i >= LogManager.releaseLevel;
    }

    @Override
    protected int b() {
        return 7;
    }
}

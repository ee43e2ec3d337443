package timber.log;

import android.util.Log;

/**
 * The logger's base tree: logs to logcat every line that {@link #isLevelEnabled(String, int)} lets
 * through, up to priority {@link #maxPriority()}.
 */
public abstract class LevelFilterTree extends Timber.Tree {

    /** Whether a line of this priority and tag is logged. */
    protected abstract boolean isLevelEnabled(String tag, int priority);

    /** The highest priority this tree logs. */
    protected abstract int maxPriority();

    @Override
    protected boolean isLoggable(String tag, int priority) {
        return priority <= maxPriority() && isLevelEnabled(tag, priority);
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        Log.println(priority, tag == null ? "" : tag, message);
    }
}

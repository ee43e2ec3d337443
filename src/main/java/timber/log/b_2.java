package timber.log;

import android.util.Log;

/**
 * The logger's base tree: logs to logcat every line that {@link #a(String, int)} lets through, up to
 * priority {@link #b()}.
 */
public abstract class b_2 extends Timber.Tree {

    /** Whether a line of this priority and tag is logged. */
    protected abstract boolean a(String tag, int priority);

    /** The highest priority this tree logs. */
    protected abstract int b();

    @Override
    protected boolean isLoggable(String tag, int priority) {
        return priority <= b() && a(tag, priority);
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        Log.println(priority, tag == null ? "" : tag, message);
    }
}

/*
 * Adapts a ScheduledFuture to an RxJava Disposable, so disposing it cancels the scheduled task.
 */
package com.evrebex.scorpion.teams.utils.thread

import io.reactivex.disposables.Disposable
import java.util.concurrent.ScheduledFuture

class FutureDisposable(private val future: ScheduledFuture<*>) : Disposable {
    private var mIsDisposed = false

    override fun dispose() {
        // Only the first dispose cancels, and later calls do nothing; cancel(true) interrupts the
        // task if it is running.
        if (!mIsDisposed) {
            mIsDisposed = true
            future.cancel(true)
        }
    }

    override fun isDisposed(): Boolean {
        return mIsDisposed
    }
}

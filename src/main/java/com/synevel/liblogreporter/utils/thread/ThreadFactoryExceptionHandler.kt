/*
 * Forwards a thread's uncaught exception to its factory's handler, if one is set. The thread
 * argument is ignored.
 */
package com.synevel.liblogreporter.utils.thread

internal class ThreadFactoryExceptionHandler(private val factory: ThreadPoolFactory.MyThreadFactory) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        factory.exceptionHandler?.invoke(e)
    }
}

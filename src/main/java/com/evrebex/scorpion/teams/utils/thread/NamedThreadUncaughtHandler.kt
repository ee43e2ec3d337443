/*
 * Routes an uncaught exception from a pool thread to its factory's handler; with no handler it is
 * ignored.
 */
package com.evrebex.scorpion.teams.utils.thread

internal class NamedThreadUncaughtHandler(private val threadFactory: ThreadPoolFactory.NamedThreadFactory) :
    Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        threadFactory.exceptionHandler?.invoke(e)
    }

}

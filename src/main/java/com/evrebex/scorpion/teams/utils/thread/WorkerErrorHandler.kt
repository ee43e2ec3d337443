/*
 * Forwards errors to ThreadPoolFactory.workerExceptionHandler, which is read at each call and so
 * may be set later.
 */
package com.evrebex.scorpion.teams.utils.thread

internal val WorkerErrorHandler: ((Throwable) -> Unit) = {
    ThreadPoolFactory.workerExceptionHandler?.invoke(it)
}

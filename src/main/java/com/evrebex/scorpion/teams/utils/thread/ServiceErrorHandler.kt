/*
 * Forwards errors to ThreadPoolFactory.serviceExceptionHandler, which is read at each call and so
 * may be set later.
 */
package com.evrebex.scorpion.teams.utils.thread

internal val ServiceErrorHandler: ((Throwable) -> Unit) = {
    ThreadPoolFactory.serviceExceptionHandler?.invoke(it)
}

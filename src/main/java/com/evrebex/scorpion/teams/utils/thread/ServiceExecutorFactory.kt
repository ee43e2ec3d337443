/*
 * Each access builds a lambda that makes a one-thread "service" executor reporting errors through
 * ServiceErrorHandler.
 */
package com.evrebex.scorpion.teams.utils.thread

internal val ServiceExecutorFactory: (() -> ThreadPoolFactory.ErrorHandlingExecutor)
get() = { ThreadPoolFactory.ErrorHandlingExecutor(1, "service", ServiceErrorHandler) }

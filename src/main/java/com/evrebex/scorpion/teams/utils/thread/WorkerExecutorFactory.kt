/*
 * Builds a "worker" executor with one core thread per available processor, for example 8 on an
 * 8-core device, reporting errors through WorkerErrorHandler.
 */
package com.evrebex.scorpion.teams.utils.thread

internal val WorkerExecutorFactory: (() -> ThreadPoolFactory.ErrorHandlingExecutor)
get() = {
    ThreadPoolFactory.ErrorHandlingExecutor(
        Runtime.getRuntime().availableProcessors(), "worker",
        WorkerErrorHandler
    )
}

/*
 * Builds an Rx scheduler over the factory's worker executor; calling it forces that lazy executor
 * to be created.
 */
package com.evrebex.scorpion.teams.utils.thread

internal class WorkerSchedulerFactory(private val threadPool: ThreadPoolFactory) :
    () -> ThreadPoolFactory.MyScheduler {
    override fun invoke(): ThreadPoolFactory.MyScheduler {
        return ThreadPoolFactory.MyScheduler(threadPool.workerExecutorService)
    }
}

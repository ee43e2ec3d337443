/*
 * Builds an Rx scheduler over the factory's service executor; calling it forces that lazy executor
 * to be created.
 */
package com.evrebex.scorpion.teams.utils.thread

internal class ServiceSchedulerFactory(private val threadPool: ThreadPoolFactory) :
    () -> ThreadPoolFactory.MyScheduler {
    override fun invoke(): ThreadPoolFactory.MyScheduler {
        return ThreadPoolFactory.MyScheduler(threadPool.serviceExecutorService)
    }
}

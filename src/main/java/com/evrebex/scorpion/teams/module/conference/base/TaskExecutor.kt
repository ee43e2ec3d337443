/*
 * Base class that gives engines protected helpers to run a Runnable or Callable on a scheduled
 * executor, returning a Future the caller can wait on or cancel.
 */
package com.evrebex.scorpion.teams.module.conference.base

import com.evrebex.scorpion.teams.utils.thread.ThreadPoolFactory

import java.util.concurrent.Callable
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService

/**
 * 所有引擎的任务执行器的封装
 */
open class TaskExecutor(service: ScheduledExecutorService?) {

    /**
     * A null argument falls back to the ThreadPoolFactory's serviceExecutorService, so subclasses
     * can be built without passing a pool.
     */
    private val mExecutorService: ScheduledExecutorService =
        service ?: ThreadPoolFactory().serviceExecutorService

    /**
     * 提交一个任务到线程池
     */
    protected fun submit(runnable: Runnable): Future<*> {
        return mExecutorService.submit(runnable)
    }

    /**
     * 提交一个任务到线程池
     */
    protected fun <T> submit(callable: Callable<T>): Future<T> {
        return mExecutorService.submit(callable)
    }
}

/*
 * Lazily builds two scheduled pools, a one-thread service pool and a worker pool with one core
 * thread per processor, and wraps each as an RxJava Scheduler. Task failures reach the companion
 * crash handlers in two ways: through afterExecute, which unwraps exceptions held in task futures,
 * and through the threads' uncaught-exception handler. The pool lambdas read the handlers at
 * failure time, so the handlers may be set after the pools exist.
 */
package com.synevel.liblogreporter.utils.thread

import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

class ThreadPoolFactory @Suppress("UNUSED") constructor() {

    val serviceExecutorService: ScheduledExecutorService by lazy { NamedScheduledExecutor(1, "service") { serviceCrashHandler?.invoke(it) } }

    val workerExecutorService: ScheduledExecutorService by lazy {
        NamedScheduledExecutor(Runtime.getRuntime().availableProcessors(), "worker") { workerCrashHandler?.invoke(it) }
    }

    val serviceScheduler: Scheduler by lazy {
        val service = serviceExecutorService
        MyScheduler(service)
    }

    val workerScheduler: Scheduler by lazy {
        val service = workerExecutorService
        MyScheduler(service)
    }

    /**
     * Adapts a ScheduledExecutorService to RxJava, and each worker schedules directly onto the
     * shared executor.
     */
    private class MyScheduler(
        private val mExecutorService: ScheduledExecutorService
    ) : Scheduler() {

        override fun createWorker(): Worker {
            return object : Worker() {
                private val mCompositeDisposable: CompositeDisposable =
                    CompositeDisposable()

                override fun dispose() {
                    mCompositeDisposable.dispose()
                }

                override fun isDisposed(): Boolean {
                    return mCompositeDisposable.isDisposed
                }

                /**
                 * The task can finish before its disposable is stored. In that case the finally
                 * block sees an empty ref, and the done check after add removes the entry instead.
                 * A task that finishes later removes its own entry.
                 */
                override fun schedule(run: Runnable, delay: Long, unit: TimeUnit): Disposable {
                    val ref = AtomicReference<Disposable>()
                    val done = AtomicBoolean(false)
                    val future = mExecutorService.schedule(Runnable {
                        try {
                            run.run()
                        } finally {
                            done.set(true)
                            ref.get()?.let { mCompositeDisposable.delete(it) }
                        }
                    }, delay, unit)

                    val disposable: Disposable = ScheduledFutureDisposable(future)
                    ref.set(disposable)

                    // If the worker is already disposed, RxJava's CompositeDisposable disposes the
                    // new entry at once, which cancels the future.
                    mCompositeDisposable.add(disposable)
                    if (done.get()) mCompositeDisposable.delete(disposable)

                    return disposable
                }
            }
        }

        private class ScheduledFutureDisposable(
            private val future: ScheduledFuture<*>
        ) : Disposable {

            /**
             * Reflects only dispose calls, not whether the task has finished.
             */
            private var mIsDisposed: Boolean = false
            override fun dispose() {
                if (!mIsDisposed) {
                    mIsDisposed = true
                    // Passing true interrupts the task if it is already running, and later calls
                    // skip this step.
                    future.cancel(true)
                }
            }

            override fun isDisposed(): Boolean {
                return mIsDisposed
            }

        }

    }

    internal class MyThreadFactory(prefix: String, internal val exceptionHandler: ((Throwable) -> Unit)?) :
        ThreadFactory {

        private val threadNumber = AtomicInteger(1)
        private val group: ThreadGroup
        private val namePrefix: String

        init {
            val securityManager = System.getSecurityManager()
            group = if (securityManager != null) securityManager.threadGroup else Thread.currentThread().threadGroup
            // Pools are numbered from 1 across all factories and threads from 1 within each
            // factory. For example, the first thread of the first factory built for "service" is
            // named MyThreadPool-1-service-1.
            namePrefix = "MyThreadPool-" + poolNumber.getAndIncrement() + "-$prefix-"
        }

        override fun newThread(r: Runnable): Thread {
            // Stack size 0 lets the JVM choose. The new thread inherits daemon status and priority
            // from its creator, so both are reset to non-daemon and normal priority.
            val t = Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0)

            if (t.isDaemon) {
                t.isDaemon = false
            }
            if (t.priority != Thread.NORM_PRIORITY) {
                t.priority = Thread.NORM_PRIORITY
            }

            t.uncaughtExceptionHandler = ThreadFactoryExceptionHandler(this)

            return t
        }

        companion object {
            private val poolNumber = AtomicInteger(1)
        }
    }

    private class NamedScheduledExecutor(corePoolSize: Int, name: String, var crashHandler: ((Throwable) -> Unit)?): ScheduledThreadPoolExecutor(
        corePoolSize, MyThreadFactory(name, crashHandler)
    ) {

        override fun afterExecute(runnable: Runnable, t: Throwable?) {
            super.afterExecute(runnable, t)
            var throwable = t
            // Exceptions of submitted tasks are kept inside the future; unwrap them here
            if (t == null && runnable is Future<*>) {
                val future = runnable as Future<*>
                try {
                    // get() is only called on a finished future, so it does not block. An
                    // ExecutionException yields the task's own exception, and a cancellation is
                    // reported as the CancellationException itself.
                    if (future.isDone) {
                        future.get()
                    }
                } catch (e: CancellationException) {
                    throwable = e
                } catch (e: ExecutionException) {
                    throwable = e.cause
                } catch (e: InterruptedException) {
                    // Restores the interrupt flag, and nothing is reported in that case.
                    Thread.currentThread().interrupt()
                }
            }

            if (null != throwable) {
                crashHandler?.invoke(throwable)
            }

        }
    }

    companion object {

        /**
         * Read by the service pool and the worker pool respectively, each time a task or thread
         * fails. When the handler is null, failures are ignored.
         */
        var serviceCrashHandler: ((Throwable) -> Unit)? = null
        var workerCrashHandler: ((Throwable) -> Unit)? = null

    }

}

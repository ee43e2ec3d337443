/*
 * Provides two lazily created scheduled pools for each ThreadPoolFactory instance: a single-thread
 * service pool and a worker pool sized to the processor count, plus RxJava schedulers over them.
 * Threads come from NamedThreadFactory, which names them and installs an uncaught-exception
 * handler. ErrorHandlingExecutor also unwraps failures that the executor stores inside task
 * futures. Both paths end in the global serviceExceptionHandler or workerExceptionHandler, and
 * errors go unreported while those are null.
 */
package com.evrebex.scorpion.teams.utils.thread

import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

class ThreadPoolFactory {

    internal class NamedThreadFactory(prefix: String, val exceptionHandler: ((Throwable) -> Unit)?) : ThreadFactory {

        /** 表示第几个(异常处理策略)线程池 */
        companion object {
            /**
             * Shared by every factory instance, so the pool number counts all factories created in
             * the process, whatever their name.
             */
            private val poolNumber = AtomicInteger(1)
        }

        /** 表示第几个 线程 */
        private val threadNumber = AtomicInteger(1)
        private val threadGroup: ThreadGroup
        /** 线程名前缀 */
        private val namePrefix: String

        init {
            val s = System.getSecurityManager()
            // If a SecurityManager is installed, its thread group is used; otherwise threads join
            // the group of the thread that builds the factory.
            threadGroup = if (s != null) s.threadGroup else Thread.currentThread().threadGroup
            // If this is the first factory created, a "service" pool names its threads
            // MyThreadPool-1-service-1, then MyThreadPool-1-service-2.
            namePrefix = "MyThreadPool-" + poolNumber.getAndIncrement() + "-" + prefix + "-"
        }

        override fun newThread(r: Runnable): Thread {
            val t = Thread(threadGroup, r,
                    namePrefix + threadNumber.getAndIncrement(),
                    0)
            // Daemon status and priority are inherited from the creating thread, so both are
            // reset: pool threads keep the JVM alive and run at normal priority.
            if (t.isDaemon) t.isDaemon = false
            if (t.priority != Thread.NORM_PRIORITY) t.priority = Thread.NORM_PRIORITY
            t.uncaughtExceptionHandler = NamedThreadUncaughtHandler(this)
            return t
        }

        
    }

    internal class ErrorHandlingExecutor(
        num: Int,
        name: String,
        private var exceptionHandler: ((Throwable) -> Unit)?
    ) : ScheduledThreadPoolExecutor(
        num,
        NamedThreadFactory(name, exceptionHandler)
    ), ScheduledExecutorService {

        /**
         * ScheduledThreadPoolExecutor runs tasks as futures, so an exception is stored in the
         * future and t arrives null; the future is read to recover it.
         */
        override fun afterExecute(r: Runnable, t: Throwable?) {
            super.afterExecute(r, t)
            var throwable = t
            if (throwable == null && r is Future<*>) {
                try {
                    // Only completed futures are read, so get() never blocks here; a cancellation
                    // is reported like a failure.
                    if (r.isDone) r.get()
                } catch (ce: CancellationException) {
                    throwable = ce
                } catch (ee: ExecutionException) {
                    throwable = ee.cause
                } catch (ie: InterruptedException) {
                    // Restores the interrupt flag and reports nothing.
                    Thread.currentThread().interrupt() // ignore/reset
                }

            }
            if (throwable != null) {
                exceptionHandler?.invoke(throwable)
            }
        }

    }

    internal class MyScheduler(private val mExecutorService: ScheduledExecutorService) : Scheduler() {

        override fun createWorker(): Worker {
            return object : Worker() {

                private val mCompositeDisposable = CompositeDisposable()

                override fun dispose() {
                    // Disposes every pending FutureDisposable, which cancels its task with
                    // interruption.
                    mCompositeDisposable.dispose()
                }

                override fun isDisposed(): Boolean {
                    return mCompositeDisposable.isDisposed
                }

                override fun schedule(run: Runnable, delay: Long, unit: TimeUnit): Disposable {
                    // These cover a task that finishes before its disposable reaches the
                    // composite: the finally block finds ref empty, so the done check after add
                    // removes it instead.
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
                    return FutureDisposable(future).apply {
                        ref.set(this)
                        // Adding to an already disposed composite disposes the FutureDisposable at
                        // once, which cancels the task.
                        mCompositeDisposable.add(this)
                        if (done.get()) mCompositeDisposable.delete(this)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Global hooks shared by all factories; while null, failures in that pool are not
         * reported.
         */
        var serviceExceptionHandler: ((Throwable) -> Unit)? = null
        var workerExceptionHandler: ((Throwable) -> Unit)? = null
    }

    /**
     * service
     */
    val serviceExecutorService: ScheduledExecutorService by lazy(ServiceExecutorFactory)

    /**
     * worker
     */
    val workerExecutorService: ScheduledExecutorService by lazy(WorkerExecutorFactory)

    /** serviceScheduler随工厂对象持有而持有 */
    private val serviceScheduler: Scheduler by lazy(ServiceSchedulerFactory(this))

    /** workerScheduler随工厂对象持有而持有 */
    private val workerScheduler: Scheduler by lazy(WorkerSchedulerFactory(this))

}

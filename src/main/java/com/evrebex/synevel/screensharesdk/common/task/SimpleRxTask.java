/*
 * Runs doInBackground once on an RxJava io thread and delivers the result or thrown error to the
 * main thread through one shared main-looper Handler. Progress goes the same way through
 * publishProgress. Every delivery passes through postUnlessCancelled, so cancel stops later
 * callbacks. The two volatile flags let any thread ask whether the task is running or cancelled.
 */
package com.evrebex.synevel.screensharesdk.common.task;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 后台任务：doInBackground 在 RxJava 的 io 线程执行，结果、进度、错误和取消回到主线程
 */
public abstract class SimpleRxTask<Progress, Result> {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private volatile boolean mCancelled;
    private volatile boolean mRunning;
    private Disposable mDisposable;

    protected abstract Result doInBackground() throws Exception;

    protected void onSuccess(Result result) {
    }

    protected void onError(Throwable e) {
    }

    protected void onProgress(Progress progress) {
    }

    protected void onCancelled() {
    }

    protected void publishProgress(final Progress progress) {
        postUnlessCancelled(new Runnable() {
            @Override
            public void run() {
                onProgress(progress);
            }
        });
    }

    public void start() {
        // Set before scheduling, so isRunning is already true when start returns.
        mRunning = true;
        mDisposable = Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                try {
                    final Result result = doInBackground();
                    finish(new Runnable() {
                        @Override
                        public void run() {
                            onSuccess(result);
                        }
                    });
                } catch (final Throwable e) {
                    finish(new Runnable() {
                        @Override
                        public void run() {
                            onError(e);
                        }
                    });
                }
            }
        });
    }

    private void finish(Runnable callback) {
        // Cleared on the worker thread before posting, so isRunning is false by the time onSuccess
        // or onError runs.
        mRunning = false;
        postUnlessCancelled(callback);
    }

    private void postUnlessCancelled(final Runnable callback) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // The flag is read when the posted runnable runs, not when it is queued, so
                // callbacks queued just before cancel are also dropped.
                if (!mCancelled) {
                    callback.run();
                }
            }
        });
    }

    public void cancel() {
        // A repeated cancel returns here, so onCancelled is posted at most once.
        if (mCancelled) {
            return;
        }
        mCancelled = true;
        mRunning = false;
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // Posted with no cancelled check, so onCancelled runs on the main thread even when a
        // result was already delivered.
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                onCancelled();
            }
        });
    }

    public boolean isCancelled() {
        return mCancelled;
    }

    public boolean isRunning() {
        return mRunning;
    }
}

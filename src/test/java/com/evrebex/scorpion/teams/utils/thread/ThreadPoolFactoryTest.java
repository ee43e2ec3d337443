/*
 * Checks that an exception thrown by a task scheduled on ThreadPoolFactory's service executor
 * reaches the handler set on the companion, even when that handler is installed after the executor
 * has already run work. The handler is static state, so tearDown clears it to keep it from
 * reaching other tests.
 */
package com.evrebex.scorpion.teams.utils.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class ThreadPoolFactoryTest {
    @After
    public void tearDown() {
        ThreadPoolFactory.Companion.setServiceExceptionHandler(null);
    }

    @Test
    public void aFailingServiceTaskReachesTheHandlerSetAfterThePoolExists() throws Exception {
        ThreadPoolFactory factory = new ThreadPoolFactory();
        CountDownLatch reported = new CountDownLatch(1);
        Throwable[] seen = new Throwable[1];
        // Running an empty task first puts the executor in use before the handler is installed.
        factory.getServiceExecutorService().execute(() -> { });
        ThreadPoolFactory.Companion.setServiceExceptionHandler(e -> {
            seen[0] = e;
            reported.countDown();
            return Unit.INSTANCE;
        });
        factory.getServiceExecutorService().schedule(() -> {
            throw new IllegalStateException("boom");
        }, 1, TimeUnit.MILLISECONDS);

        assertTrue(reported.await(5, TimeUnit.SECONDS));
        assertEquals("boom", seen[0].getMessage());
    }
}

/*
 * Checks that tasks queued under one tag run one at a time in the order they were queued, and that
 * a task throwing an exception does not stop the tasks behind it. Twenty tasks share a tag; task 5
 * throws and task 19 releases the latch the test waits on.
 */
package com.drarivik.base.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TaskExecutorTest {

    @Test
    public void tasksOfOneTagRunInOrderEvenAfterAFailure() throws Exception {
        // The list is synchronized because the tasks add to it from executor threads while the
        // test thread reads it.
        final List<Integer> order = Collections.synchronizedList(new ArrayList<Integer>());
        final CountDownLatch done = new CountDownLatch(1);
        // Every task is created with the same tag, so all twenty go to one ordered queue.
        for (int i = 0; i < 20; i++) {
            final int n = i;
            TaskExecutor.execute(TaskExecutor.createTask(new Runnable() {
                public void run() {
                    if (n == 5) {
                        // The failure comes before order.add, so 5 must be the only number missing
                        // from the result.
                        throw new IllegalStateException("task 5 fails");
                    }
                    order.add(n);
                    if (n == 19) {
                        // Task 19 is queued last, so when the order holds, counting down here
                        // means every earlier task has already run.
                        done.countDown();
                    }
                }
            }, "SYNC_BEHAVIORLOG"), "test");
        }
        // The wait is capped at 5 seconds, so a queue that stalls after the failure fails the test
        // instead of hanging it.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        List<Integer> expected = new ArrayList<Integer>();
        for (int i = 0; i < 20; i++) {
            if (i != 5) {
                expected.add(i);
            }
        }
        // The expected list is 0 to 19 without 5, which is 19 numbers in rising order; any
        // reordering or skipped task makes the lists differ.
        assertEquals(expected, order);
    }
}

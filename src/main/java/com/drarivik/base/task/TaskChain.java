package com.drarivik.base.task;

/**
 * Steps run one after another in the background, each after its own delay counted from the end
 * of the step before it.
 */
public class TaskChain {
    private final Runnable step;
    private final long delayMillis;
    private TaskChain next;
    private boolean done;

    private TaskChain(Runnable step, long delayMillis) {
        this.step = step;
        this.delayMillis = delayMillis;
    }

    /** Starts a chain whose first step runs after the delay; returns the chain to add steps to. */
    public static TaskChain start(Runnable step, long delayMillis) {
        final TaskChain head = new TaskChain(step, delayMillis);
        head.schedule();
        return head;
    }

    /** Adds a step after the last one; returns the new last step, for further then(...) calls. */
    public TaskChain then(Runnable step, long delayMillis) {
        TaskChain added = new TaskChain(step, delayMillis);
        boolean runNow;
        TaskChain last = this;
        for (;;) {
            TaskChain following;
            synchronized (last) {
                following = last.next;
                if (following == null) {
                    last.next = added;
                    runNow = last.done;
                    break;
                }
            }
            last = following;
        }
        if (runNow) {
            added.schedule();
        }
        return added;
    }

    private void schedule() {
        TaskExecutor.executeDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    step.run();
                } finally {
                    TaskChain following;
                    synchronized (TaskChain.this) {
                        done = true;
                        following = next;
                    }
                    if (following != null) {
                        following.schedule();
                    }
                }
            }
        }, delayMillis);
    }
}

package com.drarivik.base.utils;

/** One report round: pending records go to the file, are counted, and the counts are uploaded. */
public class ProcessTask implements Runnable {
    private final BehaviorLogManager manager;

    public ProcessTask(BehaviorLogManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        BehaviorLogManager.flushRecords();
        manager.loadRecords();
        manager.uploadRecords();
    }
}

package com.alterel.base.crash.util.io;

/** Where the shared storage lies and its state, as the crash header shows them. */
public class StorageInfo {
    public String location;
    public String type;

    public StorageInfo(String location, String type) {
        this.location = location;
        this.type = type;
    }
}

package com.drarivik.download;

/** What to download and how the task shows; a task keeps it across restarts. */
public class DownloadTaskInfo {
    public String url;
    /** The file's name; null takes it from the response or the URL. */
    public String fileName;
    /** The page the download belongs to. */
    public String pageUrl;
    public DownloadType downloadType = DownloadType.FILE;
    /** A video's series id and chapter; -1 and null for other downloads. */
    public long tsid = -1;
    public String chapter;
    public boolean visibleInList = true;
    public boolean notifyOnComplete = true;
}

/*
 * Kind of download: tasks default to FILE, video requests set VIDEO.
 */
package com.drarivik.download;

public enum DownloadType {
    FILE, VIDEO
}

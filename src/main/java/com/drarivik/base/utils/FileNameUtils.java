/*
 * Chooses a download file name from, in order: the contentDisposition value, the
 * Content-Disposition header, and the URL's last path segment. When the chosen name has no dot, an
 * extension guessed from the content type is appended. The header is parsed by
 * extractFileNameFromDisposition with a regex, and URL normalising and name validation come from
 * DownloadUtils.
 */
package com.drarivik.base.utils;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileNameUtils {

    /**
     * Regex used to parse content-disposition headers
     */
    private static final Pattern filenamePattern = Pattern.compile(
            "[attachment|inline];\\s*filename\\s*=\\s*(\"?)([^\"]*)\\1\\s*$",
            Pattern.CASE_INSENSITIVE);

    /**
     * 根据url、content-disposition和content-type确定下载存储的文件名。
     */
    public static final String resolveFileName(String url,
            String contentDisposition, String contentDispositionHead,
            String contentType, boolean extensions) {
        String filename = null;
        // When both url and contentDisposition are non-empty, the text after the last '/' of
        // contentDisposition is returned at once with ".apk" added, skipping every later step. For
        // example, "x/game" gives "game.apk". A trailing '/' leaves the text empty, and the method
        // falls through.
        if (url != null && !url.isEmpty() && contentDisposition != null && !contentDisposition.isEmpty()) {
            String name = contentDisposition.substring(contentDisposition.lastIndexOf('/') + 1);
            if (!name.isEmpty()) {
                return name + ".apk";
            }
        }
        if (filename == null && contentDispositionHead != null) {
            filename = extractFileNameFromDisposition(contentDispositionHead);
            
            if (filename != null) {
                // Keeps only what follows the last '/', so a header name such as dir/a.txt becomes
                // a.txt.
                int slashIndex = filename.lastIndexOf('/') + 1;
                if (slashIndex > 0) {
                    filename = filename.substring(slashIndex);
                }
            }
        }
        
        // A name rejected by DownloadUtils.isInvalidFileName is dropped, so the URL is used next.
        if (com.drarivik.download.DownloadUtils.isInvalidFileName(filename)) {
            filename = null;
        }

        if (filename == null) {
            // 解析url
            String normalizedURL = com.drarivik.download.DownloadUtils.normalizeUrl(url, null);
            if (normalizedURL != null) {
                int questionPos = normalizedURL.indexOf('?');
                if (questionPos > 0) {
                    normalizedURL = normalizedURL.substring(0, questionPos);
                }
                if (!normalizedURL.endsWith("/")) {
                    int slashIndex = normalizedURL.lastIndexOf('/') + 1;
                    if (slashIndex > 0) {
                        filename = normalizedURL.substring(slashIndex);
                        if (filename.indexOf('.') < 0 && extensions) {
                        }
                    }
                }
            }
        }
        
        if (filename == null) {
            filename = "downloadfile";
        }
        // 文件名不带扩展名时，根据content-type补上扩展名
        if (filename.indexOf('.') < 0 && extensions) {
            String extension = null;
            if (!TextUtils.isEmpty(contentType)) {
                extension = MimeTypeMap.getSingleton()
                        .getExtensionFromMimeType(contentType);
                if (extension != null) {
                    extension = "." + extension;
                }
            }
            if (extension == null) {
                if (contentType != null && contentType.toLowerCase().startsWith("text/")) {
                    if (contentType.equalsIgnoreCase("text/html")) {
                        extension = ".html";
                    } else {
                        extension = ".txt";
                    }
                } else {
                    extension = "";
                }
            }
            filename += extension;
        }
        return filename;
    }

    /**
     * Parse out a filename from a content-disposition header value.
     * 
     * @param contentDisposition
     *            the header value
     * @return the filename or null
     */
    public static String extractFileNameFromDisposition(String contentDisposition) {
        // Returns null when the pattern finds no match; the argument must be non-null, which
        // resolveFileName checks before calling.
        try {
            Matcher m = filenamePattern.matcher(contentDisposition);
            if (m.find()) {
                return m.group(2);
            }
        } catch (IllegalStateException ex) {
            // This function is defined as returning null when it can't parse
            // the header
        }
        return null;
    }
}

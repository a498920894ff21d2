/*
 * Lists the names in one directory and reads whole text files as trimmed strings. When reflection
 * on android.os.SELinux reports SELinux as both enabled and enforced, getFiles keeps only the
 * names whose security context can be fetched. Otherwise every name is kept. read swallows open
 * and read failures and returns "" instead.
 */
package com.alterel.activitymanagerhelper.utils;

import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * This is the key of the system property, not the separator itself.
     */
    public static final String LINE_SEPARATOR = "line.separator";

    /**
     * 获取目录下所有文件名，不递归子目录
     * @param path
     * @return 文件列表
     * @throws IOException
     */
    public static List<File> getFiles(String path) throws IOException {
        return getFiles(path, null);
    }

    /**
     * 获取目录下所有文件名，不递归子目录（可以设置过滤器）
     *
     * @param path
     * @return 文件列表
     * @throws IOException
     */
    public static List<File> getFiles(final String path, FilenameFilter filter) throws IOException {

        // This stays false whenever any reflective step fails, for example off Android, and then
        // no name is filtered.
        boolean isSelinuxAvailable = false;

        Class<?> clazz = null;
        try {
            clazz = Class.forName("android.os.SELinux");
            if (clazz != null) {
                Method method = clazz.getDeclaredMethod("isSELinuxEnabled");
                boolean isEnabled = (Boolean) method.invoke(null);
                // isSELinuxEnforced is only invoked when SELinux is enabled, because &&
                // short-circuits.
                isSelinuxAvailable = isEnabled && (Boolean) clazz.getDeclaredMethod("isSELinuxEnforced").invoke(null);
            }
        } catch (ClassNotFoundException cnfe) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        } catch (NoSuchMethodException e) {
        }

        File file = new File(path);
        if (!file.isDirectory()) {
            throw new IOException(path + " is not directory");
        }

        // A null filter lists every entry. list returns null on an I/O error, and that case yields
        // an empty list.
        String[] fileNames = file.list(filter);
        List<File> result;
        if(fileNames == null) {
            result = new ArrayList<File>(0);
        } else {
            result = new ArrayList<File>(fileNames.length);
            for (String fileName : fileNames) {

                if (!isSelinuxAvailable) {
                    // Each File holds only the bare entry name, not the directory path.
                    result.add(new File(fileName));
                    continue;
                }

                // 仅保留能取得SELinux安全上下文的文件
                Method method = null;
                String context = null;
                try {
                    method = clazz.getDeclaredMethod("getFileContext", String.class);
                    if (method != null){
                        // path and name are joined with no separator, so path must end with one
                        // for the context lookup to reach the file.
                        context = (String) method.invoke(null, path + fileName);
                    }
                } catch (NoSuchMethodException e) {
                } catch (IllegalAccessException e) {
                } catch (InvocationTargetException e) {
                } finally {
                    // Any reflective failure leaves context null, so that entry is dropped from
                    // the result.
                    if (context != null) {
                        result.add(new File(fileName));
                    }
                }
            }
        }

        return result;
    }

    public static String read(String path) throws IOException {
        return read(new File(path));
    }

    public static String read(File file) throws IOException {
        FileReader reader = null;
        try {
            reader = new FileReader(file);
            char[] buffer = new char[128];
            // The buffer is read in 128-char chunks. Only the first len chars of each read are
            // appended, so the fill value never reaches the output.
            Arrays.fill(buffer, ' ');
            StringBuilder builder = new StringBuilder();
            int len = 0;
            while ((len = reader.read(buffer, 0, buffer.length)) > 0) {
                builder.append(buffer, 0, len);
            }
            // Trimming removes the trailing newline, so a file holding "5\n" returns "5".
            return builder.toString().trim();
        } catch (IOException e) {
        } catch (IllegalArgumentException e) {
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
        // This is reached when opening or reading fails, including a missing file. An IOException
        // from close() in the finally block still propagates.
        return "";
    }
}

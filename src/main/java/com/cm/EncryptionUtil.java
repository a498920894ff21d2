/*
 * Loads a native library from the fixed path built by getLibraryPath under the app data directory,
 * and declares three native methods whose implementations come from native code.
 */
package com.cm;

import com.drarivik.base.BaseManager;
import com.drarivik.base.utils.FileUtils;

import java.io.File;

public class EncryptionUtil {
    /**
     * so链接的加载路径
     */
    public static String getLibraryPath() {
        String basePath = FileUtils.getDataDir(BaseManager.getAppContext()).getPath();
        basePath = basePath + "/ijkplayer_wzry/";
        basePath = basePath + "libvideoutils.so";
        return basePath;
    }

    /**
     * 加密参数
     */
    public native String encryptParams(String url);

    /**
     * 获取加密版本
     */
    public native String getEncryptionVersion();

    /**
     * 获取加密channel
     */
    public native String getEncryptionChannel();


    /**
     * Loads only if the file exists. Any Throwable is printed and swallowed, so construction never
     * fails, and the native methods then throw UnsatisfiedLinkError if nothing was loaded.
     */
    public EncryptionUtil() {
        try {
            String libPath = getLibraryPath();
            if (new File(libPath).exists()) {
                System.load(libPath);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

}

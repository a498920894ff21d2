package com.alterel.base.crash.util.hash;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alterel.base.crash.MyCrashHandler;

import java.security.MessageDigest;

/**
 * The MD5 of a package's signing certificate, so a crash from a re-signed copy of the app can
 * be told apart: {package, "signmd5=<hex>"}, or null when the package or its signature can't be read.
 */
public class PackageHasher {
    public String[] getHashInfo(String packageName) {
        try {
            PackageManager pm = MyCrashHandler.getBaseDependence().getContext().getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return new String[] {packageName, "signmd5=" + hex};
        } catch (Exception e) {
            return null;
        }
    }
}

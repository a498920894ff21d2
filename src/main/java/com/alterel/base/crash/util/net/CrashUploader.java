/*
 * Uploads one file to a server as a single-part multipart/form-data POST and reports whether the
 * server accepted it. The target comes from passing urlStr through ServerSetting.apply. The file
 * is streamed after a part header that carries fileName, and the first response line decides
 * success. Failures are shared with CrashReportService through its upload-failed flag: only the
 * first failure in a run of failures calls handleUploadFailure, and any exchange that completes
 * without an exception clears the flag, whatever the server answered.
 */
package com.alterel.base.crash.util.net;

import android.util.Log;

import com.alterel.base.crash.CrashReportService;
import com.drarivik.base.utils.ServerSetting;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class CrashUploader {

    public static boolean upload(String fileName, String urlStr, File file) {
        Log.v("crash_sdk","crash up");
        String BOUNDARY = "7d51e5840296";

        URL u = null;
        HttpURLConnection con = null;

        boolean ok = false;
        try {
            u = new URL(ServerSetting.apply(urlStr));
            con = (HttpURLConnection) u.openConnection();

            // Both the connect wait and the read wait are capped at 10 seconds; a timeout throws
            // into the catch block and counts as a failure.
            con.setConnectTimeout(10000);
            con.setReadTimeout(10 * 1000);

            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);

            con.setRequestMethod("POST");

            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            con.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1; .NET CLR 1.1.4322;");

            DataOutputStream ds = new DataOutputStream(con.getOutputStream());

            int SPLIT_LEN = 1024;

            // write name=fileName
            ds.writeBytes("--" + BOUNDARY + "\r\n");
            ds.writeBytes("Content-Disposition: form-data; name=\"filename\"; filename=\"" + fileName + "\"\r\n");
            ds.writeBytes("\r\n"); // 这行空字符串代表 name="filename" 的结束
            ds.flush();

            // write context bytes
            FileInputStream bf = new FileInputStream(file);
            byte[] buf2 = new byte[SPLIT_LEN];
            int readCount = 0;
            try {
                // Copies the file in 1024-byte chunks so it is never held whole in memory; the
                // loop ends when read returns -1 at end of file.
                while ((readCount = bf.read(buf2, 0, SPLIT_LEN)) > 0) {
                    ds.write(buf2, 0, readCount);
                }
            } finally {
                bf.close();
            }

            // write end
            ds.writeBytes("\r\n");
            ds.writeBytes("--" + BOUNDARY + "--" + "\r\n");
            ds.flush();
            ds.close();

            // get response
            DataInputStream is = new DataInputStream(con.getInputStream());
            String line = is.readLine();
            if (line != null) {
                line = line.trim();
                // Success is a bare 0 line, or a JSON object whose code field prints as 0. For
                // example {"code":0} and {"code":"0"} both pass and {"code":1} fails, while a line
                // that is not JSON or has no code field throws JSONException, which lands in the
                // catch block.
                if (line.equals("0")) {
                    ok = true;
                } else {
                    Object res = new JSONObject(line).get("code");
                    if ("0".equals(String.valueOf(res))) {
                        ok = true;
                    } else {
                        ok = false;
                    }
                }
            } else {
                ok = false;
            }
            is.close();
            CrashReportService.setUploadFailed(false);
            Log.v("crash_sdk","crash finish");
        } catch (Exception ex) {
            if (con != null) {
                con.disconnect();
            }
            if(!CrashReportService.isUploadFailed()){
                Log.v("crash_sdk","crash failed \n");
                CrashReportService.setUploadFailed(true);
                CrashReportService.handleUploadFailure();
            }
            Log.v("crash_sdk","crash failed \n" + Log.getStackTraceString(ex));
        }
        return ok;
    }
}

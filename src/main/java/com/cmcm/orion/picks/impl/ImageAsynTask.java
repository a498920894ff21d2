/*
 * Downloads an image in the background and shows it in an ImageView. doInBackground fetches the
 * bytes at url through NetUtils and decodes them into a Bitmap; onPostExecute, on the main thread,
 * sets that bitmap on imageView when both are non-null. An empty url, a null download or any
 * exception yields a null bitmap, so the view is left unchanged.
 */
package com.cmcm.orion.picks.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ImageView;

import com.cmcm.orion.utils.NetUtils;

public class ImageAsynTask extends AsyncTask{
    private String url;
    private ImageView imageView;
    @Override
    protected Object doInBackground(Object[] objects) {
        return loadBitmap();
    }

    @Override
    protected void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;
        super.onPostExecute(bitmap);
        if(bitmap != null && imageView != null){
            imageView.setImageBitmap(bitmap);
        }
    }

    private Bitmap loadBitmap(){
        Bitmap bitmap = null;
        try {
            if (!TextUtils.isEmpty(url)) {
                byte[] result = NetUtils.download(url, (TypedValue) null);
                if (result != null) {
                    bitmap = BitmapFactory.decodeByteArray(result, 0, result.length);
                }
            }
        }catch (Exception e){
            Log.e("stacktrace_tag", "stackerror:", e);
        }
        return bitmap;
    }
}

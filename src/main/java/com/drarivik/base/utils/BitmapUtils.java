/*
 * Loads bitmaps from a cache, the network or raw resources, and reshapes them: processBitmap
 * optionally crops and scales to a square through scaleToSquare, then masks the corners through
 * toRoundedCorners. Both sizes are given in dp and converted by dpToPx. No state is shared apart
 * from the log tag. Failures are logged or printed and answered with null or the unchanged input,
 * except that loadRawBitmap can throw when closing its stream.
 */
package com.drarivik.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.drarivik.base.BaseManager;
import com.drarivik.base.cache.CacheWriter;
import com.drarivik.browser.ad.KSVolleyHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class BitmapUtils {

    private static String TAG = "BitmapUtil";

    /**
     * Looks the url up in the shared CacheWriter first; bytes are fetched and decoded only on a
     * miss, and the result is stored under the same url. Any exception is logged and whatever bm
     * held is returned, so a failed fetch yields null, and an empty or null url skips both steps.
     */
    public static Bitmap loadBitmap(Context context, String url) {
        Bitmap bm = null;
        try {
            CacheWriter cacheWriter = CacheWriter.getInstance();
            if (!TextUtils.isEmpty(url)) {
                bm = (Bitmap) cacheWriter.get(url);
                if (bm == null) {
                    byte[] bs = KSVolleyHelper.getInstance().fetchBytes(url, 0, (Map) null);
                    bm = BitmapFactory.decodeByteArray(bs, 0, bs.length);
                    cacheWriter.put(url, bm, true);
                }
            }
        } catch (Exception e) {
            Logger.warn(TAG, "Exception: %s", e);
        }
        return bm;
    }

    /**
     * 按照指定的要求处理bitmap
     *
     * @param sizeInDp      正方形的边长，若<=0则不处理
     * @param radiusInDp    圆角的半径，若<=0则不处理
     */
    public static Bitmap processBitmap(Context context, Bitmap srcBitmap, float sizeInDp, float radiusInDp) {
        if (srcBitmap != null) {
            // Scaling runs before rounding so the radius applies to the final square; a
            // non-positive size or radius skips that step, and with both skipped the input comes
            // back unchanged.
            if (sizeInDp > 0) {
                srcBitmap = scaleToSquare(context, srcBitmap, sizeInDp);
            }
            if (radiusInDp > 0) {
                srcBitmap = toRoundedCorners(context, srcBitmap, radiusInDp);
            }
        }
        return srcBitmap;
    }

    /**
     * 按照指定的sizeInDp截取最短边扩展为一个正方形
     */
    public static Bitmap scaleToSquare(Context context, Bitmap src, float sizeInDp) {
        if (src != null) {
            float sizeInPixels = dpToPx(context, sizeInDp);
            int mMinWidthOrHeight = Math.min(src.getWidth(), src.getHeight());
            // Scales so the shorter side becomes the target, e.g. a 200x300 image at 48 dp and
            // density 2.0 gives 96/200 = 0.48. A target that rounds to 0 px gives scale 0, which
            // is reset to 1.
            float scale = sizeInPixels / mMinWidthOrHeight;
            if (scale <= 0) {
                scale = 1f;
            }
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);

            // The square is taken from the top-left corner with the shorter dimension as its side,
            // so the rest of the longer side is cut off.
            src = Bitmap.createBitmap(src,
                    0, 0,
                    mMinWidthOrHeight, mMinWidthOrHeight,
                    matrix, true);
        }
        return src;
    }

    /**
     * 按照指定的radiusInDp获取圆角
     */
    public static Bitmap toRoundedCorners(Context context, Bitmap bitmap, float radiusInDp) {
        if (bitmap != null) {
            try {
                Bitmap output = Bitmap.createBitmap(bitmap
                        .getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);

                final int color = 0xff000000;

                final Paint paint = new Paint();
                final Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                final Rect desRect = new Rect(srcRect);

                final RectF rectF = new RectF(new Rect(0, 0, bitmap
                        .getWidth(), bitmap.getHeight()));
                final float roundPx = dpToPx(context, radiusInDp);

                paint.setAntiAlias(true);
                canvas.drawARGB(0, 0, 0, 0);
                paint.setColor(color);
                // The opaque rounded rectangle acts as a mask: with SRC_IN the bitmap drawn next
                // keeps only the pixels it covers, leaving the corners transparent.
                canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(bitmap, srcRect, desRect, paint);

                return output;
            } catch (Exception e) {
                Logger.error(TAG, "Exception", e);
            }
        }
        return bitmap;
    }

    /** Scales the bitmap to a square of the given side in pixels. */
    public static Bitmap scale(Bitmap bitmap, float sizeInPixels) {
        int size = Math.max(1, Math.round(sizeInPixels));
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }

    /** Draws the icon centred on the background; the result has the background's size. */
    public static Bitmap combine(Bitmap background, Bitmap icon) {
        Bitmap output = background.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(output).drawBitmap(icon, (output.getWidth() - icon.getWidth()) / 2f,
                (output.getHeight() - icon.getHeight()) / 2f, null);
        return output;
    }

    /** Rounds the corners of an icon (8 dp radius). */
    public static Bitmap roundCorner(Bitmap bitmap) {
        return toRoundedCorners(BaseManager.getAppContext(), bitmap, 8);
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to nearest, e.g. 3 dp at density 1.5
        // is 4.5 + 0.5 = 5.0, giving 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 从/raw目录里读取图片
     */
    public static Bitmap loadRawBitmap(Context context, int resID) throws IOException {
        // Decoding errors are printed and give null; only an IOException from closing the stream
        // reaches the caller.
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = context.getResources().openRawResource(resID);
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                is.close();
            }
        }
        return bitmap;
    }
}

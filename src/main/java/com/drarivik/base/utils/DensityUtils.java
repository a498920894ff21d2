/*
 * Converts sizes between units from the application's display metrics, including units scaled
 * against a 360x640dp reference screen. getDisplayMetrics caches the first metrics it gets through
 * KApplication and feeds every other method. getHeightScale and getWidthScale compute their ratio
 * once and keep it in the public static fields. convertDimension dispatches on standard and custom
 * unit codes, and dpToPx is the public entry for plain dp.
 */
package com.drarivik.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.drarivik.browser.KApplication;

public class DensityUtils {
    public static Float widthScale;
    public static Float heightScale;
    private static DisplayMetrics displayMetrics = null;

    private static int defaultWidth = 480;
    private static int defaultHeight = 800;

    private static int fallbackWidth = 480;
    private static int fallbackHeight = 800;

    private static boolean initialized = false;

    public static DisplayMetrics getDisplayMetrics() {
        // The first non-null metrics object is kept and returned on every later call; when no
        // context or resources are available, null is returned and nothing is cached, so the next
        // call tries again.
        if (displayMetrics != null) {
            return displayMetrics;
        }
        Context context = KApplication.getInstance().getApplicationContext();
        if (context != null) {
            Resources resource = context.getResources();
            if (resource != null) {
                displayMetrics = resource.getDisplayMetrics();
                if (displayMetrics != null) {
                    return displayMetrics;
                }
            }

        }
        return null;
    }

    public static float getDensity() {
        // Density 1.5 is assumed when no metrics are available.
        return getDisplayMetrics() != null ? getDisplayMetrics().density : 1.5F;
    }

    public static float getHeightScale() {
        if (null == heightScale) {
            // Height in dp divided by 640: 1920px at density 3 gives 2*1920/(3*1280) = 1.0. The
            // value is computed once and then reused; a height of 0 from missing metrics would be
            // cached as 0.
            heightScale = 2 * getScreenHeightPixels()
                    / ((float) (getDensity() * 1280));
        }

        return heightScale;
    }

    public static float getWidthScale() {
        if (null == widthScale) {
            // Width in dp divided by 360: 1080px at density 3 gives 2160/(3*720) = 1.0.
            widthScale = 2 * getScreenWidthPixels()
                    / ((float) (getDensity() * 720));
        }

        return widthScale;
    }

    public static double getScreenDiagonalInches() {
        DisplayMetrics dm = getDisplayMetrics();

        if (null == dm) {
            return 0.0;
        }

        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        // Width uses xdpi and height uses ydpi. The height first gets the navigation bar height
        // from SystemUtils added to it. For example, 1080x1920 at 480dpi with a bar of 0 gives
        // 2.25 and 4 inches, so a diagonal of about 4.59.
        float dWidthInches = widthPixels / dm.xdpi;

        final Context context = KApplication.getInstance().getApplicationContext();
        int realHeight = heightPixels;
        if (context != null) {
            realHeight += SystemUtils.getNavigationBarHeight(context);
        }
        float dHeightInches = realHeight / dm.ydpi;

        return Math.sqrt(Math.pow(dWidthInches, 2)
                + Math.pow(dHeightInches, 2));
    }

    public static int getDisplayWidthPixels() {
        DisplayMetrics dm = getDisplayMetrics();
        return dm == null ? 0 : dm.widthPixels;
    }

    public static int getDisplayHeightPixels() {
        DisplayMetrics dm = getDisplayMetrics();
        return dm == null ? 0 : dm.heightPixels;
    }

    public static int getScreenWidthPixels() {
        DisplayMetrics dm = getDisplayMetrics();
        return dm == null ? 0 : dm.widthPixels;
    }

    public static int getScreenHeightPixels() {
        DisplayMetrics dm = getDisplayMetrics();
        return dm == null ? 0 : dm.heightPixels;
    }

    /**
     * Only DIP, SP and the custom codes 6 to 10 produce a value; null metrics or any other unit,
     * including plain px, give 0.
     */
    private static float convertDimension(int unit, float value, DisplayMetrics metrics) {
        float result = 0.0f;

        if (null != metrics) {
            switch (unit) {
            case TypedValue.COMPLEX_UNIT_DIP:
            case TypedValue.COMPLEX_UNIT_SP:
                result = TypedValue.applyDimension(unit, value, metrics);
                break;
            // px -> dp
            case 6:
                result = value / metrics.density;
                break;
            // px -> sp
            case 7:
                result = value / metrics.scaledDensity;
                break;
            // dp scaled by the screen height ratio
            case 8: {
                // Case 8 multiplies before converting: 10 with a height scale of 1.2 becomes 12dp,
                // then pixels at the current density.
                float scale = getHeightScale();
                result = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scale * value,
                        metrics);
                break;
            }
            // value scaled by the screen height ratio
            case 9: {
                float scale = getHeightScale();
                result = scale * value;
                break;
            }
            // dp scaled by the screen width ratio
            case 10: {
                float scale = getWidthScale();
                result = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scale * value,
                        metrics);
                break;
            }
            default:
                break;
            }
        }

        return result;
    }

    public static int dpToPx(float dp) {
        // The cast truncates instead of rounding, so 3dp at density 1.5 gives 4px, where
        // DeviceProfile.dpToPx gives 5.
        return (int) convertDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics());
    }
}

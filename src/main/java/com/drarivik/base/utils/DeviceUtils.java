/*
 * Answers device-identity questions from android.os.Build fields and one system property, so
 * callers can pick manufacturer- or model-specific behaviour. Lower-cased copies of the model and
 * fingerprint, and the MIUI property check, are computed once when the class loads and shared by
 * the checks. The other checks read Build directly. Some use an exact case-insensitive
 * manufacturer match through isManufacturer, and others a substring match on the lower-cased
 * manufacturer.
 *
 * Measures the screen and the navigation bar, reads the MIUI version name, and checks the overlay
 * permission through app-ops. Screen sizes come from the context's default display; the real
 * height is found by trying Display methods by reflection. getNavigationBarHeight subtracts the
 * usable size from the real size. The MIUI name is cached in BrowserSettings: a lookup with
 * nothing cached starts getprop with two ProcessStreamReader threads, and the INPUT reader stores
 * the result for later calls.
 */
package com.drarivik.base.utils;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.Point;
import android.os.Binder;
import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.drarivik.browser.model.impl.BrowserSettings;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;

@TargetApi(17)
public class DeviceUtils {
	/**
	 * Lower-cased once so the startsWith and contains checks below can compare against lower-case
	 * literals.
	 */
	public static String model = Build.MODEL.toLowerCase();
	public static String fingerprint = Build.FINGERPRINT.toLowerCase();
	/**
	 * True when ro.miui.ui.version.code holds a positive number; -1 is the default read when the
	 * property is absent.
	 */
	public static boolean miuiVersionCodePresent = SystemProperties
			.getInt("ro.miui.ui.version.code", -1) > 0;

	/**
	 * MEIZU
	 */
	public static boolean isMeizu() {
		return isManufacturer("meizu");
	}

	/**
	 * Returns true when Build exposes a public no-argument hasSmartBar method; the lookup throws
	 * when it does not, giving false. The method is never invoked.
	 */
	public static boolean hasSmartBar() {
		try {
			Method method = Build.class.getMethod(
					"hasSmartBar");
			return method != null;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * 魅族 meizu mx
	 */
	public static boolean isMeizuMx() {
		return isManufacturer("meizu")
				&& Build.HARDWARE.equalsIgnoreCase("mx");
	}

	/**
	 * 魅族 meizu mx2
	 */
	public static boolean isMeizuMx2() {
		return isManufacturer("meizu")
				&& Build.HARDWARE.equalsIgnoreCase("mx2");
	}

	/**
	 * 魅族 meizu mx3
	 */
	public static boolean isMeizuMx3() {
		return isManufacturer("meizu")
				&& Build.HARDWARE.equalsIgnoreCase("mx3");
	}

	/**
	 * 魅族 M76
	 */
	public static boolean isMeizuM76() {
		return isManufacturer("meizu")
				&& Build.HARDWARE.equalsIgnoreCase("m76");
	}

	/**
	 * 乐视
	 */
	public static boolean isLetv() {
		// Substring match on the lower-cased manufacturer, so either brand string anywhere in it
		// counts.
		return Build.MANUFACTURER.toLowerCase().contains("letv")
				|| Build.MANUFACTURER.toLowerCase().contains("leeco");
	}

	/**
	 * 酷派
	 */
	public static boolean isCoolpad() {
		return Build.MANUFACTURER.toLowerCase().contains("coolpad");
	}

	/**
	 * vivo
	 */
	public static boolean isVivo() {
		return Build.MANUFACTURER.toLowerCase().contains("vivo");
	}

	/**
	 * zuk
	 */
	public static boolean isZuk() {
		return Build.MANUFACTURER.toLowerCase().contains("zuk");
	}

	/**
	 * 小米红米Note2
	 */
	public static boolean isRedmiNote2() {
		return model.equals("redmi note 2");
	}

	public static boolean isMiui() {
		// True if any one of three signals holds: the MIUI version property, "miui" in the
		// fingerprint, or a Xiaomi device per isXiaomi.
		return miuiVersionCodePresent || fingerprint.contains("miui")
				|| isXiaomi();
	}

	/**
	 * 小米1
	 */
	public static boolean isMiOne() {
		return model.startsWith("mi-one");
	}

	/**
	 * 小米手机
	 */
	public static boolean isXiaomi() {
		// A model starting with "mi" needs "xiaomi" somewhere in the fingerprint. A fingerprint
		// that starts with "xiaomi" is enough on its own, whatever the model.
		return (model.startsWith("mi") && fingerprint.contains("xiaomi"))
				|| fingerprint.startsWith("xiaomi");
	}

	/**
	 * 小米3
	 */
	public static boolean isMi3() {
		return model.startsWith("mi 3") && fingerprint.contains("xiaomi");
	}

	public static boolean isSM701() {
		// Compares against the raw, case-sensitive Build.MODEL, not the lower-cased model field.
		return "SM701".equals(Build.MODEL);
	}

	/**
	 * 酷派8750
	 */
	public static boolean isCoolpad8750() {
		return "Coolpad8750".equals(Build.MODEL);
	}

	/**
	 * 联想手机
	 */
	public static boolean isLenovo() {
		return model.startsWith("lenovo") && fingerprint.startsWith("lenovo");
	}

	/**
	 * OPPO R8007
	 */
	public static boolean isOppoR8007() {
		return "R8007".equals(Build.MODEL)
				&& Build.MANUFACTURER.toLowerCase().contains("oppo");
	}

	/**
	 * 手机制造商
	 */
	public static boolean isManufacturer(String manufacturer) {
		// Empty argument or empty Build.MANUFACTURER gives false; otherwise whole-string equality
		// ignoring case, so "Meizu" matches "meizu" but "meizu-x" does not.
		if (TextUtils.isEmpty(manufacturer)
				|| TextUtils.isEmpty(Build.MANUFACTURER)) {
			return false;
		}
		return Build.MANUFACTURER.equalsIgnoreCase(manufacturer);
	}

	public static boolean isKitKatOrLater() {
		// 19 is the KitKat API level.
		return Build.VERSION.SDK_INT >= 19;
	}

	public static boolean isGtN7108() {
		return Build.MODEL.startsWith("GT-N7108");
	}

	public static boolean isHuawei() {
		return isManufacturer("huawei");
	}

	/** Meizu's SmartBar ROM: the action bar shows the home icon as the way back. */
	public static boolean isRomTypeOne() {
		return hasSmartBar();
	}

	/** The ROMs whose action bar up arrow is replaced by the app's own (MIUI, Lenovo, ZUK, LeTV). */
	public static boolean isRomTypeTwo() {
		return isMiui();
	}

	public static boolean isRomTypeThree() {
		return isLenovo();
	}

	public static boolean isRomTypeFour() {
		return isZuk();
	}

	public static boolean isRomTypeFive() {
		return isLetv();
	}

	/** The ROMs whose status bar icons can't turn dark, so a light page needs a dark bar (vivo, Coolpad). */
	public static boolean isRomTypeSix() {
		return isVivo();
	}

	public static boolean isRomTypeSeven() {
		return isCoolpad();
	}

	public static boolean isSmartisanDevice() {
		return isManufacturer("smartisan");
	}

	/** MIUI's web view opens a long-pressed link through a new-window request. */
	public static boolean isSupportLinkLongPress() {
		return isMiui();
	}

	/** View over-scrolling exists from Android 2.3 (API 9). */
	public static boolean supportsOverScroll() {
		return Build.VERSION.SDK_INT >= 9;
	}

	/** MIUI keeps "vibrate when ringing" under its own setting, vibrate_in_normal. */
	public static boolean usesVibrateInNormalSetting() {
		return isMiui();
	}


	/** Returns the maximum number of pixels available for screen */
	public static int getScreenMaxPixels(Context context) {
		return getScreenMaxPixels(getDefaultDisplay2(context));
	}

	/**
	 * Returns the longer side of the usable display area, so the result does not depend on
	 * orientation; 0 for a null display.
	 */
	public static int getScreenMaxPixels(Display display) {
		if (display == null) {
			return 0;
		}

		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		int maxPixels = Math.max(metrics.widthPixels, metrics.heightPixels);
		return maxPixels;
	}

	/**
	 * 获取手机屏幕的实际高度，包含了系统按钮,单位：像素
	 */
	public static int getRealScreenHeight(Display display) {
		if (display == null) {
			return 0;
		}
		int rawPixels;

		/** get screen height, trying getRealSize, getRawHeight and getRealHeight in turn */
		try {
			Method method = display.getClass().getMethod("getRealSize",
					Point.class);
			Point mSize = new Point();
			method.invoke(display, mSize);
			// Taking the larger side matches getScreenMaxPixels, so both values measure the long
			// edge.
			rawPixels = Math.max(mSize.x, mSize.y);
		} catch (NoSuchMethodException e) {
			try {
				Method method = display.getClass().getMethod("getRawHeight");
				rawPixels = (Integer) method.invoke(display);
			} catch (NoSuchMethodException e1) {
				try {
					Method method = display.getClass().getMethod("getRealHeight");
					rawPixels = (Integer) method.invoke(display);
				} catch (Exception e2) {
					Logger.info("DeviceUtils", "getScreenRealHeight Failed: ", e2);
					rawPixels = -1;
				}
			} catch (Exception e1) {
				Logger.info("DeviceUtils", "getScreenRealHeight Failed: ", e1);
				rawPixels = -1;
			}
		} catch (Exception e) {
			Logger.info("DeviceUtils", "getScreenRealHeight Failed: ", e);
			rawPixels = -1;
		}

		/** use fallback */
		if (rawPixels < 0) {
			rawPixels = display.getHeight();
		}

		return rawPixels;
	}

	/**
	 * Difference between the real and usable long edges; for example real 1080x1920 and usable
	 * 1080x1794 give 126. abs keeps the result non-negative.
	 */
	public static int getNavigationBarHeight(Context context) {
		Display display = getDefaultDisplay2(context);
		if (display == null) {
			return 0;
		}

		int screenHeight = getScreenMaxPixels(display);
		int realHeight = getRealScreenHeight(display);

		return Math.abs(realHeight - screenHeight);
	}

	@SuppressWarnings("deprecation")
	private static Display getDefaultDisplay2(Context context) {
		if (context == null) {
			return null;
		}

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay();
	}

	/* 提供获取MIUI版本号的方法 */
	private static String miuiV5 = "V5";
    private static String miuiV6 = "V6";
    private static String miuiV7 = "V7";
    private static String miuiV8 = "V8";
	private static Properties buildProperties = null;

	/**
	 * Returns the cached name when BrowserSettings has one. Otherwise it runs getprop, waits for
	 * the process to exit, and returns "" for this call. The INPUT reader thread stores the
	 * output, or "UNKNOWN" when it is empty, so later calls return the stored value.
	 */
	public static String getMiuiVersionName() {
		String miuiVerName = BrowserSettings.getInstance().getMiuiVersionName();
		if (TextUtils.isEmpty(miuiVerName)) {
			Process p = null;
			try {
				p = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
				if (p != null) {
					    // Stdout and stderr are drained on their own threads so the child cannot
					    // stall on a full pipe while waitFor blocks.
					    ProcessStreamReader input = new ProcessStreamReader(
                                p.getInputStream(), "INPUT");
                        input.start();
                        ProcessStreamReader error = new ProcessStreamReader(
                                p.getErrorStream(), "ERROR");
                        error.start();
                        p.waitFor();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} finally {
				if (p != null) {
					// destroy runs on every path, including after an interrupt, so the child
					// process is not left behind.
					p.destroy();
				}
			}
			miuiVerName = "";
		}
		return miuiVerName;
	}
	
	@TargetApi(19)
	private static boolean isAppOpAllowed(Context context, int supportedOpId) {
	    boolean result = false;
	    if (Build.VERSION.SDK_INT >= 19) {
	        // On API 19 and later the op counts as granted only when checkOp reports MODE_ALLOWED;
	        // any other mode or a failed lookup counts as not allowed.
	        result = getAppOpMode(context, supportedOpId) == AppOpsManager.MODE_ALLOWED;
	    } else {
	    	result = (context.getApplicationInfo().flags & 0x8000000) != 0; 
	    }
	    return result;
	}
	
	@TargetApi(19)
	private static int getAppOpMode(Context context, int appOpId) {
	    // Outside a binder call, getCallingUid returns this process's own uid, which checkOp needs
	    // together with the package name.
	    int uid = Binder.getCallingUid();
	    String packageName = context.getPackageName();
	    return invokeCheckOp(context.getSystemService(Context.APP_OPS_SERVICE), appOpId, uid, packageName);
	}
	
	/**
	 * Looks up checkOp(int, int, String) by reflection. On any reflective failure it returns
	 * MODE_ALLOWED - 1, a value never equal to MODE_ALLOWED, so the caller reports not allowed.
	 */
	private static int invokeCheckOp(Object manager, int mode,
        int uid, String packageName) {
        Method method;
        try {
            method = manager.getClass().getDeclaredMethod("checkOp",
                    int.class, int.class, String.class);
            return (Integer) method.invoke(manager, mode, uid, packageName);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return AppOpsManager.MODE_ALLOWED - 1;
    }
	
	// 检查系统悬浮窗权限是否开启（24 为悬浮窗对应的 app-op）
	public static boolean canDrawOverlays(Context context) {
	    return isAppOpAllowed(context, 24);
	}
	// 是否是MIUI6
	public static boolean isMiuiV6() {
		// When nothing is cached yet, this starts getprop and compares against the "" returned for
		// that call, so it gives false until a name is stored.
		return miuiV6.equalsIgnoreCase(getMiuiVersionName());
	}
	// 是否是MIUI7
	public static boolean isMiuiV7() {
		return miuiV7.equalsIgnoreCase(getMiuiVersionName());
	}
	// 是否是MIUI8
    public static boolean isMiuiV8() {
        return miuiV8.equalsIgnoreCase(getMiuiVersionName());
    }
    
    /**
     * 是否是vivo或魅族mx
     */
    public static boolean isVivoOrMeizuMx() {
    	// Vivo is matched by a case-sensitive prefix of Build.MODEL, so "vivo X9" matches but
    	// "VIVO X9" does not; the Meizu branch is the same test as DeviceUtils.isMeizuMx.
    	boolean isVivo = false;
    	boolean isMx = false;
    	if (Build.MODEL.startsWith("vivo")) {
    		isVivo = true;
    	} else if ("meizu".equalsIgnoreCase(Build.MANUFACTURER) 
    			&& "mx".equalsIgnoreCase(Build.HARDWARE)) {
			isMx = true;
		}
    	return isVivo || isMx;
    }
}

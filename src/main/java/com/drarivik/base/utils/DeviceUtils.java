/*
 * Answers device-identity questions from android.os.Build fields and one system property, so
 * callers can pick manufacturer- or model-specific behaviour. Lower-cased copies of the model and
 * fingerprint, and the MIUI property check, are computed once when the class loads and shared by
 * the checks. The other checks read Build directly. Some use an exact case-insensitive
 * manufacturer match through isManufacturer, and others a substring match on the lower-cased
 * manufacturer.
 */
package com.drarivik.base.utils;

import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;

import java.lang.reflect.Method;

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
}

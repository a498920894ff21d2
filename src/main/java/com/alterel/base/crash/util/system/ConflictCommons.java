/*
 * Holds the process-wide product selection and builds the upload endpoints from it. PRODUCT_ID
 * starts as PRODUCT_ID_CN and changes through setProductId or direct assignment, since it is
 * public and not final. Every getter reads it at call time, so the URLs follow the latest
 * selection. pkgName is read once from MyCrashHandler's base dependence when the class is
 * initialized, so that dependence must be reachable before the class is first touched, and later
 * package changes are not seen.
 */
package com.alterel.base.crash.util.system;

import com.alterel.base.crash.MyCrashHandler;

public class ConflictCommons {
	public static final int PRODUCT_ID_CN = 1;
	public static final int PRODUCT_ID_OU = 2;
	public static final int PRODUCT_ID_CN_PAD = 3;
	public static final int PRODUCT_ID_OU_PAD = 4;
	public static int PRODUCT_ID = PRODUCT_ID_CN;

	static String pkgName = MyCrashHandler.getBaseDependence().getPkgName(MyCrashHandler.getBaseDependence().getContext());

	/**
	 * Any value outside 1 to 4 from getValue makes isCNVersion and isPadVersion both false and
	 * every URL getter return null.
	 */
	public static void setProductId(ProductId productId) {
		PRODUCT_ID = productId.getValue();
	}

	public static boolean isCNVersion() {
		return PRODUCT_ID == PRODUCT_ID_CN || PRODUCT_ID == PRODUCT_ID_CN_PAD;
	}

	/**
	 * PRODUCT_ID_CN_PAD satisfies both this check and isCNVersion, while PRODUCT_ID_OU_PAD is pad
	 * but not CN.
	 */
	public static boolean isPadVersion() {
		return PRODUCT_ID == PRODUCT_ID_OU_PAD || PRODUCT_ID == PRODUCT_ID_CN_PAD;
	}

	private static String serverDomain = "dump-server.example";
	private static String cnServerIp = "203.0.113.10";
	private static String overseasServerIp = "203.0.113.20";
	private static String urlScheme = "https://";

	/**
	 * The host is cnServerIp for the two CN ids and overseasServerIp for the two OU ids when useIp
	 * is true, and serverDomain for all four otherwise; lang is cn or en by the same split. For
	 * example, PRODUCT_ID_OU_PAD with useIp false yields urlScheme + serverDomain +
	 * "/common_dump.php?app_name=" + pkgName + "&lang=en&type=dump".
	 */
	public static String getPostCrashLogUrl(boolean useIp) {
		String url = null;
		switch (PRODUCT_ID) {
			case PRODUCT_ID_CN:
			    url = urlScheme + (useIp ? cnServerIp : serverDomain)
					+ "/" + "common_dump.php" + "?app_name=" + pkgName + "&lang="
					+ "cn" + "&type=" + "dump";
				break;
			case PRODUCT_ID_OU:
				url = urlScheme + (useIp ? overseasServerIp : serverDomain)
					+ "/" + "common_dump.php" + "?app_name=" + pkgName + "&lang="
					+ "en" + "&type=" + "dump";
				break;
			case PRODUCT_ID_CN_PAD:
			    url = urlScheme + (useIp ? cnServerIp : serverDomain)
					+ "/" + "common_dump.php" + "?app_name=" + pkgName + "&lang="
					+ "cn" + "&type=" + "dump";
				break;
			case PRODUCT_ID_OU_PAD:
				url = urlScheme + (useIp ? overseasServerIp : serverDomain)
					+ "/" + "common_dump.php" + "?app_name=" + pkgName + "&lang="
					+ "en" + "&type=" + "dump";
				break;
			default:
				break;
		}
		return url;
	}

	/**
	 * Builds exactly the same strings as getPostCrashLogUrl, type=dump included, for each id and
	 * useIp value.
	 */
	public static String getPostMiniDumpUrl(boolean useIp) {
		String url = null;
		switch (PRODUCT_ID) {
			case PRODUCT_ID_CN:
			    url = urlScheme + (useIp ? cnServerIp : serverDomain)
					+ "/" + "common_dump.php" + "?app_name=" + pkgName + "&lang="
					+ "cn" + "&type=" + "dump";
				break;
			case PRODUCT_ID_OU:
				url = urlScheme + (useIp ? overseasServerIp : serverDomain)
					+ "/" + "common_dump.php" + "?app_name=" + pkgName + "&lang="
					+ "en" + "&type=" + "dump";
				break;
			case PRODUCT_ID_CN_PAD:
			    url = urlScheme + (useIp ? cnServerIp : serverDomain)
					+ "/" + "common_dump.php" + "?app_name=" + pkgName + "&lang="
					+ "cn" + "&type=" + "dump";
				break;
			case PRODUCT_ID_OU_PAD:
				url = urlScheme + (useIp ? overseasServerIp : serverDomain)
					+ "/" + "common_dump.php" + "?app_name=" + pkgName + "&lang="
					+ "en" + "&type=" + "dump";
				break;
			default:
				break;
		}
		return url;
	}

	/**
	 * Uses the same host and lang selection as getPostCrashLogUrl, but the query ends in type=anr;
	 * an unknown PRODUCT_ID falls to default and returns null.
	 */
	public static String getPostANRDumpUrl(boolean useIp) {
		String url = null;
		switch (PRODUCT_ID) {
			case PRODUCT_ID_CN:
			    url = urlScheme + (useIp ? cnServerIp : serverDomain)
						+ "/" + "common_dump.php" + "?app_name=" + pkgName + "&lang="
						+ "cn" + "&type=" + "anr";
				break;
			case PRODUCT_ID_OU:
				url = urlScheme + (useIp ? overseasServerIp : serverDomain)
						+ "/" + "common_dump.php" + "?app_name=" + pkgName + "&lang="
						+ "en" + "&type=" + "anr";
				break;
			case PRODUCT_ID_CN_PAD:
				url = urlScheme + (useIp ? cnServerIp : serverDomain)
						+ "/" + "common_dump.php" + "?app_name=" + pkgName + "&lang="
						+ "cn" + "&type=" + "anr";
				break;
			case PRODUCT_ID_OU_PAD:
				url = urlScheme + (useIp ? overseasServerIp : serverDomain)
						+ "/" + "common_dump.php" + "?app_name=" + pkgName + "&lang="
						+ "en" + "&type=" + "anr";
				break;
			default:
				break;
		}
		return url;
	}

	/**
	 * Returns the same URLs as getPostANRDumpUrl for every id and useIp value.
	 */
	public static String getPostAppAnrLogUrl(boolean useIp) {
		String url = null;
		switch (PRODUCT_ID) {
			case PRODUCT_ID_CN:
			    url = urlScheme + (useIp ? cnServerIp : serverDomain)
						+ "/" + "common_dump.php" + "?app_name=" + pkgName + "&lang="
						+ "cn" + "&type=" + "anr";
				break;
			case PRODUCT_ID_OU:
				url = urlScheme + (useIp ? overseasServerIp : serverDomain)
						+ "/" + "common_dump.php" + "?app_name=" + pkgName + "&lang="
						+ "en" + "&type=" + "anr";
				break;
			case PRODUCT_ID_CN_PAD:
				url = urlScheme + (useIp ? cnServerIp : serverDomain)
						+ "/" + "common_dump.php" + "?app_name=" + pkgName + "&lang="
						+ "cn" + "&type=" + "anr";
				break;
			case PRODUCT_ID_OU_PAD:
				url = urlScheme + (useIp ? overseasServerIp : serverDomain)
						+ "/" + "common_dump.php" + "?app_name=" + pkgName + "&lang="
						+ "en" + "&type=" + "anr";
				break;
			default:
				break;
		}
		return url;
	}	
}

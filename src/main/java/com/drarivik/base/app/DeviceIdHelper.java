/*
 * Provides a user id stored in a system setting and fetches it from a server on first use.
 * getUserId reads the setting; when it is empty, it sends a signed request built by
 * buildRequestParams, then validates the first line of the reply and stores it. The request runs
 * on the calling thread, so the caller blocks until it completes. The result is an empty string
 * when no valid id is available.
 */
package com.drarivik.base.app;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.drarivik.base.utils.AppEnvUtils;
import com.drarivik.base.utils.HttpUtils;
import com.drarivik.base.utils.ServerSetting;
import com.drarivik.base.utils.UuidUtils;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceIdHelper {

	private static boolean saveUserIdToSettings(Context context, String userId) {

		try {
			return Settings.System.putString(context.getContentResolver(),
					"King_Msg_User_Id", userId);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Valid means 28 to 40 characters, all ASCII letters or digits; a 27-character id or one
	 * containing a hyphen is rejected.
	 */
	private static boolean isValidUserId(String userId) {
		if (TextUtils.isEmpty(userId) || userId.length() < 28
				|| userId.length() > 40) {
			return false;
		}

		// 只含有数字和字母则为有效
		Pattern p = Pattern.compile("^[A-Za-z0-9]+$");
		Matcher m = p.matcher(userId);
		return m.matches();
	}

	/* 获取通过网络得到的uid */
	public static String getUserId(Context context) {

		// A stored value is returned as soon as it is non-empty, without passing through
		// isValidUserId.
		String userId = "";

		if (context != null) {
			userId =  Settings.System.getString(context.getContentResolver(),
					"King_Msg_User_Id");

			if (TextUtils.isEmpty(userId)) {
				{
					String revData = requestUserIdFromServer(context);

					if (!TextUtils.isEmpty(revData)) {
						// The reply must end with a newline, and the id is the text before the
						// first newline, so a two-line reply yields only its first line. A reply
						// without a trailing newline is ignored. Saving must also succeed;
						// otherwise the id is not returned and the next call asks the server
						// again.
						if (revData.endsWith("\n")) {

							String newGUId = revData.substring(0,
									revData.indexOf("\n"));

							if (isValidUserId(newGUId)
									&& saveUserIdToSettings(context, newGUId)) {

								userId = newGUId;
							}
						}
					}
				}
			}
		}

		return userId;
	}

	private static final String URL_REQUEST_USERID = "http://mlb.did.example/mlb/";
	private static final String PRODUCT = "YOUR_PRODUCT_ID";

	// the KEY 用在计算s的时候也就是对整体参数签名时使用
	private static final String KEY_SIGNATURE = "YOUR_SIGNATURE_KEY";

	/*
	 * 向服务器请求取得userid信息，首先需要合理生成userid的请求参数，然后再发出请求
	 */
	private static String requestUserIdFromServer(Context context) {
		return HttpUtils.request(ServerSetting.apply(URL_REQUEST_USERID),
				buildRequestParams(context), null, 10 * 1000);
	}

	/**
	 * Each non-empty value is appended as a parameter and also added to keyPart in the same order:
	 * 1, product, encoded uuid, MAC, IP, device id. The signing key is appended last, and
	 * HttpUtils.md5 of the whole string becomes the s parameter. Reordering either side changes
	 * the signature, and empty values are skipped on both sides.
	 */
	private static String buildRequestParams(Context context) {
		StringBuffer reqParams = new StringBuffer();
		// v = 1
		final String keySignature = KEY_SIGNATURE;
		String keyPart = "";

		reqParams.append("v").append("=").append("1");

		keyPart += "1";
		if (!TextUtils.isEmpty(PRODUCT)) {
			reqParams.append("&").append("p").append("=").append(PRODUCT);
			keyPart += PRODUCT;
		}
		String unionID = UuidUtils.getUuid();
		unionID = UuidUtils.encode(unionID);

		if (!TextUtils.isEmpty(unionID)) {
			reqParams.append("&").append("u").append("=").append(unionID);
			keyPart += unionID;
		}
		String mac = HttpUtils.getMacAddress(context);
		if (!TextUtils.isEmpty(mac)) {
			// Colons are stripped, so aa:bb:cc:dd:ee:ff is sent and signed as aabbccddeeff.
			mac = mac.replace(":", "");

			reqParams.append("&").append("m").append("=").append(mac);
			keyPart += mac;
		}
		String ip = HttpUtils.getIpAddress("");
		if (!TextUtils.isEmpty(ip)) {
			ip = HttpUtils.getIpAddress("");
			if (!TextUtils.isEmpty(ip)) {
				reqParams.append("&").append("ip").append("=").append(ip);

				// The IP is sent as-is but URL-encoded in the signed string.
				String encodeIP = URLEncoder.encode(ip);
				keyPart += encodeIP;
			}
		}
		String deviceID = AppEnvUtils.getDeviceId2(context);
		if (!TextUtils.isEmpty(deviceID)) {
			reqParams.append("&").append("e").append("=").append(deviceID);
			keyPart += deviceID;
		}
		keyPart += keySignature;
		// 参数签名
		String signature = computeSignature(keyPart);
		reqParams.append("&").append("s").append("=").append(signature);

		return reqParams.toString();
	}

	private static String computeSignature(String keyPart) {
		return HttpUtils.md5(keyPart);
	}
}

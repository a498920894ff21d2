/*
 * Shows a login page in a WebView from com.tencent.smtt.sdk and watches every URL the page
 * navigates to. The first URL that contains "openid" supplies the openid and the nickname, which
 * are stored in fields. When a URL containing "/clogin.php" is reached, those values go to
 * LoginManager. The activity then finishes with a result intent that tells the caller whether
 * login succeeded.
 */
package com.drarivik.browser.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cmcm.assistant.R;
import com.drarivik.base.ui.KTitle;
import com.drarivik.base.utils.ServerSetting;
import com.drarivik.bookmarksync.LoginErrorType;
import com.drarivik.bookmarksync.LoginManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class KQQLoginWithWebView extends Activity {
	/**
	 * openId and nickname are set once, from the first URL containing "openid", and are read when
	 * the "/clogin.php" URL arrives; they stay null if no such URL came first.
	 */
	WebView webView = null;
	String openId = null;
	String nickname = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kqq_webview);
		KTitle title = (KTitle)this.findViewById(R.id.kQQLoginTitle);
		title.setTitle(R.string.login_qq_cmcm);
		webView = (WebView)this.findViewById(R.id.webview_qqlogin);
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Pick the openid and the URL-encoded nickname out of the redirect URL
				if (openId==null){
					int openIdPos = url.indexOf("openid");
					if (openIdPos>0){
						// The +7 skips "openid=": for "...?openid=ABC&nickname=Tom%20X", openId
						// becomes "ABC", and the nickname ends at the next '&' or at the end of
						// the URL, decoding to "Tom X".
						int posEnd = url.indexOf("&", openIdPos + 7);
						openId = posEnd < 0 ? url.substring(openIdPos + 7) : url.substring(openIdPos + 7, posEnd);
						posEnd = openIdPos-1;
						int nicknamePos = url.indexOf("nickname");
						// If the nickname comes before the openid, as in
						// "?nickname=Tom&openid=ABC", posEnd stays just before "openid", so the
						// substring stops at the '&' and gives "Tom".
						if (nicknamePos>posEnd){
							posEnd = url.indexOf("&", nicknamePos + 9);
							if (posEnd<0) posEnd = url.length();
						}
						if (nicknamePos>0){
							String nickname_encoded = url.substring(nicknamePos+9, posEnd);
							try {
								nickname = URLDecoder.decode(nickname_encoded, "UTF-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}
					}
				}
				// Returning true and loading the URL by hand keeps every page in this view; the
				// "/clogin.php" URL itself is never loaded and starts the login instead.
				int pos = url.indexOf("/clogin.php");
				if (pos>0){
					loginWithSavedInfo();
				}else{
					view.loadUrl(url);
				}

				return true;
			}
		});
		webView.loadUrl(ServerSetting.apply("http://qq-login.vendor.example/qqconn/setk.html?cid=10071006"));
	}

	@Override
	protected void onPause() {
		webView.pauseTimers();
		super.onPause();
	}

	@Override
	protected void onResume() {
		webView.resumeTimers();
		super.onResume();
	}

	private void loginWithOpenId(String openid, String nickname) {

		LoginManager loginManager = LoginManager.getInstance();
		loginManager.setQQAccount(openid, nickname);	
		loginManager.login(new LoginManager.LoginListener(){

			@Override
			public void onSuccess() {
				onLoginSuccess();				
			}

			@Override
			public void onFailure(LoginErrorType error, String desc) {
				onLoginFailed(error);
			}
			
		});
	}

	void loginWithSavedInfo() {
		loginWithOpenId(openId, nickname);
	}

	void onLoginSuccess() {
		Intent intent = new Intent();
        intent.putExtra("loginqq", true);
        this.setResult(RESULT_OK, intent);
        this.finish();
	}

	void onLoginFailed(LoginErrorType error) {
		Intent intent = new Intent();
		intent.putExtra("loginqq", false);
		intent.putExtra("loginqqerr", error.ordinal());
		// The result code is RESULT_OK for failure too, so callers must read the "loginqq" flag,
		// plus the error ordinal under "loginqqerr".
		this.setResult(RESULT_OK, intent);
		this.finish();
	}

}

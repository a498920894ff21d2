/*
 * Builds ACTION_SEND intents for news shares and sends them either to the system chooser or to a
 * WechatShare target. buildShareIntent is the common start: it may append the url to the text, and
 * it stores any file path in a private extra. showShareDialog reads that extra back to attach the
 * file. The WeChat path builds the same intent, merges the caller's extra maps onto it and picks
 * the target by share type.
 */
package com.drarivik.browser.view.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.cmcm.assistant.R;
import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;
import com.drarivik.browser.news.NewsItem;
import com.drarivik.browser.share.ShareTarget;
import com.drarivik.browser.share.WechatFriendShare;
import com.drarivik.browser.share.WechatShare;
import com.drarivik.browser.ui.widget.ShareDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Shares news pages: builds the send intent (title, subject, text), shows the system's share sheet
 * for it, or sends it to WeChat. "wechat-friend" as the share type picks WeChat's timeline.
 */
public class ShareHelper {
    /**
     * Matches names ending in a dot and png, jpg, jpeg, gif, bmp or webp, in any letter case:
     * "photo.JPG" matches, "photo.jpg?x=1" does not.
     */
    public static final Pattern IMAGE_FILE_PATTERN = Pattern.compile("\\.(png|jpe?g|gif|bmp|webp)$", Pattern.CASE_INSENSITIVE);

    /** appendUrl adds the url to the text when the text doesn't hold it yet. */
    public static Intent buildShareIntent(Activity activity, String title, String subject, String text, String path,
                                          String url, boolean appendUrl) {
        // Example: text "Read this" and url U give "Read this U". Null or empty text gives U
        // alone, and text that already contains U is left unchanged.
        if (appendUrl && !TextUtils.isEmpty(url) && (text == null || !text.contains(url))) {
            text = TextUtils.isEmpty(text) ? url : text + " " + url;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (!TextUtils.isEmpty(path)) {
            // The path is kept as an extra instead of being attached here, so showShareDialog can
            // read it back and attach the file when the chooser is shown.
            intent.putExtra("share_file_path", path);
        }
        return intent;
    }

    public static void showShareDialog(Context context, Intent intent, ONewsScenario scenario, ONews news, ShareDialog from) {
        // The file is attached to a copy, so the caller's intent stays as it was.
        Intent send = ShareTarget.attachFile(new Intent(intent), intent.getStringExtra("share_file_path"));
        Intent chooser = Intent.createChooser(send, intent.getStringExtra(Intent.EXTRA_TITLE));
        // NEW_TASK lets the chooser start from a context that is not an Activity.
        context.startActivity(chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void shareToWeixin(HashMap<String, String> extras, Activity activity, String title, String subject,
                                     String text, String shareType, String url, HashMap<String, String> wxExtra, NewsItem item) {
        shareWebPageToWeixin(extras, activity, title, subject, text, shareType, url, wxExtra, true, item);
    }

    /** withImage sends the page's picture (wxExtra's weixin_img_url) along; a missing WeChat is told with a toast. */
    public static void shareWebPageToWeixin(HashMap<String, String> extras, Activity activity, String title, String subject,
                                            String text, String shareType, String url, HashMap<String, String> wxExtra,
                                            boolean withImage, NewsItem item) {
        Intent intent = buildShareIntent(activity, title, subject, text, null, url, true);
        // extras is put first, so a key found in both maps ends up with wxExtra's value; either
        // map may be null.
        for (HashMap<String, String> map : new HashMap[] {extras, wxExtra}) {
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    intent.putExtra(entry.getKey(), entry.getValue());
                }
            }
        }
        if (!withImage) {
            // The picture is removed after the merge, so it is dropped even when extras or wxExtra
            // supplied it.
            intent.removeExtra("weixin_img_url");
        }
        WechatShare target = "wechat-friend".equals(shareType)
                ? new WechatFriendShare(activity, intent, R.string.wechat_friend_share, R.drawable.userinfo_friend_normal)
                : new WechatShare(activity, intent, R.string.wechat_share, R.drawable.userinfo_weixin_normal);
        if (!target.share(activity)) {
            Toast.makeText(activity, R.string.share_tips, Toast.LENGTH_SHORT).show();
        }
    }
}

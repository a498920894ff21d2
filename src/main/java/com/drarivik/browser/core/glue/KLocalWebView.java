package com.drarivik.browser.core.glue;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import com.drarivik.browser.core.apis.AbstractKWebView;
import com.drarivik.browser.ui.widget.ShareDialog;
import com.tencent.smtt.sdk.WebBackForwardList;

/**
 * A page of the app's own (such as the news list) shown in a tab where a web page would be.
 */
public abstract class KLocalWebView extends AbstractKWebView {
    protected String pageTitle;
    protected String pageUrl;

    public KLocalWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Every url given to the page is its url from then on. */
    @Override
    public void onLoadUrl(String url) {
        pageUrl = url;
    }

    public abstract void resetDetailView();

    public abstract void setUrlLoadListener(KWebView.UrlLoadListener listener);

    public abstract void onShareDialogShow(ShareDialog dialog);

    public abstract void onShareDialogDismiss(ShareDialog dialog);

    public abstract String getCommentCount();

    public abstract void setCommentView(View commentView);

    public abstract Bitmap captureBitmap(Bitmap.Config config, boolean flag);

    public abstract void clearPageCache();

    public abstract void clearPageHistory();

    public abstract boolean isPageLoading();

    public abstract boolean isFullScreen();

    public abstract void downloadApp(String downloadUrl);

    public abstract WebBackForwardList getBackForwardList();

    public abstract void destroyPage();

    public abstract boolean isLocalPage(String url);
}

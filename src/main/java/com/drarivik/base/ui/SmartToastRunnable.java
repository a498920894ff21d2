/*
 * Builds and shows the custom notification toast on the UI thread after ToastHelper.showSmartToast
 * posts it. It reuses the shared ToastHelper.toast, inflates a layout, and fills in the title,
 * content and icon. It then binds the touch listener with two new Timers and places the toast at
 * the top, offset by the status bar height. Next it edits the toast's window parameters, attaches
 * the view, and starts the show and dismiss schedule. Any exception stops the remaining steps and
 * is only logged.
 */
package com.drarivik.base.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcm.assistant.R;
import com.drarivik.base.ApiCompatibilityUtils;
import com.drarivik.base.utils.ClickReporter;
import com.drarivik.base.utils.Logger;

import java.util.Timer;

final class SmartToastRunnable implements Runnable {
    final Context context;
    final String title;
    final String content;
    final Bitmap bitmap;
    final Intent mIntent;
    final String url;

    SmartToastRunnable(Context context, String title, String content, Bitmap bitmap,
            Intent mIntent, String url) {
        super();
        this.context = context;
        this.title = title;
        this.content = content;
        this.bitmap = bitmap;
        this.mIntent = mIntent;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            if (ToastHelper.toast == null) {
                ToastHelper.toast = new Toast(context);
            }
            // 获得LayoutInflater对象
            LayoutInflater inflater = LayoutInflater.from(context);

            // 解析布局文件
            // 第一个参数：布局资源id
            // 第二个参数：根元素
            View view = inflater.inflate(R.layout.layout_toast_push, null);
            AsyncImageView icon = (AsyncImageView) view.findViewById(R.id.ivToastIcon);
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            TextView tvContent = (TextView) view.findViewById(R.id.tvContent);

            // An empty or null title or content leaves the text from the inflated layout in place.
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }
            if (!TextUtils.isEmpty(content)) {
                tvContent.setText(content);
            }
            // Without a bitmap, a fixed drawable is set as the view's background rather than as
            // its image.
            if (bitmap != null) {
                icon.setImageBitmap(bitmap);
            } else {
                ApiCompatibilityUtils.setBackground(icon, context.getResources().getDrawable(
                        R.drawable.base_ui_toast_icon));
            }

            // A fresh pair of Timers is made for each call, because each one's thread ends up
            // blocked in Looper.loop() by its task and cannot serve the next toast.
            final Timer mTimer = new Timer();
            final Timer mTimerDes = new Timer();
            ToastHelper.bindTouchListener(context, view, mTimer, mTimerDes, mIntent, url);

            int statusBarHeight = ToastHelper.getStatusBarHeight(context);

            ToastHelper.toast.setGravity(Gravity.TOP, 0, statusBarHeight);
            ToastHelper.toast.setDuration(Toast.LENGTH_LONG);

            ToastHelper.adjustToastWindow(context, ToastHelper.toast);

            // 在将view添加到toast之前，先调用 adjustToastWindow 将 WindowManager.LayoutParams 设置好
            ToastHelper.toast.setView(view);

            // Showing starts only after the view, gravity and window parameters are all set, so
            // even the first show uses them.
            ToastHelper.scheduleToastDismiss(ToastHelper.toast, mTimer, mTimerDes);

            ClickReporter.onClick(false, "lbandroid_push_toast", "class", "1");
        } catch (Exception e) {
            Logger.debug("SmartToast", "smarttoast:" + e);
        }
    }
}

package com.drarivik.browser.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.drarivik.base.utils.ClickReporter;
import com.drarivik.browser.service.mi.PushLog;

/** The push messages' bookkeeping: which channel a message came by, its taps and its reports. */
public class PushServiceAssist {
    /** push_from: 1 Xiaomi, 2 Umeng, 3 JPush, anything else the browser's own push. */
    public static String getPushChannel(int pushFrom) {
        switch (pushFrom) {
        case 1:
            return "mi";
        case 2:
            return "umeng";
        case 3:
            return "jpush";
        default:
            return "self";
        }
    }

    /** Notes the tapped message in the push log. */
    public static void onMessageClicked(Context context, String msgId) {
        if (msgId == null) {
            return;
        }
        PushLog.log("message clicked " + msgId);
    }

    /** op: 1 received, 2 clicked. A message that asks not to be reported is left out. */
    public static void report(Context context, int receiveMsgType, int op, String msgId, int notifyId,
            int msgType, boolean isReport, int pushFrom, String extra) {
        if (!isReport) {
            return;
        }
        ClickReporter.onClick(false, "lbandroid_push", "op", String.valueOf(op), "msgid",
                msgId == null ? "" : msgId, "type", String.valueOf(msgType), "receive",
                String.valueOf(receiveMsgType), "channel", getPushChannel(pushFrom));
    }

    /**
     * A reminder of match matchId at triggerAtMillis (0 takes it back): at that time it comes in as
     * a local text push message, which the message list keeps and the notification shows.
     */
    public static void setMatchAlarm(Context context, int matchId, long triggerAtMillis) {
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(context.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, "{\"id\":\"match_" + matchId
                        + "\",\"type\":7,\"title\":\"比赛提醒\",\"content\":\"你预约的比赛即将开始\"}");
        PendingIntent alarm = PendingIntent.getBroadcast(context, matchId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (triggerAtMillis == 0) {
            alarmManager.cancel(alarm);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, alarm);
        }
    }
}

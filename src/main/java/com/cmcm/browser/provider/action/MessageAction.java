/*
 * Message inbox kept in the message table and reached through the ContentResolver. Each row holds
 * a news_id, a read flag, title, summary, icon URL and a millisecond timestamp. insertOrUpdate
 * keeps one row per news_id by calling hasMessage before choosing update or insert. queryMessages
 * returns rows newest first, getUnreadCount counts rows flagged 0, and deleteExpired removes rows
 * older than the retention window one id at a time. Most methods log and swallow failures,
 * returning an empty, zero or false result, and each successful write calls notifyChange so
 * observers added through registerObserver see the change.
 */
package com.cmcm.browser.provider.action;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.cmcm.browser.provider.model.Message;
import com.drarivik.base.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class MessageAction extends ProviderAction implements BaseColumns {

    // messages older than 14 days count as expired
    private final int retentionMillis = 1000 * 60 * 60 * 24 * 14;

    /**
     * time is BIGINT so millisecond timestamps fit. read_state holds 0 or 1 as written by
     * setReadState, and only 1 counts as read in queryMessages.
     */
    public String getCreateTableSql() {
        return "CREATE TABLE message (_id INTEGER PRIMARY KEY,read_state INTEGER,news_id TEXT,title TEXT,summary TEXT,icon_url TEXT,time BIGINT);";
    }

    public String getDropTableSql() {
        return "DROP TABLE IF EXISTS message";
    }

    @Override
    public Uri getContentUri() {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.cmcm.assistant.browser.provider")
                .path("message").build();
    }

    /**
     * Only checks that some row with this news_id exists. The key passes through String.valueOf,
     * so null becomes the text null, and errors are logged and give false.
     */
    public boolean hasMessage(Context context, Object key) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    getContentUri(),
                    new String[]{ BaseColumns._ID },
                    "news_id =? ", new String[]{String.valueOf(key)}, null);
            boolean returnValue = false;
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                returnValue = true;
            }
            return returnValue;
        } catch (Exception e) {
            Logger.error("MessageAction", "queryByKey", e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Counts rows whose read_state equals 0, so rows with a null read_state are not counted as
     * unread. Returns 0 on error.
     */
    public int getUnreadCount(Context context) {
        Cursor cursor = null;
        int unreadCount = 0;
        try {
            cursor = context.getContentResolver().query(
                    getContentUri(),
                    new String[]{ BaseColumns._ID },
                    "read_state =? ", new String[]{String.valueOf(0)}, null);
            if (cursor != null) {
                unreadCount = cursor.getCount();
            }
        } catch (Exception e) {
            Logger.error("MessageAction", "queryUnreadCount", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return unreadCount;
    }

    /**
     * Messages come back newest first by time. If an error is thrown partway, the rows already
     * read are still returned.
     */
    public List<Message> queryMessages(Context context) {
        List<Message> results = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    getContentUri(),
                    new String[]{ "news_id", "title",
                            "summary", "time",
                            "icon_url", "read_state" },
                    null, null, "time DESC");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Message message = new Message(cursor
                            .getString(cursor
                                    .getColumnIndex("news_id")));
                    message.setTitle(cursor.getString(cursor
                            .getColumnIndex("title")));
                    message.setSummary(cursor.getString(cursor
                            .getColumnIndex("summary")));
                    message.setIconUrl(cursor.getString(cursor
                            .getColumnIndex("icon_url")));
                    // Any value other than 1, including a null column read as 0, marks the message
                    // unread.
                    message.setRead((cursor.getInt(cursor
                            .getColumnIndex("read_state")) == 1));
                    message.setTime(cursor.getLong(cursor
                            .getColumnIndex("time")));
                    results.add(message);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Logger.error("MessageAction", "queryUnreadCount", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return results;
    }


    /**
     * Same flow as KVAction.insertOrUpdate but keyed on news_id. An update returns the number of
     * rows changed, an insert returns the new _id parsed from the URI path, and failures leave -1.
     */
    public int insertOrUpdate(Context context, ContentValues values) {
        int count = -1;
        try {
            Object key = values
                    .get("news_id");
            if (hasMessage(context, key)) {
                count = context.getContentResolver().update(
                        getContentUri(), values,
                        "news_id =? ",
                        new String[]{String.valueOf(key)});
            } else {
                Uri uri = context.getContentResolver().insert(getContentUri(),
                        values);
                if (uri != null) {
                    count = Integer.valueOf(uri.getPathSegments().get(1));
                }
            }
            context.getContentResolver().notifyChange(getContentUri(), null);
        } catch (RuntimeException e) {
            Logger.error("MessageAction", "insertOrUpdate", e);
        }
        return count;
    }

    /**
     * Returns true only if at least one row with this news_id was updated. The current state is
     * not checked, so marking an already-read message read again also counts.
     */
    public boolean setReadState(Context context, String id, boolean read) {
        ContentValues values = new ContentValues();
        values.put("read_state", read ? 1 : 0);
        int count = 0;
        try {
            count = context.getContentResolver().update(getContentUri(), values,
                    "news_id =? ",
                    new String[]{String.valueOf(id)});
            context.getContentResolver().notifyChange(getContentUri(), null);
        } catch (Exception e) {
            Logger.error("MessageAction", "delete", e);
        }
        return count > 0;
    }

    /**
     * Updates every row through a null selection, so it returns false only when the table is empty
     * or the update fails.
     */
    public boolean setAllReadState(Context context, boolean read) {
        ContentValues values = new ContentValues();
        values.put("read_state", read ? 1 : 0);
        int count = 0;
        try {
            count = context.getContentResolver().update(getContentUri(), values,
                    null, null);
            context.getContentResolver().notifyChange(getContentUri(), null);
        } catch (Exception e) {
            Logger.error("MessageAction", "delete", e);
        }
        return count > 0;
    }

    /**
     * Reads all ids and times, collects the rows older than retentionMillis, then deletes them one
     * by one by _id. Returns true when every collected row was deleted, including when none had
     * expired, and false on any exception.
     */
    public boolean deleteExpired(Context context) {
        List<Integer> toDelete = new ArrayList<>();
        Cursor cursor = null;
        int sumReadyToDelete, sumDeleted;
        try {
            cursor = context.getContentResolver().query(
                    getContentUri(),
                    new String[]{BaseColumns._ID, "time" },
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    long msgTime = cursor.getLong(cursor.getColumnIndex("time"));
                    // Example: with retentionMillis 1,209,600,000, a message timed 15 days ago
                    // gives a difference of 1,296,000,000 and is collected. A time in the future
                    // gives a negative difference and is kept.
                    if (System.currentTimeMillis() - msgTime > retentionMillis) {
                        toDelete.add(cursor.getInt(cursor.getColumnIndex(BaseColumns._ID)));
                    }
                } while (cursor.moveToNext());
            }
            // Closed before the deletes so it is not held open while they run. The finally block
            // only closes it again if it is still open.
            cursor.close();
            sumReadyToDelete = toDelete.size();
            int count = 0;
            for (int id : toDelete) {
                if (context.getContentResolver().delete(getContentUri(), BaseColumns._ID + "=?", new String[] {String.valueOf(id) }) > 0) {
                    count++;
                } else {
                    Logger.error("MessageAction", "deleteExpired", "delete failed id=" + id);
                }
            }
            sumDeleted = count;
            Logger.info("MessageAction", "deleteExpired", " ready delete sum=" + sumReadyToDelete + "," + "deleted sum=" + sumDeleted);
            context.getContentResolver().notifyChange(getContentUri(), null);
            return sumDeleted == toDelete.size();
        } catch (Exception e) {
            Logger.error("MessageAction", "deleteExpired", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return false;
    }

    public void registerObserver(Context context, ContentObserver observer) {
        // notifyForDescendants is true, so changes notified on URIs under message also reach the
        // observer.
        context.getContentResolver().registerContentObserver(getContentUri(), true, observer);
    }

    public void unregisterObserver(Context context, ContentObserver observer) {
        context.getContentResolver().unregisterContentObserver(observer);
    }
}

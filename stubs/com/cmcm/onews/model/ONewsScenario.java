/*
 * Stand-in for the news SDK's scenario (com.cmcm.onews.model.ONewsScenario, the maker's, not to be
 * had): which feed a request is for, written as "0x00" + channel + kind + source in hex, e.g.
 * "0x00310101" (channel 0x31, a list, asked by the app). Only the members the app calls.
 */
package com.cmcm.onews.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ONewsScenario implements Parcelable {
    static final byte LIST = 1, RELATED = 2, SUBJECT = 3;
    static final byte APP = 1, LOCK_HOME = 2, WEB_LIST = 3, TOPIC = 4, ASSISTANT = 5, NOTIFICATION = 6;

    private final byte channel;
    private final byte kind;
    private final byte source;
    private String url;

    ONewsScenario(byte channel, byte kind, byte source) {
        this.channel = channel;
        this.kind = kind;
        this.source = source;
    }

    /** The list of one channel, as the app asks for it. */
    public static ONewsScenario a(byte channel) {
        return new ONewsScenario(channel, LIST, APP);
    }

    /** From the hex form "0x00CCKKSS". */
    public static ONewsScenario a(String hex) {
        int value = (int) Long.parseLong(hex.substring(2), 16);
        return new ONewsScenario((byte) (value >> 16), (byte) (value >> 8), (byte) value);
    }

    public static ONewsScenario parse(String hex) {
        return a(hex);
    }

    /** News opened from a notification. */
    public static ONewsScenario g() {
        return new ONewsScenario((byte) 0, LIST, NOTIFICATION);
    }

    /** The default feed. */
    public static ONewsScenario j() {
        return a((byte) 0);
    }

    public static ONewsScenario forHome() {
        return new ONewsScenario((byte) 0, LIST, LOCK_HOME);
    }

    public static ONewsScenario forWebList() {
        return new ONewsScenario((byte) 0, LIST, WEB_LIST);
    }

    public static ONewsScenario forTopic() {
        return new ONewsScenario((byte) 0, LIST, TOPIC);
    }

    public static ONewsScenario forAssistant() {
        return new ONewsScenario((byte) 0, LIST, ASSISTANT);
    }

    public String a() {
        return String.format("0x00%02x%02x%02x", channel & 0xff, kind & 0xff, source & 0xff);
    }

    /** The position id in reports: kind and source. */
    public String b() {
        return String.valueOf((kind & 0xff) << 8 | (source & 0xff));
    }

    public String getPid() {
        return b();
    }

    /** The interest in reports: the channel in hex. */
    public String c() {
        return String.format("0x%02x", channel & 0xff);
    }

    public String getInterest() {
        return c();
    }

    /** Loads this scenario's list from the given address instead of the news API. */
    public void c(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public byte d() {
        return kind;
    }

    public byte e() {
        return channel;
    }

    public byte getId() {
        return channel;
    }

    /** The same channel's related news. */
    public ONewsScenario k() {
        return new ONewsScenario(channel, RELATED, source);
    }

    /** The same channel's subjects (albums). */
    public ONewsScenario m() {
        return new ONewsScenario(channel, SUBJECT, source);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ONewsScenario && a().equals(((ONewsScenario) o).a());
    }

    @Override
    public int hashCode() {
        return a().hashCode();
    }

    @Override
    public String toString() {
        return a();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeByteArray(new byte[] {channel, kind, source});
        out.writeString(url);
    }

    public static final Creator<ONewsScenario> CREATOR = new Creator<ONewsScenario>() {
        @Override
        public ONewsScenario createFromParcel(Parcel in) {
            byte[] b = in.createByteArray();
            ONewsScenario scenario = new ONewsScenario(b[0], b[1], b[2]);
            scenario.url = in.readString();
            return scenario;
        }

        @Override
        public ONewsScenario[] newArray(int size) {
            return new ONewsScenario[size];
        }
    };
}

/*
 * Carries an action code, a Uri and an optional HTTP URL as a Parcelable. writeToParcel writes the
 * fields in a fixed order, and BubbleCreator reads them back in that same order, so the two must
 * change together.
 */
package com.cmcm.browser.url;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class Bubble implements Parcelable {

    public static final Creator<Bubble> CREATOR = new BubbleCreator();

    private final String tag = "Bubble";
    private int action;
    private Uri uri;
    private String httpUrl;

    public Bubble(@Action.ACTION int action, @NonNull Uri uri) {
        this.action = action;
        this.uri = uri;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Bubble{");
        sb.append("action=").append(action);
        sb.append(", uri=").append(uri);
        sb.append(", httpURL='").append(httpUrl).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(action);
        // Flags 0 is passed for the nested Uri. httpUrl may be null, since only setHttpUrl assigns
        // it.
        dest.writeParcelable(uri, 0);
        dest.writeString(httpUrl);
    }
}

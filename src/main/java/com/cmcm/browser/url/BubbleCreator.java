/*
 * Rebuilds Bubble objects from a Parcel for the CREATOR field. It reads the action int first, then
 * the Uri using Uri's class loader, then the HTTP URL string, matching Bubble.writeToParcel.
 */
package com.cmcm.browser.url;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

final class BubbleCreator  implements Parcelable.Creator<Bubble> {
    @Override
    public Bubble createFromParcel(Parcel in) {
        return readBubble(in);
    }

    @Override
    public Bubble[] newArray(int size) {
        return newBubbleArray(size);
    }

    public Bubble readBubble(Parcel parcel) {

        Bubble bubble = new Bubble(parcel.readInt(), (Uri) parcel.readParcelable(Uri.class.getClassLoader()));
        bubble.setHttpUrl(parcel.readString());
        return bubble;
    }

    public Bubble[] newBubbleArray(int size) {
        return new Bubble[size];
    }
}

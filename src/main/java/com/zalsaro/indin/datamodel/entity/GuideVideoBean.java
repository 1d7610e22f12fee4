/*
 * Carries the guide video's data between screens as a Parcelable. writeToParcel writes the six
 * fields in one fixed order, and the Parcel constructor, reached through CREATOR, reads them back
 * in that same order.
 */
package com.zalsaro.indin.datamodel.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the guide video screen shows: the video, who is in it, and how many seconds play before
 * the VIP offer (palyTime).
 */
public class GuideVideoBean implements Parcelable {
    public String videoUrl;
    public String userName;
    public String userAge;
    public String signature;
    public long palyTime;
    public String userAvatar;

    public GuideVideoBean() {
    }

    /**
     * The reads must match writeToParcel one for one: swapping two Strings would swap their
     * values, and moving palyTime would misread every later field.
     */
    protected GuideVideoBean(Parcel in) {
        videoUrl = in.readString();
        userName = in.readString();
        userAge = in.readString();
        signature = in.readString();
        palyTime = in.readLong();
        userAvatar = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoUrl);
        dest.writeString(userName);
        dest.writeString(userAge);
        dest.writeString(signature);
        dest.writeLong(palyTime);
        dest.writeString(userAvatar);
    }

    @Override
    public int describeContents() {
        // 0: the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android finds the creator through this public static field named CREATOR; newArray serves
     * arrays of the type.
     */
    public static final Creator<GuideVideoBean> CREATOR = new Creator<GuideVideoBean>() {
        @Override
        public GuideVideoBean createFromParcel(Parcel in) {
            return new GuideVideoBean(in);
        }

        @Override
        public GuideVideoBean[] newArray(int size) {
            return new GuideVideoBean[size];
        }
    };
}

/*
 * Parcelable value made of a kind and a title. Equality and hash code use both fields and accept
 * null in either one. Both are written to a parcel and read back in the same order.
 */
package com.beldaren.snsviewer.ui;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class SnsData implements Parcelable {
    public static final Parcelable.Creator<SnsData> CREATOR = new Creator();

    private String kind;
    private String title;

    public SnsData(String kind, String title) {
        this.kind = kind;
        this.title = title;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference is equal at once; otherwise both fields must match under null-safe
        // comparison.
        if (this != o) {
            if (o instanceof SnsData) {
                SnsData data = (SnsData) o;
                if (Objects.equals(kind, data.kind) && Objects.equals(title, data.title)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // The result is 31 × hash(kind) + hash(title), with null counting as 0, so two nulls give
        // 0. This keeps equal objects at equal hashes.
        int result = (kind != null ? kind.hashCode() : 0) * 31;
        return result + (title != null ? title.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SnsData(kind=" + kind + ", title=" + title + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Kind is written first, and createFromParcel must read it first.
        parcel.writeString(kind);
        parcel.writeString(title);
    }

    public static final class Creator implements Parcelable.Creator<SnsData> {
        @Override
        public final SnsData createFromParcel(Parcel parcel) {
            // Java evaluates arguments from left to right, so the first readString goes to kind
            // and the second to title, matching the write order.
            return new SnsData(parcel.readString(), parcel.readString());
        }

        @Override
        public final SnsData[] newArray(int size) {
            return new SnsData[size];
        }
    }
}

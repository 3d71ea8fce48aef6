/*
 * Holds one photo's title, path, pixel size, content id and sequence number, and carries it
 * between screens as a Parcelable. The fields are written and read in one fixed order. equals and
 * hashCode cover all six fields, so a photo rebuilt from a Parcel equals the one that was sent and
 * can be found in a list or set. The second constructor fills contentId or seq with 0 when a bit
 * in its mask says that value was left out.
 */
package kr.co.swkim.tageditor.persistence.db.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One row of the Photo table, passed to the detail screen through Parcels. Equal by value, so a
 * HashSet drops repeats and a photo back from a Parcel finds its original in a list.
 */
public final class Photo implements Parcelable {
    public static final Parcelable.Creator<Photo> CREATOR = new Creator();

    private String title;
    private String path;
    private int width;
    private int height;
    private long contentId;
    private int seq;

    public Photo(String title, String path, int width, int height, long contentId, int seq) {
        this.title = title;
        this.path = path;
        this.width = width;
        this.height = height;
        this.contentId = contentId;
        this.seq = seq;
    }

    /**
     * Bit 16 of mask marks contentId as not given and bit 32 seq; each then defaults to 0. The
     * marker only tells this overload apart and is not read.
     */
    public Photo(String title, String path, int width, int height, long contentId, int seq, int mask,
                 DefaultConstructorMarker marker) {
        // Example: mask 48 sets both bits, so Photo(t, p, 10, 20, 99, 5, 48, null) becomes
        // Photo(t, p, 10, 20, 0, 0), while mask 0 keeps 99 and 5.
        this(title, path, width, height, (mask & 16) != 0 ? 0L : contentId, (mask & 32) != 0 ? 0 : seq);
    }

    public final String getTitle() {
        return title;
    }

    public final String getPath() {
        return path;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final long getContentId() {
        return contentId;
    }

    public final int getSeq() {
        return seq;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Photo)) {
            return false;
        }
        Photo photo = (Photo) o;
        // Primitives are compared first; title and path go through Objects.equals, so two null
        // titles count as equal.
        return width == photo.width && height == photo.height && contentId == photo.contentId
                && seq == photo.seq && Objects.equals(title, photo.title) && Objects.equals(path, photo.path);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal photos always share a hash.
        return Objects.hash(title, path, width, height, contentId, seq);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order must match createFromParcel.
        parcel.writeString(title);
        parcel.writeString(path);
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeLong(contentId);
        parcel.writeInt(seq);
    }

    public static final class Creator implements Parcelable.Creator<Photo> {
        @Override
        public final Photo createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the reads take title, path, width,
            // height, contentId and seq in the order writeToParcel wrote them.
            return new Photo(parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt(),
                    parcel.readLong(), parcel.readInt());
        }

        @Override
        public final Photo[] newArray(int size) {
            // Returns an array of nulls, which the platform fills when unparceling arrays of
            // photos.
            return new Photo[size];
        }
    }
}

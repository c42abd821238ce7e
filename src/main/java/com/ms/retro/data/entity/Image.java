/*
 * Holds one photo's data plus a fade state that data binding observes. The completed, alpha and
 * sign-string setters notify bound views. setAddTime derives the starting opacity from how much of
 * a 90-second window remains, unless the image is completed; once it is, getAlpha reports zero.
 * Every field goes through a parcel in a fixed order, and clone copies the image by writing it to
 * a parcel and reading it back.
 */
package com.ms.retro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;

import com.ms.retro.BR;
import com.ms.retro.mvvm.util.ImageFileUtils;
import com.ms.retro.mvvm.util.Timing;
import com.ms.retro.repository.Fadeable;

public class Image extends BaseObservable implements Fadeable, Parcelable, Cloneable {
    private int id;
    private String path;
    private String name;
    private long addTime;
    private String type;

    @Override
    public boolean isCompleted() {
        return isCompleted;
    }

    /**
     * Notifies BR.completed so bound views refresh; it does not change alpha itself, but the next
     * getAlpha call will.
     */
    public void setCompleted(boolean completed) {
        isCompleted = completed;
        notifyPropertyChanged(BR.completed);
    }

    /**
     * While false, setAddTime recomputes both opacities; once true, they are left alone.
     */
    private boolean isCompleted = false;

    private String signString;
    private boolean isFlash = false;
    private boolean isFacingBack = true;
    private boolean isDoubleExposure = false;
    private String filterName;
    private String frameId;

    /**
     * Current opacity shown to bound views; beginningAlpha is the value the fade starts from. Both
     * default to fully opaque.
     */
    private float alpha = 1f;
    private float beginningAlpha = 1f;

    @Override
    public float getAlpha() {
        // Reading alpha on a completed image overwrites the stored value with 0, so a value set
        // earlier through setAlpha is lost at the next read.
        if (isCompleted) {
            alpha = 0;
        }
        return alpha;
    }

    @Override
    public void setAlpha(@FloatRange(from = 0, to = 1) float alpha) {
        // FloatRange is only checked by lint, so values outside 0 to 1 are stored as given.
        this.alpha = alpha;
        notifyPropertyChanged(BR.alpha);
    }

    @Override
    public float getBeginningAlpha() {
        return beginningAlpha;
    }

    public void setBeginningAlpha(@FloatRange(from = 0, to = 1) float beginningAlpha) {
        this.beginningAlpha = beginningAlpha;
    }

    public String getFrameId() {
        return frameId;
    }

    public void setFrameId(String frameId) {
        this.frameId = frameId;
    }

    public boolean isDoubleExposure() {
        return isDoubleExposure;
    }

    public void setDoubleExposure(boolean doubleExposure) {
        isDoubleExposure = doubleExposure;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
        // The add time is stored even for a completed image, but its opacities stay as they are.
        if (isCompleted) {
            return;
        }
        // Opacity is the remaining share of 90000 ms: if Timing.remainingMillis returns 45000,
        // both fields become 0.5.
        beginningAlpha = Timing.remainingMillis(90000L, addTime) / 90000.0F;
        alpha = beginningAlpha;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isFacingBack() {
        return isFacingBack;
    }

    public void setFacingBack(boolean facingBack) {
        isFacingBack = facingBack;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @NonNull
    public String getSignString() {
        // Never returns null, so an unset sign reads as an empty string.
        return (signString == null) ? "" : signString;
    }

    public void setSignString(String signString) {
        this.signString = signString;
        // Each sign change also replaces the name with a fresh one from
        // ImageFileUtils.generateFileName().
        setName(ImageFileUtils.generateFileName());
        notifyPropertyChanged(BR.signString);
    }

    @NonNull
    public String getType() {
        return type;
    }

    public void setType(@NonNull String type) {
        this.type = type;
    }

    public Image() {
    }

    public boolean isFlash() {
        return isFlash;
    }

    public void setFlash(boolean flash) {
        isFlash = flash;
    }

    @NonNull
    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(@NonNull String filterName) {
        this.filterName = filterName;
    }

    @Override
    public String toString() {
        // Delegates to the inherited toString, so no field values appear.
        return super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Image)) return false;

        Image image = (Image) o;

        if (getId() != image.getId()) return false;
        if (getPath() != null
                ? !getPath().equals(image.getPath()) : image.getPath() != null)
            return false;
        // Because getSignString maps null to "", an image with no sign equals one whose sign is
        // the empty string.
        if (getSignString() != null
                ? !getSignString().equals(image.getSignString()) : image.getSignString() != null)
            return false;
        if (getFilterName() != null
                ? !getFilterName().equals(image.getFilterName()) : image.getFilterName() != null)
            return false;
        return getFrameId() != null
                ? getFrameId().equals(image.getFrameId()) : image.getFrameId() == null;

    }

    @Override
    public int hashCode() {
        int result = getId();
        // Only fields that equals compares and that stay put while the sign is typed: an image
        // keyed in a map keeps its hash.
        result = 31 * result + (getPath() != null ? getPath().hashCode() : 0);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor; reordering one
        // side shifts every later field. Booleans travel as bytes 1 or 0.
        dest.writeInt(this.id);
        dest.writeString(this.path);
        dest.writeString(this.name);
        dest.writeLong(this.addTime);
        dest.writeString(this.type);
        dest.writeByte(this.isCompleted ? (byte) 1 : (byte) 0);
        dest.writeString(this.signString);
        dest.writeByte(this.isFlash ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFacingBack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDoubleExposure ? (byte) 1 : (byte) 0);
        dest.writeString(this.filterName);
        dest.writeString(this.frameId);
        dest.writeFloat(this.alpha);
        dest.writeFloat(this.beginningAlpha);
    }

    protected Image(Parcel in) {
        this.id = in.readInt();
        this.path = in.readString();
        this.name = in.readString();
        this.addTime = in.readLong();
        this.type = in.readString();
        this.isCompleted = in.readByte() != 0;
        this.signString = in.readString();
        this.isFlash = in.readByte() != 0;
        this.isFacingBack = in.readByte() != 0;
        this.isDoubleExposure = in.readByte() != 0;
        this.filterName = in.readString();
        this.frameId = in.readString();
        this.alpha = in.readFloat();
        this.beginningAlpha = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR so that readParcelable, used by clone, can rebuild
     * an Image.
     */
    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    @Override
    public Image clone() {
        Parcel p = null;
        try {
            p = Parcel.obtain();
            p.writeParcelable(this, 0);
            // Rewinds to the start; without this, the read would begin past the data just written.
            p.setDataPosition(0);
            // The copy is a new object built by the Parcel constructor, so it starts with no
            // registered property callbacks.
            return p.readParcelable(this.getClass().getClassLoader());
        }

        finally {
            // The parcel is recycled even if reading throws.
            if (p != null) {
                p.recycle();
            }
        }
    }
}

/*
 * A lens choice: either an icon pair or an ImageFilter, plus a display name and the fragment class
 * that shows it. getLenFragment creates a new instance of that class by reflection and passes it
 * the name as an argument. The selection flag is mutable but takes no part in equality. equals and
 * hashCode compare the icon, name, fragment class and filter, but not the selected icon.
 */
package com.ms.retro.data.entity;

import android.os.Bundle;

import androidx.databinding.BaseObservable;
import androidx.fragment.app.Fragment;

import me.yokeyword.fragmentation.ISupportFragment;

public class Len<F extends ISupportFragment> extends BaseObservable {

    private boolean isSelected = false;

    private final int iconRes;
    private final int selectedIconRes;
    private final String name;
    private final ImageFilter imageFilter;
    private final Class<F> lenFragmentClazz;

    public Len(int iconRes, int selectedIconRes, String name, Class<F> lenFragmentClazz) {
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
        this.name = name;
        this.lenFragmentClazz = lenFragmentClazz;
        this.imageFilter = null;
    }

    public Len(String name, Class<F> lenFragmentClazz, ImageFilter imageFilter) {
        // In the filter form, both icon ids are -1.
        this.iconRes = -1;
        this.selectedIconRes = -1;
        this.name = name;
        this.lenFragmentClazz = lenFragmentClazz;
        this.imageFilter = imageFilter;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public ImageFilter getImageFilter() {
        return imageFilter;
    }

    public int getSelectedIconRes() {
        return selectedIconRes;
    }

    public Class<F> getLenFragmentClazz() {
        return lenFragmentClazz;
    }

    public F getLenFragment() {
        try {
            // Needs an accessible no-argument constructor. Any failure here, including a missing
            // constructor or an exception from the constructor, is printed and turned into a null
            // return.
            F f = lenFragmentClazz.getDeclaredConstructor().newInstance();
            Bundle bundle = new Bundle();
            // The lens name is passed under the key "args_filter_name".
            bundle.putString("args_filter_name", getName());
            ((Fragment) f).setArguments(bundle);
            return f;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Returns this for chaining. No property change is notified, so bound views are not told of
     * the new selection.
     */
    public Len setSelected(boolean selected) {
        isSelected = selected;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Len)) return false;

        Len<?> len = (Len<?>) o;

        if (getIconRes() != len.getIconRes()) return false;
        if (getName() != null ? !getName().equals(len.getName()) : len.getName() != null)
            return false;
        if (getLenFragmentClazz() != null
                ? !getLenFragmentClazz().equals(len.getLenFragmentClazz())
                : len.getLenFragmentClazz() != null)
            return false;
        return getImageFilter() != null
                ? getImageFilter().equals(len.getImageFilter())
                : len.getImageFilter() == null;

    }

    @Override
    public int hashCode() {
        int result = getIconRes();
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        result = 31 * result + (getLenFragmentClazz() != null
                ? getLenFragmentClazz().hashCode()
                : 0);
        result = 31 * result + (getImageFilter() != null ? getImageFilter().hashCode() : 0);
        return result;
    }
}

/*
 * Immutable description of a filter: a name, a category and a preview image resource. The
 * two-argument constructor uses R.mipmap.ic_len_preview as the preview. equals and hashCode both
 * cover all three fields, so two filters with the same name and category but different previews
 * are unequal.
 */
package com.ms.retro.data.entity;

import com.orange.lomo.R;

public class ImageFilter {

    private final String name;
    private final String category;
    private final int previewImgRes;

    public ImageFilter(String name, String category) {
        this.name = name;
        this.category = category;
        this.previewImgRes = R.mipmap.ic_len_preview;
    }

    public ImageFilter(String name, String category, int previewImgRes) {
        this.name = name;
        this.category = category;
        this.previewImgRes = previewImgRes;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public int getPreviewImgRes() {
        return previewImgRes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageFilter)) return false;

        ImageFilter that = (ImageFilter) o;

        // Comparing the preview id first is a cheap int check before the string comparisons.
        if (getPreviewImgRes() != that.getPreviewImgRes()) return false;
        if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null)
            return false;
        return getCategory() != null ? getCategory().equals(that.getCategory()) : that.getCategory() == null;

    }

    @Override
    public int hashCode() {
        int result = getName() != null ? getName().hashCode() : 0;
        result = 31 * result + (getCategory() != null ? getCategory().hashCode() : 0);
        result = 31 * result + getPreviewImgRes();
        return result;
    }
}

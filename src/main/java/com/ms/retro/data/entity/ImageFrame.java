/*
 * Describes a frame built from a file name and a URL. The file name is parsed once in the
 * constructor into an id, a category and a name, which are never changed afterwards. For example,
 * "frame-retro-gold.png" gives the id "frame-retro-gold", the category "retro" and the name
 * "gold". equals and hashCode use all four fields.
 */
package com.ms.retro.data.entity;

import android.text.TextUtils;

import com.blankj.utilcode.util.ObjectUtils;

public final class ImageFrame {
    private String id;
    private String category;
    private String name;
    private String url;

    public ImageFrame(String fileName, String url) {
        this.url = url;
        parseFileName(fileName);
    }

    private void parseFileName(String fileName) {
        // A null or empty file name leaves the id, category and name null.
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        // The id is everything before the first dot, so "a.b.png" gives "a". With no dot, indexOf
        // returns -1 and substring throws.
        id = fileName.substring(0, fileName.indexOf("."));
        parseId(id);
    }

    private void parseId(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        String[] splits = id.split("-");
        if (ObjectUtils.isEmpty(splits)) {
            return;
        }
        int length = splits.length;
        // With fewer than three dash-separated parts, the category and name stay null. Extra parts
        // are ignored: "x-y-z-w" gives "y" and "z".
        if (length >= 3) {
            category = splits[1];
            name = splits[2];
        }
    }

    /**
     * 框的Id
     *
     * @return ID
     */
    public String getId() {
        return id;
    }

    /**
     * 框的分类
     *
     * @return 框的分类名
     */
    public String getCategory() {
        return category;
    }

    /**
     * 框的名称
     *
     * @return 框的名称
     */
    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageFrame)) return false;

        ImageFrame that = (ImageFrame) o;

        if (getId() != null ? !getId().equals(that.getId()) : that.getId() != null) return false;
        if (getCategory() != null ? !getCategory().equals(that.getCategory()) : that.getCategory() != null)
            return false;
        if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null)
            return false;
        return getUrl() != null ? getUrl().equals(that.getUrl()) : that.getUrl() == null;

    }

    @Override
    public int hashCode() {
        int result = getId() != null ? getId().hashCode() : 0;
        result = 31 * result + (getCategory() != null ? getCategory().hashCode() : 0);
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
        return result;
    }
}

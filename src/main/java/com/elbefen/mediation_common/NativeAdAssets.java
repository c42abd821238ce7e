/*
 * Holds the text and images of a loaded native ad, which reach the app through the native
 * listener's assets-loaded callback. Each value is carried by a plain getter and setter. The only
 * logic is choosing the cover: a non-empty list of covers takes precedence over the single cover
 * field.
 */
package com.elbefen.mediation_common;

import java.util.List;

public class NativeAdAssets {

    /**
     * Asset key of native ad title view.
     */
    public static final String KEY_NATIVE_VIEW_TITLE = "title";

    /**
     * Asset key of native ad description view.
     */
    public static final String KEY_NATIVE_VIEW_DESC = "description";

    /**
     * Asset key of native ad call to action view.
     */
    public static final String KEY_NATIVE_VIEW_CALL_TO_ACTION = "call_to_action";

    /**
     * Asset key of native ad price view.
     */
    public static final String KEY_NATIVE_VIEW_PRICE = "price";

    /**
     * Asset key of native ad rating view.
     */
    public static final String KEY_NATIVE_VIEW_RATING = "rating";

    /**
     * Text values are stored exactly as given, so rating and price stay strings in whatever format
     * the source used. Any of them may be null until set.
     */
    private String title;
    private String description;
    private String rating;
    private String callToAction;
    private String price;

    /**
     * Images record only a width and height.
     */
    private Image icon;
    private Image cover;
    private List<Image> covers;

    public NativeAdAssets() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Image getIcon() {
        return icon;
    }

    public void setIcon(Image icon) {
        this.icon = icon;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    /**
     * Returns the first entry of covers when that list is non-empty, otherwise the single cover.
     * For example, covers [A, B] with cover C gives A, while an empty or null list gives C.
     */
    public Image getCover() {
        if (getCovers() != null && getCovers().size() > 0) {
            return getCovers().get(0);
        }
        return cover;
    }

    public void setCover(Image cover) {
        this.cover = cover;
    }

    public String getRating() {
        return rating;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public List<Image> getCovers() {
        return covers;
    }

    public void setCovers(List<Image> covers) {
        this.covers = covers;
    }

    /**
     * Immutable width and height pair for an image, fixed at construction.
     */
    public static class Image {
        private final int mWidth;
        private final int mHeight;
        public Image(int pWidth, int pHeight) {
            mWidth = pWidth;
            mHeight = pHeight;
        }
        public int getHeight() {
            return mHeight;
        }
        public int getWidth() {
            return mWidth;
        }
    }
}

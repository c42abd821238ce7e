/*
 * Image view that clips its normal image drawing to the shape of a mask drawable. Drawing goes
 * through an offscreen ARGB bitmap the size of the view. The shape drawable is painted first. The
 * regular image is then drawn inside a layer whose SRC_IN paint keeps image pixels only where the
 * shape has coverage, and the result is copied to the real canvas. setFrame supplies the bounds
 * that onDraw and the shape rely on, so nothing is drawn before the first layout; without a shape,
 * the image goes through the same bitmap unmasked.
 */
package com.ms.retro.mvvm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;

import com.orange.lomo.R;

public class ShapesImage extends AppCompatImageView {

    /**
     * SRC_IN means that, when the layer is merged back, the image survives only where the shape
     * was already drawn.
     */
    private Paint maskPaint;
    private Paint solidPaint;
    /**
     * Local bounds with origin 0,0, rebuilt in every setFrame. Null until the first layout.
     */
    private Rect bounds;
    private RectF boundsF;
    /**
     * Size of offscreenBitmap. When it differs from the current bounds, the next draw allocates a
     * new bitmap of the right size.
     */
    private int cachedHeight;
    private int cachedWidth;
    /**
     * Set to false when the frame changes. While false, onDraw repaints the offscreen bitmap.
     */
    private boolean dirty;
    private Bitmap offscreenBitmap;

    private Drawable shapeDrawable;

    public ShapesImage(final Context context) {
        this(context, null);
    }

    public ShapesImage(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        dirty = false;

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ShapesImage);

        // The attribute may be absent. The view then draws its image with no mask.
        shapeDrawable = a.getDrawable(R.styleable.ShapesImage_shapeDrawable);
        if (shapeDrawable != null) {
            // Registering this view as the callback routes the drawable's own invalidations to
            // invalidateDrawable below.
            shapeDrawable.setCallback(this);
        }

        a.recycle();
        initPaints();
    }

    private void initPaints() {
        solidPaint = new Paint();
        solidPaint.setColor(0xFF000000);

        maskPaint = new Paint();
        maskPaint.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.SRC_IN));

        // A 1x1 bitmap keeps offscreenBitmap non-null, so onDraw can recycle or erase it without a
        // null check.
        offscreenBitmap = Bitmap.createBitmap(
                1,
                1,
                Bitmap.Config.ARGB_8888);
        // The placeholder bitmap no longer matches any cached size
        cachedWidth = 0;
        cachedHeight = 0;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Keeps a stateful mask, such as a selector, in step with the view's pressed or focused
        // state.
        if (shapeDrawable != null && shapeDrawable.isStateful()) {
            shapeDrawable.setState(getDrawableState());
        }

        // A view that copies its parent's state gets a redraw on the next animation frame, so the
        // new mask state shows.
        if (isDuplicateParentStateEnabled()) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public void invalidateDrawable(final Drawable drawable) {
        // Changes to the mask redraw the whole view. Any other drawable goes to the normal
        // handling.
        if (drawable == shapeDrawable) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // With no frame yet, there is no size to draw at.
        if (bounds == null) {
            return;
        }

        int width = bounds.width();
        int height = bounds.height();

        // A bitmap cannot be created with a zero side, so an empty view draws nothing.
        if (width == 0 || height == 0) {
            return;
        }

        if (!dirty || width != cachedWidth || height != cachedHeight) {
            // Need to redraw the offscreen bitmap
            if (width != cachedWidth || height != cachedHeight) {
                // Re-create the offscreen bitmap
                offscreenBitmap.recycle();
                // Example: a layout change from 100x100 to 200x150 recycles the old bitmap,
                // creates a 200x150 one and records 200 and 150 as the cached size.
                offscreenBitmap = Bitmap.createBitmap(
                        width,
                        height,
                        Bitmap.Config.ARGB_8888);

                cachedWidth = width;
                cachedHeight = height;
            } else {
                // Clear the offscreen bitmap
                offscreenBitmap.eraseColor(0x00000000);
            }

            Canvas offscreenCanvas = new Canvas(offscreenBitmap);

            if (shapeDrawable != null) {
                // The save count is taken before the layer. restoreToCount below then pops the
                // layer and composites it with maskPaint in one step.
                int saveCount = offscreenCanvas.save();

                // The shape goes into the bitmap first and becomes the destination that the SRC_IN
                // layer is matched against.
                shapeDrawable.draw(offscreenCanvas);

                // The saveLayer overload that takes flags is used only below API 21.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    offscreenCanvas.saveLayer(boundsF, maskPaint);
                } else {
                    offscreenCanvas.saveLayer(boundsF, maskPaint, Canvas.ALL_SAVE_FLAG);
                }

                // The normal image drawing lands in the masked layer, not on the screen canvas.
                super.onDraw(offscreenCanvas);

                offscreenCanvas.restoreToCount(saveCount);
            } else {
                super.onDraw(offscreenCanvas);
            }
        }

        // bounds.left and bounds.top are always 0, so the bitmap is placed at the view's own
        // origin.
        canvas.drawBitmap(offscreenBitmap, bounds.left, bounds.top, null);
    }

    @Override
    protected boolean setFrame(final int l, final int t, final int r, final int b) {
        final boolean changed = super.setFrame(l, t, r, b);
        // The bounds are rebuilt even when the frame is unchanged, as a rect of width r-l and
        // height b-t in local coordinates.
        bounds = new Rect(0, 0, r - l, b - t);
        boundsF = new RectF(bounds);

        if (shapeDrawable != null) {
            shapeDrawable.setBounds(bounds);
        }

        if (changed) {
            dirty = false;
        }

        return changed;
    }

    /**
     * Replacing the mask re-runs initPaints. That installs a fresh 1x1 bitmap and zeroes the
     * cached size, so the next draw allocates a bitmap at the current bounds.
     */
    public void setShapeDrawable(final Drawable shapeDrawable) {
        this.shapeDrawable = shapeDrawable;
        if (this.shapeDrawable != null) {
            this.shapeDrawable.setCallback(this);
            // Before the first layout there are no bounds. setFrame applies them to the drawable
            // later.
            if (bounds != null) {
                this.shapeDrawable.setBounds(bounds);
            }
        }
        initPaints();
        invalidate();
    }

    @Override
    protected boolean verifyDrawable(final Drawable drawable) {
        // Counting the mask as this view's drawable lets the view accept its invalidation and
        // scheduling callbacks.
        return drawable == shapeDrawable || super.verifyDrawable(drawable);
    }

}

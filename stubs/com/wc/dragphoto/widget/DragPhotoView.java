// Stand-in for DragPhotoView (com.wc.dragphoto.widget, a GitHub library module, not served), with
// the members ImageShowActivity calls: an image view that follows a vertical finger drag (moving
// and shrinking down to the min scale), reports taps, drags and the exit gesture to its listeners,
// and runs the enter and exit animations between the full view and a thumbnail's screen bounds.
// No pinch zoom (the library's PhotoView part).
package com.wc.dragphoto.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

public class DragPhotoView extends ImageView {

    public interface OnDragListener {
        void onDrag(DragPhotoView view, float moveX, float moveY);
    }

    public interface OnTapListener {
        void onTap(DragPhotoView view);
    }

    /**
     * showType is the direction of the drag that ended it: 1 downwards, -1 upwards.
     */
    public interface OnExitListener {
        void onExit(DragPhotoView view, float translateX, float translateY, float w, float h, int showType);
    }

    /** Vertical travel, in pixels, past which a released drag exits instead of springing back. */
    private static final int MAX_TRANSLATE_Y = 500;
    private static final long DURATION = 300;

    private final int touchSlop;
    private float minScale = 0.5f;
    private float downX;
    private float downY;
    private boolean dragging;

    private OnDragListener dragListener;
    private OnTapListener tapListener;
    private OnExitListener exitListener;

    /**
     * Only this code constructor exists here, so the view cannot be inflated from a layout, unlike
     * the library's view, which also has constructors taking an AttributeSet.
     */
    public DragPhotoView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnDragListener(OnDragListener listener) {
        dragListener = listener;
    }

    public void setOnTapListener(OnTapListener listener) {
        tapListener = listener;
    }

    public void setOnExitListener(OnExitListener listener) {
        exitListener = listener;
    }

    /** The smallest scale a drag shrinks the view to. */
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float moveX = event.getRawX() - downX;
        float moveY = event.getRawY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(moveY) > touchSlop && Math.abs(moveY) > Math.abs(moveX)) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    float scale = Math.max(minScale, 1f - Math.abs(moveY) / Math.max(1, getHeight()));
                    setTranslationX(moveX);
                    setTranslationY(moveY);
                    setScaleX(scale);
                    setScaleY(scale);
                    if (dragListener != null) {
                        dragListener.onDrag(this, moveX, moveY);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    if (tapListener != null) {
                        tapListener.onTap(this);
                    }
                    performClick();
                } else if (Math.abs(getTranslationY()) > MAX_TRANSLATE_Y && exitListener != null) {
                    exitListener.onExit(this, getTranslationX(), getTranslationY(),
                            getWidth() * getScaleX(), getHeight() * getScaleY(), moveY > 0 ? 1 : -1);
                } else {
                    animateTo(0, 0, 1, 1, null);
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    animateTo(0, 0, 1, 1, null);
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Grows the view from the given start scales (and the translation already set) to its full
     * size and place.
     */
    public void performEnterAnimation(float scaleX, float scaleY) {
        setScaleX(scaleX);
        setScaleY(scaleY);
        animateTo(0, 0, 1, 1, null);
    }

    /**
     * Shrinks the view onto the thumbnail's screen bounds (left, top, width, height) from where it
     * is, then finishes the activity without a window animation.
     */
    public void performExitAnimation(final Activity activity, int left, int top, int width, int height) {
        View parent = (View) getParent();
        if (parent == null || getWidth() == 0 || getHeight() == 0) {
            finish(activity);
            return;
        }
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        float centerX = location[0] + getLeft() - parent.getScrollX() + getWidth() / 2f;
        float centerY = location[1] + getTop() - parent.getScrollY() + getHeight() / 2f;
        animateTo(left + width / 2f - centerX, top + height / 2f - centerY,
                width / (float) getWidth(), height / (float) getHeight(),
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finish(activity);
                    }
                });
    }

    /**
     * The exit run from a tap or Back, when no drag has moved the view: same path as
     * {@link #performExitAnimation}.
     */
    public void finishWithAnimation(Activity activity, int left, int top, int width, int height) {
        performExitAnimation(activity, left, top, width, height);
    }

    private void animateTo(float translationX, float translationY, float scaleX, float scaleY,
                           Animator.AnimatorListener listener) {
        animate().translationX(translationX).translationY(translationY)
                .scaleX(scaleX).scaleY(scaleY)
                .setDuration(DURATION)
                .setListener(listener)
                .start();
    }

    private static void finish(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}

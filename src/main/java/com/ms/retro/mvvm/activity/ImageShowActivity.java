/*
 * Shows a swipeable full-screen gallery of the images named by the "image_urls" extra, starting at
 * "current_position", with "image_beans" giving each image's source rectangle on screen. onCreate
 * builds one DragPhotoView per URL and hands the array to the pager. After the first layout, the
 * current view is shrunk and moved onto its source rectangle, then animated outward. Back, a click
 * or a drag exit animate the current page back to its rectangle. Taps enter fullscreen and drags
 * leave it, tracked in uiVisible.
 */
package com.ms.retro.mvvm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ms.retro.binding.ViewBindings;
import com.wc.dragphoto.widget.DragPhotoView;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ImageShowActivity extends AppCompatActivity {

    /**
     * Built in code and set as the whole content view.
     */
    private TouchLogViewPager pager;

    /**
     * One view per URL, at the same index as imageUrls and imageBeans; it stays null when no URLs
     * arrive.
     */
    private DragPhotoView[] photoViews;

    /**
     * Starts from the intent and follows onPageSelected, so every animation targets the page on
     * screen.
     */
    private int currentIndex;

    private String[] imageUrls;

    /**
     * True while FLAG_FULLSCREEN is cleared; it changes only through setUiVisible.
     */
    private boolean uiVisible;

    /**
     * Must hold an entry for every index that can become current, because all enter and exit
     * animations read their bounds from it.
     */
    private ArrayList<ImageBean> imageBeans;

    /**
     * Reads the status bar height by reflecting on the platform's internal dimension class. Any
     * failure along the way is printed, and the method returns 0.
     */
    public int getStatusBarHeight() {
        Class<?> dimenClass = null;
        Object dimens = null;
        Field field = null;
        int resourceId = 0, statusBarHeight = 0;
        try {
            dimenClass = Class.forName("com.android.internal.R$dimen");
            dimens = dimenClass.newInstance();
            field = dimenClass.getField("status_bar_height");
            resourceId = Integer.parseInt(field.get(dimens).toString());
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    private void exitWithAnimation() {

        // Fullscreen is left before the exit animation starts.
        if(!uiVisible) {
            setUiVisible(true);
        }
        if (photoViews == null) {
            finish();
            return;
        }

        // Hands this activity and the current page's source rectangle, in the order left, top,
        // width, height, to finishWithAnimation.
        photoViews[currentIndex].finishWithAnimation(ImageShowActivity.this,
                imageBeans.get(currentIndex).left,
                imageBeans.get(currentIndex).top,
                imageBeans.get(currentIndex).width,
                imageBeans.get(currentIndex).height);
    }

    @Override
    public void onBackPressed() {
        // Back runs the animated exit instead of the default finish; with no URLs, a plain finish.
        exitWithAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the window lay out over the whole screen before fullscreen is entered on the next
        // line.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        setUiVisible(false);

        getStatusBarHeight();

        pager = new TouchLogViewPager(this);

        setContentView(pager);

        Intent pagerIntent = getIntent();

        // Defaults to page 0 when the extra is absent.
        currentIndex = pagerIntent.getIntExtra("current_position", 0);

        imageUrls = pagerIntent.getStringArrayExtra("image_urls");

        imageBeans = pagerIntent.getParcelableArrayListExtra("image_beans");

        // Without URLs, no adapter or layout listener is set and the pager stays empty.
        if (imageUrls == null || imageUrls.length == 0) return;

        photoViews = new DragPhotoView[imageUrls.length];

        setupPager();

        // Runs after the first layout, when the current view has a real size and screen position.
        // The listener is removed first so that later layouts don't replay the entry.
        pager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    pager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    pager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                final int originX = imageBeans.get(currentIndex).left;
                final int originY = imageBeans.get(currentIndex).top;
                final int originHeight = imageBeans.get(currentIndex).height;
                final int originWidth = imageBeans.get(currentIndex).width;

                DragPhotoView photoView = photoViews[currentIndex];

                int location[] = new int[2];
                photoView.getLocationOnScreen(location);

                final float viewHeight = photoView.getHeight();
                final float viewWidth = photoView.getWidth();

                // Example: a 270x270 thumbnail at left 100, top 400 and a 1080x1920 view at (0,0)
                // give scaleX 0.25, scaleY 0.140625, view centre (540, 960), target (235, 535) and
                // translation (-305, -425), so the view starts exactly over the thumbnail.
                final float scaleX = originWidth / viewWidth;
                final float scaleY = originHeight / viewHeight;

                final float centerX = location[0] + viewWidth / 2.f;
                final float centerY = location[1] + viewHeight / 2.f;

                // originWidth / 2 is integer division, so an odd width or height drops half a
                // pixel from the target centre.
                final float targetX = originX + originWidth / 2;
                final float targetY = originY + originHeight / 2;

                final float vectorX = targetX - centerX;
                final float vectorY = targetY - centerY;

                photoView.setTranslationX(vectorX);
                photoView.setTranslationY(vectorY);
                photoView.setScaleX(scaleX);
                photoView.setScaleY(scaleY);
                photoView.performEnterAnimation(scaleX, scaleY);
                // Every page, not only the current one, gets the current page's horizontal ratio
                // as its minimum scale.
                for (DragPhotoView view : photoViews) {
                    view.setMinScale(scaleX);
                }
            }
        });
    }

    private long lastBackPressTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A back key-down within 3000 ms of the last one that went through is swallowed, and
            // the timestamp isn't refreshed. Example: presses at 0 and 3500 ms pass, while one at
            // 1000 ms is consumed.
            if (System.currentTimeMillis() - lastBackPressTime <= 3000) {
                return true;
            } else {
                lastBackPressTime = System.currentTimeMillis();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setupPager() {
        // Each page gets four listeners: a click exits, a drag leaves fullscreen, a tap enters it,
        // and a drag exit runs animateExit.
        for (int i = 0; i < photoViews.length; i++) {
            photoViews[i] = new DragPhotoView(this);
            photoViews[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            loadImage(imageUrls[i], photoViews[i]);
            photoViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   exitWithAnimation();
                }
            });
            photoViews[i].setOnDragListener(new DragPhotoView.OnDragListener() {
                @Override
                public void onDrag(DragPhotoView dragPhotoView, float xOffset, float yOffset) {

                    if (!uiVisible) {
                        setUiVisible(true);
                    }
                }
            });
            photoViews[i].setOnTapListener(new DragPhotoView.OnTapListener() {
                @Override
                public void onTap(DragPhotoView dragPhotoView) {

                    if(uiVisible) {
                        ImageShowActivity.this.setUiVisible(false);
                    }
                }
            });
            photoViews[i].setOnExitListener(new DragPhotoView.OnExitListener() {
                @Override
                public void onExit(DragPhotoView view, float transferX, float transferY, float scaledX, float scaledY, int showType) {
                    animateExit(view, transferX, transferY, scaledX, scaledY);
                }
            });
        }
        // The adapter hands out the prebuilt views by position instead of creating pages.
        // isViewFromObject compares by identity because instantiateItem returns the view itself.
        pager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return imageUrls.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int pos) {
                container.addView(photoViews[pos]);
                return photoViews[pos];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(photoViews[position]);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // The start page is selected before the change listener is added, so currentIndex keeps
        // the value taken from the intent.
        pager.setCurrentItem(currentIndex);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeping this in step lets back, click and drag exits all use the page actually
                // shown.
                currentIndex = position;
            }
        });
    }

    /**
     * Runs the exit on photoViews[currentIndex] toward its source rectangle from imageBeans, the
     * same bounds exitWithAnimation uses.
     */
    private void animateExit(final DragPhotoView view, final float transferX, final float transferY, final float scaledX, final float scaledY) {
        photoViews[currentIndex].performExitAnimation(ImageShowActivity.this,
                imageBeans.get(currentIndex).left,
                imageBeans.get(currentIndex).top,
                imageBeans.get(currentIndex).width,
                imageBeans.get(currentIndex).height);

    }

    /**
     * Source rectangle of one image. The parcel is written and read in the order top, left, width,
     * height, and both sides must keep that order.
     */
    private static class ImageBean implements Parcelable {
        public static final Parcelable.Creator<ImageBean> CREATOR = new Parcelable.Creator<ImageBean>() {
            public ImageBean createFromParcel(Parcel source) {
                return new ImageBean(source);
            }

            public ImageBean[] newArray(int size) {
                return new ImageBean[size];
            }
        };
        int top;
        int left;
        int width;
        int height;

        private ImageBean() {
        }

        private ImageBean(Parcel in) {
                 this.top = in.readInt();
                 this.left = in.readInt();
                 this.width = in.readInt();
                 this.height = in.readInt();
           }

        public int describeContents() {
                 return 0;
           }

        public void writeToParcel(Parcel dest, int flags) {
                 dest.writeInt(this.top);
                 dest.writeInt(this.left);
                 dest.writeInt(this.width);
                 dest.writeInt(this.height);
           }

    }

    /**
     * Strips every space from the URL, so a URL of only spaces ends up empty and the view is left
     * unloaded. Otherwise the image is shown fit-centred with adjusted bounds and loaded through
     * ViewBindings, with null as the third argument.
     */
    public void loadImage(String url, ImageView view) {
        if (!TextUtils.isEmpty(url) && url.length() > 0) {
            url = url.replaceAll(" ", "");
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setAdjustViewBounds(true);
        ViewBindings.loadImageWithThumbnail(view, url, null);
    }

    /**
     * Clearing FLAG_FULLSCREEN brings the status bar back and setting it hides the bar. The window
     * attributes are re-applied so the change takes effect.
     */
    private void setUiVisible(boolean visible){

        uiVisible = visible;

        if(visible) {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attr);
        }
    }

    /**
     * A ViewPager that logs down and up events during interception.
     */
    private class TouchLogViewPager extends ViewPager {

        private final String tag = TouchLogViewPager.class.getSimpleName();

        public TouchLogViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            try {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.d(tag, "ACTION_DOWN");
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.d(tag, "ACTION_UP");
                        break;
                }
                // An IllegalArgumentException from the pager's own interception is logged and
                // turned into a false return, which means no interception, rather than being
                // thrown.
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException ex) {
                Log.w(tag, "onInterceptTouchEvent() ", ex);
                ex.printStackTrace();
            }
            return false;
        }
    }

}

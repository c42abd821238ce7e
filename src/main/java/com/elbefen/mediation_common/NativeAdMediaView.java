/*
 * Frame layout that holds an ad network's media view, or an image loaded from a URI with Glide,
 * sized to fill the frame. Each call adds another full-size child without removing earlier ones,
 * so repeated calls stack views, and the latest one is drawn on top.
 */
package com.elbefen.mediation_common;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class NativeAdMediaView extends FrameLayout {
    public NativeAdMediaView(Context context) {
        super(context);
    }

    public NativeAdMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFBMediaView(View view){
        // A null view is ignored and leaves the frame unchanged.
        if (view == null){
            return;
        }
        addView(view,new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.FILL));
    }

    public void setGPMediaView(View view){
        if (view == null){
            return;
        }
        addView(view,new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,Gravity.FILL));
    }

    public void setImageUrl(Uri uri){
        // The image view is added before loading starts, so it occupies the frame even if Glide
        // throws. Any such exception is swallowed, which leaves an empty image view in place.
        ImageView imageView=new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView,new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,Gravity.FILL));
        try {
            Glide.with(getContext()).load(uri).into(imageView);
        }catch (Exception e){

        }
    }
}

/*
 * Shows the launch screen. onCreate first initializes the app context and analytics, then fills
 * the ad container with a centre-cropped default image. The shutter and the container share one
 * click handler. Only a shutter click leaves the screen, opening MainActivity.
 */
package com.ms.retro.mvvm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ms.basepack.AppContext;
import com.ms.retro.analytics.Analytics;
import com.orange.lomo.R;

/**
 * 启动页
 */
public class FrontActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Splash screen. The layout, app context and analytics are all set up before
     * any click can arrive.
     */
    private FrameLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_front);
        AppContext.init(this);
        Analytics.initAnalytics(this);

        findViewById(R.id.iv_shutter).setOnClickListener(this);

        adContainer = findViewById(R.id.layout_ad_front);
        adContainer.setOnClickListener(this);
        // The image view is built in code and added as a child of the ad container.
        ImageView adView = new ImageView(this);
        adView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        adView.setImageResource(R.drawable.lomo_front_default);
        adContainer.addView(adView);
    }

    @Override
    public void onClick(View v) {
        // Clicks on the ad container match no case and reach default, which returns without doing
        // anything.
        switch (v.getId()) {
            case R.id.iv_shutter:
                // 跳转到主页面
                Intent mainIntent = new Intent(this, MainActivity.class);
                startActivity(mainIntent);
                // Finishing removes the splash from the back stack, so back from MainActivity
                // doesn't return here.
                finish();
            default:
                return;
        }
    }
}

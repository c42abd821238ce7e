/*
 * Holds the pager and ad views of a banner layout as final fields. A subclass maps them from the
 * inflated layout and hands them to the constructor.
 */
package com.ms.retro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.garvilin.android.BannerAd;

public abstract class BannerBinding extends ViewDataBinding {
            @NonNull
            public final BannerAd bannerAd;
            @NonNull
            public final ViewPager viewPager;

            /**
             * The pager arrives as vpGallery and is stored as viewPager. _localFieldCount goes to
             * the base class, which BannerBindingImpl sets to 0.
             */
            protected BannerBinding(Object _bindingComponent, View _root, int _localFieldCount, BannerAd bannerAd, ViewPager vpGallery) {
                        super(_bindingComponent, _root, _localFieldCount);
                        this.bannerAd = bannerAd;
                        this.viewPager = vpGallery;
            }
}

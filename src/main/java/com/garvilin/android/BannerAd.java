/*
 * Android FrameLayout that fetches ad adaptors for one placement and tries them in order until one
 * banner loads. preload asks AdaptorLoader for candidates, and innerRealPreload starts the first
 * IBannerAdaptor at or after currIndex, skipping entries of other types. Each started adaptor's
 * listener either moves on to the next candidate on error or, on load, destroys the other
 * candidates and adds the winner's view as a child. Events go to the caller's IAdListener and to
 * StatisticReporter. setPid, and optionally setADSize and setAdListener, must be called before
 * preload, because a null pid makes preload return without any callback.
 */
package com.garvilin.android;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.welnetra.base_mediation.Logger;
import com.garvilin.android.request.AdRequestCallback;
import com.garvilin.android.request.AdRequest;
import com.garvilin.android.base.util.ApiException;
import com.garvilin.android.base.util.LayoutPresets;
import com.garvilin.android.base.util.Sizes;
import com.garvilin.android.base.statistic.StatisticReporter;
import com.garvilin.android.init.AdaptorLoader;
import com.elbefen.mediation_common.AdSize;
import com.elbefen.mediation_common.IAdAdaptor;
import com.elbefen.mediation_common.IAdListener;
import com.elbefen.mediation_common.IBannerAdaptor;

import java.util.List;

public class BannerAd extends FrameLayout {

    private Context mContext;
    private IAdListener mAdListener;
    private String mPid;
    /**
     * Default size; it also sets the aspect ratio that onMeasure enforces.
     */
    private AdSize mAdSize = AdSize.BANNER;
    /**
     * Candidates from the last successful load request, in the order they are tried; replaced on
     * each successful request.
     */
    private List<IAdAdaptor> mAdAdaptors;
    /**
     * Non-null while a banner is attached; preload returns early while it is set.
     */
    private View mBannerView;
    /**
     * Position in mAdAdaptors of the adaptor being tried; reset to 0 on each preload and advanced
     * on a type mismatch or a load error.
     */
    private int currIndex;

    private IBannerAdaptor mCurrAdAdaptor;

    public BannerAd(Context context) {
        super(context);
        mContext = context;
    }

    public BannerAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public BannerAd(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * Attaches the selected adaptor's view so it fills this layout; does nothing if no adaptor is
     * selected or it has no view yet. The parent check skips a view that already has a parent,
     * which Android's addView would reject with an exception.
     */
    public void addBannerView() {
        if (mCurrAdAdaptor == null) {
            return;
        }

        View bannerAdView = mCurrAdAdaptor.getBannerAdView();
        if (bannerAdView == null) {
            return;
        }
        mBannerView = bannerAdView;
        FrameLayout.LayoutParams layoutParams = LayoutPresets.createFillParams();
        if (bannerAdView.getParent() == null) {
            addView(bannerAdView, layoutParams);
        }
    }

    /**
     * Only the selected adaptor is destroyed, and its view leaves the layout. Clearing mBannerView
     * lets the next preload run.
     */
    public void destroy() {
        if(mCurrAdAdaptor != null){
            mCurrAdAdaptor.destroy();
            removeView(mBannerView);
            mBannerView = null;
        }
    }

    /**
     * Destroys every candidate from the last request, including the selected one; the list itself
     * is kept.
     */
    private void destroyAllCurrAd() {
        if (mAdAdaptors == null) {
            return;
        }

        for (IAdAdaptor adAdaptor : mAdAdaptors) {
            adAdaptor.destroy();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width-to-height ratio of the ad size, used to derive whichever dimension the parent
        // leaves unconstrained.
        float originRation = mAdSize.getWidth() / mAdSize.getHeight();
        int resizeWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int resizedWidth = MeasureSpec.getSize(widthMeasureSpec);
        int resizeHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int resizedHeight = MeasureSpec.getSize(heightMeasureSpec);
        // When only the width is fixed, the height follows from the ratio and becomes exact; e.g.
        // ratio 6.4 and exact width 320 give (int)(320 / 6.4 + 0.5) = 50, where adding 0.5 before
        // the cast rounds to the nearest pixel. If both dimensions are exact, or neither is, the
        // specs pass through unchanged.
        if (resizeWidthMode == MeasureSpec.EXACTLY && resizeHeightMode != MeasureSpec.EXACTLY) {
            resizedHeight = (int) (resizedWidth / originRation + 0.5f);
            resizeHeightMode = MeasureSpec.EXACTLY;
        } else if (resizeWidthMode != MeasureSpec.EXACTLY && resizeHeightMode == MeasureSpec.EXACTLY) {
            resizedWidth = (int) (resizedHeight * originRation + 0.5f);
            resizeWidthMode = MeasureSpec.EXACTLY;
        }
        Sizes.Size pair = new Sizes.Size(MeasureSpec.makeMeasureSpec(resizedWidth,
                resizeWidthMode),
                MeasureSpec.makeMeasureSpec(resizedHeight,
                        resizeHeightMode));
        super.onMeasure(pair.width, pair.height);
    }


    /**
     * Starts a fresh load: drops all previous candidates, resets the index and asks the loader for
     * adaptors matching mPid and mAdSize. An uninitialized SDK is reported as SDK_NOT_INITIALED
     * through the listener; an attached banner or a null pid ends the call silently.
     */
    public void preload(Activity context) {
        if (!Mediation.isSDKInitialed) {
            AdError error = AdError.SDK_NOT_INITIALED;
            innerPreloadErrorCallBack(error.code, error.msg, null);
            return;
        }

        if (mBannerView != null) {
            return;
        }

        if (mPid == null) {
            return;
        }

        destroyAllCurrAd();

        currIndex = 0;

        AdRequest adRequest = new AdRequest();
        adRequest.adSize = mAdSize;
        adRequest.placementId = mPid;

        AdaptorLoader.instance.loadAds(context, adRequest, new AdRequestCallback() {
            @Override
            public void onAdRequestFinish(int errorCode, String errorMsg, List<IAdAdaptor> result) {
                // A nonzero code, a null list or an empty list counts as failure and goes to the
                // error path with the raw code and list.
                if (errorCode != 0 || result == null || result.size() <= 0) {
                    StatisticReporter.reportAdResponse(mPid, new ApiException(errorMsg, errorCode));
                    innerPreloadErrorCallBack(errorCode, errorMsg, result);
                } else {
                    mAdAdaptors = result;
                    innerRealPreload();
                    StatisticReporter.reportAdResponse(mPid, null);
                }
            }
        });
    }

    private void innerRealPreload() {
        // Loops only to skip mismatched adaptors; it breaks after starting one preload, and later
        // candidates are tried by re-entry from onAdError.
        while (true) {
            // Past the end of the list, every candidate is destroyed and no-fill is reported; e.g.
            // with two adaptors that both fail, currIndex reaches 2 here.
            if (mAdAdaptors.size() <= currIndex) {
                destroyAllCurrAd();
                AdError error = AdError.AD_PRELOAD_NO_FILL;
                innerPreloadErrorCallBack(error.code, error.msg, mAdAdaptors);
                return;
            }

            IAdAdaptor adaptor = mAdAdaptors.get(currIndex);

            if (!(adaptor instanceof IBannerAdaptor)) {
                Logger.error("BannerAd-广告类型不匹配，"+",尝试使用下一个加载");
                currIndex++;
                continue;
            }
            mCurrAdAdaptor = (IBannerAdaptor) adaptor;
            StatisticReporter.reportAdSend(mPid, adaptor.getAdModel());
            adaptor.setAdListener(new IAdListener() {
                @Override
                public void onAdLoaded() {
                    if (mAdListener != null) {
                        mAdListener.onAdLoaded();
                    }
                    // The winning adaptor stays; every other candidate is destroyed.
                    for (IAdAdaptor aAdaptor : mAdAdaptors) {
                        if (mCurrAdAdaptor != aAdaptor) {
                            aAdaptor.destroy();
                        }
                    }
                    addBannerView();
                    StatisticReporter.reportAdSended(mPid, mCurrAdAdaptor.getAdModel(), null);
                }

                @Override
                public void onAdClose() {
                    if (mAdListener != null) {
                        mAdListener.onAdClose();
                    }
                    StatisticReporter.reportAdClosed(mPid, mCurrAdAdaptor.getAdModel());
                    // Closing tears the banner down through destroy(), removing its view.
                    destroy();
                }

                @Override
                public void onAdError(String errorMsg) {
                    StatisticReporter.reportAdSended(mPid, mCurrAdAdaptor.getAdModel(), new ApiException(errorMsg, -1));
                    Logger.debug(mCurrAdAdaptor.getAdModel().getPlatform() + "BannerAd-广告加载失败：" + errorMsg + "\n,尝试使用下一个加载");
                    // Moves to the next candidate; each failed adaptor adds one level of nested
                    // innerRealPreload calls.
                    currIndex++;
                    innerRealPreload();
                }

                @Override
                public void onAdComplete() {
                }

                @Override
                public void onAdShow() {
                    if (mAdListener != null) {
                        mAdListener.onAdShow();
                    }
                    StatisticReporter.reportAdShowed(mPid, mCurrAdAdaptor.getAdModel());
                }

                @Override
                public void onAdClick() {
                    if (mAdListener != null) {
                        mAdListener.onAdClick();
                    }
                    StatisticReporter.reportAdClicked(mPid, mCurrAdAdaptor.getAdModel());
                }
            });
            Logger.debug(mCurrAdAdaptor.getAdModel().getPlatform() + ":BannerAd开始加载");
            adaptor.preload();
            break;
        }
    }

    /**
     * Maps a load outcome to the caller's listener. A nonzero code is forwarded as an error and is
     * reported to statistics even when no listener is set. A zero code with no adaptors becomes
     * AD_NO_PLATFORM, and a zero code with adaptors is treated as loaded.
     */
    private void innerPreloadErrorCallBack(int errorCode, String errorMsg, List<IAdAdaptor> result) {
        if (errorCode != 0) {
            StatisticReporter.reportAdError(mPid, new ApiException(errorMsg, errorCode));
        }

        if (mAdListener == null) {
            return;
        }

        if (errorCode != 0) {
            mAdListener.onAdError(errorMsg);
        } else if (result == null || result.size() <= 0) {
            mAdListener.onAdError(AdError.AD_NO_PLATFORM.msg);
            StatisticReporter.reportAdError(mPid, new ApiException(AdError.AD_NO_PLATFORM.msg, AdError.AD_NO_PLATFORM.code));
        } else {
            mAdListener.onAdLoaded();
        }
    }


    /**
     * Null is ignored, so mAdSize, which onMeasure divides by, stays set.
     */
    public void setADSize(AdSize adSize) {
        if (adSize == null) {
            return;
        }

        this.mAdSize = adSize;
    }

    public void setAdListener(IAdListener adListener) {
        this.mAdListener = adListener;
    }

    public void setPid(String pid) {
        this.mPid = pid;
    }
}

/*
 * Application class that sets up process-wide services. It installs MultiDex after the base
 * context is attached. In onCreate it then initializes the utility library, AppContext,
 * MainThreadDispatcher and Fragmentation in that order, starts Mediation in debug mode, and
 * finally activates AppEventsLogger.
 */
package com.ms.retro;

import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.blankj.utilcode.util.Utils;
import com.facebook.appevents.AppEventsLogger;
import com.ms.basepack.AppContext;
import com.ms.basepack.ui.MainThreadDispatcher;
import com.garvilin.android.IMediationListener;
import com.garvilin.android.Mediation;
import com.garvilin.android.MediationConfig;

public class RetroApp extends MultiDexApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);

        AppContext.init(this);

        MainThreadDispatcher.init();
        me.yokeyword.fragmentation.Fragmentation.builder().install();

        MediationConfig mediationConfig = new MediationConfig(this, "YOUR_MEDIATION_APP_ID");
        mediationConfig.isDebugMode = true;


        // The listener only logs under tag "App"; neither failure nor success changes any app
        // state.
        Mediation.init(mediationConfig, new IMediationListener() {
            @Override
            public void initialFailure(int i, String s) {
                Log.d("App", "Mediation initialFailure:" + s);
            }

            @Override
            public void initialSuccess() {
                Log.d("App", "Mediation initialSuccess");
            }
        });

        AppEventsLogger.activateApp(this);

    }

}

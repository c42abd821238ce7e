/*
 * Sets a TextView's typeface to the Snell Roundhand font in the app assets, creating the Typeface
 * from the asset again on each call.
 */
package com.ms.retro.mvvm.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontUtils {

    public static void applySnellFont(TextView textView, AssetManager assetManager) {
        textView.setTypeface(Typeface.createFromAsset(assetManager, "fonts/snellroundhand.ttc"));
    }

}

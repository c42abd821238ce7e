/*
 * Maps internal filter names to the localized labels shown to users, reading the strings through
 * the application context from Utils.getApp(). Names without a case are returned unchanged; for
 * example, "filter_Hefe" is shown as the raw string.
 */
package com.ms.retro.mvvm.common;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.orange.lomo.R;

public class FilterNames {

    public static String getFilterDisplayName(String filterName) {
        Context context = Utils.getApp();
        // Matching is exact and case-sensitive, so "filter_lomo" would not hit the "filter_Lomo"
        // case and would be returned as-is.
        switch (filterName) {
            case "filter_1977":
                return context.getString(R.string.filter_1977);
            case "filter_Brannan":
                return context.getString(R.string.filter_Brannan);
            case "filter_Earlybird":
                return context.getString(R.string.filter_Earlybird);
            case "filter_Fisheye":
                return context.getString(R.string.filter_Fisheye);
            case "filter_Hudson":
                return context.getString(R.string.filter_Hudson);
            case "filter_Inkwell":
                return context.getString(R.string.filter_Inkwell);
            case "filter_Lomo":
                return context.getString(R.string.filter_Lomo);
            case "filter_Rise":
                return context.getString(R.string.filter_Rise);
            case "filter_Sierra":
                return context.getString(R.string.filter_Sierra);
            case "filter_Valencia":
                return context.getString(R.string.filter_Valencia);
            case "filter_Xproll":
                return context.getString(R.string.filter_Xproll);
            case "filter_Grayscale":
                return context.getString(R.string.filter_Grayscale);
            case "filter_Gamma":
                return context.getString(R.string.filter_Gamma);
            case "filter_Toon":
                return context.getString(R.string.filter_Toon);
            case "filter_Invert":
                return context.getString(R.string.filter_Invert);
            case "filter_LevelsMin":
                return context.getString(R.string.filter_LevelsMin);
            case "filter_Vignette":
                return context.getString(R.string.filter_Vignette);
            case "filter_Monochrome":
                return context.getString(R.string.filter_Monochrome);
            case "filter_Sketch":
                return context.getString(R.string.filter_Sketch);
            // The pass-through filter is labelled with the filter_None string instead of a string
            // named after itself.
            case "filter_Origin":
                return context.getString(R.string.filter_None);
            case "filter_Random":
                return context.getString(R.string.filter_Random);
            default:
                return filterName;
        }
    }

}

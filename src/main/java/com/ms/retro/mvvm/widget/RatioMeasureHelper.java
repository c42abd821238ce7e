/*
 * Turns an aspect ratio and mode from the RatioView styled attributes into adjusted measure specs.
 * The owning view calls computeWidthSpec and then computeHeightSpec on each measure. The driving
 * side is used only when its spec is EXACTLY, and the derived side then becomes EXACTLY too. A
 * ratio of zero or below leaves both specs unchanged.
 */
package com.ms.retro.mvvm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.orange.lomo.R;

/**
 * 根据比例对宽高进行计算.
 */

public class RatioMeasureHelper {

    /**
     * 按照宽计算宽高比.
     **/
    public static final int RATIO_MODE_WIDTH = 0;


    /**
     * 按照高计算宽高比.
     **/
    public static final int RATIO_MODE_HEIGHT = 1;

    /**
     * Width divided by height. The default of 0 turns off all resizing.
     */
    private float ratio;

    private int ratioMode;


    public RatioMeasureHelper(final Context context, final AttributeSet attrs) {
        TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.RatioView);

        ratio = a.getFloat(R.styleable.RatioView_aspectRatio, 0);
        ratioMode = a.getInt(R.styleable.RatioView_aspectMode,
                RATIO_MODE_WIDTH);
        // The TypedArray is recycled only after both values have been copied into fields.
        a.recycle();
    }


    /**
     * 根据当前已经确定的宽高, 对高重新进行计算.
     *
     * @param widthMeasureSpec 宽
     * @param heightMeasureSpec 高
     */
    @SuppressWarnings("WeakerAccess")
    protected int computeHeightSpec(final int widthMeasureSpec,
                                    final int heightMeasureSpec) {
        int wMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int wSize = View.MeasureSpec.getSize(widthMeasureSpec);

        if (wMode == View.MeasureSpec.EXACTLY && ratio > 0
                && ratioMode == RATIO_MODE_WIDTH) {
            // Adding 0.5 before the cast rounds to the nearest pixel. Example: an exact width of
            // 301 with ratio 2 gives (int)(150.5 + 0.5) = 151.
            return View.MeasureSpec.makeMeasureSpec((int) (wSize / ratio
                    + 0.5f), View.MeasureSpec.EXACTLY);
        }
        // AT_MOST or UNSPECIFIED widths, a non-positive ratio, or height mode all pass the height
        // spec through unchanged.
        return heightMeasureSpec;
    }

    /**
     * 根据当前已经确定的宽高, 对宽重新进行计算.
     *
     * @param widthMeasureSpec 宽
     * @param heightMeasureSpec 高
     */
    @SuppressWarnings("WeakerAccess")
    protected int computeWidthSpec(final int widthMeasureSpec, final int heightMeasureSpec) {
        int hMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int hSize = View.MeasureSpec.getSize(heightMeasureSpec);

        if (hMode == View.MeasureSpec.EXACTLY && ratio > 0 &&
                ratioMode == RATIO_MODE_HEIGHT) {
            // Example: an exact height of 100 with ratio 1.333 gives a width of (int)(133.3 + 0.5)
            // = 133.
            return View.MeasureSpec.makeMeasureSpec((int) (ratio * hSize + .5f), View.MeasureSpec.EXACTLY);
        }

        // Non-exact heights, a non-positive ratio, or width mode return the width spec unchanged.
        return widthMeasureSpec;
    }
}

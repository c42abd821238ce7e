/*
 * The view keeps its own checked flag: taps call toggle(), toggle() goes through setChecked(), and
 * onDraw() paints only from the stored flag.
 */
package com.ms.retro.mvvm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * A round check box: a ring when unchecked, a filled disc with a tick when checked. A tap toggles
 * it and tells the listener.
 */
public class CircleCheckBox extends View implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CircleCheckBox view, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    private OnCheckedChangeListener listener;

    public CircleCheckBox(Context context) {
        this(context, null);
    }

    public CircleCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clicking is enabled so plain taps reach this listener; a later setOnClickListener from
        // outside replaces it and tapping stops toggling.
        setClickable(true);
        setOnClickListener(v -> toggle());
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value again returns early, so there is no redraw and no listener
        // call; calls from code notify the listener just as taps do.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For a 60x60 view, cx = cy = 30, stroke = max(2, 30 / 6) = 5 and radius = 25; for 12x12
        // the stroke stays at its floor of 2 and the radius is 4.
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float stroke = Math.max(2f, Math.min(cx, cy) / 6f);
        // The radius is inset by a whole stroke, so the ring, whose stroke straddles the radius,
        // stays inside the view.
        float radius = Math.min(cx, cy) - stroke;
        paint.setStrokeWidth(stroke);
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFFF8F00);
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawLine(cx - radius / 2, cy, cx - radius / 8, cy + radius / 3, paint);
            canvas.drawLine(cx - radius / 8, cy + radius / 3, cx + radius / 2, cy - radius / 3, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}

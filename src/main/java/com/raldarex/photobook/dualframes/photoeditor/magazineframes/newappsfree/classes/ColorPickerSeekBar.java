/*
 * A seek bar whose track is painted as a left-to-right gradient through seven colour stops, and
 * whose progress is turned back into an opaque colour for an optional listener. Each constructor
 * registers the bar as its own change listener. Every size change reruns init(), which rebuilds
 * the gradient to the new measured width and resets the range. Progress changes and touch
 * start/stop events are forwarded to the OnColorSeekBarChangeListener only when one has been set.
 */
package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.classes;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

public class ColorPickerSeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {

    /**
     * Null until setOnColorSeekbarChangeListener is called, so every forwarding method checks it
     * before calling out.
     */
    private OnColorSeekBarChangeListener mOnColorSeekbarChangeListener;

    public void setOnColorSeekbarChangeListener(OnColorSeekBarChangeListener barChangeListener) {
        mOnColorSeekbarChangeListener = barChangeListener;
    }

    public ColorPickerSeekBar(Context context) {
        super(context);
        setOnSeekBarChangeListener(this);
    }

    public ColorPickerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
    }

    public ColorPickerSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnSeekBarChangeListener(this);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        init();
    }

    public void init() {
        // The gradient ends at the measured width minus the thumb width, and null positions spread
        // the seven colours evenly; CLAMP repeats the end colours past either end.
        LinearGradient gradient = new LinearGradient(0.f, 0.f, this.getMeasuredWidth() - getThumb().getIntrinsicWidth(), 0.0f, new int[]{0xFF000000, 0xFF0000FF, 0xFF00FF00, 0xFF00FFFF, 0xFFFF0000, 0xFFFF00FF, 0xFFFFFF00}, null, Shader.TileMode.CLAMP);
        ShapeDrawable mShapeDrawable = new ShapeDrawable(new RectShape());
        mShapeDrawable.getPaint().setShader(gradient);
        this.setProgressDrawable(mShapeDrawable);
        // onProgressChanged divides by this same 1791, so the two values must change together or
        // the reported colour drifts from the painted track.
        this.setMax(1791);
    }

    /**
     * Receives the computed colour in place of raw progress, plus the start and stop touch
     * callbacks passed through unchanged.
     */
    public static interface OnColorSeekBarChangeListener {
        public void onColorChanged(SeekBar seekBar, int color, boolean fromUser);

        public void onStartTrackingTouch(SeekBar seekBar);

        public void onStopTrackingTouch(SeekBar seekBar);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The colour at this progress along init()'s seven stops, spaced evenly over 0..1791.
        int[] stops = {0xFF000000, 0xFF0000FF, 0xFF00FF00, 0xFF00FFFF, 0xFFFF0000, 0xFFFF00FF, 0xFFFFFF00};
        // Progress 448 gives pos = 2688 / 1791 ≈ 1.5008, so i = 1, halfway from blue to green:
        // blue byte 255 - 255 * 0.5008 ≈ 127, green ≈ 128, so color = 0xFF00807F; progress 0 gives
        // black.
        float pos = progress * 6f / 1791;
        // At progress 1791 pos is 6.0, so the clamp keeps stops[i + 1] in range and yields 5 with
        // a fraction of 1, which is exactly the last stop.
        int i = Math.min((int) pos, 5);
        int color = 0xFF000000;
        // Shifts 0, 8 and 16 blend blue, green and red in turn, while alpha stays at the 0xFF set
        // just above.
        for (int shift = 0; shift < 24; shift += 8) {
            int from = stops[i] >> shift & 0xFF, to = stops[i + 1] >> shift & 0xFF;
            color |= Math.round(from + (to - from) * (pos - i)) << shift;
        }
        if (mOnColorSeekbarChangeListener != null) {
            mOnColorSeekbarChangeListener.onColorChanged(seekBar, color, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (mOnColorSeekbarChangeListener != null) {
            mOnColorSeekbarChangeListener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mOnColorSeekbarChangeListener != null) {
            mOnColorSeekbarChangeListener.onStopTrackingTouch(seekBar);
        }
    }

}

package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Stand-in for the bubbleseekbar library's BubbleSeekBar (no registry here serves that library): a
 * plain SeekBar over the range [min, max] in whole steps, without the bubble. Any change of the
 * value calls onProgressChanged; releasing the thumb calls getProgressOnActionUp, then
 * getProgressOnFinally.
 */
public class BubbleSeekBar extends SeekBar
{
    public interface OnProgressChangedListener
    {
        void onProgressChanged(int progress, float progressFloat);

        void getProgressOnActionUp(int progress, float progressFloat);

        void getProgressOnFinally(int progress, float progressFloat);
    }

    public class ConfigBuilder
    {
        private float min = BubbleSeekBar.this.min;
        private float max = BubbleSeekBar.this.min + getMax();
        private float progress = getValue();

        public ConfigBuilder min(float min)
        {
            this.min = min;
            return this;
        }

        public ConfigBuilder max(float max)
        {
            this.max = max;
            return this;
        }

        public ConfigBuilder progress(float progress)
        {
            this.progress = progress;
            return this;
        }

        public void build()
        {
            BubbleSeekBar.this.min = Math.round(min);
            setMax(Math.round(max) - BubbleSeekBar.this.min);
            setProgress(Math.round(progress) - BubbleSeekBar.this.min);
        }
    }

    // The SeekBar runs from 0 to getMax(); the value shown to the listener is min + that.
    private int min;
    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                if (listener != null)
                {
                    listener.onProgressChanged(getValue(), getValue());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                if (listener != null)
                {
                    listener.getProgressOnActionUp(getValue(), getValue());
                    listener.getProgressOnFinally(getValue(), getValue());
                }
            }
        });
    }

    public ConfigBuilder getConfigBuilder()
    {
        return new ConfigBuilder();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener)
    {
        this.listener = listener;
    }

    private int getValue()
    {
        return min + getProgress();
    }
}

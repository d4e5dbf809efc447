/*
 * Checks the colour that ColorPickerSeekBar reports through its colour listener for a given
 * progress along its gradient of seven stops, from black to yellow. The bar is measured and laid
 * out at 600 by 40 before any progress is set. The listener stores each reported colour in heard,
 * and the assertions read it there.
 */
package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.classes;

import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.SeekBar;

import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerSeekBarTest
{
    /**
     * Holds the last colour the listener received, and stays as it was if setProgress fires no
     * callback.
     */
    private int heard;

    @Test
    public void progressGivesTheGradientColour()
    {
        // The app's theme gives the bar its thumb, whose width init() reads.
        ColorPickerSeekBar bar = new ColorPickerSeekBar(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        bar.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 600, 40);
        bar.setOnColorSeekbarChangeListener(new ColorPickerSeekBar.OnColorSeekBarChangeListener()
        {
            @Override
            public void onColorChanged(SeekBar seekBar, int color, boolean fromUser)
            {
                heard = color;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        });
        // Halfway between black and blue first, so that the move to 0 is a change.
        bar.setProgress(1791 / 12);
        // 1791 / 12 is 149 in integer division, about half of the first stop at 298, so blue comes
        // out at 127 of 255.
        assertEquals(Integer.toHexString(Color.rgb(0, 0, 127)), Integer.toHexString(heard));
        int[] stops = {Color.BLACK, Color.BLUE, Color.GREEN, Color.CYAN, Color.RED, Color.MAGENTA, Color.YELLOW};
        // Progress 1791 * k / 6 rounds down to 0, 298, 597, 895, 1194, 1492 and 1791 for stops 0
        // to 6. Comparing hex strings makes a failure print both colours readably.
        for (int k = 0; k < 7; k++)
        {
            bar.setProgress(1791 * k / 6);
            assertEquals("stop " + k, Integer.toHexString(stops[k]), Integer.toHexString(heard));
        }
    }
}

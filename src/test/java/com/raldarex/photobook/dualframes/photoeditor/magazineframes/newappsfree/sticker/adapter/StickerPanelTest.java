/*
 * Opens the sticker panel of FilmFramesEditActivity and selects the category tab at position 3. It
 * then checks that tapping the first sticker on that page draws it on the overlay and hides the
 * panel. pageAt finds a page by its left edge rather than by child index. The colour counted on
 * the overlay, before and after the tap, is the centre pixel of the sticker's own asset.
 */
package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.sticker.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.R;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.ui.FilmFramesEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;

import static com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.ScreenTestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerPanelTest
{
    // The pager lays each page out at its index times its width.
    private static View pageAt(ViewPager pager, int index)
    {
        // Returns null until that page is laid out, and the waits below poll for that.
        for (int i = 0; i < pager.getChildCount(); i++)
        {
            if (pager.getChildAt(i).getLeft() == index * pager.getWidth())
            {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void tabSelectsItsPageAndATappedStickerSitsOnThePhoto() throws Exception
    {
        Intent start = new Intent().putExtra("frameType", "Portrait").putExtra("imagePath", 0);
        FilmFramesEditActivity editor = Robolectric.buildActivity(FilmFramesEditActivity.class, start).setup().get();
        editor.findViewById(R.id.stickerLayout).performClick();
        View panel = editor.findViewById(R.id.wrapStickerList);
        assertEquals(View.VISIBLE, panel.getVisibility());

        // Page 3 of the editors is the Eyes category.
        RecyclerView tabs = editor.findViewById(R.id.recycler_tab_layout);
        ViewPager pager = editor.findViewById(R.id.sticker_viewpaper);
        idleUntil("tab 3", () -> tabs.findViewHolderForAdapterPosition(3) != null);
        tabs.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Clicking the tab moves the pager at once, without idling.
        assertEquals(3, pager.getCurrentItem());
        idleUntil("page 3", () -> pageAt(pager, 3) != null);
        // Each page holds its own sticker grid, so the grid is looked up inside the page.
        RecyclerView grid = pageAt(pager, 3).findViewById(R.id.rv);
        idleUntil("stickers", () -> grid.findViewHolderForAdapterPosition(0) != null);

        int color;
        // The asset stream closes when the block ends.
        try (InputStream in = editor.getAssets().open("stickers/Eyes/1.png"))
        {
            Bitmap sticker = BitmapFactory.decodeStream(in);
            // The centre pixel of the first Eyes sticker becomes the colour to count.
            color = sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2);
        }
        View stickers = editor.findViewById(R.id.overlay_img);
        // The overlay has none of that colour before the tap, so any match later comes from the
        // sticker.
        assertEquals(0, countColor(snapshot(stickers), color));
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // More than 400 matching pixels, about a 20 by 20 patch, shows the sticker itself rather
        // than stray matches.
        idleUntil("sticker drawn", () -> countColor(snapshot(stickers), color) > 400);
        // Picking a sticker also closes the panel.
        assertEquals(View.GONE, panel.getVisibility());
    }
}

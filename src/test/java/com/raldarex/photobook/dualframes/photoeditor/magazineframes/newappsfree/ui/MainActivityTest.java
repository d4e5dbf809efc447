/*
 * Drives the home screen. One test starts it, writes a PNG of its window to
 * target/home-screen.png, then taps each of the six entries and checks which screen each starts.
 * The other test checks that the VIP and remove-ads taps answer that billing is unavailable, and
 * that a recorded purchase removes the chooser's banner rows. The entries and screens arrays are
 * matched by index, so both must keep the same order and length.
 */
package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.R;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.classes.DialogForInApp;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.classes.DrawableImages;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.puzzlecollage.PuzzleTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the launcher shows the home screen, whose six entries open their screens. Run alone
 * (see the README) it is the app's start, and leaves a picture of the home screen in target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest
{
    @Test
    public void startShowsHomeAndEachEntryOpensItsScreen() throws Exception
    {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        // The billing object must exist right after setup, before any tap.
        assertNotNull("billing set up at start", DialogForInApp.bp);

        View screen = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size and is drawn before any tap, so it shows
        // the untouched home screen.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative, so target is made under the working directory if missing.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png"))
        {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        int[] entries = {R.id.scrap_cover_list, R.id.collage_cover_list, R.id.photo_book_list,
                R.id.photo_book_cover_list, R.id.magazine_cover_list, R.id.saved_images};
        Class<?>[] screens = {FilmFrameSelectionActivity.class, PuzzleTemplate.class, BookFrameSelectionActivity.class,
                bookTitleFrameSelectionActivity.class, MagzineTitleFrameSelectionActivity.class, SavedImagesActivity.class};
        for (int i = 0; i < entries.length; i++)
        {
            View entry = home.findViewById(entries[i]);
            assertEquals(View.VISIBLE, entry.getVisibility());
            assertTrue(entry.performClick());
            // getNextStartedActivity takes the recorded intent off the queue, so the null check
            // after the second tap sees only new starts.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            // Back on the home screen: a second tap before that opens nothing.
            entry.performClick();
            assertNull(shadowOf(home).getNextStartedActivity());
            // Pausing and resuming stands for coming back to the home screen, which lets the next
            // entry's tap start its screen.
            controller.pause().resume();
        }
    }

    @Test
    public void vipGivesTheUnpaidAnswerAndOnlyAPurchaseSkipsTheAds()
    {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.image_vip).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("In-app billing service is unavailable"));

        // Unpaid, the choosers put banner rows among the frames; a recorded purchase skips them.
        FilmFrameSelectionActivity chooser = Robolectric.buildActivity(FilmFrameSelectionActivity.class).setup().get();
        // The chooser's remove-ads icon starts the same purchase, with the same unpaid answer.
        ShadowToast.reset();
        chooser.getSupportActionBar().getCustomView().findViewById(R.id.removeAD).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("In-app billing service is unavailable"));
        RecyclerView unpaid = chooser.findViewById(R.id.recycler_vertical);
        // Unpaid, the list holds every frame plus two banner rows; 20 frames give 22 rows.
        assertEquals(DrawableImages.Film_temp.length + 2, unpaid.getAdapter().getItemCount());
        // commit writes at once, so the chooser built next reads inApp as true.
        home.getSharedPreferences("inAppPurchase", Context.MODE_PRIVATE).edit().putBoolean("inApp", true).commit();
        RecyclerView paid = Robolectric.buildActivity(FilmFrameSelectionActivity.class).setup().get().findViewById(R.id.recycler_vertical);
        assertEquals(DrawableImages.Film_temp.length, paid.getAdapter().getItemCount());
    }
}

/*
 * Checks the saved pictures screen. Its two tabs each list one folder newest first, open a picture
 * in ViewImageActivity, offer a chooser when empty, and list a folder once even when a listing
 * finishes late or the page's view is rebuilt. Both saved folders are removed before and after
 * each test, so no files carry from one test to the next. Pages are found by the fragment tag
 * android:switcher:<pager id>:<position>, which the page helper and the listing test both build.
 */
package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.R;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.util.ImageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.ScreenTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedImagesJobTest
{
    /**
     * Running after a test as well means a failing test still leaves no folders behind.
     */
    @Before
    @After
    public void removeSaved()
    {
        removeSavedFolders();
    }

    @Test
    public void eachTabListsItsFolderNewestFirstAndOpensAPicture() throws Exception
    {
        grantStorage();
        // The names run against the times, so the order must come from the times.
        File portOld = save(ImageUtils.OUTPUT_COLLAGE_FOLDER_port, "b.png", 1000);
        File portNew = save(ImageUtils.OUTPUT_COLLAGE_FOLDER_port, "a.png", 2000);
        File landNew = save(ImageUtils.OUTPUT_COLLAGE_FOLDER_land, "c.png", 4000);
        File landOld = save(ImageUtils.OUTPUT_COLLAGE_FOLDER_land, "d.png", 3000);
        SavedImagesActivity activity = Robolectric.buildActivity(SavedImagesActivity.class).setup().get();

        // Tab 0 lists the portrait folder in recycler_view_land and tab 1 the landscape folder in
        // recycler_view. a.png (2000) comes before b.png (1000), though b.png would sort first by
        // name.
        assertEquals(portNew.getPath(), tapPicture(activity, 0, R.id.recycler_view_land, 0).getStringExtra("imageFile"));
        assertEquals(portOld.getPath(), tapPicture(activity, 0, R.id.recycler_view_land, 1).getStringExtra("imageFile"));
        assertEquals(landNew.getPath(), tapPicture(activity, 1, R.id.recycler_view, 0).getStringExtra("imageFile"));
        Intent view = tapPicture(activity, 1, R.id.recycler_view, 1);
        assertEquals(landOld.getPath(), view.getStringExtra("imageFile"));
        // The tapped intent starts the viewer, which must load the file into view_image.
        ImageView image = Robolectric.buildActivity(ViewImageActivity.class, view).setup().get().findViewById(R.id.view_image);
        idleUntil("picture", () -> image.getDrawable() != null);
    }

    @Test
    public void anEmptyFolderOffersItsChooser()
    {
        SavedImagesActivity activity = Robolectric.buildActivity(SavedImagesActivity.class).setup().get();
        Class<?>[] choosers = {bookTitleFrameSelectionActivity.class, BookFrameSelectionActivity.class};
        // Tab 0's start button must open the book title chooser and tab 1's the book frame
        // chooser, by index into choosers.
        for (int tab = 0; tab < 2; tab++)
        {
            View empty = page(activity, tab).findViewById(R.id.linear_empty_lt);
            idleUntil("empty state", () -> empty.getVisibility() == View.VISIBLE);
            empty.findViewById(R.id.txt_lets_start).performClick();
            assertEquals(choosers[tab].getName(), started(activity).getComponent().getClassName());
        }
    }

    @Test
    public void aPageListsItsFolderOnceAndLeavingBeforeTheListingIsQuiet() throws Exception
    {
        grantStorage();
        save(ImageUtils.OUTPUT_COLLAGE_FOLDER_port, "a.png", 1000);
        save(ImageUtils.OUTPUT_COLLAGE_FOLDER_port, "b.png", 2000);
        // The folder listings run only when the test lets them.
        PausedExecutorService listing = new PausedExecutorService();
        // AsyncTask work now goes to the paused executor, so listings queue until runAll.
        ShadowPausedAsyncTask.overrideExecutor(listing);

        // The user leaves the screen after its ad setup (50 ms) but before its folders are listed.
        ActivityController<SavedImagesActivity> left = Robolectric.buildActivity(SavedImagesActivity.class).setup();
        // Fifty milliseconds on the main looper covers the ad setup, but no listing runs, since
        // listings wait on the executor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The screen is destroyed first, then the queued listing ends and posts its result; no
        // failure may follow from a result arriving after destroy.
        left.pause().stop().destroy();
        listing.runAll();
        shadowOf(Looper.getMainLooper()).idle();

        // Two pictures and a banner row, also once the page's view is made again.
        ActivityController<SavedImagesActivity> controller = Robolectric.buildActivity(SavedImagesActivity.class).setup();
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        Fragment portrait = fragments.findFragmentByTag("android:switcher:" + R.id.view_pager + ":0");
        // Two pictures plus one banner row.
        assertEquals(3, listed(portrait, listing));
        // Detaching and attaching rebuilds the page's view; the count must stay 3, not grow with a
        // second set of rows.
        fragments.beginTransaction().detach(portrait).commitNow();
        fragments.beginTransaction().attach(portrait).commitNow();
        assertEquals(3, listed(portrait, listing));
    }

    /**
     * Lets the pending folder listings end, and returns how many rows the page's list then has.
     */
    private static int listed(Fragment page, PausedExecutorService listing)
    {
        // runAll comes first and idle second: the listing's result is posted to the main looper,
        // and only idling delivers it to the adapter.
        listing.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = page.getView().findViewById(R.id.recycler_view_land);
        return list.getAdapter().getItemCount();
    }

    /**
     * Taps the picture at the position in the tab's list, which must be the one shown, and
     * returns the start of the picture screen.
     */
    private static Intent tapPicture(SavedImagesActivity activity, int tab, int listId, int position)
    {
        RecyclerView list = page(activity, tab).findViewById(listId);
        // isShown keeps an off-screen page of the pager from being tapped.
        idleUntil("pictures", () -> list.isShown() && list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.saved_photo).performClick();
        Intent intent = started(activity);
        assertEquals(ViewImageActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static View page(SavedImagesActivity activity, int position)
    {
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
        // getView is null until the fragment's view is made, and callers then fail with
        // NullPointerException.
        return fragment.getView();
    }

    private static File save(String folder, String name, long time) throws Exception
    {
        new File(folder).mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file))
        {
            // A blank 20x20 PNG suffices, since only the files' paths and times are checked.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // setLastModified takes milliseconds, so 2000 seconds becomes 2000000.
        file.setLastModified(time * 1000);
        return file;
    }
}

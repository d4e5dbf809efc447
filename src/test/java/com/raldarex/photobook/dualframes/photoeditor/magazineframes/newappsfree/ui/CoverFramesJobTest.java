/*
 * Runs the Film frames, Book covers and Magazine covers jobs end to end, and checks how the
 * chooser list treats reused rows. Each job test hands its chooser screen, editor screen and frame
 * array to chooseCoverAddPhotoAndSave. That helper taps a cover, starts the editor from the
 * recorded intent, adds a red photo, saves, and counts colours in the saved PNG. The portrait
 * folder is shared state across these steps: it is removed first and read by saved() at the end,
 * so exactly one file must be there.
 */
package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.R;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.adapter.new_adapter;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.classes.DrawableImages;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.util.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

import static com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.ScreenTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Film frames, Book covers and Magazine covers jobs: choose a frame, add a photo, save.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoverFramesJobTest
{
    @Test
    public void filmFrameWithPhotoIsSaved() throws Exception
    {
        chooseCoverAddPhotoAndSave(FilmFrameSelectionActivity.class, FilmFramesEditActivity.class, DrawableImages.Film_temp);
    }

    @Test
    public void bookCoverWithPhotoIsSaved() throws Exception
    {
        chooseCoverAddPhotoAndSave(bookTitleFrameSelectionActivity.class, bookTitleFramesEditActivity.class,
                DrawableImages.bookTitleFrame);
    }

    @Test
    public void magazineCoverWithPhotoIsSaved() throws Exception
    {
        chooseCoverAddPhotoAndSave(MagzineTitleFrameSelectionActivity.class, MagzineTitleFramesEditActivity.class,
                DrawableImages.Mag_thumbnail_temp);
    }

    @Test
    public void aReusedChooserRowShowsOnlyItsNewItem()
    {
        Activity chooser = Robolectric.buildActivity(FilmFrameSelectionActivity.class).setup().get();
        RecyclerView list = chooser.findViewById(R.id.recycler_vertical);
        new_adapter adapter = (new_adapter) list.getAdapter();
        // Row 0 must be bound and its picture set before rows are looked up by position, since the
        // picture arrives after binding.
        idleUntil("chooser rows", () -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageview_).getBackground() != null);

        // The banner item moves into a new row while the row that showed it still holds it.
        View banner = ((ViewGroup) list.findViewHolderForAdapterPosition(2).itemView).getChildAt(0);
        // A fresh holder bound to position 2 must show the very banner view the on-screen row
        // holds; assertSame rules out a second banner being built.
        RecyclerView.ViewHolder bannerRow = adapter.createViewHolder(list, adapter.getItemViewType(2));
        adapter.bindViewHolder(bannerRow, 2);
        assertSame(banner, ((ViewGroup) bannerRow.itemView).getChildAt(0));

        // A card row is bound to the last frame, off screen and not loaded yet, then at once to
        // the first frame; the last frame's picture must not land on it when it comes.
        Glide.get(chooser).clearMemory();
        // The final adapter position; with 12 items, last is 11.
        int last = adapter.getItemCount() - 1;
        RecyclerView.ViewHolder reused = adapter.createViewHolder(list, new_adapter.MENU_ITEM_VIEW_TYPE);
        adapter.bindViewHolder(reused, last);
        adapter.bindViewHolder(reused, 0);
        RecyclerView.ViewHolder other = adapter.createViewHolder(list, new_adapter.MENU_ITEM_VIEW_TYPE);
        adapter.bindViewHolder(other, last);
        // A second holder loads the last frame so the test can wait for that load to finish; by
        // then any late picture meant for the reused holder has arrived too.
        idleUntil("last frame", () -> picture(other) != null);
        // The reused holder must show what row 0 shows, so its later bind to position 0 wins over
        // the earlier one.
        assertTrue(picture(list.findViewHolderForAdapterPosition(0)).sameAs(picture(reused)));
    }

    /**
     * Returns the bitmap behind the row's image background, or null while nothing is set; any
     * background other than a BitmapDrawable fails the cast.
     */
    private static Bitmap picture(RecyclerView.ViewHolder row)
    {
        BitmapDrawable background = (BitmapDrawable) row.itemView.findViewById(R.id.imageview_).getBackground();
        return background == null ? null : background.getBitmap();
    }

    private void chooseCoverAddPhotoAndSave(Class<? extends Activity> chooserType, Class<? extends Activity> editorType,
            int[] frames) throws Exception
    {
        // Starts with no saved folders and storage granted, then puts a solid red 300x300 photo to
        // be picked.
        removeSavedFolders();
        grantStorage();
        int red = Color.rgb(220, 20, 20);
        putPhoto("photo.png", red, 300, 300);

        Activity chooser = Robolectric.buildActivity(chooserType).setup().get();
        RecyclerView list = chooser.findViewById(R.id.recycler_vertical);
        // Adapter position 3 is the third cover: a banner row sits at position 2.
        idleUntil("chooser rows", () -> list.findViewHolderForAdapterPosition(3) != null);
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.imageview_).performClick();
        Intent editorIntent = shadowOf(chooser).getNextStartedActivity();
        // The editor is told index 2: adapter position 3 minus the banner row at 2 is the third
        // cover, which is why frames[2] is read below.
        assertEquals(editorType.getName(), editorIntent.getComponent().getClassName());
        assertEquals(2, editorIntent.getIntExtra("imagePath", -1));
        // Choosing a cover also finishes the chooser.
        assertTrue(chooser.isFinishing());

        Activity editor = Robolectric.buildActivity(editorType, editorIntent).setup().get();
        ImageView frame = editor.findViewById(R.id.frame);
        idleUntil("frame", () -> frame.getBackground() != null);
        // The add button opens the picker and the first photo is chosen; the photo view then fills
        // once it loads.
        editor.findViewById(R.id.add_colg1).performClick();
        pickPhoto(editor, 0);
        ImageView photo = editor.findViewById(R.id.collegviewOne);
        idleUntil("photo", () -> photo.getDrawable() != null);

        // Saving is first made to fail while a plain file stands where the portrait folder should
        // be; the real save then uses the same button.
        saveFailsWhileFolderIsAFile(editor, editor.findViewById(R.id.saveLayout), ImageUtils.OUTPUT_COLLAGE_FOLDER_port);
        editor.findViewById(R.id.saveLayout).performClick();
        idleUntil("saved images screen", () -> shadowOf(editor).peekNextStartedActivity() != null);
        assertEquals(SavedImagesActivity.class.getName(), started(editor).getComponent().getClassName());
        File[] saved = saved();
        // Exactly one file, since the folders were removed at the start.
        assertEquals(1, saved.length);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        // The frame's reference colour is the top-left pixel of frames[2], decoded from resources.
        int frameColor = BitmapFactory.decodeResource(editor.getResources(), frames[2]).getPixel(0, 0);
        // Exact colour matches are counted; for a 1000x1000 picture the photo needs over 100000
        // red pixels (a tenth) and the frame over 50000 (a twentieth).
        assertTrue("photo shows", countColor(picture, red) > picture.getWidth() * picture.getHeight() / 10);
        assertTrue("frame shows", countColor(picture, frameColor) > picture.getWidth() * picture.getHeight() / 20);
    }

    /**
     * The pictures in the portrait folder; the folder's path is fixed once per test run.
     */
    static File[] saved()
    {
        // listFiles returns null when the folder is absent or not a directory; an empty array is
        // given instead so callers can check its length.
        File[] files = new File(ImageUtils.OUTPUT_COLLAGE_FOLDER_port).listFiles();
        return files == null ? new File[0] : files;
    }
}

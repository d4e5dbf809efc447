/*
 * Exercises the puzzle collage flow under Robolectric. It chooses a template in PuzzleTemplate,
 * loads pieces into PuzzleCollageView, replaces a piece from the picker, changes template and
 * saves. It also covers the border, corner and Back controls, and a check over every layout that
 * PuzzleUtils builds. A template choice travels in one of two ways: as a started intent carrying
 * piece_size, or, when the collage asked for a result, as a result intent handed back through
 * receiveResult. Pieces load asynchronously, so awaitPieces polls until every area answers a tap
 * with a selection. removeSaved runs before and after each test, so each save starts from empty
 * folders.
 */
package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.puzzlecollage;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.nguyenhoanglam.imagepicker.model.Image;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.R;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.puzzlecollage.layout.PuzzleUtils;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.ui.SavedImagesActivity;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.util.ImageUtils;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.ScreenTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleCollageJobTest
{
    @Before
    @After
    public void removeSaved()
    {
        removeSavedFolders();
    }

    @Test
    public void pickTemplateReplacePieceAndSave() throws Exception
    {
        // Granting storage lets the later save go ahead.
        grantStorage();
        setUpPicasso();
        int red = Color.rgb(220, 20, 20);
        // A solid photo in one exact colour makes the pieces countable with countColor, here
        // rgb(220, 20, 20).
        putPhoto("photo.png", red, 300, 300);

        // Template 1 is two pieces, one above the other.
        Intent collageIntent = tapTemplate(Robolectric.buildActivity(PuzzleTemplate.class).setup().get(), 1);
        assertEquals(PuzzleCollageView.class.getName(), collageIntent.getComponent().getClassName());
        // Template 1 launches the collage directly, with two pieces.
        assertEquals(2, collageIntent.getIntExtra("piece_size", -1));
        PuzzleCollageView collage = Robolectric.buildActivity(PuzzleCollageView.class, collageIntent).setup().get();
        awaitPieces(collage, 2);

        // Selecting the top piece first makes Replace act on it. Without a selection, Replace only
        // shows a snackbar, as the third test checks.
        tap(collage.puzzleView, collage.puzzleLayout.getArea(0));
        collage.findViewById(R.id.replaceL).performClick();
        pickPhoto(collage, 0);
        // Picasso holds its Target weakly: the collage must keep it until the photo arrives.
        System.gc();
        // Polls the rendered collage until red pixels appear.
        idleUntil("photo in the top piece", () -> countColor(draw(collage.puzzleView), red) > 0);

        // Another template keeps the photo; then template 1 again.
        changeTemplate(collage, 3, 3);
        // The collage now has three pieces, yet the red photo still appears.
        assertTrue("photo kept on a template change", countColor(draw(collage.puzzleView), red) > 0);
        // Switching back to two stacked pieces lets the saved picture be split into a top half and
        // a bottom half.
        changeTemplate(collage, 1, 2);

        // The real save follows, and the folder must then hold exactly one file, so this check may
        // leave no picture there.
        saveFailsWhileFolderIsAFile(collage, collage.findViewById(R.id.savingL), ImageUtils.OUTPUT_COLLAGE_FOLDER_port);
        collage.findViewById(R.id.savingL).performClick();
        // Saving ends by opening SavedImagesActivity, and the folder is read only after that
        // launch.
        idleUntil("saved images screen", () -> shadowOf(collage).peekNextStartedActivity() != null);
        assertEquals(SavedImagesActivity.class.getName(), started(collage).getComponent().getClassName());
        File[] saved = new File(ImageUtils.OUTPUT_COLLAGE_FOLDER_port).listFiles();
        assertEquals(1, saved.length);
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        // Two stacked pieces split at half height: in a 600-pixel-tall picture, rows 0 to 299 are
        // the top piece and rows 300 to 599 the bottom.
        int half = picture.getHeight() / 2;
        Bitmap top = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), half);
        Bitmap bottom = Bitmap.createBitmap(picture, 0, half, picture.getWidth(), half);
        // More than half of the top region's pixels must be red, not just a trace.
        assertTrue("photo fills the top piece", countColor(top, red) > top.getWidth() * top.getHeight() / 2);
        assertEquals("bottom piece is still a placeholder", 0, countColor(bottom, red));
    }

    @Test
    public void pickedPhotosFillTheCollageWhenOneFailsToLoad() throws Exception
    {
        setUpPicasso();
        int red = Color.rgb(220, 20, 20);
        File photo = putPhoto("photo.png", red, 300, 300);
        // Set before the activity is built, so the collage starts with these two photos. The
        // second path has no file behind it.
        PuzzleCollageView.imageArrayList = new ArrayList<>(Arrays.asList(new Image(photo.getPath()),
                new Image(photo.getPath() + ".missing")));
        try
        {
            Intent intent = new Intent().putExtra("piece_size", 2);
            PuzzleCollageView collage = Robolectric.buildActivity(PuzzleCollageView.class, intent).setup().get();
            awaitPieces(collage, 2);
            // The readable photo still shows, although the other one failed to load.
            assertTrue(countColor(draw(collage.puzzleView), red) > 0);
        }
        finally
        {
            // The list is static, so it is cleared even when the test fails, to keep it out of
            // later tests.
            PuzzleCollageView.imageArrayList = null;
        }
    }

    @Test
    public void replaceNeedsAPieceAndTheBarFollowsBorderOrCorner()
    {
        setUpPicasso();
        // Built with no extras, so the collage uses its default layout.
        PuzzleCollageView collage = Robolectric.buildActivity(PuzzleCollageView.class).setup().get();
        // The placeholders are in once every area holds a piece; no piece is tapped. (A placeholder
        // that Picasso finds in its memory cache arrives before its target is kept in targets.)
        idleUntil("placeholders", () -> collage.puzzleView.getPuzzlePieces().size() == collage.puzzleLayout.getAreaCount());
        // No piece is selected, so Replace shows a snackbar with the no-selection message and
        // starts no picker.
        collage.findViewById(R.id.replaceL).performClick();
        idleUntil("snackbar", () -> find(collage.getWindow().getDecorView(), TextView.class,
                collage.getString(R.string.toast_noPiece_selection)) != null);
        assertNull(shadowOf(collage).getNextStartedActivityForResult());

        PuzzleView puzzle = collage.puzzleView;
        View bar = collage.findViewById(R.id.degree_seek_bar);
        // Border shows the shared bar, and a drag on it then changes the line size.
        collage.findViewById(R.id.borderL).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        drag(bar);
        // The drag from x 20 to 120 raises the line size above 4, while the corners stay square at
        // radian 0.
        assertTrue(puzzle.getLineSize() > 4);
        assertEquals(0f, puzzle.getPieceRadian(), 0f);

        // Kept to show that a drag under Corner leaves the line size alone.
        int lineSize = puzzle.getLineSize();
        collage.findViewById(R.id.cornerL).performClick();
        drag(bar);
        assertTrue(puzzle.getPieceRadian() > 0);
        assertEquals(lineSize, puzzle.getLineSize());
    }

    @Test
    public void templateChangesTheLayoutAndBackAsks()
    {
        setUpPicasso();
        PuzzleCollageView collage = Robolectric.buildActivity(PuzzleCollageView.class).setup().get();
        // A collage started without extras has four areas.
        awaitPieces(collage, 4);
        collage.findViewById(R.id.templateL).performClick();
        ShadowActivity.IntentForResult request = shadowOf(collage).getNextStartedActivityForResult();
        assertEquals(PuzzleTemplate.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(5, request.requestCode);
        // The static flag is true while the template screen is open for a result.
        assertTrue(PuzzleTemplate.startActivityForResult1);
        started(collage);

        // Template 3 is three pieces in rows.
        PuzzleTemplate template = Robolectric.buildActivity(PuzzleTemplate.class, request.intent).setup().get();
        // Opened for a result, the template screen starts no collage, so tapTemplate returns null.
        // It sets a result instead and clears the flag.
        assertNull(tapTemplate(template, 3));
        assertFalse(PuzzleTemplate.startActivityForResult1);
        assertEquals(Activity.RESULT_OK, shadowOf(template).getResultCode());
        Intent data = shadowOf(template).getResultIntent();
        // The result carries type 0, piece_size 3 and theme_id 0.
        assertEquals(0, data.getIntExtra("type", -1));
        assertEquals(3, data.getIntExtra("piece_size", -1));
        assertEquals(0, data.getIntExtra("theme_id", -1));
        // Delivering the result switches the collage to three areas at once. Their pieces load
        // afterwards, hence the wait.
        shadowOf(collage).receiveResult(request.intent, Activity.RESULT_OK, data);
        assertEquals(3, collage.puzzleLayout.getAreaCount());
        awaitPieces(collage, 3);

        // Back opens a dialog. Its negative button keeps editing, and its neutral button finishes
        // the activity.
        collage.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse("Edit stays", collage.isFinishing());
        collage.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("No leaves", collage.isFinishing());
    }

    @Test
    public void everyTemplateHasItsAreasInsideTheSquare()
    {
        // Checks every piece count from 1 to MAX_PIECE_SIZE, and every theme for that count.
        for (int pieces = 1; pieces <= PuzzleUtils.MAX_PIECE_SIZE; pieces++)
        {
            for (int theme = 0; theme < PuzzleUtils.getThemeCount(pieces); theme++)
            {
                // Areas are fractions of a unit square: two pieces stacked in halves have areas
                // 0.5 + 0.5 = 1.
                PuzzleLayout layout = PuzzleUtils.getPuzzleLayout(0, pieces, theme);
                assertEquals(pieces, layout.getAreaCount());
                float covered = 0;
                for (int i = 0; i < pieces; i++)
                {
                    RectF area = layout.getArea(i);
                    assertTrue(area.left >= 0 && area.top >= 0 && area.right <= 1 && area.bottom <= 1 && !area.isEmpty());
                    covered += area.width() * area.height();
                }
                // With every area inside the square, a total of 1 leaves no gap unless some areas
                // overlap.
                assertEquals("areas tile the square", 1f, covered, 1e-4f);
            }
        }
        // A piece count of 0 still yields a layout with at least one area.
        assertTrue(PuzzleUtils.getPuzzleLayout(0, 0, 0).getAreaCount() > 0);
    }

    /**
     * Taps the template at the position; returns the collage the template screen started, if any.
     */
    private static Intent tapTemplate(PuzzleTemplate template, int position)
    {
        RecyclerView list = template.findViewById(R.id.template_list);
        // The row binds only after a layout pass, so its holder is polled for.
        idleUntil("templates", () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Picking a template finishes the template screen in both launch modes.
        assertTrue(template.isFinishing());
        return started(template);
    }

    /**
     * Picks the template at the position through the Template button and waits for its pieces.
     */
    private static void changeTemplate(PuzzleCollageView collage, int position, int pieces)
    {
        collage.findViewById(R.id.templateL).performClick();
        ShadowActivity.IntentForResult request = shadowOf(collage).getNextStartedActivityForResult();
        started(collage);
        PuzzleTemplate template = Robolectric.buildActivity(PuzzleTemplate.class, request.intent).setup().get();
        tapTemplate(template, position);
        // The template screen's result is delivered by hand, as the system would deliver it when
        // that screen finishes.
        shadowOf(collage).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(template).getResultIntent());
        awaitPieces(collage, pieces);
    }

    /**
     * Waits until the layout has that many areas and a tap in each one selects a piece there.
     */
    private static void awaitPieces(PuzzleCollageView collage, int count)
    {
        idleUntil(count + " pieces", () ->
        {
            // The whole check is retried until the area count matches and the centre tap of every
            // area selects something. The piece in the last area tapped stays selected afterwards.
            boolean all = collage.puzzleLayout.getAreaCount() == count;
            for (int i = 0; all && i < count; i++)
            {
                all = tap(collage.puzzleView, collage.puzzleLayout.getArea(i));
            }
            return all;
        });
    }

    private static boolean tap(PuzzleView view, RectF area)
    {
        // Area coordinates are fractions, so the centre is scaled by the view size: centre 0.5,
        // 0.25 in a 600 by 600 view is pixel 300, 150.
        float x = area.centerX() * view.getWidth();
        float y = area.centerY() * view.getHeight();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up 10 ms apart at one point make a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // Reports whether the view is selected after the tap, which awaitPieces uses as proof that
        // a piece sits there.
        return view.isSelected();
    }

    private static void drag(View bar)
    {
        // A horizontal drag of 100 pixels at height 10, from x 20 to x 120.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 120, 10, 0));
    }

    private static Bitmap draw(View view)
    {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}

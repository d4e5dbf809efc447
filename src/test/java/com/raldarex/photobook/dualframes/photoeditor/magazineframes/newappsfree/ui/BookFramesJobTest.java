/*
 * Runs the Book frame flow. A frame is chosen in BookFrameSelectionActivity, and the left and
 * right slots of BookFramesEditActivity are filled from the picker. The test then flips, saves,
 * drags and double taps a placed photo. A second test chooses another frame for a result. The
 * photos are solid red and solid blue, so each slot and each half of the saved picture can be told
 * apart by colour. The chooser list holds a banner at adapter position 2, so positions after it
 * are one past the frame index, while position 1 is frame 1.
 */
package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.R;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.classes.DrawableImages;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.util.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.ScreenTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookFramesJobTest
{
    /**
     * Polls until the row is bound, then clicks the image view inside it rather than the row
     * itself.
     */
    private static void tapFrame(Activity chooser, int adapterPosition)
    {
        RecyclerView list = chooser.findViewById(R.id.recycler_vertical);
        idleUntil("chooser rows", () -> list.findViewHolderForAdapterPosition(adapterPosition) != null);
        list.findViewHolderForAdapterPosition(adapterPosition).itemView.findViewById(R.id.imageview_).performClick();
    }

    private static int leftColor(ImageView view)
    {
        // Reads the loaded bitmap itself rather than the drawn view, and the drawable must be a
        // BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1);
    }

    @Test
    public void chooseFrameAddTwoPhotosFlipAndSave() throws Exception
    {
        grantStorage();
        // The save folders are fixed once per run: clear what earlier tests left in this one.
        removeSavedFolders();
        int red = Color.rgb(220, 20, 20);
        int blue = Color.rgb(20, 20, 220);
        // The picker lists the newest first: red at 0, blue at 1.
        putPhoto("blue.png", blue, 300, 300).setLastModified(1_000_000L);
        // Red is newer, so the picker lists it first.
        putPhoto("red.png", red, 300, 300).setLastModified(2_000_000L);

        BookFrameSelectionActivity chooser = Robolectric.buildActivity(BookFrameSelectionActivity.class).setup().get();
        // Adapter position 3 is the third frame: a banner row sits at position 2.
        tapFrame(chooser, 3);
        // Without a result request, the chooser starts the editor directly and finishes.
        Intent editorIntent = started(chooser);
        assertEquals(BookFramesEditActivity.class.getName(), editorIntent.getComponent().getClassName());
        // Adapter position 3, less the banner row, is frame 2.
        assertEquals(2, editorIntent.getIntExtra("imagePath", -1));
        assertTrue(chooser.isFinishing());

        BookFramesEditActivity editor = Robolectric.buildActivity(BookFramesEditActivity.class, editorIntent).setup().get();
        ImageView frame = editor.findViewById(R.id.frame);
        // The frame image arrives as the view's background.
        idleUntil("frame", () -> frame.getBackground() != null);
        ImageView left = editor.findViewById(R.id.gallery_image_left);
        ImageView right = editor.findViewById(R.id.gallery_image_right);
        editor.findViewById(R.id.plus_imgLeft).performClick();
        pickPhoto(editor, 0);
        idleUntil("left photo", () -> left.getDrawable() != null);
        editor.findViewById(R.id.plus_imgRight).performClick();
        pickPhoto(editor, 1);
        idleUntil("right photo", () -> right.getDrawable() != null);
        // Picker item 0 went into the left slot and item 1 into the right.
        assertEquals(red, leftColor(left));
        assertEquals(blue, leftColor(right));

        // Flip swaps the two photos between the slots.
        editor.findViewById(R.id.flipLayout).performClick();
        assertEquals(blue, leftColor(left));
        assertEquals(red, leftColor(right));

        // Checked on the landscape folder, which the save below must then leave with exactly one
        // file.
        saveFailsWhileFolderIsAFile(editor, editor.findViewById(R.id.saveLayout), ImageUtils.OUTPUT_COLLAGE_FOLDER_land);
        editor.findViewById(R.id.saveLayout).performClick();
        idleUntil("saved images screen", () -> shadowOf(editor).peekNextStartedActivity() != null);
        assertEquals(SavedImagesActivity.class.getName(), started(editor).getComponent().getClassName());
        // Only one file is there, because the folder was emptied at the start and the failure
        // check must leave nothing in it.
        File[] saved = new File(ImageUtils.OUTPUT_COLLAGE_FOLDER_land).listFiles();
        assertEquals(1, saved.length);
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        int w = picture.getWidth();
        int h = picture.getHeight();
        Bitmap leftHalf = Bitmap.createBitmap(picture, 0, 0, w / 2, h);
        // The right half takes the odd column: for w = 601 the halves are 300 and 301 pixels wide.
        Bitmap rightHalf = Bitmap.createBitmap(picture, w / 2, 0, w - w / 2, h);
        // The top-left pixel of frame 2 stands for the frame colour, matching imagePath 2.
        int frameColor = BitmapFactory.decodeResource(editor.getResources(), DrawableImages.DoubleFrame[2]).getPixel(0, 0);
        // Each half needs more than a twentieth of the whole picture in its own photo colour, and
        // none of the other colour.
        assertTrue("blue shows on the left", countColor(leftHalf, blue) > w * h / 20 && countColor(leftHalf, red) == 0);
        assertTrue("red shows on the right", countColor(rightHalf, red) > w * h / 20 && countColor(rightHalf, blue) == 0);
        assertTrue("frame shows", countColor(picture, frameColor) > w * h / 20);

        // A placed photo follows a drag, and a double tap reopens the picker for its own slot.
        float x = left.getTranslationX();
        touch(left, MotionEvent.ACTION_DOWN, 0, 10);
        touch(left, MotionEvent.ACTION_MOVE, 20, 40);
        touch(left, MotionEvent.ACTION_UP, 30, 40);
        // Between the down and the up, x goes from 10 to 40, so the photo must move by 30 pixels.
        assertEquals(x + 30, left.getTranslationX(), 0.5f);
        // Two taps 100 ms apart on the right photo make the double tap that reopens the picker for
        // that slot.
        for (int time : new int[]{100, 200})
        {
            touch(right, MotionEvent.ACTION_DOWN, time, 10);
            touch(right, MotionEvent.ACTION_UP, time + 10, 10);
        }
        // Blue goes into the right slot, so both slots end blue while the left one is untouched.
        pickPhoto(editor, 1);
        idleUntil("right photo replaced", () -> leftColor(right) == blue);
        assertEquals(blue, leftColor(left));
    }

    private static void touch(View view, int action, long time, float x)
    {
        // y is always 10, so only x changes. The event is recycled once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(0, time, action, x, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void frameButtonChoosesAnotherFrameForResult()
    {
        // A landscape editor starting on frame 0.
        Intent start = new Intent().putExtra("frameType", "Landscape").putExtra("imagePath", 0);
        BookFramesEditActivity editor = Robolectric.buildActivity(BookFramesEditActivity.class, start).setup().get();
        editor.findViewById(R.id.frameLayout).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // The frame button asks the chooser for a result with request code 5.
        assertEquals(5, request.requestCode);

        BookFrameSelectionActivity chooser = Robolectric.buildActivity(BookFrameSelectionActivity.class, request.intent).setup().get();
        tapFrame(chooser, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // Before the banner, adapter position 1 is frame 1.
        assertEquals(1, shadowOf(chooser).getResultIntent().getIntExtra("position", -1));
        // The flag is cleared once the choice has been returned.
        assertFalse(BookFrameSelectionActivity.startActivityForResult);
        assertTrue(chooser.isFinishing());
    }
}

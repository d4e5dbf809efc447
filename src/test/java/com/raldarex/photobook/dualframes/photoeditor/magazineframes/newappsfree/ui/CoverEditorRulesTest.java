/*
 * Checks the two cover editors, bookTitleFramesEditActivity and MagzineTitleFramesEditActivity,
 * each opened through open with frame type Portrait and image path 0. A frame is identified by the
 * top-left pixel of its image resource, compared with the top-left pixel of the frame view's
 * background. A frame choice goes out as a for-result launch of bookTitleFrameSelectionActivity
 * and comes back through receiveResult. The permission test and the Back test loop over both
 * editors and reset whatever state carries over between rounds.
 */
package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.R;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.classes.DrawableImages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.ScreenTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rules of the Book and Magazine cover editors: frame change, brightness, refused saves, Back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoverEditorRulesTest
{
    /**
     * Both cover editors, run in turn by the tests that must hold for each of them.
     */
    private static final List<Class<? extends Activity>> EDITORS =
            Arrays.asList(bookTitleFramesEditActivity.class, MagzineTitleFramesEditActivity.class);

    @Test
    public void frameButtonChangesFrameThroughChooser()
    {
        Activity editor = open(bookTitleFramesEditActivity.class);
        ImageView frame = editor.findViewById(R.id.frame);
        idleUntil("first frame", () -> frame.getBackground() != null);
        // The book editor starts on cover 0.
        assertEquals(color(DrawableImages.bookTitleFrame[0]), color(frame.getBackground()));

        editor.findViewById(R.id.frameLayout).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(bookTitleFrameSelectionActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(5, request.requestCode);
        // The static flag is set while the chooser is serving a result.
        assertTrue(bookTitleFrameSelectionActivity.startActivityForResult);

        Activity chooser = Robolectric.buildActivity(bookTitleFrameSelectionActivity.class, request.intent).setup().get();
        RecyclerView list = chooser.findViewById(R.id.recycler_vertical);
        // Adapter position 4 is the fourth cover (index 3): a banner row sits at position 2.
        idleUntil("chooser rows", () -> list.findViewHolderForAdapterPosition(4) != null);
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.imageview_).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals(3, result.getIntExtra("position", -1));
        assertFalse(bookTitleFrameSelectionActivity.startActivityForResult);
        assertTrue(chooser.isFinishing());

        // Kept so the wait can spot a new background object.
        Drawable first = frame.getBackground();
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, result);
        idleUntil("new frame", () -> frame.getBackground() != first);
        // Index 3 from the result is the frame now shown.
        assertEquals(color(DrawableImages.bookTitleFrame[3]), color(frame.getBackground()));
    }

    @Test
    public void brightnessBarTintsPhoto()
    {
        Activity editor = open(MagzineTitleFramesEditActivity.class);
        View bar = editor.findViewById(R.id.seekBar_layout);
        // The brightness bar stays hidden until its button is pressed.
        assertEquals(View.GONE, bar.getVisibility());
        editor.findViewById(R.id.brightness).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());

        ImageView photo = editor.findViewById(R.id.collegviewOne);
        // A small grey photo, so that the black and white at the bar's two ends can only come from
        // the tint.
        Bitmap grey = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.GRAY);
        photo.setImageBitmap(grey);
        SeekBar seekBar = editor.findViewById(R.id.seekbar_brightness);
        // The bar runs 0 to 200 with 100 neutral: the ends lay solid black, then solid white, over the photo.
        seekBar.setProgress(0);
        // The centre of the drawn view is read, so the tint laid over the photo is included.
        assertEquals(Color.BLACK, drawnCentre(photo));
        seekBar.setProgress(200);
        assertEquals(Color.WHITE, drawnCentre(photo));
    }

    @Test
    public void saveWithoutPermissionOrPhotoSavesNothing()
    {
        for (Class<? extends Activity> type : EDITORS)
        {
            // Permissions are denied again each round, because the previous round granted storage.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            Activity editor = open(type);
            int before = CoverFramesJobTest.saved().length;
            editor.findViewById(R.id.saveLayout).performClick();
            ShadowActivity.PermissionsRequest asked = shadowOf(editor).getLastRequestedPermission();
            // Save asks for write permission only, with request code 110.
            assertEquals(110, asked.requestCode);
            assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
            started(editor); // the permission screen

            grantStorage();
            editor.findViewById(R.id.saveLayout).performClick();
            // With permission granted but no picture, save shows a toast and stops there.
            idleUntil("toast", () -> ShadowToast.getLatestToast() != null);
            assertEquals("Please Select Picture From Gallery", ShadowToast.getTextOfLatestToast());
            // The count from CoverFramesJobTest.saved() stays the same, and no screen opens.
            assertEquals(before, CoverFramesJobTest.saved().length);
            assertNull(shadowOf(editor).getNextStartedActivity());
            // Cleared so the next editor's wait sees only its own toast.
            ShadowToast.reset();
        }
    }

    @Test
    public void backAsksYesEditNo()
    {
        for (Class<? extends Activity> type : EDITORS)
        {
            Activity editor = open(type);
            // Back shows a dialog with Yes and Edit, and Edit closes it while the editor stays
            // open.
            AlertDialog dialog = back(editor);
            assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
            assertEquals("Edit", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertFalse(editor.isFinishing());

            dialog = back(editor);
            assertEquals("No", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
            // No finishes the editor.
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(editor.isFinishing());
        }
    }

    private static Activity open(Class<? extends Activity> type)
    {
        // Image path 0 puts the book editor on cover 0, as the frame test checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("frameType", "Portrait").putExtra("imagePath", 0);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static AlertDialog back(Activity editor)
    {
        editor.onBackPressed();
        // Idling lets the dialog show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static int color(int frameId)
    {
        // Decodes the resource afresh and takes its top-left pixel.
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), frameId).getPixel(0, 0);
    }

    private static int color(Drawable frame)
    {
        // The background must be a BitmapDrawable for this cast to hold.
        return ((BitmapDrawable) frame).getBitmap().getPixel(0, 0);
    }

    private static int drawnCentre(ImageView photo)
    {
        // Sized to the laid-out view, since a zero size would make createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        photo.draw(new Canvas(shot));
        return shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2);
    }
}

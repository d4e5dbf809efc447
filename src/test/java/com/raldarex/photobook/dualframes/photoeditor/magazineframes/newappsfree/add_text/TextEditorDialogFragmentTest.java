/*
 * Drives the text tool of FilmFramesEditActivity with native graphics, so overlay pixels can be
 * compared. A grey photo is placed first. The text dialog is then opened through the text button
 * three times. Back, and Done on empty input, must each leave the sticker overlay unchanged pixel
 * for pixel. Done with typed text and a chosen bar position must draw that colour on the overlay.
 * openDialog and dialog find the fragment by its tag, and dialog() returning null is how the waits
 * know it was dismissed.
 */
package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.add_text;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.R;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.classes.ColorPickerSeekBar;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.ui.FilmFramesEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.ScreenTestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextEditorDialogFragmentTest
{
    /**
     * Built inside the test, and openDialog and dialog read it, so both work only after it is set.
     */
    private FilmFramesEditActivity editor;

    private View openDialog()
    {
        editor.findViewById(R.id.textLayout).performClick();
        idleUntil("text dialog", () -> dialog() != null && dialog().getView() != null);
        return dialog().getView();
    }

    /**
     * Null before the first open and again after each dismissal, which the waits for closing rely
     * on.
     */
    private DialogFragment dialog()
    {
        return (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag(TextEditorDialogFragment.TAG);
    }

    @Test
    public void doneAddsTheTextInTheChosenColour() throws Exception
    {
        putPhoto("photo.png", Color.GRAY, 300, 300);
        Intent start = new Intent().putExtra("frameType", "Portrait").putExtra("imagePath", 0);
        editor = Robolectric.buildActivity(FilmFramesEditActivity.class, start).setup().get();
        editor.findViewById(R.id.add_colg1).performClick();
        pickPhoto(editor, 0);
        ImageView photo = editor.findViewById(R.id.collegviewOne);
        idleUntil("photo", () -> photo.getDrawable() != null);
        View stickers = editor.findViewById(R.id.overlay_img);
        // The overlay with the photo but no text, compared against after each dialog that should
        // add nothing.
        Bitmap before = snapshot(stickers);

        // Back, and Done on an empty text, close the dialog and add nothing.
        for (int button : new int[]{R.id.text_editor_back, R.id.text_editor_done})
        {
            openDialog().findViewById(button).performClick();
            idleUntil("dialog closed", () -> dialog() == null);
            assertTrue(snapshot(stickers).sameAs(before));
        }

        // Progress 597 is 1791 * 2 / 6, the stop that ColorPickerSeekBarTest checks as
        // Color.GREEN.
        View dialog = openDialog();
        ((EditText) dialog.findViewById(R.id.text_editor_input)).setText("Hello");
        ((ColorPickerSeekBar) dialog.findViewById(R.id.text_editor_color)).setProgress(597);
        dialog.findViewById(R.id.text_editor_done).performClick();
        idleUntil("dialog closed", () -> dialog() == null);
        // The baseline has no pure green, so any green counted next comes from the text.
        assertEquals(0, countColor(before, Color.GREEN));
        assertTrue("green text shows", countColor(snapshot(stickers), Color.GREEN) > 100);
    }
}

package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

import static com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.ScreenTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilmFramesJobTest
{
    @Test
    public void chooseFrameAddPhotoAndSave() throws Exception
    {
        grantStorage();
        int red = Color.rgb(220, 20, 20);
        putPhoto("photo.png", red, 300, 300);

        FilmFrameSelectionActivity chooser = Robolectric.buildActivity(FilmFrameSelectionActivity.class).setup().get();
        RecyclerView list = chooser.findViewById(R.id.recycler_vertical);
        // Adapter position 3 is the third frame: a banner row sits at position 2.
        idleUntil("chooser rows", () -> list.findViewHolderForAdapterPosition(3) != null);
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.imageview_).performClick();
        Intent editorIntent = shadowOf(chooser).getNextStartedActivity();
        assertEquals(FilmFramesEditActivity.class.getName(), editorIntent.getComponent().getClassName());
        assertEquals(2, editorIntent.getIntExtra("imagePath", -1));
        assertTrue(chooser.isFinishing());

        FilmFramesEditActivity editor = Robolectric.buildActivity(FilmFramesEditActivity.class, editorIntent).setup().get();
        ImageView frame = editor.findViewById(R.id.frame);
        idleUntil("frame", () -> frame.getBackground() != null);
        editor.findViewById(R.id.add_colg1).performClick();
        pickPhoto(editor, 0);
        ImageView photo = editor.findViewById(R.id.collegviewOne);
        idleUntil("photo", () -> photo.getDrawable() != null);

        editor.findViewById(R.id.saveLayout).performClick();
        idleUntil("saved images screen", () -> shadowOf(editor).peekNextStartedActivity() != null);
        assertEquals(SavedImagesActivity.class.getName(), started(editor).getComponent().getClassName());
        File[] saved = new File(ImageUtils.OUTPUT_COLLAGE_FOLDER_port).listFiles();
        assertEquals(1, saved.length);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        int frameColor = BitmapFactory.decodeResource(editor.getResources(), DrawableImages.Film_temp[2]).getPixel(0, 0);
        assertTrue("photo shows", countColor(picture, red) > picture.getWidth() * picture.getHeight() / 10);
        assertTrue("frame shows", countColor(picture, frameColor) > picture.getWidth() * picture.getHeight() / 20);
    }
}

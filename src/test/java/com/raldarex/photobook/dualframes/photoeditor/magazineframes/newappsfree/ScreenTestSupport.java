package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.util.ImageUtils;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the screen tests: waiting for asynchronous work, storage, and the picker.
 */
public final class ScreenTestSupport
{
    private ScreenTestSupport()
    {
    }

    /**
     * Runs the main looper (and its fake clock) until the condition holds, letting Glide,
     * Picasso and AsyncTask threads finish their work in between.
     */
    public static void idleUntil(String what, BooleanSupplier condition)
    {
        for (int i = 0; i < 300; i++)
        {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean())
            {
                return;
            }
            try
            {
                Thread.sleep(20);
            }
            catch (InterruptedException e)
            {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    public static void grantStorage()
    {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Does the host's part for the provider that the manifest declares, which Picasso needs.
     */
    public static void setUpPicasso()
    {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Writes a solid-colour PNG photo into the shared Pictures folder, where the picker looks.
     */
    public static File putPhoto(String name, int color, int width, int height) throws Exception
    {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Answers the picker that the caller just started: opens the picker screen with the caller's
     * intent, taps the photo at the given grid position, taps Done, and hands the picker's result
     * back to the caller.
     */
    public static void pickPhoto(Activity caller, int gridPosition)
    {
        ShadowActivity shadow = shadowOf(caller);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertNotNull("the picker was not started", request);
        // The same start also stands in the plain queue: take it off, so it does not hide the next.
        shadow.getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(ImagePickerActivity.class, request.intent).setup().get();
        View root = picker.getWindow().getDecorView();
        AdapterView<?> grid = find(root, AdapterView.class, null);
        idleUntil("picker grid", () -> grid.getChildCount() > gridPosition);
        grid.performItemClick(grid.getChildAt(gridPosition), gridPosition, grid.getItemIdAtPosition(gridPosition));
        find(root, TextView.class, "Done").performClick();
        shadow.receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * The first view of the type, and with the text when text is not null, in the tree.
     */
    public static <T extends View> T find(View root, Class<T> type, String text)
    {
        if (type.isInstance(root) && (text == null
                || (root instanceof TextView && text.contentEquals(((TextView) root).getText()))))
        {
            return type.cast(root);
        }
        if (root instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                T found = find(group.getChildAt(i), type, text);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The number of pixels of a bitmap close to the colour, to check what a saved picture shows.
     */
    public static int countColor(Bitmap bitmap, int color)
    {
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++)
        {
            for (int x = 0; x < bitmap.getWidth(); x++)
            {
                int p = bitmap.getPixel(x, y);
                if (Math.abs(Color.red(p) - Color.red(color)) < 12 && Math.abs(Color.green(p) - Color.green(color)) < 12
                        && Math.abs(Color.blue(p) - Color.blue(color)) < 12)
                {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * What the view draws now, as a bitmap of its size.
     */
    public static Bitmap snapshot(View view)
    {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Removes both saved-pictures folders: their paths are fixed once per test run, so what one
     * test saves would otherwise stay for the next.
     */
    public static void removeSavedFolders()
    {
        for (String path : new String[]{ImageUtils.OUTPUT_COLLAGE_FOLDER_port, ImageUtils.OUTPUT_COLLAGE_FOLDER_land})
        {
            File[] files = new File(path).listFiles();
            for (int i = 0; files != null && i < files.length; i++)
            {
                files[i].delete();
            }
            new File(path).delete();
        }
    }

    /**
     * Taps Save while a plain file stands where the save folder belongs: the screen must stay,
     * say that the image was not saved, and open nothing. Then the file is taken away.
     */
    public static void saveFailsWhileFolderIsAFile(Activity screen, View save, String folder) throws Exception
    {
        File blocker = new File(folder);
        blocker.getParentFile().mkdirs();
        assertTrue(blocker.createNewFile());
        ShadowToast.reset();
        save.performClick();
        idleUntil("the save failure toast", () -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The image could not be saved"));
        assertNull(shadowOf(screen).peekNextStartedActivity());
        assertFalse(screen.isFinishing());
        assertTrue(blocker.delete());
    }

    public static Intent started(Activity activity)
    {
        return shadowOf(activity).getNextStartedActivity();
    }
}

package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.nguyenhoanglam.imagepicker.model.Image;

import java.util.List;

/**
 * Stand-in for the imagepicker library's ImagePicker (no registry here serves that library):
 * with(activity) gives a builder that keeps the settings, and start() opens ImagePickerActivity for
 * a result to the request code. The stand-in's screen is one grid of every picture, with no folders
 * and no camera, and it always shows Done, so the folder mode, camera only, show camera and always
 * show done setters keep nothing.
 */
public class ImagePicker
{
    /** The result extra: an ArrayList of the chosen Images. */
    public static final String EXTRA_IMAGES = "ImagePickerImages";

    static final String EXTRA_TOOLBAR_COLOR = "ImagePickerToolbarColor";
    static final String EXTRA_FOLDER_TITLE = "ImagePickerFolderTitle";
    static final String EXTRA_MULTIPLE_MODE = "ImagePickerMultipleMode";
    static final String EXTRA_MAX_SIZE = "ImagePickerMaxSize";

    private final Activity activity;
    private String toolbarColor;
    private boolean multipleMode;
    private String folderTitle;
    private int maxSize = Integer.MAX_VALUE;
    private int requestCode;

    private ImagePicker(Activity activity)
    {
        this.activity = activity;
    }

    public static ImagePicker with(Activity activity)
    {
        return new ImagePicker(activity);
    }

    public static List<Image> getImages(Intent data)
    {
        return data.getParcelableArrayListExtra(EXTRA_IMAGES);
    }

    public ImagePicker setToolbarColor(String toolbarColor)
    {
        this.toolbarColor = toolbarColor;
        return this;
    }

    public ImagePicker setFolderMode(boolean folderMode)
    {
        return this;
    }

    public ImagePicker setCameraOnly(boolean cameraOnly)
    {
        return this;
    }

    public ImagePicker setMultipleMode(boolean multipleMode)
    {
        this.multipleMode = multipleMode;
        return this;
    }

    public ImagePicker setFolderTitle(String folderTitle)
    {
        this.folderTitle = folderTitle;
        return this;
    }

    public ImagePicker setShowCamera(boolean showCamera)
    {
        return this;
    }

    public ImagePicker setMaxSize(int maxSize)
    {
        this.maxSize = maxSize;
        return this;
    }

    public ImagePicker setAlwaysShowDoneButton(boolean alwaysShowDoneButton)
    {
        return this;
    }

    public ImagePicker setRequestCode(int requestCode)
    {
        this.requestCode = requestCode;
        return this;
    }

    public void start()
    {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(EXTRA_TOOLBAR_COLOR, toolbarColor);
        intent.putExtra(EXTRA_FOLDER_TITLE, folderTitle);
        intent.putExtra(EXTRA_MULTIPLE_MODE, multipleMode);
        intent.putExtra(EXTRA_MAX_SIZE, maxSize);
        activity.startActivityForResult(intent, requestCode);
    }
}

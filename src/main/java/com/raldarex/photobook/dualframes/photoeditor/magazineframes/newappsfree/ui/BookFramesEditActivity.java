/*
 * Runs the editing screen for two-photo book frames. The screen is a frame image drawn over two
 * weighted photo slots, plus a StickerView for picture and text stickers. onCreate reads a frame
 * index from the launching intent and loads that frame's drawable. It then copies that index's
 * child weights into fields and applies them to the slot layouts, so populateChildrenWeights must
 * always run before setWeightForLayouts. Photos come from the image picker and land in whichever
 * slot the static click flags name. The flip tool swaps the two pictures. Saving needs both photos
 * and storage permission; it captures the main FrameLayout and writes it as a PNG on a background
 * thread. Unless a purchase preference is set, an interstitial ad may be shown, and its close
 * listener finishes whatever navigation was waiting on the shared intent field.
 */
package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.devs.sketchimage.SketchImage;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.R;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.add_text.AddTextProperties;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.add_text.TextEditorDialogFragment;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.classes.DataModel;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.classes.DrawableImages;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.collage_views.MultiTouchListener;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.interfaces.OnDoubleTapListener;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.sticker.adapter.RecyclerTabLayout;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.sticker.adapter.StickerAdapter;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.sticker.adapter.TopTabEditAdapter;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.util.AssetUtils;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.util.DateTimeUtils;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.util.FileUtils_;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.util.ImageUtils;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.util.PhotoUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mancj.slideup.SlideUp;
import com.mancj.slideup.SlideUpBuilder;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;
import com.zomato.photofilters.imageprocessors.Filter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class BookFramesEditActivity extends AppCompatActivity implements OnDoubleTapListener, View.OnClickListener {

    public static File compressedImage;
    /**
     * Frame index shared across the class and with other screens. It selects both the DoubleFrame
     * drawable and the rows of the weight tables. It is set from the launching intent, from
     * setFramesType and from the frame picker's result.
     */
    public static int imagePosition;
    /**
     * Static, so it outlives one activity instance. It is set back to true on destroy and after a
     * text result.
     */
    private static boolean isShowWarningDialogue = true;
    /**
     * Counts frame-button presses between ad attempts. Because it is static, the count carries
     * over when the activity is recreated in the same process.
     */
    private static int click_cnt = 0;
    /**
     * This flag and the next one name the slot that the next picked photo fills. Every setter
     * turns one on and the other off, so at most one is true after any click. Both stay false
     * until the first pick request.
     */
    public static boolean isClickedcollageViewTwo = false;
    public static boolean isClickedcollageViewOne = false;

    public Filter Adele;

    public Filter Whisper;

    public Filter Struck;

    public Filter Amazon;

    public Filter Bluemess;

    public Filter Clarendon;

    public Filter OldMan;

    public Filter Mars;

    public Filter Rise;

    public Filter April;

    public Filter Haan;

    public Filter Lime;

    public Filter Metropolis;

    public Filter Audrey;

    public Filter Cruz;

    public Filter Starlit;

    private LinearLayout saveLayout;
    public StickerView stickerView;
    SketchImage sketchImage;
    SeekBar seekBar_brightness;
    LinearLayout bottomLayout_1, bottomLayout_2, topLayout_1, topLayout_2, leftLayout_1, leftLayout_2, rightLayout_1, rightLayout_2, left_Parent, right_Parent;
    ProgressDialog mDialog;
    int brightnessValue = 0;
    int sameViewClick;
    private LinearLayout stickerLayout;
    private TextSticker textSticker;
    private LinearLayout textLayout;
    private LinearLayout effectsLayout;
    private RecyclerView recyclerView, effects_recycler;
    private RecyclerView.Adapter adapter;
    private ArrayList<DataModel> data_source = new ArrayList<>();
    private LinearLayout flipLayout;
    private int frameReturn = 5;
    boolean isBrightnessVisible = false;
    private SlideUp slideUp;
    private LinearLayout card_viewLayout;
    private String checkframeType;
    public ImageView gallery_image_right;
    /**
     * Bitmap1 and Bitmap2 hold the pictures currently shown in the left and right slots. Bitmap3
     * is only scratch space for the flip swap.
     */
    Bitmap Bitmap1;
    Bitmap Bitmap2;
    Bitmap Bitmap3;
    public ImageView gallery_image_left;

    public ImageView plus_imgLeft;
    private LinearLayout frameLayout;
    public ImageView plus_imgRight;
    public ImageView frame_imageView;
    /**
     * Both flags must be true before the flip tool acts or a save starts. Each becomes true when
     * its slot receives a picked bitmap.
     */
    boolean isImageOneSelected = false;
    boolean isImageTwoSelected = false;
    LinearLayout linearLayoutwrapStickerList;
    public TextEditorDialogFragment.TextEditor textEditor;
    private DataModel dataMzodel;
    private ImageView border_imageview;
    /**
     * Toggles on every flip of two placed photos, so it is true after an odd number of swaps.
     */
    boolean isPressed = false;
    /**
     * Each originalBit starts as the same bitmap object as its slot bitmap, and it is swapped
     * together with it. tempBit1 is the swap scratch.
     */
    Bitmap originalBit1, originalBit2, tempBit1;

    // Per frame: weights of the top, bottom, left and right child layouts of the left part
    private float[][] leftParent_children_weight_2d_arr = {
            {0.28f, 1.4f, 1.4f, 0.50f},
            {0.40f, 1.4f, 1.3f, 0.50f},
            {0.40f, 1.4f, 1.45f, 0.50f},
            {0.35f, 1.4f, 0.90f, 1.1f},
            {0.35f, 1.4f, 1.00f, 1.00f},
            {0.35f, 1.4f, 1.20f, 0.80f},
            {0.35f, 1.4f, 1.00f, 1.00f},
            {0.35f, 1.4f, 1.35f, 0.45f},
            {0.65f, 1.4f, 1.30f, 0.70f},
            {0.30f, 1.4f, 1.20f, 0.45f},
            {0.30f, 1.4f, 1.20f, 0.80f},
            {0.30f, 1.4f, 1.30f, 0.45f},
            {0.65f, 1.4f, 1.00f, 0.45f},
            {0.15f, 1.4f, 1.30f, 0.60f},
            {0.26f, 1.4f, 1.30f, 0.60f},
            {0.15f, 1.4f, 1.20f, 0.60f},
            {0.15f, 1.4f, 1.20f, 0.60f},
            {0.15f, 1.4f, 1.25f, 0.60f},
            {0.15f, 1.4f, 1.25f, 0.60f},
            {0.25f, 1.4f, 1.40f, 0.60f},
            {0.25f, 1.4f, 1.55f, 0.60f},
            {0.25f, 1.4f, 1.40f, 0.60f},
            {0.15f, 1.4f, 1.40f, 0.60f},
            {0.75f, 1.4f, 1.50f, 0.50f},
            {0.28f, 1.4f, 1.35f, 0.50f},
            {0.28f, 1.4f, 1.35f, 0.50f},
            {0.28f, 1.4f, 1.45f, 0.50f},
            {0.28f, 1.4f, 1.50f, 0.50f},
            {0.28f, 1.4f, 1.50f, 0.50f},

    };

    /**
     * Horizontal weight of the left part for each of the ten frame indices. For every index it
     * sums with rightParent_weight to 2.00. For example, index 5 gives 0.55 against 1.45, so the
     * left part takes 0.55 / 2.00 = 27.5% of the width.
     */
    float[] leftParent_weight = {

            1.00f, 1.00f, 1.00f, 0.99f, 1.03f, 0.55f, 1.07f, 1.05f, 1.52f, 0.88f
    };


    /**
     * Alpha values for the toolbar buttons: the active tool is drawn at half opacity and all
     * others at full.
     */
    public float pressedState = 0.5f;
    public float unPressedState = 1.0f;

    // Per frame: weights of the top, bottom, left and right child layouts of the right part
    private float[][] rightParent_children_weight_2d_arr = {

            {0.35f, 1.3f, 0.40f, 0.50f},
            {0.45f, 1.3f, 0.45f, 0.50f},
            {0.50f, 1.3f, 0.50f, 0.50f},
            {0.40f, 1.4f, 0.40f, 0.50f},
            {0.40f, 1.3f, 0.40f, 0.50f},
            {0.40f, 1.3f, 0.50f, 0.50f},
            {0.40f, 1.3f, 0.40f, 0.50f},
            {0.40f, 1.3f, 0.50f, 0.50f},
            {0.70f, 1.3f, 1.00f, 1.00f},
            {0.35f, 1.3f, 0.40f, 0.50f},
            {0.35f, 1.3f, 0.50f, 0.50f},
            {0.35f, 1.3f, 0.65f, 0.50f},
            {0.70f, 1.3f, 0.35f, 0.50f},
            {0.20f, 1.3f, 0.50f, 0.50f},
            {0.30f, 1.4f, 0.50f, 0.50f},
            {0.20f, 1.3f, 0.50f, 0.50f},
            {0.20f, 1.3f, 0.50f, 0.50f},
            {0.25f, 1.3f, 0.50f, 0.50f},
            {0.25f, 1.3f, 0.50f, 0.50f},
            {0.30f, 1.3f, 0.35f, 0.50f},
            {0.30f, 1.3f, 0.30f, 0.50f},
            {0.30f, 1.3f, 0.45f, 0.50f},
            {0.20f, 1.3f, 0.45f, 0.50f},
            {0.80f, 1.3f, 0.30f, 0.50f},
            {0.35f, 1.3f, 0.35f, 0.50f},
            {0.35f, 1.3f, 0.50f, 0.50f},
            {0.35f, 1.3f, 0.45f, 0.50f},
            {0.35f, 1.3f, 0.25f, 0.50f},
            {0.35f, 1.3f, 0.25f, 0.50f},

    };

    /**
     * Right-part counterpart of leftParent_weight, with the same ten entries. Index 8 gives 1.52
     * on the left against 0.48 here, so the left part is wider by a factor of about three.
     */
    float[] rightParent_weight = {

            1.00f, 1.00f, 1.00f, 1.01f, 0.97f, 1.45f, 0.93f, 0.95f, 0.48f, 1.12f
    };

    FrameLayout frameLayoutMain;
    /**
     * Navigation target shared between the click handlers, open_activity and the ad's close
     * listener. When an ad is shown, the listener starts whatever intent was stored here last, so
     * the intent must be set before showInterstitialAd is called.
     */
    Intent intent;
    /**
     * Stays null when the purchase flag is set, because InitializeAds only runs when that flag is
     * false.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Local file made from the picked image's path by FileUtils_.from. Glide then decodes it into
     * the slot bitmap.
     */
    File actual_image;
    boolean sliderVisible = true;
    boolean swipe = false;
    /**
     * stickerReturn, textReturn and frameReturn are request codes. onActivityResult matches them
     * against requestCode, alongside the picker's fixed code 100.
     */
    private int stickerReturn = 4;
    private int textReturn = 3;

    /**
     * Cache of the eight child weights for the current frame. populateChildrenWeights fills it and
     * setWeightForLayouts reads it.
     */
    float top_Child1, bottom_Child1, left_Child1, right_Child1;
    float top_Child2, bottom_Child2, left_Child2, right_Child2;

    static {
        // Runs once when the class is loaded, before any instance exists. If the native library
        // cannot be found, loading throws UnsatisfiedLinkError and the class cannot be used.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Applies the frame's weights to the two parts and their eight child strips. The parent
     * weights come from the per-index arrays, but the child weights come from the cached fields.
     * Call populateChildrenWeights for the same index first, or the previous frame's child weights
     * are reused. The position must index the ten-entry parent arrays.
     */
    private void setWeightForLayouts(int position) {


        // A width of 0 with a weight makes LinearLayout share the full width by weight alone, so
        // the left and right parts split it in the ratio of their two weights.
        LinearLayout.LayoutParams leftPartParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT);
        leftPartParams.weight = leftParent_weight[position];
        left_Parent.setLayoutParams(leftPartParams);

        LinearLayout.LayoutParams rightPartParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT);
        rightPartParams.weight = rightParent_weight[position];
        right_Parent.setLayoutParams(rightPartParams);


        // The top and bottom strips use height 0 so their weights divide vertical space. The left
        // and right strips below use width 0 so their weights divide horizontal space.
        LinearLayout.LayoutParams lt_layout1_Params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        lt_layout1_Params.weight = top_Child1;
        topLayout_1.setLayoutParams(lt_layout1_Params);

        LinearLayout.LayoutParams lb_layout1_Params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        lb_layout1_Params.weight = bottom_Child1;
        bottomLayout_1.setLayoutParams(lb_layout1_Params);


        LinearLayout.LayoutParams ll_layout1_Params = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT);
        ll_layout1_Params.weight = left_Child1;
        leftLayout_1.setLayoutParams(ll_layout1_Params);

        LinearLayout.LayoutParams lrt_layout1_Params = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT);
        lrt_layout1_Params.weight = right_Child1;
        rightLayout_1.setLayoutParams(lrt_layout1_Params);


        // The second group holds the right part's strips, fed from the right-table cache fields.
        LinearLayout.LayoutParams rt_layout2_Params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        rt_layout2_Params.weight = top_Child2;
        topLayout_2.setLayoutParams(rt_layout2_Params);


        LinearLayout.LayoutParams rb_layout2_Params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        rb_layout2_Params.weight = bottom_Child2;
        bottomLayout_2.setLayoutParams(rb_layout2_Params);


        LinearLayout.LayoutParams rl_layout2_Params = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT);
        rl_layout2_Params.weight = left_Child2;
        leftLayout_2.setLayoutParams(rl_layout2_Params);

        LinearLayout.LayoutParams rrt_layout2_Params = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT);
        rrt_layout2_Params.weight = right_Child2;
        rightLayout_2.setLayoutParams(rrt_layout2_Params);
    }

    /**
     * Copies row imagePosition of each child-weight table into the eight cached fields. The row
     * used is the static field, not a parameter, so imagePosition must already hold the new frame
     * index. Each row needs at least four entries, because indices 0 to 3 are read.
     */
    private void populateChildrenWeights() {

        float[] leftParent_children_weight1d_arr = new float[leftParent_children_weight_2d_arr[imagePosition].length];

        for (int i = 0; i < leftParent_children_weight1d_arr.length; i++)
            leftParent_children_weight1d_arr[i] = leftParent_children_weight_2d_arr[imagePosition][i];

        top_Child1 = leftParent_children_weight1d_arr[0];
        bottom_Child1 = leftParent_children_weight1d_arr[1];
        left_Child1 = leftParent_children_weight1d_arr[2];
        right_Child1 = leftParent_children_weight1d_arr[3];


        float[] rightParent_children_weight1d_arr = new float[rightParent_children_weight_2d_arr[imagePosition].length];

        for (int i = 0; i < rightParent_children_weight1d_arr.length; i++)
            rightParent_children_weight1d_arr[i] = rightParent_children_weight_2d_arr[imagePosition][i];

        top_Child2 = rightParent_children_weight1d_arr[0];
        bottom_Child2 = rightParent_children_weight1d_arr[1];
        left_Child2 = rightParent_children_weight1d_arr[2];
        right_Child2 = rightParent_children_weight1d_arr[3];

    }


    /**
     * Routes a double tap on a placed photo back to the picker. It first marks which slot the
     * result should fill. Views with other ids are ignored.
     */
    @Override
    public void onDoubleTapListner(View view) {

        switch (view.getId()) {
            case R.id.gallery_image_left:
                isClickedcollageViewOne = true;
                isClickedcollageViewTwo = false;
                getImagePicker();
                break;
            case R.id.gallery_image_right:
                isClickedcollageViewTwo = true;
                isClickedcollageViewOne = false;
                getImagePicker();
                break;
        }
    }

    /**
     * Sets up the screen in a fixed order: layout, views, deferred ads, listeners and the slide
     * panel. Then it loads the frame from the intent extras and applies that frame's weights.
     * getExtras() is used without a null check, so the activity expects to be launched with
     * extras.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or Android throws an
        // exception when the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.book_frame_layout);
        initializations();
        // Ads are set up only while the purchase preference is absent or false. They are started
        // through a Handler 50 ms later on the main thread rather than during onCreate itself.
        if (!getPrefForInAPPPurchase("inApp")) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InitializeAds();
                }
            }, 50);

        }

        saveLayout.setOnClickListener(this);
        textLayout.setOnClickListener(this);
        effectsLayout.setOnClickListener(this);
        stickerLayout.setOnClickListener(this);
        frameLayout.setOnClickListener(this);
        flipLayout.setOnClickListener(this);
        card_viewLayout.setOnClickListener(this);
        gallery_image_left.setOnClickListener(this);
        gallery_image_right.setOnClickListener(this);
        plus_imgLeft.setOnClickListener(this);
        plus_imgRight.setOnClickListener(this);


        // Wraps card_viewLayout in a SlideUp panel. Several tools call hide() on it before acting.
        slideUp = new SlideUpBuilder(card_viewLayout)
                .build();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));


        // The int extra keyed imagePath is used as the frame index and also seeds the static
        // imagePosition. The frameType string is only stored.
        checkframeType = getIntent().getExtras().getString("frameType");
        imagePosition = getIntent().getExtras().getInt("imagePath");

        // Frame drawable first, then sticker icons. Weights go last, filled and then applied in
        // that order for the same index.
        setFramesType(imagePosition);

        setStickerViewIcons();
        populateChildrenWeights();
        setWeightForLayouts(imagePosition);

        plus_imgLeft.setVisibility(View.VISIBLE);
        plus_imgRight.setVisibility(View.VISIBLE);



    }

    /**
     * Looks up every view used later and hides the sticker panel. It then builds a 13-page sticker
     * pager and links the tab strip to it. It must run after setContentView, because every lookup
     * reads the inflated layout.
     */
    public void initializations() {
        saveLayout = findViewById(R.id.saveLayout);
        textLayout = findViewById(R.id.textLayout);
        effectsLayout = findViewById(R.id.effects);
        stickerLayout = findViewById(R.id.stickerLayout);
        frameLayout = findViewById(R.id.frameLayout);
        flipLayout = findViewById(R.id.flipLayout);
        frame_imageView = findViewById(R.id.frame);
        border_imageview = findViewById(R.id.borderFrame);
        stickerView = findViewById(R.id.overlay_img);
        recyclerView = findViewById(R.id.recycler_horizontal);
        effects_recycler = findViewById(R.id.recycler_effects);
        card_viewLayout = findViewById(R.id.card_viewLayout);
        gallery_image_left = findViewById(R.id.gallery_image_left);
        gallery_image_right = findViewById(R.id.gallery_image_right);
        plus_imgLeft = findViewById(R.id.plus_imgLeft);
        plus_imgRight = findViewById(R.id.plus_imgRight);


        left_Parent = findViewById(R.id.left_parentLayout);
        right_Parent = findViewById(R.id.right_parentLayout);

        topLayout_1 = findViewById(R.id.top_layout1);
        bottomLayout_1 = findViewById(R.id.bottom_layout1);
        leftLayout_1 = findViewById(R.id.left_layout1);
        rightLayout_1 = findViewById(R.id.right_layout1);


        topLayout_2 = findViewById(R.id.top_layout2);
        bottomLayout_2 = findViewById(R.id.bottom_layout2);
        leftLayout_2 = findViewById(R.id.left_layout2);
        rightLayout_2 = findViewById(R.id.right_layout2);


        frameLayoutMain = findViewById(R.id.mainFrame);
        linearLayoutwrapStickerList = findViewById(R.id.wrapStickerList);
        linearLayoutwrapStickerList.setVisibility(View.GONE);

        ViewPager viewPagerSpot = findViewById(R.id.sticker_viewpaper);
        slideDown(linearLayoutwrapStickerList);
        // Each page is a four-column grid whose adapter lists one asset group, chosen by the page
        // position. Picking a sticker has Glide turn the bitmap into a Drawable, adds it to the
        // StickerView at the center, and closes the panel.
        viewPagerSpot.setAdapter(new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view.equals(o);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @NonNull
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The page is inflated without a parent and added to the container by hand.
                // destroyItem removes the same view, and isViewFromObject can compare directly
                // because the returned key is the view itself.
                LayoutInflater inflater = LayoutInflater.from(getBaseContext());
                View layout = inflater.inflate(R.layout.sticker_items,
                        null, false);
                RecyclerView rv = layout.findViewById(R.id.rv);
                rv.setHasFixedSize(true);
                rv.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));

                // Cases 0 to 12 differ only in the asset list passed to StickerAdapter. Any
                // position without a case would get a grid with no adapter.
                switch (position) {
                    case 0:
                        rv.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstHeardes(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap bitmap) {
                                Glide.with((Activity) BookFramesEditActivity.this).load(bitmap).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        stickerView.addSticker(new DrawableSticker(resource), Sticker.Position.CENTER);
                                        slideDown(linearLayoutwrapStickerList);
                                        linearLayoutwrapStickerList.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }));
                        break;
                    case 1:
                        rv.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstGlasses(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap bitmap) {
                                Glide.with((Activity) BookFramesEditActivity.this).load(bitmap).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        stickerView.addSticker(new DrawableSticker(resource), Sticker.Position.CENTER);
                                        slideDown(linearLayoutwrapStickerList);
                                        linearLayoutwrapStickerList.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }));
                        break;
                    case 2:
                        rv.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstGiddy(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap bitmap) {
                                Glide.with((Activity) BookFramesEditActivity.this).load(bitmap).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        stickerView.addSticker(new DrawableSticker(resource), Sticker.Position.CENTER);
                                        slideDown(linearLayoutwrapStickerList);
                                        linearLayoutwrapStickerList.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }));
                        break;
                    case 3:
                        rv.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstEyes(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap bitmap) {
                                Glide.with((Activity) BookFramesEditActivity.this).load(bitmap).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        stickerView.addSticker(new DrawableSticker(resource), Sticker.Position.CENTER);
                                        slideDown(linearLayoutwrapStickerList);
                                        linearLayoutwrapStickerList.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }));
                        break;
                    case 4:
                        rv.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstCatFaces(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap bitmap) {
                                Glide.with((Activity) BookFramesEditActivity.this).load(bitmap).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        stickerView.addSticker(new DrawableSticker(resource), Sticker.Position.CENTER);
                                        slideDown(linearLayoutwrapStickerList);
                                        linearLayoutwrapStickerList.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }));
                        break;
                    case 5:
                        rv.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstCkeeks(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap bitmap) {
                                Glide.with((Activity) BookFramesEditActivity.this).load(bitmap).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        stickerView.addSticker(new DrawableSticker(resource), Sticker.Position.CENTER);
                                        slideDown(linearLayoutwrapStickerList);
                                        linearLayoutwrapStickerList.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }));
                        break;
                    case 6:
                        rv.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstTies(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap bitmap) {
                                Glide.with((Activity) BookFramesEditActivity.this).load(bitmap).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        stickerView.addSticker(new DrawableSticker(resource), Sticker.Position.CENTER);
                                        slideDown(linearLayoutwrapStickerList);
                                        linearLayoutwrapStickerList.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }));
                        break;
                    case 7:
                        rv.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstDiadems(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap bitmap) {
                                Glide.with((Activity) BookFramesEditActivity.this).load(bitmap).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        stickerView.addSticker(new DrawableSticker(resource), Sticker.Position.CENTER);
                                        slideDown(linearLayoutwrapStickerList);
                                        linearLayoutwrapStickerList.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }));
                        break;
                    case 8:
                        rv.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstEmoj(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap bitmap) {
                                Glide.with((Activity) BookFramesEditActivity.this).load(bitmap).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        stickerView.addSticker(new DrawableSticker(resource), Sticker.Position.CENTER);
                                        slideDown(linearLayoutwrapStickerList);
                                        linearLayoutwrapStickerList.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }));
                        break;
                    case 9:
                        rv.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstTexts(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap bitmap) {
                                Glide.with((Activity) BookFramesEditActivity.this).load(bitmap).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        stickerView.addSticker(new DrawableSticker(resource), Sticker.Position.CENTER);
                                        slideDown(linearLayoutwrapStickerList);
                                        linearLayoutwrapStickerList.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }));
                        break;
                    case 10:
                        rv.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstOthers(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap bitmap) {
                                Glide.with((Activity) BookFramesEditActivity.this).load(bitmap).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        stickerView.addSticker(new DrawableSticker(resource), Sticker.Position.CENTER);
                                        slideDown(linearLayoutwrapStickerList);
                                        linearLayoutwrapStickerList.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }));
                        break;
                    case 11:
                        rv.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstMuscle(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap bitmap) {
                                Glide.with((Activity) BookFramesEditActivity.this).load(bitmap).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        stickerView.addSticker(new DrawableSticker(resource), Sticker.Position.CENTER);
                                        slideDown(linearLayoutwrapStickerList);
                                        linearLayoutwrapStickerList.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }));
                        break;
                    case 12:
                        rv.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstTatoos(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap bitmap) {
                                Glide.with((Activity) BookFramesEditActivity.this).load(bitmap).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        stickerView.addSticker(new DrawableSticker(resource), Sticker.Position.CENTER);
                                        slideDown(linearLayoutwrapStickerList);
                                        linearLayoutwrapStickerList.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }));
                        break;
                }
                container.addView(layout);
                return layout;
            }

            @Override
            public int getCount() {
                // Must match the cases in instantiateItem, which cover positions 0 through 12.
                return 13;
            }
        });

        // Binds the tab strip to the pager. A threshold of 0.5 is passed to setPositionThreshold.
        RecyclerTabLayout tab = findViewById(R.id.recycler_tab_layout);
        tab.setUpWithAdapter(new TopTabEditAdapter(viewPagerSpot, getApplicationContext()));
        tab.setPositionThreshold(0.5f);
        tab.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_grey_700));


    }


    /**
     * Reads a boolean from the private preferences file inAppPurchase, where mode 0 is
     * MODE_PRIVATE. A missing key yields false, which the callers treat as not purchased, so ads
     * are shown.
     */
    private boolean getPrefForInAPPPurchase(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences("inAppPurchase", 0);
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * Same lookup as above but against the ProVersion preferences file, also defaulting to false.
     */
    private boolean getPrefForProVersion(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences("ProVersion", 0);
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * Creates the interstitial, starts the first load and installs the close listener. On close,
     * it requests the next ad, then finishes the navigation that the ad held back. If
     * BookFrameSelectionActivity.startActivityForResult is true, it opens the stored intent for a
     * frame result. Otherwise it starts the stored intent and finishes this screen.
     */
    public void InitializeAds() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.intersitial_ad_unit_id));
        requestAd();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestAd();
                if (BookFrameSelectionActivity.startActivityForResult) {

                    startActivityForResult(intent, frameReturn);

                } else {
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * Loads only when no ad is loaded or loading, so repeated calls do not stack requests.
     */
    public void requestAd() {

        if (!mInterstitialAd.isLoaded() && !mInterstitialAd.isLoading()) {

            mInterstitialAd.loadAd(new AdRequest.Builder().build());

            Log.e("clickCounter", "AdRequested");
        }

    }

    /**
     * Callers check isLoaded first. Navigation after the ad continues in onAdClosed, not here.
     */
    private void showInterstitialAd() {
        mInterstitialAd.show();
    }

    /**
     * Stores the index in the static field and loads DoubleFrame at that index as the frame view's
     * background. The load is asynchronous. Only exceptions thrown while building the request
     * reach the catch, such as an index outside DoubleFrame, and that case closes the activity.
     */
    public void setFramesType(int position) {


        imagePosition = position;
        try {
            Glide.with((Activity) this)
                    .load(DrawableImages.DoubleFrame[imagePosition])
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            frame_imageView.setBackground(resource);

                        }
                    });
        } catch (Exception e) {
            finish();
            Log.e("TAG", "setFramesType: ");
        }
    }


    /**
     * Each result block checks its own request code, so they run independently of one another. The
     * picker code 100 fills a photo slot. The text, sticker and frame codes add a text sticker,
     * add a picture sticker, or switch the frame.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        //image picked from the gallery for the left or right slot

        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {

            try {
                actual_image = FileUtils_.from(getApplicationContext(), Uri.fromFile(new File(ImagePicker.getImages(data).get(0).getPath())));
                Glide.with(getApplicationContext())       //getting image source file
                        .asBitmap()
                        .load(actual_image)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (isClickedcollageViewOne) {
                                    plus_imgLeft.setVisibility(View.GONE);
                                    gallery_image_left.setVisibility(View.VISIBLE);
                                    // Attaches a MultiTouchListener to the filled view, with this
                                    // activity passed as its second argument.
                                    gallery_image_left.setOnTouchListener(new MultiTouchListener(BookFramesEditActivity.this.getApplicationContext(), BookFramesEditActivity.this, gallery_image_left));
                                    plus_imgLeft.setVisibility(View.INVISIBLE);
                                    gallery_image_left.setImageBitmap(resource);
                                    isImageOneSelected = true;
                                    // Bitmap1, originalBit1 and the SketchImage source all refer
                                    // to the same decoded bitmap.
                                    Bitmap1 = resource;
                                    originalBit1 = resource;
                                    sketchImage = new SketchImage.Builder(BookFramesEditActivity.this, Bitmap1)
                                            .build();

                                } else if (isClickedcollageViewTwo) {
                                    plus_imgRight.setVisibility(View.GONE);
                                    gallery_image_right.setVisibility(View.VISIBLE);
                                    gallery_image_right.setOnTouchListener(new MultiTouchListener(BookFramesEditActivity.this.getApplicationContext(), BookFramesEditActivity.this, gallery_image_right));
                                    plus_imgRight.setVisibility(View.INVISIBLE);
                                    gallery_image_right.setImageBitmap(resource);
                                    isImageTwoSelected = true;
                                    Bitmap2 = resource;
                                    originalBit2 = resource;
                                    sketchImage = new SketchImage.Builder(BookFramesEditActivity.this, Bitmap2)
                                            .build();

                                }
                                setFramesType(imagePosition);

                            }
                        });

            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "No image selected,Please Try Again", Toast.LENGTH_LONG).show();
            }

        }

        // Builds a text sticker from TextActivity's static preview_txt view. That view's text,
        // colour and typeface must still be set when this result arrives. Any failure shows a
        // toast instead of crashing.
        if (requestCode == textReturn && resultCode == RESULT_OK) {
            isShowWarningDialogue = true;
            try {
                textSticker = new TextSticker(this);
                textSticker.setText("" + TextActivity.preview_txt.getText().toString());
                textSticker.setTextColor(TextActivity.preview_txt.getCurrentTextColor());
                textSticker.setTypeface(TextActivity.preview_txt.getTypeface());
                textSticker.resizeText();
                stickerView.addSticker(textSticker);
                stickerView.invalidate();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Failed To Draw TextSticker,Please try again", Toast.LENGTH_SHORT).show();
            }
        }

        // The sticker path comes from the stickerPath string extra and is loaded by Glide into a
        // centered sticker.
        if (requestCode == stickerReturn && resultCode == Activity.RESULT_OK) {
            Glide.with((Activity) this).load(data.getExtras().getString("stickerPath")).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    stickerView.addSticker(new DrawableSticker(resource), Sticker.Position.CENTER);
                }
            });
        }


        // The new index from the position extra replaces the static one. Then the frame
        // background, the cached child weights and the applied weights are refreshed, in that
        // order. The index has to be valid for both the DoubleFrame array and the ten-entry parent
        // weight arrays.
        if (requestCode == frameReturn && resultCode == Activity.RESULT_OK) {
            imagePosition = data.getExtras().getInt("position");
            Glide.with(getApplicationContext())
                    .asDrawable()
                    .load(DrawableImages.DoubleFrame[imagePosition])
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            frame_imageView.setBackground(resource);
                        }
                    });
            setFramesType(imagePosition);
            populateChildrenWeights();
            setWeightForLayouts(imagePosition);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the picker for a single image, browsing by folder and without a camera entry. Request
     * code 100 is what the first block of onActivityResult matches.
     */
    public void getImagePicker() {
        ImagePicker.with(this)                         //  Initialize ImagePicker with activity or fragment context
                .setToolbarColor("#81539c")         //  Toolbar color
                .setFolderMode(true)                    //  Folder mode
                .setCameraOnly(false)                   //  Camera mode
                .setMultipleMode(false)                 //  Select multiple images or single image
                .setFolderTitle("Albums")               //  Folder title
                .setShowCamera(false)
                .setMaxSize(10)                         //  Max images can be selected
                .setAlwaysShowDoneButton(true)
                .setRequestCode(100)
                .start();
    }

    /**
     * Makes a mutable RGB_565 copy of the bitmap, which drops alpha and uses 16 bits per pixel,
     * then wraps it with createBitmap. Returns null if either step throws.
     */
    public Bitmap filterBitmap(Bitmap bit) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(bit.copy(Bitmap.Config.RGB_565, true));
        } catch (Exception ex) {

        }
        return bitmap;
    }


    /**
     * Dismisses any dialog already tracked before showing a new one, so mDialog refers to at most
     * one dialog at a time.
     */
    public void showDiaglog() {
        dismissDialog();
        mDialog = new ProgressDialog(BookFramesEditActivity.this);
        mDialog.show();
    }

    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Puts delete, scale and flip handles on the sticker corners, each wired to its event. The
     * view gets a white background and starts unlocked; saving locks it before capturing.
     */
    private void setStickerViewIcons() {

        @SuppressLint("UseCompatLoadingForDrawables") Drawable drawableDelete = ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp);
        Drawable drawableZoom = ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp);
        Drawable drawableFlip = ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp);

        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(drawableDelete, BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());
        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(drawableZoom, BitmapStickerIcon.RIGHT_BOTOM);
        zoomIcon.setIconEvent(new ZoomIconEvent());
        BitmapStickerIcon flipIcon = new BitmapStickerIcon(drawableFlip, BitmapStickerIcon.RIGHT_TOP);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));


        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);

    }


    /**
     * Saving needs both read and write storage permission as well as both photos. Without the
     * permissions it only requests write access, with request code 110, and does not save on this
     * call. With the permissions but a missing photo, it shows a toast.
     */
    private void checkPermissions() {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (isImageOneSelected && isImageTwoSelected) {
                stickerView.setLocked(true);
                stickerView.invalidate();
                asyncSaveAndShare();
            } else {
                Toast.makeText(getApplicationContext(), "Please Select Picture From Gallery", Toast.LENGTH_LONG).show();
            }
        } else {                                                               //requesting storage permissions
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    110);

        }
    }

    /**
     * Each tool button marks itself pressed and resets the others, then does its own job.
     */
    @Override
    public void onClick(final View v) {

        switch (v.getId()) {
            case R.id.plus_imgLeft:
                isClickedcollageViewOne = true;
                isClickedcollageViewTwo = false;
                getImagePicker();
                break;
            case R.id.plus_imgRight:
                isClickedcollageViewTwo = true;
                isClickedcollageViewOne = false;
                getImagePicker();
                break;
            case R.id.frameLayout:
                // Setting this static flag makes the ad close listener open frame selection for a
                // result instead of replacing this screen.
                BookFrameSelectionActivity.startActivityForResult = true;
                intent = new Intent(BookFramesEditActivity.this, BookFrameSelectionActivity.class);
                slideUp.hide();
                linearLayoutwrapStickerList.setVisibility(View.GONE);
                slideDown(linearLayoutwrapStickerList);
                buttonStatePressedLinear(frameLayout);
                buttonStateUnPressedLinear(saveLayout);
                buttonStateUnPressedLinear(flipLayout);
                buttonStateUnPressedLinear(textLayout);
                buttonStateUnPressedLinear(effectsLayout);
                buttonStateUnPressedLinear(stickerLayout);
                if (!getPrefForInAPPPurchase("inApp")) {
                    // Ad cadence: presses one to three raise click_cnt from 0 to 3 and open frame
                    // selection directly. On the fourth press the count is 3, so it resets to 0
                    // and a loaded ad is shown first. If no ad is ready, selection opens
                    // immediately.
                    if (click_cnt == 3) {
                        click_cnt = 0;
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            showInterstitialAd();
                        } else {
                            startActivityForResult(intent, frameReturn);

                        }
                    } else {
                        click_cnt++;
                        startActivityForResult(intent, frameReturn);

                    }

                } else {
                    startActivityForResult(intent, frameReturn);
                }

                break;
            case R.id.stickerLayout:
                slideUp.hide();
                // Toggles the sticker panel: slides it up when hidden, down when shown.
                if (!linearLayoutwrapStickerList.isShown()) {
                    slideUp(linearLayoutwrapStickerList);
                    linearLayoutwrapStickerList.setVisibility(View.VISIBLE);

                } else {
                    slideDown(linearLayoutwrapStickerList);
                    linearLayoutwrapStickerList.setVisibility(View.GONE);
                }
                buttonStatePressedLinear(stickerLayout);
                buttonStateUnPressedLinear(saveLayout);
                buttonStateUnPressedLinear(flipLayout);
                buttonStateUnPressedLinear(textLayout);
                buttonStateUnPressedLinear(effectsLayout);
                buttonStateUnPressedLinear(frameLayout);
                break;
            case R.id.saveLayout:
                // Clearing the flag means an ad shown after saving leads to the intent that
                // open_activity stores, followed by finish().
                BookFrameSelectionActivity.startActivityForResult = false;
                slideUp.hide();
                slideDown(linearLayoutwrapStickerList);
                buttonStatePressedLinear(saveLayout);
                buttonStateUnPressedLinear(textLayout);
                buttonStateUnPressedLinear(effectsLayout);
                buttonStateUnPressedLinear(flipLayout);
                buttonStateUnPressedLinear(stickerLayout);
                buttonStateUnPressedLinear(frameLayout);
                checkPermissions();
                break;
            case R.id.textLayout:
                slideDown(linearLayoutwrapStickerList);
                openTextFragment();
                buttonStatePressedLinear(textLayout);
                buttonStateUnPressedLinear(saveLayout);
                buttonStateUnPressedLinear(effectsLayout);
                buttonStateUnPressedLinear(flipLayout);
                buttonStateUnPressedLinear(stickerLayout);
                buttonStateUnPressedLinear(frameLayout);
                break;
            case R.id.flipLayout:
                buttonStatePressedLinear(flipLayout);
                buttonStateUnPressedLinear(saveLayout);
                buttonStateUnPressedLinear(effectsLayout);
                buttonStateUnPressedLinear(textLayout);
                buttonStateUnPressedLinear(stickerLayout);
                buttonStateUnPressedLinear(frameLayout);
                slideDown(linearLayoutwrapStickerList);
                // Needs both photos placed. Every press swaps the slot bitmaps and their originals
                // the same way. isPressed and swipe only record whether the swap count is odd. For
                // example, one press shows the former right photo on the left, and a second press
                // restores the original order.
                if (isImageOneSelected && isImageTwoSelected) {
                    isPressed = !isPressed;
                    if (isPressed) {

                        Bitmap3 = Bitmap1;
                        Bitmap1 = Bitmap2;
                        Bitmap2 = Bitmap3;

                        tempBit1 = originalBit1;
                        originalBit1 = originalBit2;
                        originalBit2 = tempBit1;
                        swipe = true;

                    } else {

                        Bitmap3 = Bitmap1;
                        Bitmap1 = Bitmap2;
                        Bitmap2 = Bitmap3;

                        tempBit1 = originalBit1;
                        originalBit1 = originalBit2;
                        originalBit2 = tempBit1;

                        swipe = false;


                    }
                    gallery_image_left.setImageBitmap(Bitmap1);
                    gallery_image_right.setImageBitmap(Bitmap2);


                }
                break;

        }

    }


    private String resourceIdToUri(int resourceId) {
        return Uri.parse(android.content.ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + getPackageName() + "/" + resourceId).toString();

    }


    /**
     * Back never leaves directly. It always asks whether to save, keep editing, or quit.
     */
    @Override
    public void onBackPressed() {
        showDialogOnBackpress();
    }

    /**
     * Resets the static warning flag so the next instance starts with it set.
     */
    @Override
    public void onDestroy() {
        isShowWarningDialogue = true;
        super.onDestroy();
    }

    /**
     * Yes runs the same path as the save button. Edit only closes the dialog. No finishes without
     * saving. The button colours are set in the show listener because AlertDialog creates its
     * buttons only when it is shown.
     */
    private void showDialogOnBackpress() {
        AlertDialog.Builder builder = new AlertDialog.Builder(BookFramesEditActivity.this);
        builder.setMessage("Do you want to save " + "\n" + "your work");
        builder.setTitle("Photo Book Frame");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                checkPermissions();
            }
        });
        builder.setNegativeButton("Edit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

            }
        });
        builder.setNeutralButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                finish();

            }
        });
        final AlertDialog alert = builder.create();
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alert.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.pressed));
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.menu_color));
            }
        });
        alert.show();
    }

    /**
     * Pressed and unpressed are shown only through alpha, using pressedState and unPressedState.
     */
    public void buttonStatePressedLinear(LinearLayout view) {
        view.setAlpha(pressedState);
    }

    public void buttonStateUnPressedLinear(LinearLayout view) {
        view.setAlpha(unPressedState);
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Clears every tool highlight on each return to the screen, for example after frame selection
     * or the text editor.
     */
    @Override
    public void onResume() {
        super.onResume();
        buttonStateUnPressedLinear(frameLayout);
        buttonStateUnPressedLinear(saveLayout);
        buttonStateUnPressedLinear(flipLayout);
        buttonStateUnPressedLinear(textLayout);
        buttonStateUnPressedLinear(effectsLayout);
        buttonStateUnPressedLinear(stickerLayout);
    }

    /**
     * Enables the drawing cache on the main frame and returns its cached bitmap. It has to run on
     * the UI thread, which is why onPreExecute calls it.
     */
    public Bitmap saveFinalImage() {
        frameLayoutMain.setDrawingCacheEnabled(true);
        Bitmap bitmap = frameLayoutMain.getDrawingCache();

        return bitmap;

    }


    /**
     * Saves the composed frame as a PNG to the collage folder, adds it to the gallery
     * and then opens the saved images screen.
     */

    private void asyncSaveAndShare() {
        // Checks the bitmaps themselves, not the selection flags, before any dialog or task is
        // created.
        if (Bitmap1 == null || Bitmap2 == null) {
            Toast.makeText(this, "No image selected!", Toast.LENGTH_SHORT).show();
            return;
        }



        AsyncTask<Void, Void, File> asyncTask = new AsyncTask<Void, Void, File>() {

            Dialog dialog;
            String errMsg;
            Bitmap newBitmap;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog = ProgressDialog.show(BookFramesEditActivity.this,
                        getString(R.string.app_name),
                        "creating");
                // The capture is drawn here on the UI thread; the background only writes it.
                newBitmap = saveFinalImage();
            }

            @Override
            protected File doInBackground(Void... voids) {
                try {
                    // Colons in the timestamp are replaced because they are not allowed in file
                    // names on many storages. For example, a time part 10:15:30 becomes 10-15-30
                    // before .png is appended.
                    String filename = DateTimeUtils.getCurrentDateTime().replaceAll(":", "-").concat(".png");

                    // The output folder is created on the first save if it does not exist yet.
                    File folder = new File(ImageUtils.OUTPUT_COLLAGE_FOLDER_land);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    File file = new File(folder, filename);
                    // The stream is closed by try-with-resources before the gallery is told about
                    // the file. PNG is lossless, so the quality value 100 has no effect.
                    try (FileOutputStream outputStream = new FileOutputStream(file)) {
                        newBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    }
                    PhotoUtils.addImageToGallery(file.getAbsolutePath(), BookFramesEditActivity.this);
                    return file;
                } catch (Exception e) {
                    e.printStackTrace();
                    errMsg = e.getMessage();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    errMsg = e.getMessage();
                }
                return null;
            }

            @Override
            protected void onPostExecute(File file) {
                super.onPostExecute(file);
                try {
                    // Dismissing can throw if the activity's window is already gone, so the
                    // failure is only logged.
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A failed save keeps the user on this screen with the reason.
                if (file == null) {
                    Toast.makeText(BookFramesEditActivity.this, getString(R.string.toast_save_failed, errMsg), Toast.LENGTH_LONG).show();
                    return;
                }
                open_activity();
            }
        };
        // Runs on the thread pool, so it does not queue behind other AsyncTasks on the default
        // serial executor.
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Moves to the saved images screen with CLEAR_TOP after a save succeeds. When ads are active
     * and one is loaded, the ad is shown first and its close listener starts this stored intent
     * and finishes. Otherwise the screen switches at once. It calls isLoaded without a null check,
     * so it depends on InitializeAds having run whenever the purchase flag is false.
     */
    private void open_activity() {
        BookFrameSelectionActivity.startActivityForResult = false;
        intent = new Intent(BookFramesEditActivity.this, SavedImagesActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!getPrefForInAPPPurchase("inApp")) {
            if (mInterstitialAd.isLoaded()) {
                showInterstitialAd();
            } else {
                startActivity(intent);
                finish();
            }
        } else {
            startActivity(intent);
            finish();
        }

    }

    public TextEditorDialogFragment textEditorDialogFragment;

    /**
     * Shows the text editor dialog, then attaches the listener that turns its result into a
     * TextSticker. Size, colour and alpha come from the returned properties. Shadow and typeface
     * are read from the dialog's static previewText. Back from the editor does nothing.
     */
    public void openTextFragment() {

        textEditorDialogFragment = TextEditorDialogFragment.show(this);
        textEditor = new TextEditorDialogFragment.TextEditor() {
            @Override
            public void onDone(AddTextProperties addTextProperties) {


                try {
                    textSticker = new TextSticker(BookFramesEditActivity.this);
                    textSticker.setText("" + addTextProperties.getText());
                    textSticker.setTextColor(addTextProperties.getTextColor());
                    textSticker.setMaxTextSize(addTextProperties.getTextSize());
                    textSticker.setAlpha(addTextProperties.getTextAlpha());
                    textSticker.setShadowLayer(TextEditorDialogFragment.previewText.getShadowRadius(),
                            TextEditorDialogFragment.previewText.getShadowDx(),
                            TextEditorDialogFragment.previewText.getShadowDy(),
                            TextEditorDialogFragment.previewText.getShadowColor());
                    textSticker.setTypeface(TextEditorDialogFragment.previewText.getTypeface());
                    textSticker.resizeText();
                    stickerView.addSticker(textSticker);

                } catch (Exception e) {
                    Toast.makeText(BookFramesEditActivity.this.getApplicationContext(), "Failed To Draw TextSticker,Please try again", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onBackButton() {


            }


        };

        textEditorDialogFragment.setOnTextEditorListener(textEditor);
    }


    /**
     * Animates translationY from 0 to the view's height, moving it down by its own height. It
     * hides the sticker panel field directly, whatever view is passed; every call in this class
     * passes that panel.
     */
    public void slideDown(View view) {

        ObjectAnimator downAnim = ObjectAnimator.ofFloat(view, "translationY", 0.0f, view.getHeight());
        downAnim.start();
        linearLayoutwrapStickerList.setVisibility(View.GONE);
    }

    /**
     * Makes the sticker panel visible, then animates the view from one height below its place back
     * to translationY 0.
     */
    public void slideUp(View view) {
        linearLayoutwrapStickerList.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0.0f);
        animator.start();
    }


}

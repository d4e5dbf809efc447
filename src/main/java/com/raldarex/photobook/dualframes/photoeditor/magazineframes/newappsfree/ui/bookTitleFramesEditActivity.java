/*
 * Runs an editing screen where the user places one gallery photo under a chosen cover frame, tints
 * its brightness, adds image and text stickers, swaps frames, and saves the composed layout as a
 * PNG. Toolbar taps arrive in onClick, which toggles the bottom panels and starts the picker,
 * frame chooser, text dialog or save path. Results come back through onActivityResult, keyed by
 * request code. A placed photo sets original_bitmap and isImageSelected, and both gate saving.
 * Saving captures the main layout on the main thread, writes it on a pool thread, then opens the
 * saved-images screen, showing a loaded interstitial first unless the stored "inApp" flag is set.
 */
package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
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
import com.xw.repo.BubbleSeekBar;
import com.zomato.photofilters.imageprocessors.Filter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * Implements OnDoubleTapListener so the MultiTouchListener attached to the photo can call back
 * here. One onClick handler serves every toolbar button, the photo view and the add icon.
 */
public class bookTitleFramesEditActivity extends AppCompatActivity implements View.OnClickListener,
        OnDoubleTapListener{

    private String checkframeType;
    /**
     * The photo slot. It stays hidden until a picked bitmap is decoded, and it is the only view
     * the brightness colour filter is applied to.
     */
    public ImageView magazine_collageView;
    public ImageView add_colg_icon;
    /**
     * The most recently placed photo. It stays null until a picked image is decoded, and
     * asyncSaveAndShare refuses to save while it is null. Brightness changes are a view filter and
     * leave this bitmap untouched.
     */
    public Bitmap original_bitmap;
    RelativeLayout plus_layout;
    private SlideUp slideUp;
    File actual_image;

    ProgressDialog progressDialog;
    int brightnessValue = 0;
    BubbleSeekBar seekBar_brightness;
    public TextEditorDialogFragment textEditorDialogFragment;
    public Bitmap temp_effect_bitmap;

    /**
     * Counts frame-button taps in a static field, so the count is shared by every instance while
     * the process lives. From 0, taps one to three raise it to 1, 2 and 3 and open the chooser
     * directly. The fourth tap finds 3, resets it to 0 and shows the interstitial if one is
     * loaded.
     */
    private static int click_cnt=0;
    public ImageView frame_imageView;
    /**
     * Index into DrawableImages.bookTitleFrame of the frame on screen. Because it is static, every
     * instance shares it, and both setFramesType and the frame-chooser result overwrite it.
     */
    public static int imagePosition;
    public static File compressedImage;



    private LinearLayout brightnessLayout;
    private LinearLayout saveLayout;
    private LinearLayout textLayout;
    private LinearLayout effectsLayout;
    private LinearLayout frameLayout;
    private LinearLayout stickerLayout;
    private LinearLayout card_viewLayout;
    private LinearLayout seekBarLayout;

    //Effects....
    public TextEditorDialogFragment.TextEditor textEditor;
    SketchImage sketchImage;
    public Filter Amazon;
    public Filter Adele;
    public Filter April;
    public Filter Audrey;
    public Filter Cruz;
    public Filter Mars;
    public Filter Metropolis;
    public Filter Rise;
    public Filter Struck;
    public Filter Haan;
    public Filter Bluemess;
    public Filter Clarendon;
    public Filter Lime;
    public Filter Whisper;
    public Filter OldMan;
    public Filter Starlit;
    public Filter brightness;


    private TextSticker textSticker;
    private RecyclerView.Adapter adapter;
    private RecyclerView recyclerView;

    /**
     * Request codes matched in onActivityResult. The gallery picker uses 100, set in
     * getImagePicker, so these codes must stay distinct from 100 and from each other.
     */
    private int frameReturn = 5;
    public StickerView stickerView;
    /**
     * Records whether the brightness bar was last opened by the brightness button. onClick flips
     * it on every tap of that button, whatever the bar's actual visibility.
     */
    boolean isBrightnessVisible = false;
    /**
     * Must be true when a decoded bitmap arrives, or the photo is not placed. The add icon sets
     * it, and so does a double tap on the photo.
     */
    boolean isClickedMagazinecollageView = false;
    /**
     * Set once a photo is placed. checkPermissions will not start a save until then.
     */
    boolean isImageSelected = false;
    boolean isTrue = true;
    /**
     * Alpha values for toolbar buttons: 0.5 marks the active button and 1 restores the others.
     */
    public float pressedState = 0.5f;
    public float unPressedState = 1f;
    private int stickerReturn = 4;
    private int textReturn = 3;
    FrameLayout frameLayoutMain;
    /**
     * Holds the destination of the next navigation. The frame and save paths assign it before an
     * interstitial may show, because onAdClosed starts whatever it holds at that moment.
     */
    Intent intent;
    AdView  mAdView;
    private InterstitialAd mInterstitialAd;
    private static boolean isShowWarningDialogue = true;
    ProgressDialog mDialog;
    LinearLayout linearLayoutwrapStickerList;
    int sameViewClick;
    private FrameLayout adContainerView;
    static {
        // Runs once when the class is initialised, before any instance exists, so the native
        // image-processing code used by the photofilters Filter type is linked. If the library is
        // absent, UnsatisfiedLinkError is thrown here.
        System.loadLibrary("NativeImageProcessor");

    }

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title removal has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.book_covers_layout);
        saveLayout = findViewById(R.id.saveLayout);
        textLayout = findViewById(R.id.textLayout);
        effectsLayout = findViewById(R.id.effects);
        stickerLayout = findViewById(R.id.stickerLayout);
        frameLayout = findViewById(R.id.frameLayout);
        frame_imageView = findViewById(R.id.frame);
        stickerView = findViewById(R.id.overlay_img);
        recyclerView = findViewById(R.id.recycler_horizontal);
        card_viewLayout = findViewById(R.id.card_viewLayout);
        plus_layout = findViewById(R.id.add_rel);
        brightnessLayout = findViewById(R.id.brightness);
        seekBar_brightness = findViewById(R.id.seekbar_brightness);
        seekBarLayout = findViewById(R.id.seekBar_layout);
        frameLayoutMain = findViewById(R.id.mainFrame);
        linearLayoutwrapStickerList = findViewById(R.id.wrapStickerList);


        // Ads start only when the stored "inApp" flag is false. Posting with a 50 ms delay runs
        // InitializeAds after onCreate has returned and the layout is set.
        if (!getPrefForInAPPPurchase("inApp")) {
            new Handler().postDelayed(new Runnable() {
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
        card_viewLayout.setOnClickListener(this);
        brightnessLayout.setOnClickListener(this);


        // The effects card is driven by SlideUp. Other toolbar taps call hide on it, so it does
        // not stay open under another panel.
        slideUp = new SlideUpBuilder(card_viewLayout).build();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        magazine_collageView = findViewById(R.id.collegviewOne);
        add_colg_icon = findViewById(R.id.add_colg1);
        // The pulsing add icon stays visible until a photo is placed, when onActivityResult hides
        // it.
        add_colg_icon.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pulse));
        magazine_collageView.setOnClickListener(this);
        add_colg_icon.setOnClickListener(this);

        // The launching intent must carry extras, or getExtras returns null and these lines throw.
        // "imagePath" is read as an int frame index.
        checkframeType = getIntent().getExtras().getString("frameType");
        imagePosition = getIntent().getExtras().getInt("imagePath");
        // Draws the requested frame right away, before any photo is chosen.
        setFramesType(imagePosition);


        // Icons are attached before any sticker is added, so every sticker gets the same handles.
        setStickerViewIcons();

        add_colg_icon.setVisibility(View.VISIBLE);
        // The sticker list starts hidden. The sticker button later toggles it with slideUp and
        // slideDown.
        linearLayoutwrapStickerList.setVisibility(View.GONE);

        // Builds one page per sticker category on demand. Each page is a four-column grid, and
        // tapping an item adds that image to stickerView at the centre and then hides the sticker
        // list.
        PagerAdapter viewpagerAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the page key, so a view matches
                // a key only when they are the same view.
                return view.equals(object);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Inflated without a parent and then attached by addView below, so the pager's
                // container owns the page and destroyItem can remove it.
                View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.sticker_items, null, false);

                RecyclerView rv = view.findViewById(R.id.rv);
                rv.setHasFixedSize(true);
                rv.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));

                // Positions 0 to 12 map one-to-one onto the AssetUtils category lists. A position
                // with no case would still be inflated and added, but with an empty grid, so this
                // switch and getCount must change together.
                switch (position) {
                    case 0:
                        rv.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstHeardes(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap image) {

                                // Glide turns the tapped Bitmap into a Drawable asynchronously.
                                // The sticker is added only when onResourceReady fires, so a
                                // failed load adds nothing.
                                Glide.with((Activity) bookTitleFramesEditActivity.this).load(image).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                        stickerView.addSticker(new DrawableSticker(resource), Sticker.Position.CENTER);
                                        // Hides the list after each pick so the canvas is fully
                                        // visible again.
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
                            public void addSticker(Bitmap image) {

                                Glide.with((Activity) bookTitleFramesEditActivity.this).load(image).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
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
                            public void addSticker(Bitmap image) {

                                Glide.with((Activity) bookTitleFramesEditActivity.this).load(image).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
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
                            public void addSticker(Bitmap image) {

                                Glide.with((Activity) bookTitleFramesEditActivity.this).load(image).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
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
                            public void addSticker(Bitmap image) {

                                Glide.with((Activity) bookTitleFramesEditActivity.this).load(image).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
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
                            public void addSticker(Bitmap image) {

                                Glide.with((Activity) bookTitleFramesEditActivity.this).load(image).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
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
                            public void addSticker(Bitmap image) {

                                Glide.with((Activity) bookTitleFramesEditActivity.this).load(image).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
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
                            public void addSticker(Bitmap image) {

                                Glide.with((Activity) bookTitleFramesEditActivity.this).load(image).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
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
                            public void addSticker(Bitmap image) {

                                Glide.with((Activity) bookTitleFramesEditActivity.this).load(image).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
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
                            public void addSticker(Bitmap image) {

                                Glide.with((Activity) bookTitleFramesEditActivity.this).load(image).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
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
                            public void addSticker(Bitmap image) {

                                Glide.with((Activity) bookTitleFramesEditActivity.this).load(image).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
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
                            public void addSticker(Bitmap image) {

                                Glide.with((Activity) bookTitleFramesEditActivity.this).load(image).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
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
                            public void addSticker(Bitmap image) {

                                Glide.with((Activity) bookTitleFramesEditActivity.this).load(image).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                        stickerView.addSticker(new DrawableSticker(resource), Sticker.Position.CENTER);
                                        slideDown(linearLayoutwrapStickerList);
                                        linearLayoutwrapStickerList.setVisibility(View.GONE);

                                    }
                                });
                            }
                        }));
                        break;
                }

                container.addView(view);
                return view;
            }


            @Override
            public int getCount() {
                // Must equal the number of cases handled in instantiateItem, which is currently 0
                // to 12.
                return 13;
            }
        };
        ViewPager pager = findViewById(R.id.sticker_viewpaper);

        // Runs before layout, when the wrapper's height is still 0. The call therefore only sets
        // the wrapper GONE and moves nothing.
        slideDown(linearLayoutwrapStickerList);
        pager.setAdapter(viewpagerAdapter);

        RecyclerTabLayout recyclerTabLayout = findViewById(R.id.recycler_tab_layout);
        // The tab strip is bound to the same pager, so selecting a tab moves the pager and swiping
        // the pager moves the tab.
        recyclerTabLayout.setUpWithAdapter(new TopTabEditAdapter(pager, getApplicationContext()));
        recyclerTabLayout.setPositionThreshold(0.5f);
        recyclerTabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_grey_700));
        // The range 0 to 200 must stay in step with setBrightness, which treats 100 as neutral.
        // The bar starts at 100, as the photo starts unfiltered.
        seekBar_brightness.getConfigBuilder().min(0).max(200).progress(100).build();

        seekBar_brightness.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                // Each move replaces the photo's colour filter rather than stacking on the last
                // one. Only the photo ImageView is tinted, and the tint is part of what
                // saveFinalImage captures.
                magazine_collageView.setColorFilter(setBrightness(progress));
            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {

            }

        });


    }

    /**
     * Reads a boolean from the private "inAppPurchase" preferences. A key that was never written
     * reads as false, which keeps ads on.
     */
    private boolean getPrefForInAPPPurchase(String key) {
        SharedPreferences pref = getSharedPreferences("inAppPurchase", MODE_PRIVATE);
        return pref.getBoolean(key, false);
    }

    /**
     * The same lookup against the private "ProVersion" preferences, also defaulting to false.
     */
    private boolean getPrefForProVersion(String key) {
        SharedPreferences pref = getSharedPreferences("ProVersion", MODE_PRIVATE);
        return pref.getBoolean(key, false);
    }


    /**
     * Loads the banner that is already in the layout, and prepares one interstitial. The
     * interstitial's close handler carries out the navigation that the ad interrupted.
     */
    public void InitializeAds() {
        mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            // The banner is made visible only once an ad has arrived.
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                mAdView.setVisibility(View.VISIBLE);
            }
        });


        // The interstitial's unit id comes from string resources, and requestAd starts its first
        // load immediately.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.intersitial_ad_unit_id));
        requestAd();

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loads the next interstitial straight away so a later trigger can find one ready.
                requestAd();
                // The static flag tells which path set up intent. The frame button sets it true
                // and expects a result back. Saving sets it false, so this screen is finished
                // after the next one starts.
                if (bookTitleFrameSelectionActivity.startActivityForResult) {
                    startActivityForResult(intent, frameReturn);
                } else {
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * Prevents stacked loads: a new request goes out only when no ad is loaded and none is in
     * flight.
     */
    public void requestAd() {
        if (!mInterstitialAd.isLoaded() && !mInterstitialAd.isLoading()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            Log.e("clickCounter", "AdRequested");

        }
    }

    private void showInterstitialAd() {
        // Callers first check that an ad is loaded, because the follow-up navigation only happens
        // in onAdClosed.
        mInterstitialAd.show();
    }


    /**
     * Records the index, then lets Glide load the frame drawable asynchronously into the frame
     * view's background. An out-of-range index throws at the array access before Glide starts, and
     * the catch closes the screen.
     */
    public void setFramesType(int position) {
        imagePosition = position;
        try {
            Glide.with((Activity) bookTitleFramesEditActivity.this).load(DrawableImages.bookTitleFrame[imagePosition]).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    frame_imageView.setBackground(resource);
                }
            });
        } catch (Exception e) {
            finish();
            Log.e("TAG", "setFramesType: ");
        }


    }


    /**
     * Handles results by request code: 100 for the gallery picker, then textReturn, stickerReturn
     * and frameReturn. Each check is a separate if, and a branch acts only on its own code with
     * RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The progress dialog is built for every result but shown only on the picker path.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading image...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            data.getParcelableArrayListExtra("ImagePickerImages");
            isShowWarningDialogue = true;
            progressDialog.show();
            try {
                // Uses only the first returned image, since the picker runs in single mode, and
                // resolves its path through FileUtils_.from into the file that Glide decodes.
                actual_image = FileUtils_.from(getApplicationContext(),Uri.fromFile(new File(ImagePicker.getImages(data).get(0).getPath())));
                // Decoding is asynchronous. Everything that depends on the bitmap happens in
                // onResourceReady, after onActivityResult has already returned.
                Glide.with(getApplicationContext()).asBitmap().load(actual_image).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                        // The decoded bitmap is placed only while the flag is set, by the add icon
                        // or by a double tap on the photo.
                        if (isClickedMagazinecollageView) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            add_colg_icon.setVisibility(View.GONE);
                            plus_layout.setVisibility(View.GONE);
                            magazine_collageView.setVisibility(View.VISIBLE);
                            // From here on, touches on the photo go to a MultiTouchListener built
                            // with this activity and the photo view.
                            magazine_collageView.setOnTouchListener(new MultiTouchListener(bookTitleFramesEditActivity.this, bookTitleFramesEditActivity.this, magazine_collageView));

                            // Keeping the bitmap here lets asyncSaveAndShare see that a photo
                            // exists.
                            original_bitmap = resource;
                            magazine_collageView.setImageBitmap(original_bitmap);
                            isImageSelected = true;
                            // A new SketchImage is built from each placed bitmap, replacing any
                            // earlier one.
                            sketchImage = new SketchImage.Builder(bookTitleFramesEditActivity.this, original_bitmap).build();

                        }

                        // Reloads the current frame background after every decode, whether or not
                        // the photo was placed.
                        setFramesType(imagePosition);
                    }

                });
            } catch (Exception e) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "No image selected,Please Try Again", Toast.LENGTH_SHORT).show();
            }
        }

        // The text, colour and typeface are read from TextActivity's static preview view, so that
        // view must still hold the user's choices when this runs. Any failure shows a toast
        // instead of adding a sticker.
        if (requestCode == textReturn && resultCode == RESULT_OK) {
            isShowWarningDialogue = true;
            try {
                textSticker = new TextSticker(this);
                textSticker.setText("" + TextActivity.preview_txt.getText().toString());
                textSticker.setTextColor(TextActivity.preview_txt.getCurrentTextColor());
                textSticker.setTypeface(TextActivity.preview_txt.getTypeface());
                textSticker.resizeText();
                stickerView.addSticker(textSticker);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Failed To Draw TextSticker,Please try again", Toast.LENGTH_SHORT).show();
            }

        }

        // The chosen sticker arrives as a "stickerPath" extra. Glide loads it and it is added at
        // the centre once ready.
        if (requestCode == stickerReturn && resultCode == RESULT_OK) {

            Glide.with((Activity) bookTitleFramesEditActivity.this).load(data.getExtras().getString("stickerPath")).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    stickerView.addSticker(new DrawableSticker(resource), Sticker.Position.CENTER);
                }
            });


        }

        // Takes the chosen frame index from the "position" extra and redraws the frame background
        // from it.
        if(requestCode == frameReturn && resultCode == RESULT_OK){
            imagePosition = data.getExtras().getInt("position");
            Glide.with(getApplicationContext()).asDrawable().load(DrawableImages.bookTitleFrame[imagePosition]).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    frame_imageView.setBackground(resource);
                }
            });
            setFramesType(imagePosition);
        }

        // Forwarding to the superclass lets it deliver results to any fragments that started
        // requests.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void getImagePicker() {
        // Request code 100 links this picker to the first branch of onActivityResult. Multiple
        // mode is off, so at most one image comes back.
        ImagePicker.with(this).setToolbarColor("#81539c").setFolderMode(true).setCameraOnly(false).setMultipleMode(false).setFolderTitle("Albums").setShowCamera(false).setMaxSize(10).setAlwaysShowDoneButton(true).setRequestCode(100).start();
    }

    /**
     * Puts delete, scale and horizontal-flip handles on three corners of every sticker. The
     * sticker view is left unlocked for editing until a save locks it.
     */
    private void setStickerViewIcons() {
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), BitmapStickerIcon.RIGHT_BOTOM);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp), BitmapStickerIcon.RIGHT_TOP);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
    }

    /**
     * If either storage permission is missing, it requests write access alone, with code 110, and
     * saves nothing on this call. With both granted and a photo placed, it locks and redraws the
     * sticker view and then starts the save.
     */
    private void checkPermissions() {
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // Permission is not granted; request it
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    110);
        } else {
            // Permission has already been granted
            if (isImageSelected) {
                // Locking and invalidating come before the save so the captured frame reflects the
                // locked sticker view, because saveFinalImage copies whatever is drawn at that
                // moment.
                stickerView.setLocked(true);
                stickerView.invalidate();
                asyncSaveAndShare();
            } else {
                Toast.makeText(getApplicationContext(), "Please Select Picture From Gallery", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Each toolbar case closes the panels it does not own, gives its own button the pressed
        // alpha and gives the rest full opacity, so only one button looks active.
        switch (v.getId()) {

            case R.id.textLayout:
                // Opens the text dialog. The sticker itself is added later, in the dialog's onDone
                // callback.
                openTextFragment();

                seekBarLayout.setVisibility(View.GONE);
                buttonStatePressedLinear(textLayout);
                buttonStateUnPressedLinear(frameLayout);
                buttonStateUnPressedLinear(saveLayout);
                buttonStateUnPressedLinear(effectsLayout);
                buttonStateUnPressedLinear(stickerLayout);
                buttonStateUnPressedLinear(brightnessLayout);
                break;

            case R.id.add_colg1:
                // The flag has to be set before the picker opens, or the returned bitmap is
                // ignored.
                isClickedMagazinecollageView = true;
                getImagePicker();
                break;

            case R.id.brightness:
                // isTrue is always true, so this tests whether the effects card is showing. If it
                // is, the card is closed and the brightness bar is shown in its place.
                if (slideUp.isVisible() == isTrue) {
                    slideUp.hide();
                    slideDown(linearLayoutwrapStickerList);
                    seekBarLayout.setVisibility(View.VISIBLE);
                    buttonStatePressedLinear(brightnessLayout);
                    buttonStateUnPressedLinear(effectsLayout);
                    buttonStateUnPressedLinear(textLayout);
                    buttonStateUnPressedLinear(frameLayout);
                    buttonStateUnPressedLinear(saveLayout);
                    buttonStateUnPressedLinear(stickerLayout);

                }

                // Opens or closes the bar from the stored flag rather than from its current
                // visibility. With the flag false the bar opens, with it true the bar closes, and
                // the line after the if flips the flag.
                if (isBrightnessVisible) {
                    seekBarLayout.setVisibility(View.GONE);
                    buttonStateUnPressedLinear(brightnessLayout);
                    buttonStateUnPressedLinear(effectsLayout);
                    buttonStateUnPressedLinear(textLayout);
                    buttonStateUnPressedLinear(frameLayout);
                    buttonStateUnPressedLinear(saveLayout);
                    buttonStateUnPressedLinear(stickerLayout);
                } else {

                    seekBarLayout.setVisibility(View.VISIBLE);

                    buttonStatePressedLinear(brightnessLayout);
                    buttonStateUnPressedLinear(effectsLayout);
                    buttonStateUnPressedLinear(textLayout);
                    buttonStateUnPressedLinear(frameLayout);
                    buttonStateUnPressedLinear(saveLayout);
                    buttonStateUnPressedLinear(stickerLayout);

                }
                isBrightnessVisible = !isBrightnessVisible;
                break;

            case R.id.frameLayout:
                // Marks the frame path, so a closing interstitial starts the chooser for a result
                // instead of finishing this screen.
                bookTitleFrameSelectionActivity.startActivityForResult = true;
                intent = new Intent(this, bookTitleFrameSelectionActivity.class);
                slideUp.hide();
                slideDown(linearLayoutwrapStickerList);
                seekBarLayout.setVisibility(View.GONE);
                buttonStatePressedLinear(frameLayout);
                buttonStateUnPressedLinear(brightnessLayout);
                buttonStateUnPressedLinear(effectsLayout);
                buttonStateUnPressedLinear(textLayout);
                buttonStateUnPressedLinear(saveLayout);
                buttonStateUnPressedLinear(stickerLayout);
                // Without the stored flag, frame taps are counted and every fourth tap shows an
                // interstitial if one is loaded. In that case onAdClosed opens the chooser once
                // the user dismisses the ad.
                if (!getPrefForInAPPPurchase("inApp")) {
                    if (click_cnt == 3) {
                        // The count resets even when no ad is loaded. The chooser then opens
                        // directly, and the next chance for an ad is four taps later.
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

            case R.id.saveLayout:
                // Clears the frame-path flag, so if an interstitial follows the save, closing it
                // opens the next screen and finishes this one.
                bookTitleFrameSelectionActivity.startActivityForResult = false;
                seekBarLayout.setVisibility(View.GONE);
                slideDown(linearLayoutwrapStickerList);
                buttonStatePressedLinear(saveLayout);
                buttonStateUnPressedLinear(frameLayout);
                buttonStateUnPressedLinear(textLayout);
                buttonStateUnPressedLinear(effectsLayout);
                buttonStateUnPressedLinear(stickerLayout);
                buttonStateUnPressedLinear(brightnessLayout);
                slideUp.hide();
                // Saving always goes through the permission check, which also requires a placed
                // photo.
                checkPermissions();
                break;

            case R.id.stickerLayout:
                slideUp.hide();
                // isShown is true only when the wrapper and all of its ancestors are visible, so
                // each tap toggles the list between shown and hidden.
                if(!linearLayoutwrapStickerList.isShown())
                {
                    slideUp(linearLayoutwrapStickerList);
                    linearLayoutwrapStickerList.setVisibility(View.VISIBLE);


                }

                else
                {
                    slideDown(linearLayoutwrapStickerList);
                    linearLayoutwrapStickerList.setVisibility(View.GONE);
                }
                seekBarLayout.setVisibility(View.GONE);

                buttonStatePressedLinear(stickerLayout);

                buttonStateUnPressedLinear(brightnessLayout);
                buttonStateUnPressedLinear(effectsLayout);
                buttonStateUnPressedLinear(textLayout);
                buttonStateUnPressedLinear(frameLayout);
                buttonStateUnPressedLinear(saveLayout);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly. The dialog offers to save, to keep editing, or to
        // leave without saving.
        showDialogOnBackpress();
    }

    @Override
    public void onDestroy() {
        isShowWarningDialogue = true;
        // mAdView is null when the ad views were never set up, so it is destroyed only if it
        // exists.
        if (mAdView != null) {
            mAdView.destroy();

        }
        super.onDestroy();

    }

    private void showDialogOnBackpress() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to save \nyour work");
        builder.setTitle("Photo Book Cover Frame");
        builder.setCancelable(true);

        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    // Yes follows the same path as the save button, including the permission and
                    // photo checks, so with no photo it shows a toast and stays.
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        checkPermissions();
                    }
                });

        builder.setNegativeButton(
                "Edit",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Edit only closes the dialog and leaves every edit in place.
                        dialog.cancel();
                    }
                });

        // The neutral button is the one labelled No, and it finishes the screen without saving.
        builder.setNeutralButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        finish();
                    }
                });


        final AlertDialog alert = builder.create();

        // Button colours are set in the show listener because AlertDialog.getButton returns null
        // until the dialog has been shown.
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alert.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.pressed));
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.menu_color));
            }
        });

        alert.show();
    }

    public void buttonStatePressedLinear(LinearLayout linearLayout) {
        // Half transparency marks the active toolbar button.
        linearLayout.setAlpha(pressedState);
    }

    public void buttonStateUnPressedLinear(LinearLayout linearLayout) {
        linearLayout.setAlpha(unPressedState);
    }

    /**
     * Resets every toolbar button to full opacity whenever the screen returns, for example from
     * the picker or the frame chooser.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        buttonStateUnPressedLinear(brightnessLayout);
        buttonStateUnPressedLinear(effectsLayout);
        buttonStateUnPressedLinear(textLayout);
        buttonStateUnPressedLinear(frameLayout);
        buttonStateUnPressedLinear(saveLayout);
        buttonStateUnPressedLinear(stickerLayout);
    }

    /**
     * Maps progress 0 to 200 onto a tint. At 100 or above, a white layer with alpha (progress -
     * 100) * 255 / 100 is drawn over the photo. Below 100, a black layer with alpha (100 -
     * progress) * 255 / 100 is drawn only where the photo is not transparent. For example, 150
     * gives white at alpha 127, 40 gives black at alpha 153, and 100 gives alpha 0, so nothing
     * visible changes. The ends 0 and 200 both reach the full 255.
     */
    public static PorterDuffColorFilter setBrightness(int progress) {
        if (progress >= 100) {
            int value = (progress - 100) * 255 / 100;
            return new PorterDuffColorFilter(Color.argb(value, 255, 255, 255), PorterDuff.Mode.SRC_OVER);
        } else {
            int value = (100 - progress) * 255 / 100;
            return new PorterDuffColorFilter(Color.argb(value, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public void onPause() {
        // The banner is paused before the superclass pause, and onResume resumes it after the
        // superclass resume.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();

    }


    /**
     * Creates a fresh adaptive banner inside adContainerView, replacing any existing children. The
     * ad size has to be set before loadAd, and the order of calls here keeps that.
     */
    private void loadBanner() {
        mAdView = new AdView(this);
        mAdView.setAdUnitId(getResources().getString(R.string.banner_lower_id_test));
        adContainerView.removeAllViews();
        adContainerView.addView(mAdView);
        AdRequest adRequest =
                new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        mAdView.setAdSize(adSize);

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);


    }

    /**
     * Turns the ad width from pixels into density-independent pixels for an adaptive banner. For
     * example, a container not yet laid out reports width 0, so the screen width of 1080 pixels is
     * used instead. At density 2.75 that gives 1080 / 2.75 = 392.7, truncated to 392.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Get adaptive ad size and return for setting on the ad view.

        float adWidthPixels = adContainerView.getWidth();
        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);


    }

    /**
     * Returns the drawing cache of the main frame layout, which is that layout and its children as
     * currently drawn at view size, not at the photo's own resolution. It has to be called on the
     * main thread, which is why the save task calls it in onPreExecute.
     */
    public Bitmap saveFinalImage() {

        frameLayoutMain.setDrawingCacheEnabled(true);
        Bitmap finalBitmap = frameLayoutMain.getDrawingCache();
        return finalBitmap;

    }

    /**
     * Stops with a toast when no photo is placed. Otherwise it shows a progress dialog, captures
     * the layout, writes the PNG on the pool executor and registers it with the gallery, then
     * moves on through open_activity only if writing succeeded.
     */
    private void asyncSaveAndShare() {
        if (original_bitmap == null) {
            Toast.makeText(this, "No image selected!", Toast.LENGTH_SHORT).show();
            return;
        }
        new AsyncTask<Void, Void, File>() {
            // Written by doInBackground on failure and read in onPostExecute. AsyncTask orders
            // those callbacks, so the message written in the background is visible afterwards.
            String errMsg;
            Dialog dialog;
            Bitmap b;

            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog stays up until onPostExecute dismisses it, whether or not the save
                // succeeded.
                dialog = ProgressDialog.show(bookTitleFramesEditActivity.this, getString(R.string.app_name), "creating");
                // The capture is drawn here on the main thread, before the pool thread writes it.
                b = saveFinalImage();
            }

            protected File doInBackground(final Void... params) {
                try {

                    // The file name is the current date-time text with every colon replaced by a
                    // hyphen, plus ".png". Two saves that produce the same text write to the same
                    // file.
                    final String currentTime = DateTimeUtils.getCurrentDateTime().replaceAll(":", "-");
                    String fileName = currentTime.concat(".png");
                    File storageDir = new File(ImageUtils.OUTPUT_COLLAGE_FOLDER_port);
                    // mkdirs also creates missing parent folders. If it fails, opening the stream
                    // below throws and the catch records the message.
                    if (!storageDir.exists()) {
                        storageDir.mkdirs();
                    }
                    File photo = new File(storageDir, fileName);

                    // The quality argument is ignored for PNG, which is lossless. The stream closes
                    // even if compress fails.
                    try (FileOutputStream out = new FileOutputStream(photo)) {
                        b.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    // Registers the written file so it shows up in the device gallery.
                    PhotoUtils.addImageToGallery(photo.getAbsolutePath(), bookTitleFramesEditActivity.this);
                    return photo;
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
            protected void onPostExecute(File result) {
                super.onPostExecute(result);
                try {
                    // Any exception from dismissing is only logged, so the result handling below
                    // still runs.
                    dialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A failed save keeps the user on this screen with the reason.
                if (result == null) {
                    Toast.makeText(bookTitleFramesEditActivity.this, getString(R.string.toast_save_failed, errMsg), Toast.LENGTH_LONG).show();
                    return;
                }
                // Reached only after a successful write.
                open_activity();
            }


        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Heads to the saved-images screen with CLEAR_TOP. When ads are on and an interstitial is
     * loaded, it shows the ad and leaves the start and finish to onAdClosed, which takes that
     * branch because the flag was just set false.
     */
    private void open_activity() {

        bookTitleFrameSelectionActivity.startActivityForResult = false;
        intent = new Intent(this, SavedImagesActivity.class);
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


    /**
     * Shows the text dialog and then attaches the listener. onDone builds a TextSticker from the
     * returned properties, takes its shadow and typeface from the dialog's static preview text,
     * and adds it to stickerView. The preview must still hold the user's settings when onDone
     * runs.
     */
    public void openTextFragment() {
        textEditorDialogFragment = TextEditorDialogFragment.show(this);
        textEditor = new TextEditorDialogFragment.TextEditor() {
            @Override
            public void onDone(AddTextProperties addTextProperties) {

                try {
                    textSticker = new TextSticker(bookTitleFramesEditActivity.this);
                    textSticker.setText("" + addTextProperties.getText());
                    textSticker.setTextColor(addTextProperties.getTextColor());
                    textSticker.setMaxTextSize(addTextProperties.getTextSize());
                    textSticker.setAlpha(addTextProperties.getTextAlpha());
                    textSticker.setShadowLayer(TextEditorDialogFragment.previewText.getShadowRadius(), TextEditorDialogFragment.previewText.getShadowDx(), TextEditorDialogFragment.previewText.getShadowDy(), TextEditorDialogFragment.previewText.getShadowColor());
                    textSticker.setTypeface(TextEditorDialogFragment.previewText.getTypeface());
                    textSticker.resizeText();
                    stickerView.addSticker(textSticker);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Failed To Draw TextSticker,Please try again", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onBackButton() {

            }
        };
        textEditorDialogFragment.setOnTextEditorListener(textEditor);
    }

    public void slideDown(View v){
        // Animates v downward from its resting place by its own height. A view not yet laid out
        // has height 0, so it does not move.
        ObjectAnimator anim = ObjectAnimator.ofFloat(v, "translationY", 0.0f, v.getHeight());
        anim.start();
        // Sets the sticker-list wrapper GONE at once, whatever view was passed in, without waiting
        // for the animation.
        linearLayoutwrapStickerList.setVisibility(View.GONE);
    }

    public void slideUp(View v){
        // Makes the sticker-list wrapper visible first, whatever view is passed, so the upward
        // slide from one view-height below can be seen.
        linearLayoutwrapStickerList.setVisibility(View.VISIBLE);
        ObjectAnimator anim = ObjectAnimator.ofFloat(v, "translationY", v.getHeight(), 0.0f);
        anim.start();

    }


    /**
     * A double tap on the photo sets the flag that onActivityResult requires before it places a
     * picked bitmap. Double taps on other views are ignored.
     */
    @Override
    public void onDoubleTapListner(View view) {
        switch (view.getId()) {
            case R.id.collegviewOne:
                isClickedMagazinecollageView = true;
                break;
            default:
                break;
        }
    }
}

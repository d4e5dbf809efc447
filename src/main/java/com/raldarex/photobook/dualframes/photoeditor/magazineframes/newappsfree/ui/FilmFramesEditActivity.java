/*
 * Runs a photo-in-film-frame editor. The launching intent supplies a frame index, and the user
 * picks one gallery photo to place behind that frame, then adds a brightness tint, image stickers
 * from thirteen tabbed categories and styled text stickers before saving. Toolbar taps all go
 * through onClick, which opens one tool panel at a time and dims the chosen button. Results from
 * the image picker, text screen, sticker screen and frame chooser come back through
 * onActivityResult, keyed by request code. Saving captures the main frame layout as a PNG on a
 * background task and then opens the saved-images screen; when the "inApp" preference is false, an
 * interstitial may sit in between and navigation then resumes from the ad's close listener.
 */
package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.nguyenhoanglam.imagepicker.model.Image;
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
import java.util.List;

public class FilmFramesEditActivity extends AppCompatActivity implements View.OnClickListener, OnDoubleTapListener {
    /**
     * Index into DrawableImages.Film_temp for the frame on screen. It is static, so every instance
     * sees the latest choice. It starts from the int extra "imagePath", setFramesType writes it,
     * and a frame result replaces it with its "position" extra.
     */
    public static int imagePosition;
    /**
     * Navigation target waiting to be launched. The frame click and open_activity build it before
     * any interstitial may show, because the ad's onAdClosed listener launches whatever this
     * holds.
     */
    Intent intent;

    SketchImage sketchImage;
    BubbleSeekBar seekBar_brightness;
    LinearLayout linearLayoutwrapStickerList;

    ProgressDialog progressDialog;
    ProgressDialog mDialog;

    public static File compressedImage;
    /**
     * File form of the picked photo path as returned by FileUtils_.from; Glide decodes the photo
     * from it.
     */
    File actual_image;
    private TextSticker textSticker;

    public Filter brightness;
    public Filter Adele;
    public Filter April;
    public Filter Struck;
    public Filter Mars;
    public Filter Bluemess;
    public Filter OldMan;
    public Filter Whisper;
    public Filter Starlit;
    public Filter Haan;
    public Filter Lime;
    public Filter Metropolis;
    public Filter Audrey;
    public Filter Clarendon;
    public Filter Amazon;
    public Filter Rise;
    public Filter Cruz;
    /**
     * Value of the "frameType" extra, read once in onCreate.
     */
    private String checkframeType;
    /**
     * Panel wrapped around card_viewLayout; the brightness, frame, save and sticker tools hide it
     * before opening their own panel.
     */
    private SlideUp slideUp;
    private RecyclerView.Adapter adapter;
    private RecyclerView recyclerView;
    public ImageView magazine_collageView, add_colg_icon, frame_imageView;
    public StickerView stickerView;
    /**
     * original_bitmap holds the decoded photo shown in the collage view; asyncSaveAndShare refuses
     * to start while it is null.
     */
    public Bitmap original_bitmap, temp_effect_bitmap;
    int sameViewClick;
    public TextEditorDialogFragment.TextEditor textEditor;
    public TextEditorDialogFragment textEditorDialogFragment;
    /**
     * Toolbar buttons. Their alpha is the only selection marker: 0.5 for the active tool and 1.0
     * for the rest.
     */
    private LinearLayout saveLayout, textLayout, effectsLayout, stickerLayout, frameLayout, card_viewLayout;
    RelativeLayout plus_layout;
    FrameLayout frameLayoutMain;
    int brightnessValue = 0;
    private LinearLayout seekBarLayout;
    private LinearLayout brightnessLayout;
    /**
     * Request codes for the text, sticker and frame screens. The image picker uses 100 in
     * getImagePicker, so these must stay distinct from 100 and from each other; otherwise
     * onActivityResult, whose branches are separate ifs, would run two branches for one result.
     */
    private int textReturn = 3, stickerReturn = 4, frameReturn = 5;

    /**
     * Tracks whether the brightness bar was last opened by the brightness button; only the
     * brightness case flips it.
     */
    boolean isBrightnessVisible = false;
    /**
     * Set when the add icon is tapped; the picker result places the photo only while this is true.
     */
    boolean isClickedMagazinecollageView = false;
    /**
     * Becomes true once a picked photo has been decoded and placed; checkPermissions will not save
     * before that.
     */
    boolean isImageSelected = false;
    /**
     * Constant true, compared with slideUp.isVisible() in the brightness case.
     */
    boolean isTrue = true;
    /**
     * Alpha given to a toolbar button while it is the active tool; unPressedState is the alpha for
     * every other button.
     */
    public float pressedState = 0.5f;
    public float unPressedState = 1.0f;
    private static boolean isShowWarningDialogue = true;
    AdView mAdView;
    /**
     * Created only in InitializeAds, so it stays null when the purchase flag is set and ads are
     * never set up.
     */
    private InterstitialAd mInterstitialAd;
    private FrameLayout adContainerView;
    /**
     * Static count of frame-button taps, shared by every instance of this screen. Taps one to
     * three raise it from 0 to 3 and open the chooser directly. The fourth tap finds 3, resets it
     * to 0 and shows the interstitial if one is loaded, so at most every fourth tap can show an
     * ad.
     */
    private static int click_cnt = 0;

    static {
        // Runs once when the class is loaded, before any instance exists, to load the native
        // library named NativeImageProcessor; if the library cannot be found, class initialisation
        // fails with UnsatisfiedLinkError.
        System.loadLibrary("NativeImageProcessor");
    }

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, or the platform
        // throws, so this order cannot change.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Full-screen flags hide the status bar for the whole editing session.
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
        card_viewLayout = findViewById(R.id.card_viewLayout);
        plus_layout = findViewById(R.id.add_rel);
        brightnessLayout = findViewById(R.id.brightness);
        seekBar_brightness = findViewById(R.id.seekbar_brightness);
        seekBarLayout = findViewById(R.id.seekBar_layout);
        frameLayoutMain = findViewById(R.id.mainFrame);
        // Ads are set up only when the purchase preference is false. Posting with a 50 ms delay on
        // a main-thread handler moves the ad work past the end of onCreate.
        if (!getPrefForInAPPPurchase("inApp")) {
            new Handler().postDelayed(new Runnable() {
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
        card_viewLayout.setOnClickListener(this);
        brightnessLayout.setOnClickListener(this);

        // SlideUp is built around card_viewLayout, which is also registered for clicks above.
        slideUp = new SlideUpBuilder(card_viewLayout)
                .build();

        recyclerView = findViewById(R.id.recycler_horizontal);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));


        magazine_collageView = findViewById(R.id.collegviewOne);
        add_colg_icon = findViewById(R.id.add_colg1);
        // The add icon pulses until a photo is placed; the picker result then hides it.
        add_colg_icon.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pulse));
        magazine_collageView.setOnClickListener(this);
        add_colg_icon.setOnClickListener(this);
        // getExtras() is null when the launcher passes no extras, which would throw here. Callers
        // must send "frameType" and the int "imagePath".
        checkframeType = getIntent().getExtras().getString("frameType");
        imagePosition = getIntent().getExtras().getInt("imagePath");

        // Loads the frame drawable for the starting index; an index outside Film_temp finishes the
        // activity.
        setFramesType(imagePosition);

        // Icons are set before any sticker exists, so every sticker added later gets the same
        // corner controls.
        setStickerViewIcons();
        add_colg_icon.setVisibility(View.VISIBLE);
        linearLayoutwrapStickerList = findViewById(R.id.wrapStickerList);
        // The sticker list starts hidden; the sticker button toggles it.
        linearLayoutwrapStickerList.setVisibility(View.GONE);

        ViewPager viewPager = findViewById(R.id.sticker_viewpaper);
        // Before the first layout pass the list has height 0, so this animation moves nothing; the
        // call matters for leaving the list GONE.
        slideDown(linearLayoutwrapStickerList);
        // Pager for the thirteen sticker categories. Each page is inflated on demand with a
        // four-column grid whose adapter is chosen by page position, so the switch cases and
        // getCount must change together.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so comparing the view
                // with the key is enough.
                return view.equals(object);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Drops pages the pager no longer keeps alive; instantiateItem rebuilds them when
                // the user scrolls back.
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {

                // Inflated without a parent; addView below attaches it to the pager.
                View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.sticker_items, null, false);
                RecyclerView recyclerView = view.findViewById(R.id.rv);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
                switch (position) {
                    case 0:
                        // Every case wires the same callback. The tapped bitmap goes through Glide
                        // to a Drawable, which is added as a centered DrawableSticker before the
                        // list slides away. Only the AssetUtils list differs between cases, and
                        // position tells StickerAdapter which category it holds.
                        recyclerView.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstHeardes(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap image) {
                                // Glide bound to the activity clears this request if the activity
                                // is destroyed first, so the callback does not run against a dead
                                // screen.
                                Glide.with((Activity) FilmFramesEditActivity.this).load(image).into(new SimpleTarget<Drawable>() {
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
                    case 1:
                        recyclerView.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstGlasses(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap image) {
                                Glide.with((Activity) FilmFramesEditActivity.this).load(image).into(new SimpleTarget<Drawable>() {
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
                        recyclerView.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstGiddy(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap image) {
                                Glide.with((Activity) FilmFramesEditActivity.this).load(image).into(new SimpleTarget<Drawable>() {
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
                        recyclerView.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstEyes(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap image) {
                                Glide.with((Activity) FilmFramesEditActivity.this).load(image).into(new SimpleTarget<Drawable>() {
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
                        recyclerView.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstCatFaces(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap image) {
                                Glide.with((Activity) FilmFramesEditActivity.this).load(image).into(new SimpleTarget<Drawable>() {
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
                        recyclerView.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstCkeeks(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap image) {
                                Glide.with((Activity) FilmFramesEditActivity.this).load(image).into(new SimpleTarget<Drawable>() {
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
                        recyclerView.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstTies(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap image) {
                                Glide.with((Activity) FilmFramesEditActivity.this).load(image).into(new SimpleTarget<Drawable>() {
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
                        recyclerView.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstDiadems(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap image) {
                                Glide.with((Activity) FilmFramesEditActivity.this).load(image).into(new SimpleTarget<Drawable>() {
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
                        recyclerView.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstEmoj(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap image) {
                                Glide.with((Activity) FilmFramesEditActivity.this).load(image).into(new SimpleTarget<Drawable>() {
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
                        recyclerView.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstTexts(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap image) {
                                Glide.with((Activity) FilmFramesEditActivity.this).load(image).into(new SimpleTarget<Drawable>() {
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
                        recyclerView.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstOthers(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap image) {
                                Glide.with((Activity) FilmFramesEditActivity.this).load(image).into(new SimpleTarget<Drawable>() {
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
                        recyclerView.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstMuscle(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap image) {
                                Glide.with((Activity) FilmFramesEditActivity.this).load(image).into(new SimpleTarget<Drawable>() {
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
                        recyclerView.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstTatoos(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap image) {
                                Glide.with((Activity) FilmFramesEditActivity.this).load(image).into(new SimpleTarget<Drawable>() {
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

                // The pager shows only what is added to the container here.
                container.addView(view);
                return view;

            }

            @Override
            public int getCount() {
                // Page count for positions 0 to 12. A larger count would produce pages whose grid
                // has no adapter, since the switch has no default.
                return 13;
            }

        };
        viewPager.setAdapter(pagerAdapter);

        RecyclerTabLayout recyclerTabLayout = findViewById(R.id.recycler_tab_layout);
        // Tabs get their own adapter bound to the same ViewPager, so the selected tab and the
        // visible page stay in step.
        recyclerTabLayout.setUpWithAdapter(new TopTabEditAdapter(viewPager, getApplicationContext()));

        recyclerTabLayout.setPositionThreshold(0.5f);
        recyclerTabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_grey_700));

        // This range matches setBrightness, where 100 is the neutral point. The bar starts there,
        // as the photo starts unfiltered.
        seekBar_brightness.getConfigBuilder()
                .min(0)
                .max(200)
                .progress(100)
                .build();
        seekBar_brightness.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {

                // Only the photo view gets the tint; the frame and stickers keep their colours. A
                // new filter is built for each progress step.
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
     * Reads the "inAppPurchase" preferences file. A missing key reads as false, so ads run until
     * the flag is stored as true.
     */
    private boolean getPrefForInAPPPurchase(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences("inAppPurchase", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * Same pattern on a separate "ProVersion" file, also defaulting to false.
     */
    private boolean getPrefForProVersion(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences("ProVersion", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, false);
    }

    /*
     *  Initialize Ads
     * */

    public void InitializeAds() {
        // The banner comes from the layout and is made visible only once an ad has loaded.
        mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        // The interstitial's unit id is a string resource. A first ad is requested straight away
        // so that one may be ready by the first gated tap.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.intersitial_ad_unit_id));
        requestAd();

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Closing the ad is where the interrupted navigation resumes. A new ad is
                // requested first. Then the static FilmFrameSelectionActivity flag picks the
                // route: true (set by the frame button) opens the chooser for a frameReturn
                // result, and false (set by open_activity) opens the saved-images intent and
                // finishes this screen.
                requestAd();
                if (FilmFrameSelectionActivity.startActivityForResult) {
                    startActivityForResult(intent, frameReturn);
                } else {
                    startActivity(intent);
                    finish();
                }

            }
        });

    }

    public void requestAd() {
        // Skips the request while an ad is loaded or still loading, so repeated calls from
        // onAdClosed and InitializeAds never stack requests.
        if (!mInterstitialAd.isLoaded() && !mInterstitialAd.isLoading()) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            Log.e("clickCounter", "AdRequested");

        }
    }

    private void showInterstitialAd() {
        // Callers check isLoaded() before calling this.
        mInterstitialAd.show();
    }


    public void setFramesType(int position) {
        // The index is written first, so later reloads such as the one after a picker result reuse
        // it.
        imagePosition = position;
        try {
            // The array is indexed synchronously, so an index outside Film_temp throws inside this
            // try and the activity finishes. Failures that happen later inside Glide's
            // asynchronous load do not reach this catch.
            Glide.with((Activity) this).load(DrawableImages.Film_temp[imagePosition]).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    // The frame is set as the view's background, not as its image source.
                    frame_imageView.setBackground(resource);
                }
            });
        } catch (Exception e) {
            finish();
            Log.e("TAG", "setFramesType: ");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A fresh dialog is built for every result, but only the picker branch shows it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading image...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 100 is the request code set in getImagePicker.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            // Single mode returns at most one image. An empty list makes get(0) throw, and the
            // catch turns that into the retry toast.
            List<Image> images = ImagePicker.getImages(data);
            isShowWarningDialogue = true;
            progressDialog.show();


            try {
                actual_image = FileUtils_.from(getApplicationContext(), Uri.fromFile(new File(images.get(0).getPath())));
                // Loaded with the application context, so this request is not tied to this
                // activity's lifecycle.
                Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(actual_image)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // The photo is placed only when the add icon started the picker;
                                // the frame reload below runs either way.
                                if (isClickedMagazinecollageView) {

                                    if (FilmFramesEditActivity.this.progressDialog.isShowing())
                                        FilmFramesEditActivity.this.progressDialog.dismiss();
                                    add_colg_icon.setVisibility(View.GONE);
                                    plus_layout.setVisibility(View.GONE);
                                    magazine_collageView.setVisibility(View.VISIBLE);
                                    // The touch listener is attached only once a photo exists, so
                                    // the empty placeholder does not react to gestures.
                                    magazine_collageView.setOnTouchListener(new MultiTouchListener(
                                            FilmFramesEditActivity.this, FilmFramesEditActivity.this, magazine_collageView));
                                    original_bitmap = resource;

                                    magazine_collageView.setImageBitmap(original_bitmap);
                                    isImageSelected = true;
                                    sketchImage = new SketchImage.Builder(FilmFramesEditActivity.this, original_bitmap).build();

                                }
                                // The frame is reloaded from the stored index after each decode.
                                setFramesType(imagePosition);


                            }
                        });
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "No image selected,Please Try Again", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }


        }
        if (requestCode == textReturn && resultCode == RESULT_OK) {
            isShowWarningDialogue = true;
            try {
                textSticker = new TextSticker(this);
                // TextActivity.preview_txt is a static view read directly, so it must still hold
                // the styled text when this result arrives.
                textSticker.setText(TextActivity.preview_txt.getText().toString());
                textSticker.setTextColor(TextActivity.preview_txt.getCurrentTextColor());
                textSticker.setTypeface(TextActivity.preview_txt.getTypeface());
                // resizeText runs after the text, colour and typeface are set, so the sticker is
                // measured with its final style.
                textSticker.resizeText();
                stickerView.addSticker(textSticker);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Failed To Draw TextSticker,Please try again", Toast.LENGTH_SHORT).show();
            }

        }
        if (requestCode == stickerReturn && resultCode == RESULT_OK) {
            // The sticker screen returns a path under "stickerPath". data must carry extras here,
            // or the getExtras() chain throws. The sticker is added at the centre.
            Glide.with((Activity) this).load(data.getExtras().getString("stickerPath")).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    stickerView.addSticker(new DrawableSticker(resource), Sticker.Position.CENTER);
                }
            });
        }
        if (requestCode == frameReturn && resultCode == RESULT_OK) {
            // The chosen index arrives under "position" and replaces the shared imagePosition
            // before both loads below use it.
            imagePosition = data.getExtras().getInt("position");
            Glide.with(getApplicationContext()).asDrawable().load(DrawableImages.Film_temp[imagePosition]).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    frame_imageView.setBackground(resource);
                }
            });
            setFramesType(imagePosition);

        }
        // super runs last, so the base class still sees every result, for example for fragment
        // requests.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Opens the gallery picker for one image, grouped in album folders and without the camera;
     * request code 100 ties the result to the first branch of onActivityResult.
     */
    public void getImagePicker() {
        ImagePicker.with(this)
                .setToolbarColor("#81539c")
                .setFolderMode(true)
                .setCameraOnly(false)
                .setMultipleMode(false)
                .setFolderTitle("Albums")
                .setShowCamera(false)
                .setMaxSize(10)
                .setAlwaysShowDoneButton(true)
                .setRequestCode(100)
                .start();
    }


    /**
     * Gives every sticker three corner controls: delete at top left, scale at bottom right and
     * horizontal flip at top right. The view starts unlocked for editing, and checkPermissions
     * locks it only when saving.
     */
    private void setStickerViewIcons() {
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this,
                R.drawable.sticker_ic_close_white_18dp),
                BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());
        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this,
                R.drawable.sticker_ic_scale_white_18dp),
                BitmapStickerIcon.RIGHT_BOTTOM);
        zoomIcon.setIconEvent(new ZoomIconEvent());


        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this,
                R.drawable.sticker_ic_flip_white_18dp),
                BitmapStickerIcon.RIGHT_TOP);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        // setConstrained(true) asks StickerView to keep stickers inside its bounds.
        stickerView.setConstrained(true);
    }


    private void checkPermissions() {
        // Both write and read storage permissions must already be granted before a save can start.
        if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                && (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            if (isImageSelected) {
                // The sticker view is locked so stickers stop taking touches during the save, and
                // invalidate asks for a redraw in that state before the capture.
                stickerView.setLocked(true);
                stickerView.invalidate();
                asyncSaveAndShare();
            } else {
                Toast.makeText(getApplicationContext(), "Please Select Picture From Gallery", Toast.LENGTH_SHORT).show();
            }

        } else {
            // Only write permission is requested, with request code 110.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
        }
    }

    /**
     * Each case sets the toolbar alphas so that at most one tool looks active.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_colg1:
                // The flag tells the picker result to place the photo.
                isClickedMagazinecollageView = true;
                getImagePicker();
                break;

            case R.id.brightness:

                // When the slide-up panel is open it is closed first and the bar is shown; the
                // toggle below then decides the final state.
                if (slideUp.isVisible() == isTrue) {
                    slideUp.hide();
                    seekBarLayout.setVisibility(View.VISIBLE);
                    slideDown(linearLayoutwrapStickerList);
                    buttonStatePressedLinear(brightnessLayout);
                    buttonStateUnPressedLinear(effectsLayout);
                    buttonStateUnPressedLinear(textLayout);
                    buttonStateUnPressedLinear(frameLayout);
                    buttonStateUnPressedLinear(saveLayout);
                    buttonStateUnPressedLinear(stickerLayout);
                }
                    // Toggles on the flag. The first tap with false shows the bar, dims this
                    // button and sets the flag to true; the next tap hides the bar and restores
                    // all buttons. Other tools hide the bar without touching the flag, so after
                    // them one tap may only reset the flag.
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
                // True tells onAdClosed to open the chooser for a result rather than as a plain
                // start.
                FilmFrameSelectionActivity.startActivityForResult = true;
                intent = new Intent(this, FilmFrameSelectionActivity.class);
                slideUp.hide();
                seekBarLayout.setVisibility(View.GONE);
                slideDown(linearLayoutwrapStickerList);
                buttonStatePressedLinear(frameLayout);
                buttonStateUnPressedLinear(brightnessLayout);
                buttonStateUnPressedLinear(effectsLayout);
                buttonStateUnPressedLinear(textLayout);
                buttonStateUnPressedLinear(saveLayout);
                buttonStateUnPressedLinear(stickerLayout);
                // Unpaid users can see an interstitial on at most every fourth tap (see
                // click_cnt). When no ad is loaded the chooser opens at once; otherwise it opens
                // from onAdClosed.
                if (!getPrefForInAPPPurchase("inApp")) {
                    if (click_cnt == 3) {
                        click_cnt = 0;
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            showInterstitialAd();
                        } else {
                            startActivityForResult(intent, frameReturn);
                        }

                    } else {
                        click_cnt = click_cnt + 1;
                        startActivityForResult(intent, frameReturn);
                    }
                } else {
                    startActivityForResult(intent, frameReturn);

                }

                break;

            case R.id.saveLayout:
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
                // Save goes through the permission and photo checks before any capture.
                checkPermissions();

                break;

            case R.id.stickerLayout:
                slideUp.hide();
                seekBarLayout.setVisibility(View.GONE);
                // isShown() is false while the list or any ancestor is hidden, so this button
                // switches between opening and closing the list.
                if (!linearLayoutwrapStickerList.isShown()) {
                    slideUp(linearLayoutwrapStickerList);
                    linearLayoutwrapStickerList.setVisibility(View.VISIBLE);

                } else {
                    slideDown(linearLayoutwrapStickerList);
                    linearLayoutwrapStickerList.setVisibility(View.GONE);

                }

                buttonStatePressedLinear(stickerLayout);
                buttonStateUnPressedLinear(brightnessLayout);
                buttonStateUnPressedLinear(effectsLayout);
                buttonStateUnPressedLinear(textLayout);
                buttonStateUnPressedLinear(frameLayout);
                buttonStateUnPressedLinear(saveLayout);
                break;

            case R.id.textLayout:
                // The text editor opens as a dialog fragment; this case does not hide the slide-up
                // panel.
                openTextFragment();
                seekBarLayout.setVisibility(View.GONE);
                slideDown(linearLayoutwrapStickerList);
                buttonStatePressedLinear(textLayout);
                buttonStateUnPressedLinear(frameLayout);
                buttonStateUnPressedLinear(saveLayout);
                buttonStateUnPressedLinear(effectsLayout);
                buttonStateUnPressedLinear(stickerLayout);
                buttonStateUnPressedLinear(brightnessLayout);
                break;

        }
    }


    @Override
    public void onBackPressed() {
        // Back never leaves directly; the dialog decides.
        showDialogOnBackpress();
    }

    @Override
    public void onDestroy() {
        isShowWarningDialogue = true;
        // The banner exists only when ads were set up, hence the null check.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    private void showDialogOnBackpress() {
        // Three choices: Yes runs the same save path as the Save button, Edit only dismisses and
        // keeps editing, and No finishes without saving. Being cancelable, the dialog also closes
        // on back or an outside tap, like Edit.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage("Do you want to save \nyour work");
        builder.setTitle("Photo Film Frame");
        builder.setCancelable(true);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                checkPermissions();
            }
        });

        builder.setNegativeButton("Edit", new DialogInterface.OnClickListener() {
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
        AlertDialog alert = builder.create();


        // Button colours are set in onShow because AlertDialog creates its buttons only when the
        // dialog is shown; getButton returns null before that.
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alert.getButton(DialogInterface.BUTTON_NEUTRAL)
                        .setTextColor(FilmFramesEditActivity.this.getResources().getColor(R.color.pressed));
                alert.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setTextColor(getResources().getColor(R.color.menu_color));

            }
        });
        alert.show();
    }

    public void buttonStatePressedLinear(LinearLayout layout) {
        // pressedState is 0.5, half opacity for the active tool.
        layout.setAlpha(pressedState);
    }

    public void buttonStateUnPressedLinear(LinearLayout layout) {
        layout.setAlpha(unPressedState);
    }

    public void onResume() {
        // Coming back from another screen clears every toolbar highlight, and the banner resumes
        // if it exists.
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
     * Maps bar progress 0 to 200 onto a tint alpha of 0 to 255, with 100 as neutral. Above 100 a
     * white layer is drawn over the photo: 150 gives (50 * 255) / 100 = 127 after integer
     * division, about half white. Below 100 black is drawn with SRC_ATOP, which keeps it to the
     * photo's opaque pixels: 40 gives (60 * 255) / 100 = 153. At exactly 100 the alpha is 0 and
     * the image is unchanged. The method is static and uses no activity state.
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
        // The banner is paused before the base class pauses, the reverse of the order in onResume.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /**
     * Builds an adaptive banner in code. adContainerView must be assigned before this runs; the
     * banner replaces whatever the container holds and takes its size from getAdSize.
     */
    private void loadBanner() {
        mAdView = new AdView(this);
        mAdView.setAdUnitId(getResources().getString(R.string.banner_lower_id_test));
        adContainerView.removeAllViews();
        adContainerView.addView(mAdView);
        AdSize adSize = getAdSize();
        mAdView.setAdSize(adSize);

        AdRequest adRequest =
                new AdRequest.Builder()
                        .build();
        mAdView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // For example, on a 1080-pixel-wide screen with density 2.75 and a container not yet laid
        // out, 1080 / 2.75 = 392.7, which the cast truncates to 392 dp.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }

    public Bitmap saveFinalImage() {
        // Turns on the drawing cache of the main frame and returns its bitmap; the cache stays
        // enabled afterwards. If the cache cannot be built the result is null, compress then
        // throws inside the save's try, and the save reports failure.
        frameLayoutMain.setDrawingCacheEnabled(true);
        return frameLayoutMain.getDrawingCache();
    }


    /**
     * Runs in three stages: capture and progress dialog on the UI thread, PNG write and gallery
     * registration on a pool thread, then dismissal and navigation back on the UI thread.
     */
    private void asyncSaveAndShare() {

        if (original_bitmap == null) {
            Toast.makeText(this, "No image selected!", Toast.LENGTH_SHORT).show();
            return;
        }


        new AsyncTask<Void, Void, File>() {
            // Fields of the task carry the dialog, the captured bitmap and any error message
            // between its three stages.
            Dialog dialog;
            String errMsg;
            Bitmap mainBitmap;

            @Override
            protected void onPreExecute() {

                super.onPreExecute();
                dialog = ProgressDialog.show(FilmFramesEditActivity.this, getString(R.string.app_name), "creating");
                // The capture is the drawing cache of the main frame layout, built here on the UI
                // thread, so the file holds what is on screen at the view's current pixel size:
                // frame, photo, text and stickers.
                mainBitmap = saveFinalImage();
            }

            @Override
            protected File doInBackground(Void... voids) {
                File imageFile = null;
                try {

                    String timeStamp = DateTimeUtils.getCurrentDateTime();
                    // Every colon in the timestamp becomes a dash, since some storage file systems
                    // reject ':' in file names; the .png suffix matches the encoding format used
                    // below.
                    timeStamp = timeStamp.replaceAll(":", "-");
                    String fileName = timeStamp + ".png";

                    File collageFolder = new File(ImageUtils.OUTPUT_COLLAGE_FOLDER_port);
                    // If mkdirs fails, opening the stream below throws and the catch records the
                    // message.
                    if (!collageFolder.exists())
                        collageFolder.mkdirs();
                    imageFile = new File(collageFolder, fileName);

                    // PNG is lossless, so the encoder ignores the quality value of 100. The stream
                    // closes even if compress fails.
                    try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                        mainBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    }
                    // Registers the saved file so gallery apps can list it; this runs only after
                    // the stream has closed.
                    PhotoUtils.addImageToGallery(imageFile.getAbsolutePath(), FilmFramesEditActivity.this);
                    return imageFile;

                } catch (Exception ex) {
                    ex.printStackTrace();
                    errMsg = ex.getMessage();

                } catch (OutOfMemoryError ex) {
                    ex.printStackTrace();
                    errMsg = ex.getMessage();

                }

                // null is the failure signal that onPostExecute checks.
                return null;
            }

            @Override
            protected void onPostExecute(File file) {
                super.onPostExecute(file);
                try {
                    // Dismiss is wrapped because the dialog's window may already be gone if the
                    // activity was torn down during the save.
                    dialog.dismiss();
                } catch (Exception e) {

                    e.printStackTrace();
                }

                // A failed save keeps the user on this screen with the reason.
                if (file == null) {
                    Toast.makeText(FilmFramesEditActivity.this, getString(R.string.toast_save_failed, errMsg), Toast.LENGTH_LONG).show();
                    return;
                }
                // A successful save moves on to the saved-images screen.
                open_activity();

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    private void open_activity() {
        // False routes onAdClosed to start the saved-images intent and finish, not to the frame
        // chooser.
        FilmFrameSelectionActivity.startActivityForResult = false;
        intent = new Intent(this, SavedImagesActivity.class);
        // With CLEAR_TOP, if the saved-images screen is already in the task, the activities above
        // it are removed instead of stacking on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Unpaid users see a loaded interstitial first, and navigation then happens in onAdClosed;
        // otherwise it happens at once.
        if (!getPrefForInAPPPurchase("inApp")) {

            if ((mInterstitialAd.isLoaded())) {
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

    public void openTextFragment() {
        // The fragment is shown before the listener is attached, so onDone depends on
        // setOnTextEditorListener having run by the time the user confirms.
        textEditorDialogFragment = TextEditorDialogFragment.show(this);
        textEditor = new TextEditorDialogFragment.TextEditor() {
            @Override
            public void onDone(AddTextProperties addTextProperties) {
                try {
                    textSticker = new TextSticker(FilmFramesEditActivity.this);
                    // Concatenation makes a String of the text; a null text becomes the word
                    // "null".
                    textSticker.setText("" + addTextProperties.getText());
                    textSticker.setTextColor(addTextProperties.getTextColor());
                    // The chosen size is the upper bound that resizeText later works within.
                    textSticker.setMaxTextSize(addTextProperties.getTextSize());
                    textSticker.setAlpha(addTextProperties.getTextAlpha());
                    // Shadow and typeface come from the fragment's static preview text rather than
                    // from AddTextProperties, so they reflect the preview at the moment of
                    // confirmation.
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

    /**
     * Required by OnDoubleTapListener; a double tap does nothing on this screen.
     */
    @Override
    public void onDoubleTapListner(View view) {

    }

    public void slideDown(View layout) {
        // Slides the view down by its own height. Visibility is set on the sticker list field
        // rather than on the argument; every caller passes that list.
        ObjectAnimator animation = ObjectAnimator.ofFloat(layout,
                "translationY", 0, layout.getHeight());
        animation.start();
        linearLayoutwrapStickerList.setVisibility(View.GONE);

    }

    public void slideUp(View layout) {
        // The list is made visible before the animation moves it up from one height below into
        // place; as in slideDown, the visibility change targets the list field.
        linearLayoutwrapStickerList.setVisibility(View.VISIBLE);
        ObjectAnimator animation = ObjectAnimator.ofFloat(layout,
                "translationY", layout.getHeight(), 0);
        animation.start();
    }
}

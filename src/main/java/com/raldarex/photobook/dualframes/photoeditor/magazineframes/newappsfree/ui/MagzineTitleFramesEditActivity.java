/*
 * Runs the magazine-cover editing screen, where the user places one gallery photo behind a chosen
 * frame, adds stickers and text, adjusts brightness and saves the composed result as a PNG.
 * onCreate loads the frame picked on the previous screen, wires every toolbar button to onClick,
 * and builds a 13-tab sticker pager whose picks are loaded through Glide and dropped onto the
 * shared StickerView. Photo picks, text, sticker and frame changes come back through
 * onActivityResult under distinct request codes. Saving goes checkPermissions, then
 * asyncSaveAndShare, then open_activity. The interstitial ad, when loaded, is shown first, and its
 * close listener launches whatever Intent is stored in the shared intent field.
 */
package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Acts as the single click listener for all toolbar buttons and the add-photo views, and is passed
 * as the double-tap listener when the photo view gets its MultiTouchListener.
 */
public class MagzineTitleFramesEditActivity extends AppCompatActivity implements View.OnClickListener, OnDoubleTapListener {


    /**
     * Static, so the count of frame-button presses survives across instances of this screen in the
     * same process. It drives the every-fourth-press interstitial in onClick.
     */
    private static int click_cnt=0;
    /**
     * Index into DrawableImages.Mag_thumbnail_temp for the frame currently shown. It is set from
     * the launching Intent, from the frame chooser's result, and by setFramesType.
     */
    public static int imagePosition;
    public static File compressedImage;
    public  ImageView frame_imageView,add_colg_icon;
    public  ImageView magazine_collageView;

    /**
     * Alpha values for toolbar buttons: 0.5 dims the active button, 1.0 restores the others.
     */
    public  float pressedState=0.5f;
    public  float unPressedState=1.0f;
    public TextEditorDialogFragment textEditorDialogFragment;
    public TextEditorDialogFragment.TextEditor textEditor;
    public   StickerView stickerView;
    public   Bitmap original_bitmap,temp_effect_bitmap;
    /**
     * Rebuilt from original_bitmap each time a new photo is loaded into the collage view.
     */
    SketchImage sketchImage;
    int sameViewClick;
    /**
     * File produced by FileUtils_ from the picked gallery path. Glide decodes the photo from it.
     */
    File actual_image;

    private TextSticker textSticker;
    LinearLayout linearLayoutwrapStickerList;
    FrameLayout frameLayoutMain;
    private LinearLayout card_viewLayout;
    private LinearLayout textLayout;
    private LinearLayout saveLayout;
    private LinearLayout effectsLayout;
    private LinearLayout frameLayout;
    private LinearLayout stickerLayout;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    /**
     * Wraps card_viewLayout. Several toolbar actions hide it before showing their own panel.
     */
    private SlideUp slideUp;
    private InterstitialAd mInterstitialAd;
    RelativeLayout plus_layout;
    private String checkframeType;
    int brightnessValue = 0;
    /**
     * Shared between the click handlers, open_activity and the interstitial's onAdClosed. Whoever
     * shows the ad must store the next screen's Intent here first, because the close listener
     * launches it.
     */
    Intent intent;
    private FrameLayout adContainerView;
    ProgressDialog progressDialog;
    private LinearLayout brightnessLayout;
    private LinearLayout seekBarLayout;
    BubbleSeekBar seekBar_brightness;



    /**
     * Photo filter objects from the photofilters library. They rely on the native library loaded
     * in the static block.
     */
    public Filter Amazon,Adele,
            Clarendon,Cruz,April,Bluemess,Audrey, Rise,Starlit,
            Lime,Metropolis,Whisper,Haan,Mars,OldMan,Struck,
            brightness;
    /**
     * Static flag that is reset to true when a photo, text or the screen's destruction happens.
     */
    private static boolean  isShowWarningDialogue = true;
    /**
     * Request codes for startActivityForResult. They must stay distinct from each other and from
     * 100, the image picker's code, so onActivityResult can tell the results apart.
     */
    private int frameReturn = 5;
    boolean isBrightnessVisible = false;
     /**
      * Set when the add-photo icon is tapped. onActivityResult places a decoded photo into the
      * collage view only while this is true.
      */
     boolean isClickedMagazinecollageView = false;
     /**
      * Gate for saving: checkPermissions refuses to save until a photo has been placed.
      */
     boolean isImageSelected = false;
     boolean isTrue = true;
    private int stickerReturn = 4;
    private int textReturn = 3;

    @Override
    public void onDoubleTapListner( View v) {

    }

    static {
        // Loads the native code used by the photofilters Filter classes once, when this class is
        // initialised, so it is present before any Filter is created.
        System.loadLibrary("NativeImageProcessor");
    }

    AdView mAdView;
    ProgressDialog mDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView. Requesting them after content
        // is added throws at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.book_covers_layout);
        /* Sets up all views on current screen according to its id's*/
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

        // Load ads unless they were removed by the in-app purchase
        if (!getPrefForInAPPPurchase("inApp")){
           // Ad setup is deferred 50 ms by posting to the main thread, so it runs after onCreate
           // returns rather than during layout inflation.
           new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InitializeAds();
                }
            },50);
        }


        /*Set Click Listener to Current Screen Clickable Elements*/
        saveLayout.setOnClickListener(this);
        textLayout.setOnClickListener(this);
        effectsLayout.setOnClickListener(this);
        stickerLayout.setOnClickListener(this);
        frameLayout.setOnClickListener(this);
        card_viewLayout.setOnClickListener(this);
        brightnessLayout.setOnClickListener(this);
        // Builds the slide-up panel around card_viewLayout. Toolbar actions call hide() on it to
        // keep only one panel open.
        slideUp = new SlideUpBuilder(card_viewLayout)
                .build();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        magazine_collageView = findViewById(R.id.collegviewOne);
        add_colg_icon = findViewById(R.id.add_colg1);
        // The pulsing animation on the add icon draws attention to it until a photo replaces it.
        add_colg_icon.startAnimation(AnimationUtils.loadAnimation(MagzineTitleFramesEditActivity.this, R.anim.pulse));

        magazine_collageView.setOnClickListener(this);
        add_colg_icon.setOnClickListener(this);

        // getExtras() is assumed non-null, so this screen must be started with extras. The
        // "imagePath" extra is read as an int index into the frame thumbnails, not as a path.
        checkframeType = getIntent().getExtras().getString("frameType");
        imagePosition =  getIntent().getExtras().getInt("imagePath");
        // Shows the chosen frame at once. setFramesType finishes the screen if the index cannot be
        // loaded.
        setFramesType( imagePosition);

        /*Set sticker Icons on Sticker View*/
        setStickerViewIcons();

        add_colg_icon.setVisibility(View.VISIBLE);

        linearLayoutwrapStickerList = findViewById(R.id.wrapStickerList);
        linearLayoutwrapStickerList.setVisibility(View.GONE);

        ViewPager viewPager = findViewById(R.id.sticker_viewpaper);
        // At this point the list has not been laid out, so getHeight() is 0 and the animation
        // moves it from 0 to 0. The call effectively just hides it.
        slideDown(linearLayoutwrapStickerList);

        // Each page is inflated on demand and removed in destroyItem, so a page is rebuilt when
        // the pager scrolls back to it.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page View itself as the key object, so identity
                // comparison of the two is enough.
                return view.equals(object);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem( ViewGroup container, int position) {
                // Inflated without a parent because the pager container adds it explicitly below.
                // Attaching it twice would throw.
                View view = LayoutInflater.from(MagzineTitleFramesEditActivity.this.getBaseContext()).inflate(R.layout.sticker_items, null, false);
                RecyclerView recyclerView = view.findViewById(R.id.rv);
                recyclerView.setHasFixedSize(true);
                // Each sticker page is a 4-column grid, per NUM_COLUMNS.
                recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), NUM_COLUMNS));
                // Positions 0 to 12 each pick one AssetUtils sticker list. A new tab needs both a
                // case here and a higher TAB_COUNT, or it shows an empty page.
                switch (position) {
                    case 0:
                        // On a pick, the StickerAdapter hands back a Bitmap. Glide wraps it as a
                        // Drawable asynchronously, and only when it is ready is the sticker added
                        // and the list hidden. The same pattern repeats for every tab below.
                        recyclerView.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstHeardes(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap bitmap) {
                                Glide.with((Activity) MagzineTitleFramesEditActivity.this)
                                        .load(bitmap).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady( Drawable resource, Transition<? super Drawable> transition) {
                                        // The sticker is placed at the centre of the sticker
                                        // view.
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
                            public void addSticker(Bitmap bitmap) {

                                Glide.with((Activity) MagzineTitleFramesEditActivity.this)
                                        .load(bitmap).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady( Drawable resource,  Transition<? super Drawable> transition) {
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
                            public void addSticker(Bitmap bitmap) {

                                Glide.with((Activity) MagzineTitleFramesEditActivity.this)
                                        .load(bitmap).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady( Drawable resource,  Transition<? super Drawable> transition) {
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
                            public void addSticker(Bitmap bitmap) {
                                Glide.with((Activity) MagzineTitleFramesEditActivity.this)
                                        .load(bitmap).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady( Drawable resource,  Transition<? super Drawable> transition) {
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
                            public void addSticker(Bitmap bitmap) {

                                Glide.with((Activity) MagzineTitleFramesEditActivity.this)
                                        .load(bitmap).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady( Drawable resource,  Transition<? super Drawable> transition) {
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
                            public void addSticker(Bitmap bitmap) {

                                Glide.with((Activity) MagzineTitleFramesEditActivity.this)
                                        .load(bitmap).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady( Drawable resource, Transition<? super Drawable> transition) {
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
                            public void addSticker(Bitmap bitmap) {
                                Glide.with((Activity) MagzineTitleFramesEditActivity.this)
                                        .load(bitmap).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady( Drawable resource,  Transition<? super Drawable> transition) {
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
                            public void addSticker(Bitmap bitmap) {

                                Glide.with((Activity) MagzineTitleFramesEditActivity.this)
                                        .load(bitmap).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady( Drawable resource,  Transition<? super Drawable> transition) {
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
                            public void addSticker(Bitmap bitmap) {

                                Glide.with((Activity) MagzineTitleFramesEditActivity.this)
                                        .load(bitmap).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady( Drawable resource,  Transition<? super Drawable> transition) {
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
                            public void addSticker(Bitmap bitmap) {

                                Glide.with((Activity) MagzineTitleFramesEditActivity.this)
                                        .load(bitmap).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady( Drawable resource, Transition<? super Drawable> transition) {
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
                            public void addSticker(Bitmap bitmap) {
                                Glide.with((Activity) MagzineTitleFramesEditActivity.this)
                                        .load(bitmap).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady( Drawable resource,  Transition<? super Drawable> transition) {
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
                            public void addSticker(Bitmap bitmap) {

                                Glide.with((Activity) MagzineTitleFramesEditActivity.this)
                                        .load(bitmap).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady( Drawable resource,  Transition<? super Drawable> transition) {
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
                            public void addSticker(Bitmap bitmap) {
                                Glide.with((Activity) MagzineTitleFramesEditActivity.this)
                                        .load(bitmap).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady( Drawable resource,  Transition<? super Drawable> transition) {
                                        stickerView.addSticker(new DrawableSticker(resource), Sticker.Position.CENTER);
                                        slideDown(linearLayoutwrapStickerList);
                                        linearLayoutwrapStickerList.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }));
                        break;

                }
                // The page must be added to the container before it is returned, or the pager
                // shows nothing for this position.
                container.addView(view);
                return view;
            }

            @Override
            public int getCount() {
                // 13 pages, matching cases 0 to 12 above.
                return TAB_COUNT;
            }
        });

        RecyclerTabLayout recyclerTabLayout = findViewById(R.id.recycler_tab_layout);
        // TopTabEditAdapter drives the tab strip from the same ViewPager, so tab selection and
        // swiping stay in step.
        recyclerTabLayout.setUpWithAdapter(new TopTabEditAdapter(viewPager,getApplicationContext()));
        recyclerTabLayout.setPositionThreshold(0.5f);
        recyclerTabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_grey_700));
        // Range 0 to 200 with 100 in the middle, so the initial position leaves the photo
        // unchanged (setBrightness(100) gives a zero-alpha overlay).
        seekBar_brightness.getConfigBuilder()
                .min(0)
                .max(200)
                .progress(100)
                .build();
        seekBar_brightness.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                // A new colour filter is built on every progress step and applied only to the
                // photo view, not to the frame or stickers.
                magazine_collageView.setColorFilter(setBrightness(progress));
            }

            @Override public void getProgressOnActionUp(int progress, float progressFloat) {
            }

            @Override public void getProgressOnFinally(int progress, float progressFloat) {
            }
        });

    }

    /**
     * Reads a boolean from the "inAppPurchase" preferences file, defaulting to false when the key
     * is absent. An absent key therefore means ads are shown.
     */
    private boolean getPrefForInAPPPurchase( String str) {
        return getSharedPreferences("inAppPurchase", 0).getBoolean(str, false);
    }
    /**
     * Same lookup against the "ProVersion" preferences file, with the same false default.
     */
    private boolean getPrefForProVersion( String str) {
        return getSharedPreferences("ProVersion", 0).getBoolean(str, false);
    }
    /**
     * Loads the layout's banner and creates the interstitial. The banner stays at its layout
     * visibility until onAdLoaded makes it visible.
     */
    public void InitializeAds() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }
        });
        // The interstitial exists only when this method ran, that is, when the purchase preference
        // is false. Code that shows it must be on the same path.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.intersitial_ad_unit_id));


        requestAd();
        // After an ad closes, a new one is requested and then the stored intent is launched. The
        // static flag chooses between opening the frame chooser for a result and moving on to
        // another screen, which finishes this one.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestAd();
                if (MagzineTitleFrameSelectionActivity.startActivityForResult) {
                    startActivityForResult(intent, frameReturn);
                } else {
                    startActivity(intent);
                    finish();
                }
            }
        });
    }
    /**
     * Skips the request when an ad is already loaded or loading, so repeated calls never stack
     * duplicate requests.
     */
    public void  requestAd(){
        if (!mInterstitialAd.isLoaded() && !mInterstitialAd.isLoading()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            Log.e("clickCounter", "AdRequested");
        }
    }
    /**
     * No readiness check here. Callers test isLoaded() first and fall back to starting the intent
     * themselves.
     */
    private void showInterstitialAd() {

        mInterstitialAd.show();
    }
    /**
     * Also writes the static imagePosition, so later results and re-applications use this index.
     * Only synchronous failures, such as an out-of-range array index, reach the catch and close
     * the screen. Glide's load itself completes later in the callback.
     */
    public void setFramesType(int imagePosition) {
        MagzineTitleFramesEditActivity.imagePosition = imagePosition;
       try {
            Glide.with((Activity) this)
                    .load(DrawableImages.Mag_thumbnail_temp[MagzineTitleFramesEditActivity.imagePosition])
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady( Drawable frame,  Transition<? super Drawable> transition) {
                            frame_imageView.setBackground(frame);
                        }

                    });
        } catch (Exception e) {
            finish();
            Log.e("TAG", "setFramesType: ");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A new dialog is built for every result, but it is only shown on the image-picker path.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading image...");
        // A fully transparent colour leaves the progress dialog with no window background.
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        progressDialog.getWindow().setBackgroundDrawable(colorDrawable);
        // 100 is the request code set in getImagePicker. Only the first picked image is used, and
        // multiple selection is turned off anyway.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            // The return value is not kept. The picked images are read through
            // ImagePicker.getImages below.
            data.getParcelableArrayListExtra("ImagePickerImages");
            isShowWarningDialogue = true;
            progressDialog.show();
            try {
                // Only the first picked image is used. An empty list throws, and the catch turns
                // that into a retry toast.
                actual_image = FileUtils_.from(getApplicationContext(), Uri.fromFile(new File(ImagePicker.getImages(data).get(0).getPath())));
                Glide.with(getApplicationContext()).asBitmap().load(actual_image).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady( Bitmap resource, Transition<? super Bitmap> transition) {
                            // Only a pick started from the add icon replaces the photo. The
                            // progress dialog is dismissed inside this branch.
                            if (isClickedMagazinecollageView) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            add_colg_icon.setVisibility(View.GONE);
                            plus_layout.setVisibility(View.GONE);
                            magazine_collageView.setVisibility(View.VISIBLE);
                            // Lets the user move and scale the photo behind the frame. This
                            // activity serves as both the context and the double-tap listener.
                            magazine_collageView.setOnTouchListener(new MultiTouchListener(MagzineTitleFramesEditActivity.this,MagzineTitleFramesEditActivity.this,magazine_collageView));
                            original_bitmap = resource;
                            magazine_collageView.setImageBitmap(original_bitmap);
                            // Marks that a photo exists, which checkPermissions needs before it
                            // will save.
                            isImageSelected=true;
                            sketchImage = new SketchImage.Builder(MagzineTitleFramesEditActivity.this, original_bitmap).build();

                        }
                        // Re-applies the current frame after the photo has been placed.
                        setFramesType(imagePosition);
                    }
                });

            } catch (Exception e) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "No image selected,Please Try Again", Toast.LENGTH_SHORT).show();
            }
        }
        // The text screen leaves its result in the static TextActivity.preview_txt view, and the
        // sticker copies text, colour and typeface from it. Any failure reading it is reported as
        // a toast instead of crashing.
        if (requestCode == textReturn && resultCode == RESULT_OK) {
            isShowWarningDialogue = true;
            try {
                textSticker = new TextSticker(this);
                textSticker.setText(TextActivity.preview_txt.getText().toString());
                textSticker.setTextColor(TextActivity.preview_txt.getCurrentTextColor());
                textSticker.setTypeface(TextActivity.preview_txt.getTypeface());
                textSticker.resizeText();
                stickerView.addSticker(textSticker);

            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Failed To Draw TextSticker,Please try again", Toast.LENGTH_SHORT).show();
            }
        }
        // getExtras() must be non-null here. The sticker file path is loaded asynchronously and
        // added at the centre once ready.
        if (requestCode == stickerReturn && resultCode == RESULT_OK) {
            Glide.with((Activity) this)
                    .load(data.getExtras().getString("stickerPath")).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady( Drawable resource, Transition<? super Drawable> transition) {
                    stickerView.addSticker(new DrawableSticker(resource), Sticker.Position.CENTER);
                }
            });
        }
        // The frame chooser returns the new index under "position". The frame is loaded here and
        // again through setFramesType, which also records the index.
        if (requestCode == frameReturn && resultCode == RESULT_OK) {
            imagePosition = data.getExtras().getInt("position");
            Glide.with(getApplicationContext())
                    .asDrawable()
                    .load(DrawableImages.Mag_thumbnail_temp[imagePosition])
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady( Drawable frame, Transition<? super Drawable> transition) {
                            frame_imageView.setBackground(frame);
                        }
                    });
            setFramesType(imagePosition);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Single-image gallery picker with the camera hidden and folder browsing on. Its result
     * returns to onActivityResult under request code 100.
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
     * Puts delete at the top-left, scale at the bottom-right and horizontal flip at the top-right
     * corner of the selected sticker.
     */
    private void setStickerViewIcons() {
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(
                ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp),
                BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        BitmapStickerIcon scaleIcon = new BitmapStickerIcon(
                ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp),
                BitmapStickerIcon.RIGHT_BOTTOM);
        scaleIcon.setIconEvent(new ZoomIconEvent());

        BitmapStickerIcon flipIcon = new BitmapStickerIcon(
                ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp),
                BitmapStickerIcon.RIGHT_TOP);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        stickerView.setIcons(Arrays.asList(deleteIcon, scaleIcon, flipIcon));
        // A white background keeps areas outside the photo white in the saved capture. Constrained
        // mode keeps stickers from being dragged outside the view.
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
    }

    /**
     * Both storage permissions must already be granted to save. Otherwise only the write
     * permission is requested, under code 110, and nothing is saved on this call.
     */
    private void checkPermissions() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission
                .WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (isImageSelected){
                // The sticker view is locked and redrawn before the capture, so it renders in its
                // locked state.
                stickerView.setLocked(true);
                stickerView.invalidate();
                asyncSaveAndShare();
            }else
                Toast.makeText(getApplicationContext(),"Please Select Picture From Gallery",Toast.LENGTH_SHORT).show();


        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch dims its own button to 0.5 and restores the other five to 1.0, so exactly
        // one toolbar button looks pressed after any handled click.
        switch (v.getId()) {

            case R.id.brightness:
                // isTrue is always true, so this runs whenever the slide-up panel is visible: the
                // panel closes before the brightness bar opens.
                if (slideUp.isVisible() == isTrue){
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
                // Toggles the seek bar using isBrightnessVisible. Starting from false, the first
                // press shows the bar and sets the flag to true. The second press hides it, undims
                // all buttons and sets the flag back to false.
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

            // Remembers that the pick comes from the add icon, so onActivityResult accepts the
            // photo.
            case R.id.add_colg1:
                isClickedMagazinecollageView=true;
                getImagePicker();
                break;
            case R.id.frameLayout:
                // Setting the flag first makes the interstitial's close listener reopen the frame
                // chooser for a result instead of leaving this screen.
                MagzineTitleFrameSelectionActivity.startActivityForResult = true;
                intent = new Intent(this, MagzineTitleFrameSelectionActivity.class);
                slideUp.hide();
                seekBarLayout.setVisibility(View.GONE);
                slideDown(linearLayoutwrapStickerList);
                buttonStatePressedLinear(frameLayout);
                buttonStateUnPressedLinear(brightnessLayout);
                buttonStateUnPressedLinear(effectsLayout);
                buttonStateUnPressedLinear(textLayout);
                buttonStateUnPressedLinear(saveLayout);
                buttonStateUnPressedLinear(stickerLayout);

                // With click_cnt starting at 0, presses one to three only count up and open the
                // chooser. The fourth press finds 3, resets to 0, and shows the ad if one is
                // loaded. Otherwise it opens the chooser directly. Ad-free users always go
                // straight to the chooser.
                if (!getPrefForInAPPPurchase("inApp")) {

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
            // Closes every other panel, then hands off to checkPermissions, which decides whether
            // the save can start.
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
                checkPermissions();
                break;

            case R.id.stickerLayout:
                slideUp.hide();
                seekBarLayout.setVisibility(View.GONE);
                // isShown() is true only when the list and all its ancestors are visible, so the
                // button toggles the list open and closed.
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

                // Opens the text dialog. Its onDone adds the text sticker, so nothing more happens
                // here.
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
        // The back key never leaves directly. The dialog decides between saving, staying and
        // finishing.
        showDialogOnBackpress();
    }

    @Override
    public void onDestroy() {
        /*At onDestroy set isShow warning Dialogue true*/
        isShowWarningDialogue = true;

        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }





    /**
     * Yes starts the same save path as the save button. Edit closes the dialog and stays. No
     * finishes without saving.
     */
    private void showDialogOnBackpress() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to save \nyour work");
        builder.setTitle("Photo Magzine Frame");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                checkPermissions();
            }
        });
        builder.setNegativeButton("Edit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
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

        // Buttons exist only once the dialog is shown, so their colours are set in the show
        // listener rather than on the builder.
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alert.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.pressed));
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.menu_color));
            }
        });
        alert.show();

    }

    /**
     * Pressed and unpressed states are shown purely by alpha: 0.5 for the active button, 1.0 for
     * the rest.
     */
    public void buttonStatePressedLinear(LinearLayout linearLayout) {
        linearLayout.setAlpha(pressedState);

    }

    public void buttonStateUnPressedLinear(LinearLayout linearLayout) {
        linearLayout.setAlpha(unPressedState);
    }
    @Override
    public void onResume() {
        super.onResume();

        if (mAdView != null) {
            mAdView.resume();
        }

        // Every return to this screen, for example from the frame chooser, starts with no button
        // dimmed.
        buttonStateUnPressedLinear(brightnessLayout);
        buttonStateUnPressedLinear(effectsLayout);
        buttonStateUnPressedLinear(textLayout);
        buttonStateUnPressedLinear(frameLayout);
        buttonStateUnPressedLinear(saveLayout);
        buttonStateUnPressedLinear(stickerLayout);
    }

    /**
     * Maps seek-bar progress 0 to 200 onto an overlay on the photo. Above 100, white is painted
     * over the image to brighten it. Below 100, black is painted only over its opaque pixels
     * (SRC_ATOP) to darken it. At 100 the alpha is 0 and the photo is unchanged.
     */
    public static PorterDuffColorFilter setBrightness(int progress) {
        if (progress >= 100) {
            // Integer arithmetic: progress 150 gives 50 * 255 / 100 = 127, a half-transparent
            // white. Progress 200 gives the full 255.
            int value = (progress - 100) * 255 / 100;
            return new PorterDuffColorFilter(Color.argb(value, 255, 255, 255), PorterDuff.Mode.SRC_OVER);

        } else {
            // Progress 40 gives 60 * 255 / 100 = 153, a fairly dark black overlay. Progress 0
            // gives 255, fully black over the photo's opaque pixels.
            int value = (100 - progress) * 255 / 100;
            return new PorterDuffColorFilter(Color.argb(value, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public void onPause() {
        // The banner is paused before the activity pauses and resumed in onResume, so it does not
        // refresh while hidden.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /**
     * Grid column count for each sticker page, and the number of sticker tabs. TAB_COUNT must
     * match the cases in instantiateItem.
     */
    private static final int NUM_COLUMNS = 4;
    private static final int TAB_COUNT = 13;
    /**
     * Builds an adaptive banner in code: any previous child of the container is removed, the new
     * view is added, and its size is computed from the container width before loading.
     */
    private void loadBanner() {
        mAdView = new AdView(this);
         mAdView.setAdUnitId(getResources().getString(R.string.banner_lower_id_test));
         adContainerView.removeAllViews();
        adContainerView.addView(mAdView);

         mAdView.setAdSize(getAdSize());

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
         mAdView.loadAd(adRequest);
    }
    /**
     * Converts the container width from pixels to dp for the adaptive banner API. For example, a
     * 1080-pixel-wide screen at density 2.75 gives (int) 392.7 = 392 dp.
     */
    private AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }


    /**
     * Captures the whole main frame layout, including the photo, the frame image and all stickers,
     * as one bitmap from the view's drawing cache.
     */
    public Bitmap saveFinalImage()
    {
        frameLayoutMain.setDrawingCacheEnabled(true);
        return frameLayoutMain.getDrawingCache();
    }
    /**
     * Saving has three steps: the UI thread captures the bitmap, a pool thread writes and
     * registers the PNG, and the UI thread then reports failure or moves to the saved-images
     * screen.
     */
    private void asyncSaveAndShare() {
        if (original_bitmap == null) {
            Toast.makeText(this, "No image selected!", Toast.LENGTH_SHORT).show();
            return;
        }
        new AsyncTask<Void, Void, File>() {

            Dialog dialog;
            String errMsg;
            Bitmap bitmap;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                dialog = ProgressDialog.show
                        (MagzineTitleFramesEditActivity.this, getString(R.string.app_name), "creating");
                // The capture is drawn here on the UI thread; only the file is written in the
                // background.
                bitmap = saveFinalImage();
            }

            @Override
            protected File doInBackground(Void... params) {
                try {
                    // Each ':' in the timestamp becomes '-' because colons are not valid in file
                    // names on many Android storage file systems.
                    String fileName =
                            DateTimeUtils.getCurrentDateTime().replaceAll(":", "-").concat(".png");
                    File collageFolder =
                            new File(ImageUtils.OUTPUT_COLLAGE_FOLDER_port);
                    // Creates the output folder and any missing parents on first save.
                    if (!collageFolder.exists())
                        collageFolder.mkdirs();

                    File imageFile = new File(collageFolder, fileName);

                    // PNG is lossless, so the quality value of 100 has no effect here. The stream
                    // closes even if compress fails.
                    try (OutputStream fout = new FileOutputStream(imageFile)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                    }
                    // Registers the new file with the gallery, so it appears outside this app.
                    PhotoUtils.addImageToGallery(imageFile.getAbsolutePath(),
                            MagzineTitleFramesEditActivity.this);

                    return imageFile;

                } catch (Exception e) {
                    e.printStackTrace();
                    errMsg = e.getMessage();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    errMsg = e.getMessage();
                }
                // A null file tells onPostExecute that the save failed. errMsg then holds the
                // reason, which may itself be null.
                return null;
            }

            @Override
            protected void onPostExecute(File file) {
                super.onPostExecute(file);
                // Dismissing can throw if the dialog's window is no longer attached. Catching it
                // lets the result handling below still run.
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A failed save keeps the user on this screen with the reason.
                if (file == null) {
                    Toast.makeText(MagzineTitleFramesEditActivity.this, getString(R.string.toast_save_failed, errMsg), Toast.LENGTH_LONG).show();
                    return;
                }
                open_activity();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Clearing the flag makes the interstitial's close listener start the saved-images screen and
     * finish this one, rather than reopen the frame chooser.
     */
    private void open_activity() {
        MagzineTitleFrameSelectionActivity.startActivityForResult=false;
        intent = new Intent(this, SavedImagesActivity.class);
        // CLEAR_TOP removes any activities above an existing saved-images screen in the task
        // instead of stacking a second copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!getPrefForInAPPPurchase("inApp")) {
            // This relies on InitializeAds having created the interstitial, which happens whenever
            // the purchase preference is false, as it is on this branch.
            if  (mInterstitialAd.isLoaded()) {
                showInterstitialAd();
            } else {

                startActivity(intent);
                finish();
            }
        }else {

            startActivity(intent);
            finish();
        }

    }
    /**
     * The listener is attached after the dialog fragment is shown. onDone turns the chosen
     * properties into a TextSticker, and shadow and typeface are read from the fragment's static
     * preview text.
     */
    public void openTextFragment() {
        textEditorDialogFragment = TextEditorDialogFragment.show(this );
        textEditor = new TextEditorDialogFragment.TextEditor() {
            @Override
            public void onDone(AddTextProperties properties) {


                try {
                    textSticker = new TextSticker(MagzineTitleFramesEditActivity.this);
                    // The empty-string prefix forces the text into a String for setText.
                    textSticker.setText(""+properties.getText());
                    textSticker.setTextColor(properties.getTextColor());
                    // The chosen size becomes the maximum. resizeText then fits the text inside
                    // the sticker's bounds.
                    textSticker.setMaxTextSize(properties.getTextSize());
                    textSticker.setAlpha(properties.getTextAlpha());
                    textSticker.setShadowLayer(TextEditorDialogFragment.previewText.getShadowRadius(),
                            TextEditorDialogFragment.previewText.getShadowDx(),
                            TextEditorDialogFragment.previewText.getShadowDy(),
                            TextEditorDialogFragment.previewText.getShadowColor());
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
     * Animates the view down by its own height. The sticker list is set to GONE immediately,
     * whichever view is passed in.
     */
    public void slideDown(View view){
        ObjectAnimator animator = ObjectAnimator.ofFloat(view,
                "translationY", 0, view.getHeight());
        animator.start();
        linearLayoutwrapStickerList.setVisibility(View.GONE);
    }

    /**
     * The sticker list is made visible first, then the view animates from one height below its
     * position back to its resting place. A view that has not been laid out has height 0 and does
     * not move.
     */
    public void slideUp(View view){
        linearLayoutwrapStickerList.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view,
                "translationY", view.getHeight(),0);
        animator.start();


    }
}

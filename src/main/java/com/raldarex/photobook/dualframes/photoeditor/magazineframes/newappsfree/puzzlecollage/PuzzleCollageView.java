/*
 * Runs a collage editor screen. A puzzle layout chosen by intent extras is shown in puzzleView,
 * and its areas are filled with photos from the static imageArrayList or with transparent
 * placeholders. stickerView adds stickers and text on top. Toolbar clicks route through onClick to
 * piece replacement, border and corner sliders, rotation, flips and template changes, and activity
 * results feed the picked image, text or new layout back into the views. Saving captures
 * stickerView on the UI thread, writes a PNG on a worker thread, then opens SavedImagesActivity,
 * after an interstitial when ads are on.
 */
package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.puzzlecollage;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.R;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.add_text.AddTextProperties;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.add_text.TextEditorDialogFragment;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.classes.DialogForInApp;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.puzzlecollage.layout.DegreeSeekBar;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.puzzlecollage.layout.PuzzleUtils;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.sticker.adapter.RecyclerTabLayout;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.sticker.adapter.StickerAdapter;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.sticker.adapter.TopTabEditAdapter;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.ui.SavedImagesActivity;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.ui.TextActivity;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.util.AssetUtils;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.util.DateTimeUtils;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.util.ImageUtils;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.util.PhotoUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.mancj.slideup.SlideUp;
import com.mancj.slideup.SlideUpBuilder;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzlePiece;
import com.xiaopo.flying.puzzle.PuzzleView;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the views and editing state for one collage session, and is itself the click listener for
 * the toolbar buttons wired in initializeView.
 */
public class PuzzleCollageView extends AppCompatActivity implements View.OnClickListener {

    /**
     * Values for controlFlag: 1 means the seek bar edits the line size, 2 means it edits the piece
     * corner radian.
     */
    private static final int FLAG_CONTROL_LINE_SIZE = 1;
    private static final int FLAG_CONTROL_CORNER = 2;
    private static int minCounter = 5;
    private static int dgCounter;
    private int deviceWidth = 0;
    /**
     * Drawables copied from the old pieces just before a new template is applied;
     * populatePuzzleviewAgain reads them by index.
     */
    private List<Drawable> drawables = new ArrayList<>();
    /**
     * Alpha values for toolbar buttons: the active button drops to half opacity while the rest
     * stay fully opaque.
     */
    public float unPressedState = 1.0f;
    public float pressedState = 0.5f;
    public PuzzleLayout puzzleLayout;
    public PuzzleView puzzleView;
    /**
     * Filler bitmap decoded from the transparent drawable; it fills areas that have no photo and
     * stands in for any photo that fails to load from a file.
     */
    public Bitmap dummyBitmap;
    private DegreeSeekBar degreeSeekBar;
    /**
     * Set by the border and corner buttons; the seek bar listener reads it on every scroll to
     * decide which property the bar changes.
     */
    private int controlFlag;
    /**
     * Decides whether Back opens the save dialog; it starts true and is only ever assigned true
     * here, so Back always asks.
     */
    private boolean isShowWarningDialogue = true;
    private TextSticker textSticker;
    /**
     * Request codes matched in onActivityResult: 3 for text, 4 for a sticker, 5 for a template,
     * alongside 100 used by pickImage.
     */
    private int textReturn = 3;
    public StickerView stickerView;
    private int stickerReturn = 4;
    public int frameReturn = 5;
    /**
     * Shared between the template launches and open_activity; the interstitial close listener
     * starts whatever this holds, and open_activity sets it to SavedImagesActivity just before the
     * ad can show.
     */
    public Intent intent;
    /**
     * Strong references to pending Picasso targets, which Picasso holds only weakly; without this
     * list a target could be collected before its callback runs. The initial loaders remove their
     * target once it delivers.
     */
    public List<Target> targets = new ArrayList<>();
    public DialogForInApp dgForinApp;
    /**
     * Static list read by loadPhoto; when it is null the areas get placeholder images instead of
     * files.
     */
    public static ArrayList<Image> imageArrayList;
    /**
     * Number of placeholder loads, capped at the area count; the placeholder callbacks compare the
     * collected pieces against it.
     */
    int photoCount;
    LinearLayout wrapStickerList, btnReplace, btnText, btnSticker, btnFrame, btnSpin, btnLastPage;
    private SlideUp slideUp;
    AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private FrameLayout adContainerView;
    private ImageView removeAd;
    /**
     * The open text dialog and its listener, both replaced each time the text button is tapped.
     */
    public TextEditorDialogFragment textEditorDialogFragment;
    public TextEditorDialogFragment.TextEditor textEditor;

    /**
     * Setup order matters here. Ads need the content view. dummyBitmap and deviceWidth must exist
     * before any photo load uses them. setPuzzleLayout must run before loadPhoto reads the area
     * count. Ads are only set up when the inApp preference is false, so mInterstitialAd and
     * mAdView stay null for purchasers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process);
        dgForinApp = new DialogForInApp(this);

        if (!getPrefForInAPPPurchase("inApp")) {
            InitializeAds();
        }
        setCustomActionBar();
        dummyBitmap = testBitmap();
        deviceWidth = getResources().getDisplayMetrics().widthPixels;
        initializeView();
        setStickerViewIcons();
        setPuzzleLayout(getIntent());
        // The load is queued on puzzleView, so it runs after onCreate returns instead of during
        // it.
        puzzleView.post(new Runnable() {
            @Override
            public void run() {

                loadPhoto();

            }
        });


    }


    /**
     * Takes stickerView from the layout and gives it three corner icons: delete at top left, zoom
     * at bottom right and horizontal flip at top right.
     */
    private void setStickerViewIcons() {

        stickerView = findViewById(R.id.overlay_img2);

        BitmapStickerIcon deleteIcon =
                new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());
        BitmapStickerIcon zoomIcon =
                new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), BitmapStickerIcon.RIGHT_BOTTOM);
        zoomIcon.setIconEvent(new ZoomIconEvent());
        BitmapStickerIcon flipIcon =
                new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp), BitmapStickerIcon.RIGHT_TOP);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());
        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));
        // The white background is part of what stickerView draws, so it ends up behind transparent
        // regions in the saved PNG.
        stickerView.setBackgroundColor(Color.WHITE);
        // Unlocked so stickers can be moved and edited; the save button locks it before capture.
        // Constrained keeps stickers inside the view's bounds.
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
    }

    /**
     * Replaces the action bar title with a centered custom view, and shows the remove-ads button
     * only when neither the Pro nor the inApp preference is set.
     */
    private void setCustomActionBar() {
        ActionBar mActionBar = getSupportActionBar();
        LayoutInflater inflater = getLayoutInflater();
        View mCustomView = inflater.inflate(R.layout.actionbar_layout, null);
        TextView myTitle = mCustomView.findViewById(R.id.tvTitle);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        myTitle.setText("Collage Puzzle");
        // A missing or unreadable font asset is ignored, and the title keeps its default typeface.
        try {
            Typeface tp = Typeface.createFromAsset(getAssets(), "fonts/arial.ttf");
            myTitle.setTypeface(tp);
        } catch (Exception e) {

        }


        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setCustomView(mCustomView, layoutParams);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);

        ImageView removeAD = mCustomView.findViewById(R.id.removeAD);
        // Pro hides the button; otherwise it shows only while inApp is false. Both preferences
        // default to false, so a fresh install shows it.
        if (getPrefForProVersion("Pro")) {
            removeAD.setVisibility(View.GONE);
        } else if (!getPrefForInAPPPurchase("inApp")) {
            removeAD.setVisibility(View.VISIBLE);
        } else {
            removeAD.setVisibility(View.GONE);
        }

        // Tapping it opens the in-app purchase dialog for the ad-removal item.
        removeAD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dgForinApp.showinAppPurchaseRealdialog(PuzzleCollageView.this, DialogForInApp.SKU_ITEM_Ads);
            }
        });
    }

    /**
     * The action bar's up arrow closes the screen directly, without the save dialog that Back
     * shows.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;


        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Finds the toolbar views, routes most of their clicks to onClick, builds the sticker pager
     * and configures the seek bar. It runs before setPuzzleLayout, so the seek bar starts from
     * puzzleView's line size before that method sets it to 4.
     */
    private void initializeView() {
        ImageView btnBack = findViewById(R.id.btn_back);
        // The back icon takes the same path as the template button: it sets the static
        // PuzzleTemplate flag and opens PuzzleTemplate with request code frameReturn, whose result
        // rebuilds the layout.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PuzzleTemplate.startActivityForResult1 = true;
                intent = new Intent(PuzzleCollageView.this, PuzzleTemplate.class);
                startActivityForResult(intent, frameReturn);
            }
        });
        puzzleView = findViewById(R.id.puzzle_view);
        degreeSeekBar = findViewById(R.id.degree_seek_bar);
        btnReplace = findViewById(R.id.replaceL);
        btnText = findViewById(R.id.textL);
        btnSticker = findViewById(R.id.stickerL);
        CardView cardView = findViewById(R.id.popup_cardview);
        // slideUp shows and hides this card; the spin button toggles it, and most other buttons
        // hide it first.
        slideUp = new SlideUpBuilder(cardView).build();

        btnSpin = findViewById(R.id.spinL);
        LinearLayout rotateL = findViewById(R.id.rotateL);
        LinearLayout flipHorizontalL = findViewById(R.id.flipHorizontalL);
        LinearLayout flipVerticalL = findViewById(R.id.flipVerticalL);
        LinearLayout borderL = findViewById(R.id.borderL);
        LinearLayout cornerL = findViewById(R.id.cornerL);
        btnFrame = findViewById(R.id.templateL);
        btnLastPage = findViewById(R.id.savingL);

        btnReplace.setOnClickListener(this);
        btnText.setOnClickListener(this);
        btnSticker.setOnClickListener(this);
        btnSpin.setOnClickListener(this);
        rotateL.setOnClickListener(this);
        flipHorizontalL.setOnClickListener(this);
        flipVerticalL.setOnClickListener(this);
        borderL.setOnClickListener(this);
        cornerL.setOnClickListener(this);
        btnFrame.setOnClickListener(this);

        // The sticker panel starts hidden; the sticker button toggles it, and picking a sticker
        // hides it again.
        wrapStickerList = findViewById(R.id.wrapStickerList);
        wrapStickerList.setVisibility(View.GONE);
        ViewPager viewPager = findViewById(R.id.sticker_viewpaper);

        slideDown(wrapStickerList);

        // Page views are inflated on demand and returned as the page key, so isViewFromObject just
        // compares them and destroyItem removes that same view. getCount must match the switch
        // below: positions 0 to 12 each map to one AssetUtils sticker list.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return 13;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view.equals(o);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Inflated without a parent, then added to container at the end of
                // instantiateItem.
                View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.sticker_items, null, false);

                RecyclerView recyclerView = view.findViewById(R.id.rv);
                recyclerView.setHasFixedSize(true);
                // Four sticker thumbnails per grid row.
                recyclerView.setLayoutManager(new GridLayoutManager(PuzzleCollageView.this.getApplicationContext(), 4));
                // Every case does the same work with a different list: Glide turns the tapped
                // sticker bitmap into a Drawable, the Drawable is added to stickerView at the
                // center, and the panel slides down and is hidden.
                switch (position) {
                    case 0:

                        recyclerView.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstCatFaces(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap image) {
                                Glide.with((Activity) PuzzleCollageView.this).load(image).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        stickerView.addSticker(new DrawableSticker(resource), Sticker.Position.CENTER);
                                        slideDown(wrapStickerList);
                                        wrapStickerList.setVisibility(View.GONE);
                                    }
                                });


                            }
                        }));

                        break;


                    case 1:


                        recyclerView.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstCkeeks(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap image) {
                                Glide.with((Activity) PuzzleCollageView.this).load(image).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        stickerView.addSticker(new DrawableSticker(resource), Sticker.Position.CENTER);
                                        slideDown(wrapStickerList);
                                        wrapStickerList.setVisibility(View.GONE);
                                    }
                                });

                            }
                        }));
                        break;


                    case 2:
                        recyclerView.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstDiadems(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap image) {
                                Glide.with((Activity) PuzzleCollageView.this).load(image).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        stickerView.addSticker(new DrawableSticker(resource), Sticker.Position.CENTER);
                                        slideDown(wrapStickerList);
                                        wrapStickerList.setVisibility(View.GONE);
                                    }
                                });

                            }
                        }));
                        break;


                    case 3:
                        recyclerView.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstEyes(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap image) {
                                Glide.with((Activity) PuzzleCollageView.this).load(image).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        stickerView.addSticker(new DrawableSticker(resource), Sticker.Position.CENTER);
                                        slideDown(wrapStickerList);
                                        wrapStickerList.setVisibility(View.GONE);
                                    }
                                });

                            }
                        }));
                        break;


                    case 4:
                        recyclerView.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstGiddy(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap image) {
                                Glide.with((Activity) PuzzleCollageView.this).load(image).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        stickerView.addSticker(new DrawableSticker(resource), Sticker.Position.CENTER);
                                        slideDown(wrapStickerList);
                                        wrapStickerList.setVisibility(View.GONE);
                                    }
                                });

                            }
                        }));
                        break;


                    case 5:


                        recyclerView.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstGlasses(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap image) {
                                Glide.with((Activity) PuzzleCollageView.this).load(image).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        stickerView.addSticker(new DrawableSticker(resource), Sticker.Position.CENTER);
                                        slideDown(wrapStickerList);
                                        wrapStickerList.setVisibility(View.GONE);
                                    }
                                });

                            }
                        }));
                        break;


                    case 6:
                        recyclerView.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstTies(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap image) {
                                Glide.with((Activity) PuzzleCollageView.this).load(image).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        stickerView.addSticker(new DrawableSticker(resource), Sticker.Position.CENTER);
                                        slideDown(wrapStickerList);
                                        wrapStickerList.setVisibility(View.GONE);
                                    }
                                });

                            }
                        }));
                        break;


                    case 7:
                        recyclerView.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstHeardes(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap image) {
                                Glide.with((Activity) PuzzleCollageView.this).load(image).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        stickerView.addSticker(new DrawableSticker(resource), Sticker.Position.CENTER);
                                        slideDown(wrapStickerList);
                                        wrapStickerList.setVisibility(View.GONE);
                                    }
                                });

                            }
                        }));
                        break;


                    case 8:
                        recyclerView.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstEmoj(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap image) {
                                Glide.with((Activity) PuzzleCollageView.this).load(image).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        stickerView.addSticker(new DrawableSticker(resource), Sticker.Position.CENTER);
                                        slideDown(wrapStickerList);
                                        wrapStickerList.setVisibility(View.GONE);
                                    }
                                });
                            }

                        }));
                        break;


                    case 9:
                        recyclerView.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstTexts(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap image) {
                                Glide.with((Activity) PuzzleCollageView.this).load(image).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        stickerView.addSticker(new DrawableSticker(resource), Sticker.Position.CENTER);
                                        slideDown(wrapStickerList);
                                        wrapStickerList.setVisibility(View.GONE);
                                    }
                                });

                            }
                        }));
                        break;


                    case 10:
                        recyclerView.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstOthers(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap image) {
                                Glide.with((Activity) PuzzleCollageView.this).load(image).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        stickerView.addSticker(new DrawableSticker(resource), Sticker.Position.CENTER);
                                        slideDown(wrapStickerList);
                                        wrapStickerList.setVisibility(View.GONE);
                                    }
                                });

                            }
                        }));
                        break;


                    case 11:
                        recyclerView.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstMuscle(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap image) {
                                Glide.with((Activity) PuzzleCollageView.this).load(image).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        stickerView.addSticker(new DrawableSticker(resource), Sticker.Position.CENTER);
                                        slideDown(wrapStickerList);
                                        wrapStickerList.setVisibility(View.GONE);
                                    }
                                });

                            }
                        }));
                        break;


                    case 12:
                        recyclerView.setAdapter(new StickerAdapter(getApplicationContext(), AssetUtils.lstTatoos(), position, new StickerAdapter.OnClickStickerListener() {
                            @Override
                            public void addSticker(Bitmap image) {
                                Glide.with((Activity) PuzzleCollageView.this).load(image).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        stickerView.addSticker(new DrawableSticker(resource), Sticker.Position.CENTER);
                                        slideDown(wrapStickerList);
                                        wrapStickerList.setVisibility(View.GONE);
                                    }
                                });

                            }
                        }));
                        break;


                }

                container.addView(view);
                return view;
            }
        };
        viewPager.setAdapter(pagerAdapter);

        RecyclerTabLayout recyclerTabLayout = findViewById(R.id.recycler_tab_layout);
        recyclerTabLayout.setUpWithAdapter(new TopTabEditAdapter(viewPager, getApplicationContext()));

        recyclerTabLayout.setPositionThreshold(0.5f);
        recyclerTabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_grey_700));
        // Save button: it dims itself and restores the others. It then locks stickerView so
        // selection handles are not drawn into the capture, and saves in the background. The Yes
        // button of the back dialog triggers this same listener.
        btnLastPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                buttonStatePressedLinear(btnLastPage);
                buttonStateUnPressedLinear(btnReplace);
                buttonStateUnPressedLinear(btnText);
                buttonStateUnPressedLinear(btnSticker);
                buttonStateUnPressedLinear(btnSpin);
                buttonStateUnPressedLinear(btnFrame);

                stickerView.setLocked(true);
                stickerView.invalidate();
                asyncSaveAndShare();


            }
        });

        // Initial range is 0 to 60; the border and corner buttons later reset it to 0 to 30 and 0
        // to 100.
        degreeSeekBar.setCurrentDegrees(puzzleView.getLineSize());
        degreeSeekBar.setDegreeRange(0, 60);
        degreeSeekBar.setScrollingListener(new DegreeSeekBar.ScrollingListener() {
            @Override
            public void onScrollStart() {

            }

            @Override
            public void onScroll(int degrees) {
                // Negative values from the seek bar are ignored. controlFlag says what the bar was
                // opened for: Corner sets the radian, Border the line size.
                if (degrees > -1) {
                    if (controlFlag == FLAG_CONTROL_CORNER) {
                        puzzleView.setPieceRadian(degrees);
                    } else {
                        puzzleView.setLineSize(degrees);
                    }
                }
            }

            @Override
            public void onScrollEnd() {

            }
        });
    }

    /**
     * Builds the layout from the type, piece_size and theme_id extras, each defaulting to 0. It
     * applies the layout to puzzleView with lines hidden, line size 4, padding 10 and 300 ms
     * animations. Used both at start and when a template result returns, so every new layout
     * starts with lines off.
     */
    private void setPuzzleLayout(Intent result) {


        puzzleLayout = PuzzleUtils.getPuzzleLayout(result.getIntExtra("type", 0),
                result.getIntExtra("piece_size", 0),
                result.getIntExtra("theme_id", 0));
        puzzleView.setPuzzleLayout(puzzleLayout);

        puzzleView.setTouchEnable(true);
        puzzleView.setNeedDrawLine(false);

        puzzleView.setNeedDrawOuterLine(false);

        puzzleView.setLineSize(4);

        puzzleView.setLineColor(Color.BLACK);

        puzzleView.setSelectedLineColor(Color.BLACK);

        puzzleView.setHandleBarColor(Color.BLACK);


        puzzleView.setAnimateDuration(300);

        puzzleView.setPiecePadding(10);
        // Selection needs no handling here; the replace button checks puzzleView.isSelected()
        // itself.
        puzzleView.setOnPieceSelectedListener(new PuzzleView.OnPieceSelectedListener() {
            @Override
            public void onPieceSelected(PuzzlePiece puzzlePiece, int position) {

            }
        });
    }

    /**
     * Chooses the photo source by imageArrayList: null loads placeholders, any list loads those
     * files.
     */
    public void loadPhoto() {

        if (imageArrayList == null) {

            loadPhotoFromRes();
        } else {
            loadPhotoFromIntentExtra();
        }
    }

    /**
     * Loads up to nine placeholder bitmaps through Picasso and adds them once all have arrived.
     * For example, 4 areas give 4 loads and one addPieces call. With 12 areas, all 9 load and
     * pieces are reused by index modulo 9, so areas 9 to 11 get pieces 0 to 2.
     */
    private void loadPhotoFromRes() {
        final List<Bitmap> pieces = new ArrayList<>();
        // 9 photos

        photoCount = 9;
        final int[] photoIds = new int[]{R.drawable.transparent, R.drawable.transparent, R.drawable.transparent, R.drawable.transparent,
                R.drawable.transparent, R.drawable.transparent, R.drawable.transparent, R.drawable.transparent, R.drawable.transparent};

        // The cap keeps the number of loads started at or below the number of areas.
        if (photoCount > puzzleLayout.getAreaCount()) {
            photoCount = puzzleLayout.getAreaCount();

        }

        for (int i = 0; i < photoCount; i++) {

            Target target = new Target() {
                @Override
                public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                    pieces.add(bitmap);
                    // Only the callback that brings the list up to photoCount adds pieces, so the
                    // view is filled once, with every bitmap.
                    if (pieces.size() == photoCount) {
                        if (photoIds.length < puzzleLayout.getAreaCount()) {
                            for (int i = 0; i < puzzleLayout.getAreaCount(); i++) {
                                puzzleView.addPiece(pieces.get(i % photoIds.length));
                            }

                        } else {
                            // Here photoCount equals the area count, so addPieces gets exactly one
                            // bitmap per area.
                            puzzleView.addPieces(pieces);
                        }

                    }
                    // Drops the strong reference kept in targets now that the bitmap has been
                    // delivered.
                    targets.remove(this);
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            // RGB_565 stores 2 bytes per pixel and has no alpha channel.
            Picasso.get().load(photoIds[i]).config(Bitmap.Config.RGB_565).into(target);
            targets.add(target);
        }
    }

    /**
     * Refills puzzleView after a template change: area i gets drawables[i] when one exists, else
     * dummyBitmap. For example, 4 saved drawables in 6 areas give 4 old images and 2 fillers; in 2
     * areas, only the first 2 drawables are used.
     */
    public void populatePuzzleviewAgain() {


        for (int i = 0; i < puzzleLayout.getAreaCount(); i++) {

            if (i < drawables.size()) {

                puzzleView.addPiece(drawables.get(i));
            } else {
                puzzleView.addPiece(dummyBitmap);
            }
        }


    }

    /**
     * Loads the listed files, one per area, and fills the view when the last load reports back.
     * count is the smaller of the list size and the area count: 7 images in 4 areas load only the
     * first 4.
     */
    private void loadPhotoFromIntentExtra() {
        final List<Bitmap> pieces = new ArrayList<>();
        final int count;
        if (imageArrayList.size() > puzzleLayout.getAreaCount()) {
            count = puzzleLayout.getAreaCount();

        } else {
            count = imageArrayList.size();
        }
        for (int k = 0; k < count; k++) {
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                    // Pieces are appended in the order the loads finish, which need not match the
                    // order of imageArrayList.
                    pieces.add(bitmap);
                    Log.e("bitmapPiece", "pieces.size() = " + pieces.size());
                    Log.e("bitmapPiece", "count = " + count);
                    // Fires once, on the last of count loads; a failed load counts as dummyBitmap.
                    // With fewer images than areas, the images fill the first areas and
                    // dummyBitmap fills the rest. For example, 3 images in 5 areas give 3 photos
                    // and 2 dummies.
                    if (pieces.size() == count) {
                        if (imageArrayList.size() < puzzleLayout.getAreaCount()) {
                            for (int i = 0; i < imageArrayList.size(); i++) {
                                // In this branch count equals imageArrayList.size(), so i % count
                                // is just i.
                                puzzleView.addPiece(pieces.get(i % count));
                            }
                            for (int i = imageArrayList.size(); i < puzzleLayout.getAreaCount(); i++) {
                                puzzleView.addPiece(dummyBitmap);
                            }
                        } else {
                            // With at least as many images as areas, count equals the area count,
                            // so addPieces receives one bitmap per area.
                            puzzleView.addPieces(pieces);
                        }
                    }
                    targets.remove(this);
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    // A failed file still counts toward count, so the completion check can still
                    // be reached.
                    onBitmapLoaded(dummyBitmap, null);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };

            Image image = imageArrayList.get(k);

            // centerInside scales each image to fit a deviceWidth square without cropping. For
            // example, a 4000 by 3000 photo on a 1080 pixel wide screen becomes 1080 by 810, about
            // 1.7 MB at 2 bytes per pixel.
            Picasso.get()
                    .load("file:///" + image.getPath())
                    .resize(deviceWidth, deviceWidth)
                    .centerInside()
                    .config(Bitmap.Config.RGB_565)
                    .into(target);

            targets.add(target);

        }
    }

    private Bitmap createDummyBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#E5E8E8"));
        canvas.drawRect(0, 0, 400, 200, paint);
        return bitmap;
    }

    /**
     * Decodes the transparent drawable that onCreate keeps as dummyBitmap.
     */
    private Bitmap testBitmap() {
        return BitmapFactory.decodeResource(getResources(), R.drawable.transparent);
    }

    /**
     * Toolbar dispatcher. Buttons that start a mode dim themselves, restore the others, and
     * usually close the slide-up card first, so only one panel is open at a time.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.replaceL:

                buttonStatePressedLinear(btnReplace);
                buttonStateUnPressedLinear(btnLastPage);
                buttonStateUnPressedLinear(btnText);
                buttonStateUnPressedLinear(btnSticker);
                buttonStateUnPressedLinear(btnSpin);
                buttonStateUnPressedLinear(btnFrame);
                if (slideUp.isVisible())
                    slideUp.hide();

                // Replacing needs a selected piece; without one, a centered snackbar asks for a
                // selection instead of opening the picker.
                if (puzzleView.isSelected()) {
                    pickImage();
                } else {
                    Snackbar snackbar = Snackbar
                            .make(v, R.string.toast_noPiece_selection, Snackbar.LENGTH_SHORT);
                    View sbView = snackbar.getView();
                    TextView sbTextView = sbView.findViewById(R.id.snackbar_text);
                    sbTextView.setGravity(Gravity.CENTER);
                    sbTextView.setTextColor(Color.WHITE);
                    snackbar.show();
                }
                return;
            case R.id.textL:
                openTextFragment();
                return;
            // Toggles the sticker panel with a slide animation after closing the card; isShown is
            // true only when the panel and all its ancestors are visible.
            case R.id.stickerL:
                slideUp.hide();
                if (wrapStickerList.isShown()) {
                    slideDown(wrapStickerList);
                    wrapStickerList.setVisibility(View.GONE);
                } else {
                    slideUp(wrapStickerList);

                    wrapStickerList.setVisibility(View.VISIBLE);
                }
                return;
            case R.id.spinL:


                buttonStatePressedLinear(btnSpin);
                buttonStateUnPressedLinear(btnText);
                buttonStateUnPressedLinear(btnLastPage);
                buttonStateUnPressedLinear(btnReplace);
                buttonStateUnPressedLinear(btnSticker);
                buttonStateUnPressedLinear(btnFrame);

                // Spin toggles the card rather than only opening it.
                if (!slideUp.isVisible())
                    slideUp.show();
                else
                    slideUp.hide();
                return;
            case R.id.templateL:


                buttonStatePressedLinear(btnFrame);
                buttonStateUnPressedLinear(btnText);
                buttonStateUnPressedLinear(btnLastPage);
                buttonStateUnPressedLinear(btnReplace);
                buttonStateUnPressedLinear(btnSticker);
                buttonStateUnPressedLinear(btnSpin);
                if (slideUp.isVisible())
                    slideUp.hide();

                PuzzleTemplate.startActivityForResult1 = true;
                intent = new Intent(this, PuzzleTemplate.class);
                startActivityForResult(intent, frameReturn);
                return;
            // Border toggles the divider lines on and off and ties the seek bar to line size: the
            // bar is visible with range 0 to 30 while lines draw, and hidden when they stop.
            // controlFlag changes even when the lines are being turned off.
            case R.id.borderL:
                if (slideUp.isVisible())
                    slideUp.hide();

                controlFlag = FLAG_CONTROL_LINE_SIZE;


                puzzleView.setNeedDrawLine(!puzzleView.isNeedDrawLine());
                if (!puzzleView.isNeedDrawLine()) {
                    degreeSeekBar.setVisibility(View.INVISIBLE);
                } else {
                    degreeSeekBar.setVisibility(View.VISIBLE);

                    degreeSeekBar.setCurrentDegrees(puzzleView.getLineSize());
                    degreeSeekBar.setDegreeRange(0, 30);
                }
                return;
            // Corner: a second tap while already in corner mode with the bar showing hides the
            // bar. Otherwise the bar switches to the corner radian with range 0 to 100, starting
            // from the current radian truncated to an int.
            case R.id.cornerL:
                if (slideUp.isVisible())
                    slideUp.hide();

                if (controlFlag == FLAG_CONTROL_CORNER && degreeSeekBar.getVisibility() == View.VISIBLE) {
                    degreeSeekBar.setVisibility(View.INVISIBLE);
                } else {
                    degreeSeekBar.setCurrentDegrees((int) puzzleView.getPieceRadian());
                    controlFlag = FLAG_CONTROL_CORNER;
                    degreeSeekBar.setVisibility(View.VISIBLE);
                    degreeSeekBar.setDegreeRange(0, 100);
                }
                return;

            // Rotate, flip horizontal and flip vertical act straight on puzzleView and leave the
            // button states as they are.
            case R.id.rotateL:
                puzzleView.rotate(90);
                return;


            case R.id.flipHorizontalL:
                puzzleView.flipHorizontally();
                return;
            case R.id.flipVerticalL:
                puzzleView.flipVertically();
        }
    }

    /**
     * Opens the image picker limited to one image and without the camera; the pick returns to
     * onActivityResult under request code 100.
     */
    private void pickImage() {

        ImagePicker.with(this)
                .setToolbarColor("#3F51B5")
                .setFolderMode(true)
                .setCameraOnly(false)
                .setMultipleMode(true)
                .setFolderTitle("Album")
                .setShowCamera(false)
                .setMaxSize(1)
                .setAlwaysShowDoneButton(true)
                .setRequestCode(100)
                .start();


    }

    /**
     * Handles each request code in its own block, and each block also requires its result to be
     * RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // With max size 1 the list holds at most one image; an empty list makes get(0) throw, and
        // that becomes a toast.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            try {

                final ArrayList<Image> returnValue = data.getParcelableArrayListExtra("ImagePickerImages");
                Image image = returnValue.get(0);


                // The loaded bitmap goes to puzzleView.replace; pickImage is only reached while
                // puzzleView.isSelected() is true.
                Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                        puzzleView.replace(bitmap);
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                };

                Picasso.get()
                        .load("file:///" + image.getPath())
                        .resize(deviceWidth, deviceWidth)
                        .centerInside()
                        .config(Bitmap.Config.RGB_565)
                        .into(target);
                targets.add(target);
            } catch (IndexOutOfBoundsException e) {
                Toast.makeText(this, "No Image Selected", Toast.LENGTH_SHORT).show();
            }
        }

        // Builds a text sticker from the static TextActivity.preview_txt, copying its text, color
        // and typeface; any failure becomes a toast.
        if (requestCode == textReturn && resultCode == RESULT_OK) {
            isShowWarningDialogue = true;

            try {
                textSticker = new TextSticker(this);
                textSticker.setText(TextActivity.preview_txt.getText().toString());
                textSticker.setTextColor(TextActivity.preview_txt.getCurrentTextColor());
                textSticker.setTypeface(TextActivity.preview_txt.getTypeface());
                textSticker.resizeText();
                stickerView.addSticker(textSticker);
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_textsticker_failed_to_draw), Toast.LENGTH_SHORT).show();
            }

        }

        // Reads stickerPath from the result extras, then adds the loaded image at the center of
        // stickerView.
        if (requestCode == stickerReturn && resultCode == RESULT_OK) {
            String path = data.getExtras().getString("stickerPath");
            Glide.with(this).load(path).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    stickerView.addSticker(new DrawableSticker(resource), Sticker.Position.CENTER);

                }
            });

        }

        // Template result: keeps the current pieces' images, applies the new layout from the
        // result extras, then refills it.
        if (requestCode == frameReturn && resultCode == RESULT_OK) {
            // A NullPointerException anywhere in this block, for example from missing result data,
            // is caught and the result is dropped.
            try {
                isShowWarningDialogue = true;

                // Keeps the current pieces' images, so populatePuzzleviewAgain refills the new
                // layout with them.
                drawables.clear();
                for (PuzzlePiece piece : puzzleView.getPuzzlePieces()) {
                    drawables.add(piece.getDrawable());
                }
                setPuzzleLayout(data);


                // The refill runs two main-loop turns later, after any messages already queued
                // when the new layout was set.
                puzzleView.post(new Runnable() {
                    @Override
                    public void run() {
                        puzzleView.post(new Runnable() {
                            @Override
                            public void run() {
                                populatePuzzleviewAgain();
                            }
                        });
                    }
                });
            } catch (NullPointerException e) {

            }

        }
    }

    /**
     * Loads the banner in R.id.adView, which becomes visible once an ad arrives, and prepares an
     * interstitial. Closing the interstitial requests the next one, starts the activity held in
     * intent and finishes this screen. That close listener is how navigation continues after
     * open_activity shows the ad.
     */
    private void InitializeAds() {

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                mAdView.setVisibility(View.VISIBLE);

            }

        });

        mInterstitialAd = new InterstitialAd(PuzzleCollageView.this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.intersitial_ad_unit_id));

        // Load ads into Interstitial Ads
        requestAd();

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                requestAd();
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Requests an interstitial only when none is loaded or loading, so repeated calls never stack
     * requests.
     */
    public void requestAd() {

        if (!mInterstitialAd.isLoaded() && !mInterstitialAd.isLoading()) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            Log.e("clickCounter", "AdRequested");
        }
    }

    private void showInterstitialAd() {
        // Show Interstitial Ads
        mInterstitialAd.show();
    }

    @Override
    public void onBackPressed() {

        if (isShowWarningDialogue) {

            showDialogOnBackpress();
        } else {
            super.onBackPressed();

        }
    }

    /**
     * The dialog is cancelable, so tapping outside closes it like Edit. Button colors are set in
     * the show listener because getButton returns the buttons only once the dialog has been shown.
     */
    private void showDialogOnBackpress() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage("Do you want to save \nyour work");
        builder.setTitle("Collage Puzzle");
        builder.setCancelable(true);

        // Yes saves as the save button does, Edit only closes the dialog, No finishes unsaved.
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // performClick runs the save button's listener, so locking, saving and navigation
                // match a direct tap.
                btnLastPage.performClick();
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
        final AlertDialog alert = builder.create();
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alert.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(ContextCompat.getColor(PuzzleCollageView.this, R.color.pressed));
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(PuzzleCollageView.this, R.color.menu_color));
            }
        });
        alert.show();
    }


    /**
     * Reads a boolean from the private inAppPurchase preferences file; a missing key counts as
     * false, meaning not purchased.
     */
    private boolean getPrefForInAPPPurchase(String key) {
        SharedPreferences pref = getSharedPreferences("inAppPurchase", 0);
        return pref.getBoolean(key, false);
    }

    /**
     * Same lookup in the ProVersion file, also false when the key is absent.
     */
    private boolean getPrefForProVersion(String key) {
        SharedPreferences pref = getSharedPreferences("ProVersion", 0);
        return pref.getBoolean(key, false);
    }

    public void buttonStatePressedLinear(LinearLayout button) {
        button.setAlpha(pressedState);
    }

    public void buttonStateUnPressedLinear(LinearLayout button) {
        button.setAlpha(unPressedState);
    }

    /**
     * Resumes the banner when ads were set up, and clears every button's pressed look, so
     * returning from another screen shows no active button.
     */
    @Override
    public void onResume() {

        super.onResume();

        if (mAdView != null) {
            mAdView.resume();
        }

        buttonStateUnPressedLinear(btnReplace);
        buttonStateUnPressedLinear(btnText);
        buttonStateUnPressedLinear(btnSticker);
        buttonStateUnPressedLinear(btnSpin);
        buttonStateUnPressedLinear(btnFrame);
        buttonStateUnPressedLinear(btnLastPage);
    }

    /**
     * mAdView is null when ads were skipped, hence the null checks here, in onPause and in
     * onResume.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }


    private void loadBanner() {

        mAdView = new AdView(this);
        mAdView.setAdUnitId(getResources().getString(R.string.banner_lower_id_test));
        adContainerView.removeAllViews();
        adContainerView.addView(mAdView);

        AdSize adSize = getAdSize();

        mAdView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Converts the container width, or the screen width when the container has no width yet, from
     * pixels to dp for an adaptive banner. For example, 1080 pixels at density 2.625 gives 411 dp
     * after truncation.
     */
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

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }

    /**
     * Captures stickerView's drawing cache, so the saved image is whatever stickerView draws,
     * including its white background and stickers. The returned bitmap is the view's own cache
     * rather than a copy, and caching stays enabled after the first call.
     */
    public Bitmap saveFinalImage() {

        stickerView.setDrawingCacheEnabled(true);
        return stickerView.getDrawingCache();
    }

    /**
     * Runs on THREAD_POOL_EXECUTOR, so the save does not wait behind other AsyncTasks on the
     * serial executor. A progress dialog covers the work; on success open_activity moves on, and
     * on failure a toast shows the error.
     */
    private void asyncSaveAndShare() {

        new AsyncTask<Void, Void, File>() {

            Dialog dialog;
            String errMsg;
            Bitmap bm;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // The progress dialog is shown before the capture and dismissed in onPostExecute
                // on both outcomes.
                dialog = ProgressDialog.show(PuzzleCollageView.this, getString(R.string.app_name), "creating");
                // The capture is drawn here on the UI thread; the background only writes it.
                bm = saveFinalImage();
            }

            @Override
            protected File doInBackground(Void... params) {

                try {

                    // Colons are replaced with dashes for the file name, so a time such as
                    // 10:15:30 becomes 10-15-30.
                    String timestamp = DateTimeUtils.getCurrentDateTime();
                    timestamp = timestamp.replaceAll(":", "-");
                    String filename = timestamp + ".png";

                    File folder = new File(ImageUtils.OUTPUT_COLLAGE_FOLDER_port);
                    // mkdirs also creates missing parent folders; its result is not checked, so a
                    // failure surfaces when the stream opens.
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }

                    File imageFile = new File(folder, filename);


                    // PNG is lossless, so the quality value 100 is ignored by compress. The stream
                    // closes even if compress fails.
                    try (FileOutputStream out = new FileOutputStream(imageFile)) {
                        bm.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }

                    // Registers the new file with the gallery before the task returns it.
                    PhotoUtils.addImageToGallery(imageFile.getAbsolutePath(), PuzzleCollageView.this);

                    return imageFile;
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
            protected void onPostExecute(final File resultFile) {
                super.onPostExecute(resultFile);

                // Dismiss can throw if the activity window has already gone, so any failure here
                // is only logged and the result is still handled.
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A failed save keeps the user on this screen with the reason.
                if (resultFile == null) {
                    Toast.makeText(PuzzleCollageView.this, getString(R.string.toast_save_failed, errMsg), Toast.LENGTH_LONG).show();
                    return;
                }
                open_activity();


            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Goes to SavedImagesActivity with CLEAR_TOP and finishes this screen. With ads on and an
     * interstitial ready, only the ad is shown here, and its close listener in InitializeAds does
     * the navigation using intent. The inApp check comes before any use of mInterstitialAd, which
     * onCreate creates only when inApp is false.
     */
    private void open_activity() {
        intent = new Intent(PuzzleCollageView.this, SavedImagesActivity.class);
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
     * Shows the text editor dialog and attaches a listener whose onDone turns the returned
     * properties into a TextSticker on stickerView; any failure becomes a toast.
     */
    public void openTextFragment() {
        textEditorDialogFragment = TextEditorDialogFragment.show(this);
        textEditor = new TextEditorDialogFragment.TextEditor() {
            @Override
            public void onDone(AddTextProperties addTextProperties) {

                try {

                    textSticker = new TextSticker(PuzzleCollageView.this);
                    // String concatenation turns a null text into the four letters of the word
                    // null.
                    textSticker.setText("" + addTextProperties.getText());
                    textSticker.setTextColor(addTextProperties.getTextColor());
                    // The chosen size is only the maximum; resizeText then scales the text to fit
                    // the sticker.
                    textSticker.setMaxTextSize(addTextProperties.getTextSize());
                    textSticker.setAlpha(addTextProperties.getTextAlpha());
                    // The typeface comes from the fragment's static previewText, not from
                    // addTextProperties.
                    textSticker.setTypeface(TextEditorDialogFragment.previewText.getTypeface());
                    textSticker.resizeText();
                    stickerView.addSticker(textSticker);
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), "Failed To Draw TextSticker,Please try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onBackButton() {

            }
        };

        textEditorDialogFragment.setOnTextEditorListener(textEditor);
    }


    // slide the view from its current position to below itself
    public void slideDown(View view) {
        // A view that has never been laid out has height 0, so the animation then leaves it in
        // place, as when initializeView calls this during onCreate.
        ObjectAnimator animate = ObjectAnimator.ofFloat(view, "translationY", 0, view.getHeight());
        animate.start();
    }

    // slide the view from below itself to the current position
    public void slideUp(View view) {

        // Starting from the height makes the view rise from below; with height 0 it simply stays
        // where it is.
        ObjectAnimator animate = ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0);
        animate.start();
    }
}

/*
 * Shows the book-cover thumbnails in a two-column grid, with banner ad containers spliced into the
 * same list, and passes the chosen cover on. onCreate fills recyclerViewItems with resource URI
 * strings. Unless the "inApp" preference is set, it then inserts inflated ad views among them and
 * starts their loads, and the adapter and span lookup read that mixed list. imgList holds only the
 * URI strings, so a clicked URI's index there is the cover number whatever ads sit in between. The
 * static startActivityForResult flag chooses between launching bookTitleFramesEditActivity and
 * returning a result to the caller.
 */
package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.R;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.adapter.new_adapter;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.classes.DrawableImages;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.classes.DialogForInApp;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

public class bookTitleFrameSelectionActivity extends AppCompatActivity implements new_adapter.new_ItemClickListener {
    public static final int ITEMS_PER_AD = 7;
    /**
     * When true, startIntent returns the choice through setResult and resets this to false; when
     * false it opens the editor itself. Being static, the value is shared by every instance.
     */
    public static boolean startActivityForResult;
    private FrameLayout adContainerView;
    private Intent intent;
    AdView mAdView;
    private InterstitialAd mInterstitialAd;
    /**
     * Cover index of the last click, taken from imgList, or -1 if the URI was not found there.
     */
    private int mPosition;
    private RecyclerView recyclerView;
    /**
     * URI strings only, in the same order as DrawableImages.thumbnail_covers, so an index here
     * matches that array.
     */
    private List<String> imgList = new ArrayList<>();
    /**
     * List slot of the first ad container; addBannerAds and loadBannerAd step on from it by five.
     */
    int index_first_ad = 2;
    private long mLastClickTime = 0;
    /**
     * Mixed list for the adapter: String entries are cover URIs, View entries are inflated banner
     * containers.
     */
    private List<Object> recyclerViewItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.frame_recycler_layout);
        setCustomActionBar();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {

            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        this.recyclerView = findViewById(R.id.recycler_vertical);
        this.recyclerView.setHasFixedSize(true);
        // The top banner is set up only when the in-app purchase flag is off; the Handler runs it
        // on the main thread after at least 50 ms, after onCreate has returned.
        if (!getPrefForInAPPPurchase("inApp")) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    bookTitleFrameSelectionActivity.this.InitializeAds();
                }
            }, 50);
        }
        // Covers must be in place before addBannerAds, which inserts by index into this list.
        addImagesToRecycler();
        if (!getPrefForInAPPPurchase("inApp")) {
            addBannerAds();
            loadBannerAds();
        }
        final new_adapter adapter = new new_adapter(this, this, this.recyclerViewItems);
        // Two columns, vertical, not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // View type 0 takes one of the two columns, and any other type spans both, so each
                // ad container fills a whole row.
                return adapter.getItemViewType(position) != 0 ? 2 : 1;
            }
        });
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.recyclerView.setAdapter(adapter);
    }

    /**
     * Loads the layout's top banner and reveals it when an ad arrives; mAdView stays null until
     * this runs, so the lifecycle methods check it first.
     */
    public void InitializeAds() {
        this.mAdView = findViewById(R.id.adView);
        this.mAdView.loadAd(new AdRequest.Builder().build());
        this.mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // The banner is only shown once an ad has arrived.
                bookTitleFrameSelectionActivity.this.mAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    private String resourceIdToUri(int resourceId) {
        return Uri.parse("android.resource://" + getPackageName() + "/" + resourceId).toString();
    }

    private void addImagesToRecycler() {
        // Both lists are cleared first, so repeated calls don't duplicate entries; an exception
        // ends the fill silently and keeps whatever was added so far.
        try {
            this.recyclerViewItems.clear();
            this.imgList.clear();
            for (int i = 0; i < DrawableImages.thumbnail_covers.length; i++) {
                String Img = resourceIdToUri(DrawableImages.thumbnail_covers[i]);
                this.recyclerViewItems.add(Img);
                this.imgList.add(Img);
            }
        } catch (Exception e) {
        }
    }

    private void addBannerAds() {
        // Insert a banner ad container every 5 items, starting at index_first_ad.
        int index = this.index_first_ad;
        // The bound uses the live size, which grows with each insertion, so a slot right at the
        // end also gets a container. With 10 covers: insert at 2 (size 11), at 7 (size 12), at 12
        // (size 13), then 17 > 13 stops, giving containers at 2, 7 and 12.
        while (index <= this.recyclerViewItems.size()) {
            View adContainerView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.banner_ad_container, null);
            this.recyclerViewItems.add(index, adContainerView);
            // Each container starts loading as soon as it is in place, and its listener then
            // chains on to the slot five further along.
            loadBannerAd(index);
            index += 5;
        }
    }

    private void loadBannerAds() {
        // Starts the chain again from the first container; loadBannerAd walks on from there in
        // steps of five.
        loadBannerAd(this.index_first_ad);
    }

    /**
     * Walks containers at index, index+5, index+10 and so on, moving on whether a load succeeds or
     * fails, and stops once the index passes the end of the list.
     */
    public void loadBannerAd(final int index) {
        if (index < this.recyclerViewItems.size()) {
            Object item = this.recyclerViewItems.get(index);
            if (item instanceof View) {
                // Each container layout must hold an AdView with id adView; the lookup result is
                // used without a null check.
                AdView adView = ((View) item).findViewById(R.id.adView);
                adView.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        bookTitleFrameSelectionActivity.this.loadBannerAd(index + 5);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("MainActivity", "The previous banner ad failed to load. Attempting to load the next banner ad in the items list.");
                        bookTitleFrameSelectionActivity.this.loadBannerAd(index + 5);
                    }
                });
                adView.loadAd(new AdRequest.Builder().build());
                return;
            }
            // Reaching a cover String at a visited slot throws here, so the start index and the
            // step of five must match those used in addBannerAds.
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad ad.");
        }
    }

    @Override
    public void onItemClick(int position, String url) {
        // The adapter position counts ad containers too, so the cover index comes from the URI
        // instead. With a container at slot 2, the cover at adapter position 3 is imgList index 2.
        this.mPosition = getDrawablePosition(url);
        startIntent();
    }

    /**
     * Either opens the editor with the cover index under "imagePath", or, when
     * startActivityForResult is set, returns it under "position" with RESULT_OK; both paths finish
     * this activity.
     */
    public void startIntent() {
        if (!startActivityForResult) {
            this.intent = new Intent(this, bookTitleFramesEditActivity.class);
            this.intent.putExtra("frameType", "Portrait");
            this.intent.putExtra("imagePath", this.mPosition);
            startActivity(this.intent);
            finish();
            return;
        }
        this.intent = new Intent();
        this.intent.putExtra("frameType", "Portrait");
        this.intent.putExtra("position", this.mPosition);
        // Reset before finishing, so the next opening of this screen launches the editor unless
        // the flag is set again.
        startActivityForResult = false;
        setResult(RESULT_OK, this.intent);
        finish();
    }

    private int getDrawablePosition(String url) {
        return this.imgList.indexOf(url);
    }

    /**
     * Reads the purchase flag from the private "inAppPurchase" preferences file; a missing key
     * counts as not purchased.
     */
    private boolean getPrefForInAPPPurchase(String str) {
        return getSharedPreferences("inAppPurchase", 0).getBoolean(str, false);
    }

    private void setCustomActionBar() {
        ActionBar actionBar = getSupportActionBar();
        View actionBarView = getLayoutInflater().inflate(R.layout.actionbar_layout, null);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        TextView title = actionBarView.findViewById(R.id.tvTitle);
        title.setText("Book Covers");
        try {
            // A missing or unreadable font asset is ignored, and the default typeface stays.
            title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arial.ttf"));
        } catch (Exception e) {
        }
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(actionBarView, layoutParams);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        ImageView imageView = actionBarView.findViewById(R.id.removeAD);
        // The remove-ads icon shows only when neither the Pro flag nor the in-app flag is set.
        if (getPrefForProVersion("Pro")) {
            imageView.setVisibility(View.GONE);
        } else if (!getPrefForInAPPPurchase("inApp")) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Tapping the icon opens the purchase dialog for the ads item.
                new DialogForInApp(bookTitleFrameSelectionActivity.this).showinAppPurchaseRealdialog(bookTitleFrameSelectionActivity.this, DialogForInApp.SKU_ITEM_Ads);
            }
        });
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in setCustomActionBar.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Every item is reported as handled, including items other than home.
        return true;
    }

    /**
     * Same lookup as getPrefForInAPPPurchase, made in the "ProVersion" preferences file.
     */
    private boolean getPrefForProVersion(String str) {
        return getSharedPreferences("ProVersion", 0).getBoolean(str, false);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onPause() {
        if (this.mAdView != null) {
            this.mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.mAdView != null) {
            this.mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (this.mAdView != null) {
            this.mAdView.destroy();
        }
        // The banners inflated into the list are destroyed too.
        for (Object item : this.recyclerViewItems) {
            // Only View entries are ad containers; cover URIs are Strings and are skipped.
            if (item instanceof View) {
                ((AdView) ((View) item).findViewById(R.id.adView)).destroy();
            }
        }
        super.onDestroy();
    }

    /**
     * Builds a banner in code, replaces any children of adContainerView with it and sizes it from
     * getAdSize; adContainerView must be set before this is called.
     */
    private void loadBanner() {
        this.mAdView = new AdView(this);
        this.mAdView.setAdUnitId(getResources().getString(R.string.banner_lower_id_test));
        this.adContainerView.removeAllViews();
        this.adContainerView.addView(this.mAdView);
        this.mAdView.setAdSize(getAdSize());
        this.mAdView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Converts the container width from pixels to dp for an adaptive banner, falling back to the
     * screen width while the container is unmeasured (width 0). For 1080 px at density 2.625 the
     * result is 411 dp after truncation.
     */
    private AdSize getAdSize() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        float density = displayMetrics.density;
        float width = this.adContainerView.getWidth();
        if (width == 0.0f) {
            width = displayMetrics.widthPixels;
        }
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, (int) (width / density));
    }
}

package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class BookFrameSelectionActivity extends AppCompatActivity implements new_adapter.new_ItemClickListener
{
    AdView mAdView;
    private Intent intent;
    private int mPosition;
    private List<String> imgList = new ArrayList<>();
    private RecyclerView recyclerView;
    public static boolean startActivityForResult = false;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.frame_recycler_layout);
        setCustomActionBar();


        recyclerView = findViewById(R.id.recycler_vertical);
        recyclerView.setHasFixedSize(true);
        if (!getPrefForInAPPPurchase("inApp"))
        {
            // This runs after onCreate returns. Until then mAdView stays null, which the lifecycle
            // methods check for.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    InitializeAds();

                }
            }, 50);
        }

        // Images must be added before addBannerAds, which places ads relative to the image count.
        // Both must happen before the adapter is built on the same list.
        addImagesToRecycler();


        if (!getPrefForInAPPPurchase("inApp"))
        {
            addBannerAds();
            loadBannerAds();
        }
        new_adapter new_adapter = new new_adapter(this, this, recyclerViewItems);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize(int position)
            {
                // ad items span the full row, images take one column
                return new_adapter.getItemViewType(position) != 0 ? 2 : 1;

            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(new_adapter);

    }

    public void InitializeAds()
    {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                mAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    private String resourceIdToUri(int resourceId)
    {
        // A given resource id always yields the same string, which is what lets indexOf match a
        // clicked URL against imgList.
        return Uri.parse("android.resource://" + this.getPackageName() + "/" + resourceId).toString();
    }

    private void addImagesToRecycler()
    {
        try
        {
            // Both lists are cleared and filled together so their image entries keep the same
            // order.
            recyclerViewItems.clear();
            imgList.clear();
            for (int i = 0; i < DrawableImages.thumbnail_DoubleFrame.length; i++)
            {
                String Img = resourceIdToUri(DrawableImages.thumbnail_DoubleFrame[i]);
                recyclerViewItems.add(Img);
                imgList.add(Img);
            }
        }
        catch (Exception e)
        {
        }
    }


    int index_first_ad = 2;

    private void addBannerAds()
    {
        // Ad positions count earlier inserts, and the loop bound re-reads the growing size. With
        // 10 images, ads land at 2, 7 and 12. The last one follows the final image, which the <=
        // allows. That leaves two images before the first ad and four between ads.
        int RepeatAds = 5;
        // Loop through the items array and place a new banner ad in every RepeatAds-th position in
        // the items List.
        for (int i = index_first_ad; i <= recyclerViewItems.size(); i += RepeatAds)
        {
            final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            final View adContainerView = inflater.inflate(R.layout.banner_ad_container, null);
            recyclerViewItems.add(i, adContainerView);
            loadBannerAd(i);
        }
    }

    private void loadBannerAds()
    {
        loadBannerAd(index_first_ad);
    }

    /**
     * Loads the banner ads in the items list.
     */
    public void loadBannerAd(final int index)
    {
        // An index past the end of the list ends the chain.
        if (index >= recyclerViewItems.size())
        {
            return;
        }

        Object item = recyclerViewItems.get(index);
        if (!(item instanceof View))
        {
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad ad.");
        }

        final View adContainerView = (View) item;
        // Set a listener that overrides onAdLoaded to load the next ad in the items list.
        final AdView adView = adContainerView.findViewById(R.id.adView);
        adView.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                // The step of 5 must equal RepeatAds in addBannerAds so the next index holds an ad
                // view. Any other step reaches an image string and throws.
                super.onAdLoaded();
                // The previous banner ad loaded successfully, call this method again to
                // load the next ad in the items list.
                loadBannerAd(index + 5);
            }

            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                // The previous banner ad failed to load. Call this method again to load
                // the next ad in the items list.
                Log.e("MainActivity", "The previous banner ad failed to load. Attempting to"
                        + " load the next banner ad in the items list.");
                // A failure also advances the chain, so one failed request does not stop the later
                // ads from loading.
                loadBannerAd(index + 5);
            }
        });

        // Load the banner ad.
        adView.loadAd(new AdRequest.Builder().build());
    }

    private List<Object> recyclerViewItems = new ArrayList<>();

    @Override
    public void onItemClick(int position, String url)
    {
        mPosition = getDrawablePosition(url);
        startIntent();
    }

    public void startIntent()
    {
        // The static flag selects the mode. When unset, the editor opens with the index under
        // "imagePath". When set, the index is returned as a result under "position" and the flag
        // is cleared, so the next opening starts the editor again.
        if (!startActivityForResult)
        {
            intent = new Intent(BookFrameSelectionActivity.this, BookFramesEditActivity.class);
            intent.putExtra("frameType", "Landscape");
            intent.putExtra("imagePath", mPosition);
            startActivity(intent);
            finish();
        }
        else
        {
            intent = new Intent();
            intent.putExtra("position", mPosition);
            startActivityForResult = false;
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private int getDrawablePosition(String url)
    {
        // imgList holds only image URIs, so this is the position in
        // DrawableImages.thumbnail_DoubleFrame (and DoubleFrame) whatever ad rows sit in the adapter
        // list. It is -1 when the URI is not found.
        int index = imgList.indexOf(url);
        return index;
    }

    private boolean getPrefForInAPPPurchase(String data)
    {
        // A missing key reads as false, so ads are shown unless a purchase has been recorded.
        return getSharedPreferences("inAppPurchase", Context.MODE_PRIVATE).getBoolean(data, false);
    }

    private void setCustomActionBar()
    {
        ActionBar actionBar = getSupportActionBar();
        View actionBarView = getLayoutInflater().inflate(R.layout.actionbar_layout, null);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        TextView title = actionBarView.findViewById(R.id.tvTitle);
        title.setText("Photo Book");
        // If the font asset cannot be loaded, the title keeps its default typeface.
        try
        {
            Typeface font = Typeface.createFromAsset(getAssets(), "fonts/arial.ttf");
            title.setTypeface(font);
        }
        catch (Exception e)
        {
        }
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(actionBarView, layoutParams);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        ImageView ivRemoveAD = actionBarView.findViewById(R.id.removeAD);
        // The pro flag hides the remove-ads icon regardless of purchase. Otherwise the icon shows
        // only while no in-app purchase is recorded.
        if (getPrefForProVersion("Pro"))
        {
            ivRemoveAD.setVisibility(View.GONE);
        }
        else
        {
            if (!getPrefForInAPPPurchase("inApp"))
            {
                ivRemoveAD.setVisibility(View.VISIBLE);
            }
            else
            {
                ivRemoveAD.setVisibility(View.GONE);
            }
        }
        ivRemoveAD.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                new DialogForInApp(BookFrameSelectionActivity.this).showinAppPurchaseRealdialog(BookFrameSelectionActivity.this, DialogForInApp.SKU_ITEM_Ads);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            onBackPressed();
        }
        // Every item is reported as handled, including ones other than home.
        return true;
    }

    private boolean getPrefForProVersion(String data)
    {
        return getSharedPreferences("ProVersion", Context.MODE_PRIVATE).getBoolean(data, false);
    }

    @Override
    public void onPause()
    {
        // The ad is paused before the superclass call. onResume resumes it after the superclass
        // call, and onDestroy destroys it before.
        if (mAdView != null)
        {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (mAdView != null)
        {
            mAdView.resume();
        }
    }

    /**
     * Called before the activity is destroyed.
     */
    @Override
    public void onDestroy()
    {
        // Destroy the AdView, and the banners inflated into the list.
        if (mAdView != null)
        {
            mAdView.destroy();
        }
        for (Object item : recyclerViewItems)
        {
            if (item instanceof View)
            {
                ((AdView) ((View) item).findViewById(R.id.adView)).destroy();
            }
        }
        super.onDestroy();
    }
}

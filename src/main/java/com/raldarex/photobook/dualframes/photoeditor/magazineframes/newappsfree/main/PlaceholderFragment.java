/*
 * Lists saved edited images from one of two output folders, chosen by the section index given to
 * newInstance, and opens a tapped image in ViewImageActivity. onCreateView calls set, which starts
 * a background scan of the folder and attaches a SavedPhotoAdapter over the shared mObject list.
 * The scan's result replaces mObject on the main thread, with banner-ad views interleaved when ads
 * are on. Taps go through onClick, which shows a loaded interstitial on every second tap and
 * otherwise opens the image at once; the ad listener opens the stored image after the ad closes.
 */
package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.R;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.adapter.EditedImageAdaper;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.model.EditedImageItem;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.ui.BookFrameSelectionActivity;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.ui.SavedPhotoAdapter;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.ui.ViewImageActivity;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.ui.bookTitleFrameSelectionActivity;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.util.ImageUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PlaceholderFragment extends Fragment {
    /**
     * Static, so the alternating tap count is shared by every instance of this fragment and
     * outlives a recreated one.
     */
    public static int click_count = 0;
    private PageViewModel pageViewModel;
    private RecyclerView recyclerView, recyclerViewLand;
    private GridView mGridView;
    private SavedPhotoAdapter savedPhotoAdapter;

    private EditedImageAdaper mImageAdapter;
    /**
     * Only the images; mObject is what the adapter shows, the images plus inflated banner views.
     */
    private List<EditedImageItem> mImages = new ArrayList<EditedImageItem>();
    private List<Object> mObject = new ArrayList<>();
    private Animation mAnimation;
    private Dialog mEditImageDialog;
    private View mEditImageView;
    private static final int REQUEST_EDIT_IMAGE = 994;
    LinearLayout linearLayoutEmpty;
    String str2 = "inApp";

    /**
     * 1 selects the portrait folder and two-column grid; any other value selects the landscape
     * folder and a linear list.
     */
    int index;
    private static final String ARG_SECTION_NUMBER = "section_number";

    public static PlaceholderFragment newInstance(int index) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle bundle = new Bundle();
        // Kept in the arguments bundle so the index comes back when the system recreates the
        // fragment.
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageViewModel = ViewModelProviders.of(this).get(PageViewModel.class);
        // Used when the fragment was created without arguments.
        index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        pageViewModel.setIndex(index);
        // Ad setup runs only when the ads-free flag is false; otherwise mInterstitialAd stays
        // null, and onClick checks the same flag before touching it.
        if (!getPrefForInAPPPurchase(str2)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InitializeAds();
                }
            }, 50);
        }

    }


    InterstitialAd mInterstitialAd;

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_saved_images, container, false);
        final TextView textView = root.findViewById(R.id.section_label);
        TextView letsStartText = root.findViewById(R.id.txt_lets_start);
        letsStartText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown with the empty state; opens the frame picker that matches this section.
                if (index == 1) {
                    Intent intent = new Intent(getContext(), bookTitleFrameSelectionActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), BookFrameSelectionActivity.class);
                    startActivity(intent);
                }
            }
        });

        mGridView = root.findViewById(R.id.gridView1);
        recyclerView = root.findViewById(R.id.recycler_view);
        recyclerViewLand = root.findViewById(R.id.recycler_view_land);
        linearLayoutEmpty = root.findViewById(R.id.linear_empty_lt);

        set();
        return root;
    }

    /**
     * Scans imagePath on a pool thread and hands the items over in a single publishProgress call,
     * so the UI update runs on the main thread.
     */
    private void loadUserImagesAsync(final String imagePath) {
        AsyncTask<Void, EditedImageItem, Void> asyncTask = new AsyncTask<Void, EditedImageItem, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                File image_dir = new File(imagePath);

                File[] files = image_dir.listFiles(); // The list of all images
                // listFiles has no set order: sorted oldest first here, so the reversal below
                // lists the newest first.
                if (files != null) {
                    java.util.Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
                }
                // Stays null for a missing or empty folder; publishProgress then passes null and
                // onProgressUpdate shows the empty state.
                EditedImageItem[] images = null;

                if (files != null && files.length > 0) {
                    int filesLength = files.length;

                    Log.i("special_data_1", Integer.toString(filesLength));

                    images = new EditedImageItem[filesLength];
                    // Walks the sorted array backwards: with files [old, mid, new], i=3 puts new
                    // at images[0], i=2 puts mid at images[1] and i=1 puts old at images[2].
                    for (int i = filesLength; i > 0; i--) {
                        File image = files[i - 1];
                        Log.i("special_data_1", image.getAbsolutePath());
                        EditedImageItem item = new EditedImageItem();
                        item.setThumbnail(image.getAbsolutePath());
                        // The full image path is rebuilt from the folder and file name; the
                        // thumbnail uses the file's own absolute path.
                        item.setImage((new File(imagePath.concat("/").
                                concat(image.getName()))).getAbsolutePath());
                        images[filesLength - i] = item;
                    }
                }
                publishProgress(images);
                return null;
            }

            @Override
            protected void onProgressUpdate(EditedImageItem... values) {
                super.onProgressUpdate(values);
                // The user may have left, and the page its activity, before the listing ended.
                if (getContext() == null) {
                    return;
                }

                if (values != null && values.length > 0) {
                    // Both lists are cleared first, so the result replaces earlier items and ad
                    // views instead of adding to them.
                    mImages.clear();
                    mObject.clear();
                    for (EditedImageItem item : values) {
                        mImages.add(item);
                        mObject.add(item);
                    }
                    // Banner views go into mObject before the adapter is notified, so the
                    // positions it sees already include the ads.
                    if (!getPrefForInAPPPurchase(str2)) {
                        addBannerAds();
                        loadBannerAds();
                    }

                    linearLayoutEmpty.setVisibility(View.GONE);
                    // Only the list for this section is shown; savedPhotoAdapter is the adapter
                    // set attached to it.
                    if (index == 1) {
                        recyclerView.setVisibility(View.GONE);
                        recyclerViewLand.setVisibility(View.VISIBLE);
                        savedPhotoAdapter.notifyDataSetChanged();
                    } else {
                        recyclerViewLand.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        savedPhotoAdapter.notifyDataSetChanged();
                    }

                } else {
                    linearLayoutEmpty.setVisibility(View.VISIBLE);
                    recyclerViewLand.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        };
        // THREAD_POOL_EXECUTOR lets the scans of several pages run in parallel rather than one
        // after another.
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The scan starts before the adapter is created, but its result is posted to the main thread,
     * which is still running this call, so savedPhotoAdapter is assigned before onProgressUpdate
     * uses it.
     */
    void set() {
        if (index == 1) {
            loadUserImagesAsync(ImageUtils.OUTPUT_COLLAGE_FOLDER_port);
            savedPhotoAdapter = new SavedPhotoAdapter(mObject, getContext(), new SavedPhotoAdapter.OnClick() {
                @Override
                public void on_click(int position, String path) {
                    onClick(position, path);
                }
            });
            final GridLayoutManager manager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Any non-zero view type, such as a banner row, spans both columns; images
                    // take one column each.
                    return savedPhotoAdapter.getItemViewType(position) != 0 ? 2 : 1;
                }
            });
            recyclerViewLand.setLayoutManager(manager);
            recyclerViewLand.setAdapter(savedPhotoAdapter);

        } else {
            loadUserImagesAsync(ImageUtils.OUTPUT_COLLAGE_FOLDER_land);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            savedPhotoAdapter = new SavedPhotoAdapter(mObject, getContext(), new SavedPhotoAdapter.OnClick() {
                @Override
                public void on_click(int position, String path) {
                    onClick(position, path);
                }
            });
            recyclerView.setAdapter(savedPhotoAdapter);
        }

    }


    /**
     * Creates the interstitial and asks for its first load; on close it loads the next ad and
     * opens the image stored by onClick.
     */
    public void InitializeAds() {
        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.intersitial_ad_unit_id));

        requestAd();
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                requestAd();
                open_activity(select_image_pos, select_image_path);
            }
        });

    }

    //load intersitial ad
    public void requestAd() {
        // Skips the request while an ad is ready or already loading, so repeated calls do not
        // stack requests.
        if (!mInterstitialAd.isLoaded() && !mInterstitialAd.isLoading()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            Log.e("clickCounter", "AdRequested");

        }
    }

    /**
     * Image chosen on the tap that brought up the ad, read back in onAdClosed.
     */
    String select_image_path;
    int select_image_pos;

    private void showInterstitialAd() {
        mInterstitialAd.show();
    }

    private boolean getPrefForInAPPPurchase(String str) {
        // getContext() must be non-null, so this works only while attached; an absent key reads as
        // false.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("inAppPurchase", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(str, false);
    }

    void open_activity(int position, String path) {
        // The path goes out as "imageFile" and the section index as "ImageType".
        Intent intent = new Intent(getContext(), ViewImageActivity.class);
        intent.putExtra("imageFile", path);
        intent.putExtra("ImageType", index);
        startActivity(intent);
    }

    private static final int ADS_INDEX_DISTANCE = 5;
    int index_first_ad = 2;

    private void addBannerAds() {

        // The bound is read again after each insert because mObject grows. Example with 7 images:
        // an ad goes in at 2 (size 8), then at 7 (size 9), and i=12 ends the loop.
        for (int i = index_first_ad; i <= mObject.size(); i += ADS_INDEX_DISTANCE) {
            final View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                    inflate(R.layout.banner_ad_container, null);
            mObject.add(i, view);
            loadBannerAd(i);
        }
    }

    //load banner ads
    private void loadBannerAds() {
        // Starts the chain at the first slot; each banner's listener then loads the slot
        // ADS_INDEX_DISTANCE further on.
        loadBannerAd(index_first_ad);
    }

    public void loadBannerAd(final int index) {
        // End of the chain: nothing lies past the last slot.
        if (index >= mObject.size()) {
            return;
        }

        Object item = mObject.get(index);
        // Each slot reached by the chain must hold a banner view; anything else means mObject and
        // the slot spacing disagree.
        if (!(item instanceof View)) {
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad ad.");
        }
        final View bannerAdView = (View) item;
        final AdView adView = bannerAdView.findViewById(R.id.adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                loadBannerAd(index + ADS_INDEX_DISTANCE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The chain also moves on after a failure, so one failed banner does not stop the
                // rest.
                loadBannerAd(index + ADS_INDEX_DISTANCE);
            }
        });

        adView.loadAd(new AdRequest.Builder().build());
    }


    public void onClick(int position, String path) {
        if (!getPrefForInAPPPurchase(str2)) {
            // Example from a fresh start: the first tap finds 0, raises it to 1 and opens the
            // image; the second finds 1, resets it and shows the ad if loaded, opening the image
            // only after the ad closes.
            if (click_count == 1) {
                click_count = 0;

                // Saved so that onAdClosed can open this image.
                select_image_pos = position;
                select_image_path = path;


                if (mInterstitialAd.isLoaded()) {
                    showInterstitialAd();
                } else {
                    open_activity(select_image_pos, select_image_path);
                }
            } else {
                click_count++;
                open_activity(select_image_pos, path);
            }
        } else {
            // Ads-free: no counting, the image opens at once.
            open_activity(select_image_pos, path);
        }
    }
}

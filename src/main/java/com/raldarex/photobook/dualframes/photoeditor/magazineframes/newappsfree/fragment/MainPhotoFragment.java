/*
 * Shows the home screen of frame categories and routes each tap to its screen, putting an
 * interstitial ad in front of some taps when the ads-free flag is not set. onClick stores the
 * tapped view in view_Activities, then either navigates at once through onClickAd or goes through
 * showInterstitial, which counts taps in the static click_count and shows a loaded ad on every
 * third one. When the ad closes or fails to load, the ad listener calls onClickAd with the stored
 * view, so navigation resumes after the ad. onClickAd clears the stored view and sets is_clicked,
 * and onResume resets is_clicked, so one screen opens per visit.
 */
package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.R;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.classes.DialogForInApp;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.puzzlecollage.PuzzleTemplate;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.ui.BookFrameSelectionActivity;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.ui.FilmFrameSelectionActivity;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.ui.MagzineTitleFrameSelectionActivity;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.ui.SavedImagesActivity;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.ui.bookTitleFrameSelectionActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;


/**
 * Needs an attached Activity: context comes from onAttach and is cleared in onDetach, and dialogs,
 * ads and preference reads all go through it.
 */
public class MainPhotoFragment extends Fragment implements View.OnClickListener {
    private AlertDialog alertDialog;
    public static final String SHARED_PREFS = "sharedPrefs";
    private static final int PERMISSION_ALL = 1;
    ImageView animator_object1, animator_object2;
    Context context;
    public int sfb = 0;
    Animation myAnim = null;
    /**
     * Static, so the value read by loadData is shared by every instance; it comes from the
     * "sharedPrefs" file, not the "inAppPurchase" file that getPrefForInAPPPurchase reads.
     */
    public static boolean checkedIAP;
    public static final String checkedIAP1 = "checkedIAP";
    String[] PERMISSIONS = {android.Manifest.permission.INTERNET, android.Manifest.permission.WAKE_LOCK, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.VIBRATE, android.Manifest.permission.CAMERA};
    ProgressDialog progressDialog;
    /**
     * Static, so the tap count toward the next ad outlives a recreated fragment and is shared
     * across instances; showInterstitial keeps it within 0 to 2.
     */
    public static int click_count = 0, button_click;
    /**
     * The tapped view waiting to be served, either at once or after an ad closes; null once
     * onClickAd has handled it.
     */
    View view_Activities;
    DialogForInApp dgForinApp;
    LinearLayout mainLinearLayout;

    //whenever we want to check super click limit
    boolean is_clicked = false;
    /**
     * Key of the ads-free flag in the "inAppPurchase" preferences; an absent key reads as false,
     * so ads are on by default.
     */
    String str2 = "inApp";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not resolved against
        // container.
        final View rootView = inflater.inflate(
                R.layout.fragment_main_photo, null);

        // context is already set here because onAttach runs before onCreateView.
        dgForinApp = new DialogForInApp(context);

        // Ads are set up only when the ads-free flag is false; with it set, mInterstitialAd stays
        // null and onClick never reaches showInterstitial.
        if (!getPrefForInAPPPurchase(str2)) {
            // Posted 50 ms later on the main thread, so ad setup runs after this view has been
            // returned.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InterstitialAdsINIT();
                }
            }, 50);
        }


        rootView.findViewById(R.id.image_vip).startAnimation(AnimationUtils.loadAnimation(context, R.anim.pulse));
        mainLinearLayout = rootView.findViewById(R.id.main_linearLayout);

        rootView.findViewById(R.id.image_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast relies on context being the Activity stored in onAttach.
                dgForinApp.showinAppPurchaseRealdialog((Activity) context, DialogForInApp.SKU_ITEM_Ads);
            }
        });
        // All six tiles share onClick, and onClickAd tells them apart by view id.
        rootView.findViewById(R.id.scrap_cover_list).setOnClickListener(this);
        rootView.findViewById(R.id.collage_cover_list).setOnClickListener(this);
        rootView.findViewById(R.id.photo_book_list).setOnClickListener(this);
        rootView.findViewById(R.id.photo_book_cover_list).setOnClickListener(this);
        rootView.findViewById(R.id.magazine_cover_list).setOnClickListener(this);
        rootView.findViewById(R.id.saved_images).setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void createFromSave() {
        Intent intent = new Intent(getActivity(), SavedImagesActivity.class);
        startActivity(intent);
    }

    public void loadData() {
        // getActivity() must be non-null here, so this works only while the fragment is attached.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        checkedIAP = sharedPreferences.getBoolean(checkedIAP1, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopens the tiles after returning from a launched screen; without this reset every tap
        // after the first would be dropped.
        is_clicked = false;
        Log.i("special_data_1", Integer.toString(sfb));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference; code that runs after this sees a null context.
        this.context = null;
    }

    private InterstitialAd mInterstitialAd;

    /**
     * Creates and loads one interstitial, then attaches a listener that after each close or failed
     * load requests a fresh ad and serves the pending tap. MobileAds initialisation is started
     * without waiting for its callback.
     */
    public void InterstitialAdsINIT() {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.intersitial_ad_unit_id));
        // A newly created InterstitialAd is neither loaded nor loading, so this first request
        // always goes out.
        if (!mInterstitialAd.isLoaded() && !mInterstitialAd.isLoading()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            Log.e("clickCounter", "AdRequested");

        }
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Every failure retries the load and calls onClickAd again. A tap already served
                // has cleared view_Activities, and a null view_Activities is ignored.
                if (!mInterstitialAd.isLoaded() && !mInterstitialAd.isLoading()) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                    Log.e("clickCounter", "AdRequested");

                }
                onClickAd(view_Activities);

            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                // Requests the next ad before navigating, so one can be ready by the next third
                // tap.
                if (!mInterstitialAd.isLoaded() && !mInterstitialAd.isLoading()) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                    Log.e("clickCounter", "AdRequested");

                }
                // The tap held back while the ad was shown is served here.
                onClickAd(view_Activities);
            }
        });
    }

    private void showInterstitial() {

        // Example from a fresh start: the first tap moves click_count from 0 to 1 and the second
        // from 1 to 2, both navigating at once; the third finds 2, resets it to 0 and shows the ad
        // if one is loaded.
        if (click_count == 2) {

            click_count = 0;

            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                // A progress dialog shows for 2000 ms before the ad; navigation then waits for
                // onAdClosed.
                progressDialog = new ProgressDialog(context);
                progressDialog.setTitle("Ad is loading...");
                progressDialog.setMessage("please wait...");
                progressDialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        mInterstitialAd.show();
                    }
                }, 2000);
            } else {
                // No ad ready: the tap is served now, and the count still restarts from 0.
                onClickAd(view_Activities);
            }

        } else {
            // Keeps the count from passing 2.
            if (click_count < 2) {
                click_count++;
            }
            // Each tap that shows no ad also starts a load if none is ready or pending.
            if (!mInterstitialAd.isLoaded() && !mInterstitialAd.isLoading()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
                Log.e("clickCounter", "AdRequested");

            }
            onClickAd(view_Activities);
        }
    }

    /**
     * Opens the screen for a tapped tile. Called directly when ads are off, after taps that show
     * no ad, and from the ad listener when an ad closes or fails to load.
     */
    public void onClickAd(View view) {
        // the ad listener may call this before any button was clicked, or after its tap was served
        if (view == null) {
            return;
        }
        // Cleared before the is_clicked check, so a tap dropped by that check is not served again
        // by a later ad callback.
        view_Activities = null;
        // Ids other than the six tiles match no case and do nothing.
        switch (view.getId()) {

            case R.id.scrap_cover_list:

                // Once any tile has opened a screen, further taps are dropped until onResume
                // resets the flag.
                if (is_clicked) {
                    return;
                }
                is_clicked = true;

                Intent filmFramesIntent = new Intent(context, FilmFrameSelectionActivity.class);
                startActivity(filmFramesIntent);

                break;
            case R.id.photo_book_cover_list:

                if (is_clicked) {
                    return;
                }
                is_clicked = true;

                Intent bookTitleFramesIntent = new Intent(context, bookTitleFrameSelectionActivity.class);
                startActivity(bookTitleFramesIntent);

                break;
            case R.id.magazine_cover_list:


                if (is_clicked) {
                    return;
                }
                is_clicked = true;

                Intent intent = new Intent(context, MagzineTitleFrameSelectionActivity.class);
                startActivity(intent);

                break;
            case R.id.collage_cover_list:

                if (is_clicked) {
                    return;
                }
                is_clicked = true;

                Intent intentpuzzle = new Intent(context, PuzzleTemplate.class);
                startActivity(intentpuzzle);

                break;
            case R.id.photo_book_list:

                if (is_clicked) {
                    return;
                }
                is_clicked = true;

                startActivity(new Intent(context, BookFrameSelectionActivity.class));

                break;
            case R.id.saved_images:

                if (is_clicked) {
                    return;
                }
                is_clicked = true;

                createFromSave();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Stored first because showInterstitial and the ad listener read the view from this field,
        // not from a parameter.
        this.view_Activities = view;

        // With the ads-free flag set, the tap skips counting and ads and navigates at once.
        if (!getPrefForInAPPPurchase(str2)) {
            showInterstitial();
        } else {
            onClickAd(view);
        }
    }

    //to get preference like ads free
    private boolean getPrefForInAPPPurchase(String str) {
        // Reads through context, so this works only while attached.
        SharedPreferences sharedPreferences = context.getSharedPreferences("inAppPurchase", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(str, false);
    }
}

/*
 * Feeds a RecyclerView from one mixed list in which AdView objects become banner rows and String
 * image URIs become picture rows. getItemViewType picks the row kind from each element's class.
 * onCreateViewHolder inflates card_layout_v for picture rows and banner_ad_container for every
 * other type, and onBindViewHolder either moves the element's ad view into that container or loads
 * the image with Glide. Tapping a picture passes its position and URI to the
 * new_ItemClickListener. The list is held by reference, so callers that change it must notify the
 * adapter themselves.
 */
package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.R;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class new_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // View types: banner ad and menu item.
    public static final int BANNER_AD_VIEW_TYPE = 1;
    public static final int MENU_ITEM_VIEW_TYPE = 0;
    private final List<Object> recyclerViewItems;
    private final Context context;

    public new_ItemClickListener mClickListener;

    public new_adapter(new_ItemClickListener item_clickListener, Context context, List<Object> recyclerViewItems) {
        this.context = context;
        this.recyclerViewItems = recyclerViewItems;
        this.mClickListener = item_clickListener;
    }

    @Override
    public int getItemCount() {
        return recyclerViewItems.size();
    }

    @Override
    public int getItemViewType(int position) {

        Object recyclerViewItem = recyclerViewItems.get(position);

        // The check uses the element's class, not its index: with items [uri, ad, uri] the types
        // are 0, 1, 0.
        if(recyclerViewItem instanceof AdView){
            return BANNER_AD_VIEW_TYPE;
        }
        else if(recyclerViewItem instanceof String){
            return MENU_ITEM_VIEW_TYPE;
        }

        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Only MENU_ITEM_VIEW_TYPE gets a picture row; any other view type value falls through to
        // the ad container.
        if(viewType == MENU_ITEM_VIEW_TYPE) {
            return new MenuItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_layout_v, viewGroup, false));
        }

        // To display banner ads in the RecyclerView.
        return new AdViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.banner_ad_container, viewGroup, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Binding branches on the same type test as creation, so each holder is cast to the kind
        // that onCreateViewHolder built for that type.
        if(this.getItemViewType(position) != MENU_ITEM_VIEW_TYPE ) {
            AdViewHolder adViewHolder = (AdViewHolder)holder;

            try {

                View adObj = (View)recyclerViewItems.get(position);
                ViewGroup mAdContainer = (ViewGroup) adViewHolder.itemView;

                mAdContainer.setVisibility(View.VISIBLE);

                // A recycled container may still hold the ad of the item it showed before, so it
                // is emptied before the current ad goes in.
                if ( mAdContainer.getChildCount() > 0 ) {
                    mAdContainer.removeAllViews();

                }

                // A view can have only one parent: the item's ad may still sit in an older row,
                // so it is detached from there before it is added here.
                if(adObj.getParent() != null) {
                    ((ViewGroup) adObj.getParent() ).removeView(adObj);
                }

                mAdContainer.addView(adObj);

            }catch (Exception e){

            }


            return;

        }

        final MenuItemViewHolder menuItemViewHolder = (MenuItemViewHolder) holder;

        // The URI captured here is the one the click listener later reports for this row.
        final String imageUri =  (String)recyclerViewItems.get(position);

        // The image is decoded at 240x370 and set as the background, not as the image source.
        // The row's earlier load is cleared first, so a reused row shows only its new item.
        Glide.with(context).clear(menuItemViewHolder.target);
        menuItemViewHolder.target = Glide.with(context)
                .load(imageUri)
                .apply(new RequestOptions().override(240, 370))
                .into(new SimpleTarget<Drawable>() {
                          @Override
                          public void onResourceReady(@NonNull Drawable resource,
                                                      @Nullable Transition<? super Drawable> transition) {
                              menuItemViewHolder._imageview.setBackground(resource);

                          }

                          @Override
                          public void onLoadCleared(@Nullable Drawable placeholder) {
                              // When Glide clears the load, the background falls back to the
                              // placeholder, so the row stops showing the old drawable.
                              menuItemViewHolder._imageview.setBackground(placeholder);
                          }
                      }
                );

        // The listener is replaced on every bind, so a reused row reports the position and URI of
        // the item it was last bound to.
        menuItemViewHolder._imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener != null) mClickListener.onItemClick(position, imageUri);

            }
        });
    }



    public class MenuItemViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public ImageView _imageview;
        /**
         * Handle to the row's current Glide request, kept so that the next bind can clear it.
         */
        SimpleTarget<Drawable> target;

        MenuItemViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            _imageview = itemView.findViewById(R.id.imageview_);
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        AdView adView;
        ProgressBar progress_bar_banner;

        AdViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            this.adView = itemView.findViewById(R.id.adView);
            this.progress_bar_banner = itemView.findViewById(R.id.progress_bar_banner);

        }
    }



    private boolean getPrefForInAPPPurchase(String full_access) {

        SharedPreferences shp = context.getSharedPreferences("inAppPurchase", Context.MODE_PRIVATE);

        return shp.getBoolean(full_access, false);

    }

    /**
     * Replaces the listener passed to the constructor; with a null listener, picture clicks do
     * nothing, because onClick checks for it.
     */
    public void setClickListener(new_ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    /**
     * Receives the adapter position and image URI of a tapped picture row.
     */
    public interface new_ItemClickListener {
        void onItemClick(int position, String inputUri);
    }

}

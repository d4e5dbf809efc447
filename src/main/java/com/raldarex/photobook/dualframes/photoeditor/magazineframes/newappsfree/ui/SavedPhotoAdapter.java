package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.R;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.model.EditedImageItem;

import java.io.File;
import java.util.List;

/**
 * The saved pictures of one tab. The list mixes EditedImageItem pictures (view type 0) and banner
 * Views (view type 1), which span the full row in the grid.
 */
public class SavedPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public static final int IMAGE_VIEW_TYPE = 0;
    public static final int BANNER_VIEW_TYPE = 1;
    private final List<Object> items;
    private final Context context;
    private final OnClick onClick;

    public SavedPhotoAdapter(List<Object> items, Context context, OnClick onClick)
    {
        this.items = items;
        this.context = context;
        this.onClick = onClick;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        return items.get(position) instanceof EditedImageItem ? IMAGE_VIEW_TYPE : BANNER_VIEW_TYPE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        if (viewType == IMAGE_VIEW_TYPE)
        {
            return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_photo_item, parent, false));
        }
        return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_ad_container, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position)
    {
        if (getItemViewType(position) != IMAGE_VIEW_TYPE)
        {
            // As in new_adapter: the list's own View is moved into this row's container, which
            // first drops whatever it held.
            View banner = (View) items.get(position);
            ViewGroup container = (ViewGroup) holder.itemView;
            container.removeAllViews();
            if (banner.getParent() != null)
            {
                ((ViewGroup) banner.getParent()).removeView(banner);
            }
            container.addView(banner);
            return;
        }

        final EditedImageItem item = (EditedImageItem) items.get(position);
        ImageView imageView = ((ImageViewHolder) holder).imageView;
        Glide.with(context).load(new File(item.getImage())).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onClick.on_click(position, item.getImage());
            }
        });
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder
    {
        ImageView imageView;

        ImageViewHolder(View itemView)
        {
            super(itemView);
            imageView = itemView.findViewById(R.id.saved_photo);
        }
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder
    {
        BannerViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    public interface OnClick
    {
        void on_click(int position, String path);
    }
}

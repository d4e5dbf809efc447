/*
 * Lists one category's sticker asset paths in a grid and decodes each asset to a Bitmap when its
 * row is bound. A tap decodes the asset again, so the listener receives its own Bitmap rather than
 * the one shown in the ImageView. A failed read yields null: the row then shows no image and a tap
 * does nothing.
 */
package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.sticker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * One sticker category's images, read from the app's assets (paths such as
 * "stickers/Heardes/1.png"). A tap decodes the tapped sticker and hands the Bitmap to the listener.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder>
{
    private final Context context;
    private final List<String> list;
    private final OnClickStickerListener listener;

    public interface OnClickStickerListener
    {
        void addSticker(Bitmap bitmap);
    }

    // position is the pager page this grid sits on; the list alone decides what is shown.
    public StickerAdapter(Context context, List<String> list, int position, OnClickStickerListener listener)
    {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.sticker_item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // Decoded anew on every bind; nothing is cached between binds.
        holder.imageView.setImageBitmap(decode(list.get(position)));
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    // Returns null when the asset cannot be read.
    private Bitmap decode(String path)
    {
        // try-with-resources closes the asset stream whether decoding succeeds or the read throws.
        try (InputStream in = context.getAssets().open(path))
        {
            return BitmapFactory.decodeStream(in);
        }
        catch (IOException e)
        {
            return null;
        }
    }

    /**
     * An inner class, so the click handler can reach the adapter's list, decode and listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder
    {
        final ImageView imageView;

        ViewHolder(View itemView)
        {
            super(itemView);
            imageView = itemView.findViewById(R.id.sticker_item_image);
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    int position = getAdapterPosition();
                    // NO_POSITION is returned when the holder is no longer bound to an item, for
                    // example during a data change, so there is no path to decode.
                    if (position == RecyclerView.NO_POSITION)
                    {
                        return;
                    }
                    Bitmap bitmap = decode(list.get(position));
                    if (bitmap != null)
                    {
                        listener.addSticker(bitmap);
                    }
                }
            });
        }
    }
}

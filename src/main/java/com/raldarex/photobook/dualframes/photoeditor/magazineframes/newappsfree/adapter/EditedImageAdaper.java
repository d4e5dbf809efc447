/*
 * Supplies list rows for a collection of edited images, each row holding one ImageView whose
 * thumbnail is loaded through PhotoUtils.
 */
package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.R;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.model.EditedImageItem;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.util.PhotoUtils;

import java.util.List;

public class EditedImageAdaper extends ArrayAdapter<EditedImageItem> {

    private LayoutInflater mInflater;

    public EditedImageAdaper(Context context, List<EditedImageItem> list) {
        super(context, R.layout.photo_editor_edited_image_item, list);

        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;

        // A new row is inflated only when the list has no recycled view to offer, and its holder
        // is stored as the view's tag so that later reuse can skip the findViewById lookup.
        if(convertView == null) {
            holder = new ViewHolder();

            view = mInflater.inflate(R.layout.photo_editor_edited_image_item, null);
            holder.imageView = view.findViewById(R.id.imageView);

            view.setTag(holder);
        }
        else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Binding runs for both new and recycled rows, so a reused row always gets the thumbnail
        // of its current position rather than keeping the old one.
        EditedImageItem imageItem = getItem(position);
        PhotoUtils.loadImageWithGlide(getContext(), holder.imageView, imageItem.getThumbnail());

        return view;
    }

    private class ViewHolder {

        ImageView imageView;

    } // End of inner class.
}

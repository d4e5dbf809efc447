/*
 * Shows a list of filter choices, each made of a preview image from the given resource array and a
 * label from the flitersnew string array at the same index. A click first reports the row's
 * position to the listener. It then moves the selection marker and asks RecyclerView to redraw
 * both the old and the new row, and binding dims the selected preview to half opacity.
 */
package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.R;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.interfaces.onRecyclerViewItemClickListener;

public class effects_adpt extends RecyclerView.Adapter<effects_adpt.ViewHolder> {
    private String[] fliters;
    int[] arr_images;
    private LayoutInflater mInflater;
    private Context mContext;
    public onRecyclerViewItemClickListener mClickListener;

    /**
     * Position of the highlighted filter; it starts at 0, so the first row is dimmed before any
     * click.
     */
    int selected_position = 0;

    public effects_adpt(Context mContext, int[] arr_images, onRecyclerViewItemClickListener mClickListener) {
        this.mInflater = LayoutInflater.from(mContext);
        this.arr_images = arr_images;
        this.mContext = mContext;
        this.mClickListener = mClickListener;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.effects_card, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the view in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mFilterGroup.setVisibility(View.VISIBLE);

        // The label array is read on every bind and indexed by position, so it must hold at least
        // as many entries as arr_images, which alone sets the item count.
        fliters=mContext.getResources().getStringArray( R.array.flitersnew );

        holder.filterTxt.setText(fliters[position]);

        holder.filterImageview.setImageResource(arr_images[position]);

        holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        // Dim the currently selected filter
        holder.filterImageview.setAlpha(selected_position == position ? 0.5f : 1.0f);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return arr_images.length;
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView filterImageview;
        TextView filterTxt;
        LinearLayout mFilterGroup;

        ViewHolder(View itemView) {
            super(itemView);

            mFilterGroup=itemView.findViewById(R.id.filter_group);

            filterTxt = itemView.findViewById(R.id.filterTxt);
            filterImageview = itemView.findViewById(R.id.filterImageview);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener hears of the click before selected_position changes, so during that
            // callback the field still names the previous choice.
            if (mClickListener != null) mClickListener.onRecyclerItemClickListner(view, getAdapterPosition());
            // Redraw the old selection and the new
            notifyItemChanged(selected_position);
            selected_position = getAdapterPosition();
            notifyItemChanged(selected_position);
        }
    }
}

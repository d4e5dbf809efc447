/*
 * Mirrors the ViewPager's pages as numbered tabs and tracks which tab is highlighted. A tap only
 * moves the pager. The highlight changes when setCurrentPosition is called, which
 * RecyclerTabLayout does from the pager's page-change callbacks, so pager and tabs stay in step
 * whichever one the user touches.
 */
package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.sticker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.R;

/**
 * The tabs of the sticker pager: one per page, each showing its page number (1..count). A tap
 * selects its page; the tab of the current page is highlighted.
 */
public class TopTabEditAdapter extends RecyclerView.Adapter<TopTabEditAdapter.ViewHolder>
{
    private final ViewPager viewPager;
    private final Context context;
    private int currentPosition;

    public TopTabEditAdapter(ViewPager viewPager, Context context)
    {
        this.viewPager = viewPager;
        this.context = context;
        // Starts from the pager's page at construction, so the first bind highlights the matching
        // tab.
        currentPosition = viewPager.getCurrentItem();
    }

    public ViewPager getViewPager()
    {
        return viewPager;
    }

    public int getCurrentPosition()
    {
        return currentPosition;
    }

    public void setCurrentPosition(int position)
    {
        int old = currentPosition;
        currentPosition = position;
        // Both rows are rebound: the old tab loses its highlight and the new one gains it. When
        // both positions are equal, the same row is simply rebound twice.
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.top_tab_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        holder.title.setText(String.valueOf(position + 1));
        holder.title.setBackgroundColor(position == currentPosition
                ? ContextCompat.getColor(context, R.color.menu_color) : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount()
    {
        // The tab count follows the pager's adapter and is 0 while the pager has none.
        return viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {
        final TextView title;

        ViewHolder(View itemView)
        {
            super(itemView);
            title = itemView.findViewById(R.id.top_tab_title);
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION)
                    {
                        // The highlight is not set here; it follows once the pager reports the
                        // page change.
                        viewPager.setCurrentItem(position);
                    }
                }
            });
        }
    }
}

package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.sticker.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/**
 * A horizontal strip of tabs over a ViewPager. It highlights the tab of the page being shown and
 * scrolls to it as the pager moves.
 */
public class RecyclerTabLayout extends RecyclerView
{
    // While the pager is dragged, the highlight moves to the next tab once this fraction of the
    // next page is showing.
    private float positionThreshold = 0.5f;

    public RecyclerTabLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setPositionThreshold(float positionThreshold)
    {
        this.positionThreshold = positionThreshold;
    }

    public void setUpWithAdapter(final TopTabEditAdapter adapter)
    {
        setAdapter(adapter);
        adapter.getViewPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                select(adapter, positionOffset > positionThreshold ? position + 1 : position);
            }

            @Override
            public void onPageSelected(int position)
            {
                select(adapter, position);
            }
        });
    }

    private void select(TopTabEditAdapter adapter, int position)
    {
        if (position != adapter.getCurrentPosition())
        {
            adapter.setCurrentPosition(position);
            scrollToPosition(position);
        }
    }
}

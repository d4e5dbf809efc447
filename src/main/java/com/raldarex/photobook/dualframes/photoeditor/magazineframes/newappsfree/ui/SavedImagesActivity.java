package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.R;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.main.PlaceholderFragment;

/**
 * Saved pictures in two tabs: page 1 the portrait folder, page 2 the landscape folder.
 */
public class SavedImagesActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_images);
        setTitle(R.string.saved_images_title);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
    }

    private class SectionsPagerAdapter extends FragmentPagerAdapter
    {
        private final int[] titles = new int[]{R.string.tab_portrait, R.string.tab_landscape};

        SectionsPagerAdapter(FragmentManager fm)
        {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position)
        {
            // PlaceholderFragment counts its tabs from 1.
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return getString(titles[position]);
        }

        @Override
        public int getCount()
        {
            return titles.length;
        }
    }
}

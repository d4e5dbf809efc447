/*
 * Groups drawable resource ids into static arrays per feature, so screens can pick a frame, cover,
 * effect icon or template by index. The arrays are public, static and not final, so any code can
 * replace them or change their entries.
 */
package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.classes;

import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.R;

public class DrawableImages {

    /**
     * Runs 01, 03 to 10, then 02, so index 1 is frame 03 and index 9 is frame 02.
     */
    public static int[] DoubleFrame  = new int[]{
            R.drawable.double_frame_01,
            R.drawable.double_frame_03,
            R.drawable.double_frame_04,
            R.drawable.double_frame_05,
            R.drawable.double_frame_06,
            R.drawable.double_frame_07,
            R.drawable.double_frame_08,
            R.drawable.double_frame_09,
            R.drawable.double_frame_10,
            R.drawable.double_frame_02,
    };

    /**
     * Eight title frames, numbered 01 to 08 in order.
     */
    public static int[] bookTitleFrame  = new int[]{
            R.drawable.book_title_frame_01,
            R.drawable.book_title_frame_02,
            R.drawable.book_title_frame_03,
            R.drawable.book_title_frame_04,
            R.drawable.book_title_frame_05,
            R.drawable.book_title_frame_06,
            R.drawable.book_title_frame_07,
            R.drawable.book_title_frame_08,
    };

    /**
     * Eight effect icons, where index n holds effect_icon_n.
     */
    public static int[] effectArr  = new int[]{
            R.drawable.effect_icon_0,
            R.drawable.effect_icon_1,
            R.drawable.effect_icon_2,
            R.drawable.effect_icon_3,
            R.drawable.effect_icon_4,
            R.drawable.effect_icon_5,
            R.drawable.effect_icon_6,
            R.drawable.effect_icon_7
    };

    /**
     * Same ids in the same order as DoubleFrame, so one index selects the same drawable in both.
     */
    public static int[] thumbnail_DoubleFrame = new int[]{
            R.drawable.double_frame_01,
            R.drawable.double_frame_03,
            R.drawable.double_frame_04,
            R.drawable.double_frame_05,
            R.drawable.double_frame_06,
            R.drawable.double_frame_07,
            R.drawable.double_frame_08,
            R.drawable.double_frame_09,
            R.drawable.double_frame_10,
            R.drawable.double_frame_02,
    };

    /**
     * Eight covers, where index n holds thumbnail_cover_n.
     */
    public static int[] thumbnail_covers  = new int[]{
            R.drawable.thumbnail_cover_0,
            R.drawable.thumbnail_cover_1,
            R.drawable.thumbnail_cover_2,
            R.drawable.thumbnail_cover_3,
            R.drawable.thumbnail_cover_4,
            R.drawable.thumbnail_cover_5,
            R.drawable.thumbnail_cover_6,
            R.drawable.thumbnail_cover_7,
    };

    /**
     * Seven backgrounds, so valid indexes run 0 to 6 here and in the next two arrays.
     */
    public static int[] Mag_thumbnail_covers = new int[] {
            R.drawable.bg_1,
            R.drawable.bg_2,
            R.drawable.bg_3,
            R.drawable.bg_4,
            R.drawable.bg_5,
            R.drawable.bg_6,
            R.drawable.bg_7,
    };

    /**
     * Seven templates, where index n holds temp_(n + 1).
     */
    public static int[] Mag_thumbnail_temp = new int[]{
            R.drawable.temp_1,
            R.drawable.temp_2,
            R.drawable.temp_3,
            R.drawable.temp_4,
            R.drawable.temp_5,
            R.drawable.temp_6,
            R.drawable.temp_7,
    };

    /**
     * Seven film templates, f1 to f7 in order.
     */
    public static int[] Film_temp = new int[]{
            R.drawable.f1,
            R.drawable.f2,
            R.drawable.f3,
            R.drawable.f4,
            R.drawable.f5,
            R.drawable.f6,
            R.drawable.f7,
    };
}

package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticker images of each category, as asset paths ("stickers/<Category>/1.png" ...), in the
 * form StickerAdapter reads them.
 */
public class AssetUtils
{
    private static final int STICKERS_PER_CATEGORY = 3;

    private static List<String> stickers(String category)
    {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= STICKERS_PER_CATEGORY; i++)
        {
            list.add("stickers/" + category + "/" + i + ".png");
        }
        return list;
    }

    public static List<String> lstHeardes()
    {
        return stickers("Heardes");
    }

    public static List<String> lstGlasses()
    {
        return stickers("Glasses");
    }

    public static List<String> lstGiddy()
    {
        return stickers("Giddy");
    }

    public static List<String> lstEyes()
    {
        return stickers("Eyes");
    }

    public static List<String> lstCatFaces()
    {
        return stickers("CatFaces");
    }

    public static List<String> lstCkeeks()
    {
        return stickers("Ckeeks");
    }

    public static List<String> lstTies()
    {
        return stickers("Ties");
    }

    public static List<String> lstDiadems()
    {
        return stickers("Diadems");
    }

    public static List<String> lstEmoj()
    {
        return stickers("Emoj");
    }

    public static List<String> lstTexts()
    {
        return stickers("Texts");
    }

    public static List<String> lstOthers()
    {
        return stickers("Others");
    }

    public static List<String> lstMuscle()
    {
        return stickers("Muscle");
    }

    public static List<String> lstTatoos()
    {
        return stickers("Tatoos");
    }
}

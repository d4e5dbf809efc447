package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.add_text;

/**
 * What the text dialog hands to its listener on Done: the text, its colour, its size in sp and its
 * alpha (0-255).
 */
public class AddTextProperties
{
    private String text;
    private int textColor;
    private float textSize;
    private int textAlpha = 255;

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public int getTextColor()
    {
        return textColor;
    }

    public void setTextColor(int textColor)
    {
        this.textColor = textColor;
    }

    public float getTextSize()
    {
        return textSize;
    }

    public void setTextSize(float textSize)
    {
        this.textSize = textSize;
    }

    public int getTextAlpha()
    {
        return textAlpha;
    }
}

package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.model;

/**
 * A saved picture: the path of its thumbnail and of its image file.
 */
public class EditedImageItem
{
    private String thumbnail;
    private String image;

    public String getThumbnail()
    {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail)
    {
        this.thumbnail = thumbnail;
    }

    public String getImage()
    {
        return image;
    }

    public void setImage(String image)
    {
        this.image = image;
    }
}

/*
 * Holds one image path string behind a setter and getter; it is null until set.
 */
package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.classes;

public class DataModel {
    String image_path;

    public void setImagePath(String image_path) {
        this.image_path = image_path;
    }

    public String getImagePath() {
        return image_path;
    }
}

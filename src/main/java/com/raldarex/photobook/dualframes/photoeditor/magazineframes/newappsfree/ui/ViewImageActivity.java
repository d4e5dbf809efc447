package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.ui;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.R;

import java.io.File;

/**
 * Shows one saved picture, the file given under "imageFile".
 */
public class ViewImageActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        ImageView imageView = findViewById(R.id.view_image);
        Glide.with(this).load(new File(getIntent().getStringExtra("imageFile"))).into(imageView);
    }
}

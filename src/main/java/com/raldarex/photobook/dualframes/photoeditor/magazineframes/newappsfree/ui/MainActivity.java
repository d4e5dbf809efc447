package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.R;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.classes.DialogForInApp;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.fragment.MainPhotoFragment;

/**
 * The launcher: hosts the home screen and sets up the billing client once at start.
 */
public class MainActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Nothing else calls setBilling; the processor it builds is shared through a static field.
        new DialogForInApp(this).setBilling();
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null)
        {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, new MainPhotoFragment())
                    .commit();
        }
    }
}

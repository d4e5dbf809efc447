/*
 * Collects a new text sticker in a dialog. Typing mirrors the whole current text into the shared
 * preview view, and moving the colour bar recolours it. Done packs the preview's text, colour and
 * size into AddTextProperties for the listener. The preview TextView is where colour and size are
 * held, so Done reads them back from it instead of keeping separate fields. The listener may be
 * null until setOnTextEditorListener runs; both buttons check for that and dismiss either way.
 */
package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.add_text;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.R;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.classes.ColorPickerSeekBar;

/**
 * Dialog for a new text sticker: a text field, a preview that mirrors the text in the colour
 * picked on a ColorPickerSeekBar, and Back / Done buttons.
 */
public class TextEditorDialogFragment extends DialogFragment
{
    public static final String TAG = "TextEditorDialogFragment";

    // Callers read the typeface and shadow from this view when onDone runs.
    public static TextView previewText;

    private TextEditor textEditor;

    public interface TextEditor
    {
        void onDone(AddTextProperties properties);

        void onBackButton();
    }

    /**
     * Builds the fragment with no arguments and hands it to the activity's support fragment
     * manager under TAG. The dialog's views are built later by onCreateView, not during this call.
     */
    public static TextEditorDialogFragment show(AppCompatActivity activity)
    {
        TextEditorDialogFragment fragment = new TextEditorDialogFragment();
        fragment.show(activity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    // Callers set the listener after show(), so it is looked up only when a button is pressed.
    public void setOnTextEditorListener(TextEditor textEditor)
    {
        this.textEditor = textEditor;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.text_editor_dialog, container, false);
        final EditText editText = view.findViewById(R.id.text_editor_input);
        // Assigned to the static field on each inflation, so it points at the most recently
        // created dialog's preview.
        previewText = view.findViewById(R.id.text_editor_preview);
        // Black, as the colour bar at 0.
        previewText.setTextColor(Color.BLACK);

        editText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // s is the whole field content after the change, so the preview shows the full
                // text, not just the edited part.
                previewText.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });

        ColorPickerSeekBar colorBar = view.findViewById(R.id.text_editor_color);
        colorBar.setOnColorSeekbarChangeListener(new ColorPickerSeekBar.OnColorSeekBarChangeListener()
        {
            @Override
            public void onColorChanged(SeekBar seekBar, int color, boolean fromUser)
            {
                // The colour is stored only on the preview; Done reads it back with
                // getCurrentTextColor.
                previewText.setTextColor(color);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        });

        view.findViewById(R.id.text_editor_done).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String text = editText.getText().toString();
                // An empty text closes the dialog and adds nothing.
                if (text.length() > 0 && textEditor != null)
                {
                    AddTextProperties properties = new AddTextProperties();
                    properties.setText(text);
                    properties.setTextColor(previewText.getCurrentTextColor());
                    // getTextSize is in pixels, and dividing by scaledDensity turns it into sp;
                    // for example, 48 px at a scaled density of 3 gives 16 sp. The alpha keeps its
                    // default of 255.
                    properties.setTextSize(previewText.getTextSize() / getResources().getDisplayMetrics().scaledDensity);
                    textEditor.onDone(properties);
                }
                // Runs after onDone, so the listener gets the properties before the dialog closes.
                // It is also reached when the text is empty or no listener is set.
                dismiss();
            }
        });

        view.findViewById(R.id.text_editor_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (textEditor != null)
                {
                    textEditor.onBackButton();
                }
                // Back dismisses whether or not a listener is present, after notifying it if there
                // is one.
                dismiss();
            }
        });
        return view;
    }
}

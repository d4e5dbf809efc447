/*
 * Shows every straight collage template in a three-column grid. A tap passes the chosen type,
 * piece size and theme either to a new PuzzleCollageView or back to the caller as a result.
 * onCreate builds the template list once from PuzzleUtils, from one piece upwards and each theme
 * in order, and the adapter draws each entry through TemplateView. Both branches of the click
 * handler finish this screen.
 */
package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.puzzlecollage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.R;
import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.puzzlecollage.layout.PuzzleUtils;
import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

public class PuzzleTemplate extends AppCompatActivity
{
    /**
     * Set by PuzzleCollageView before it opens this screen for a result; the chosen template is
     * then returned instead of starting a new collage, and the flag is cleared.
     */
    public static boolean startActivityForResult1;

    /**
     * One {type, piece_size, theme_id} per grid cell.
     */
    private final List<int[]> templates = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle_template);
        setTitle(R.string.puzzle_template_title);

        // With the theme table in PuzzleUtils this yields 31 entries: 1 for one piece, 2 for two
        // and 4 for each size from three to nine. Position 3, for example, is {0, 3, 0}, the first
        // three-piece theme.
        for (int pieceSize = 1; pieceSize <= PuzzleUtils.MAX_PIECE_SIZE; pieceSize++)
        {
            for (int themeId = 0; themeId < PuzzleUtils.getThemeCount(pieceSize); themeId++)
            {
                // Type is always 0 here, the straight layouts PuzzleUtils builds.
                templates.add(new int[]{0, pieceSize, themeId});
            }
        }

        RecyclerView recyclerView = findViewById(R.id.template_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>()
        {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
            {
                // Cells are built in code; TemplateView's onMeasure makes each one as tall as its
                // column is wide.
                TemplateView view = new TemplateView(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(view)
                {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position)
            {
                // The final local array is captured by the click listener, so a recycled holder
                // gets a new listener bound to its new template.
                final int[] template = templates.get(position);
                ((TemplateView) holder.itemView).setPuzzleLayout(
                        PuzzleUtils.getPuzzleLayout(template[0], template[1], template[2]));
                holder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        onTemplateClick(template);
                    }
                });
            }

            @Override
            public int getItemCount()
            {
                return templates.size();
            }
        });
    }

    private void onTemplateClick(int[] template)
    {
        Intent intent;
        if (!startActivityForResult1)
        {
            intent = new Intent(this, PuzzleCollageView.class);
            putTemplate(intent, template);
            startActivity(intent);
            finish();
        }
        else
        {
            intent = new Intent();
            putTemplate(intent, template);
            startActivityForResult1 = false;
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * The launch intent and the result intent both carry the three values under these same keys,
     * so either receiver gets one format.
     */
    private void putTemplate(Intent intent, int[] template)
    {
        intent.putExtra("type", template[0]);
        intent.putExtra("piece_size", template[1]);
        intent.putExtra("theme_id", template[2]);
    }

    /**
     * A square cell that draws each area of its layout as a filled rectangle.
     */
    private static class TemplateView extends View
    {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        private final float gap;
        private PuzzleLayout puzzleLayout;

        TemplateView(Context context)
        {
            super(context);
            // A gap of 3 dp in pixels, used for both the outer margin and the space between areas.
            gap = 3 * getResources().getDisplayMetrics().density;
            paint.setColor(Color.parseColor("#455A64"));
            setBackgroundColor(Color.parseColor("#ECEFF1"));
        }

        void setPuzzleLayout(PuzzleLayout layout)
        {
            puzzleLayout = layout;
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
        {
            int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
            // Height copies the measured width, so the cell is square whatever height the parent
            // offers.
            setMeasuredDimension(width, width);
        }

        @Override
        protected void onDraw(Canvas canvas)
        {
            // Areas are fractions from 0 to 1. They are scaled to the width less four gaps,
            // shifted in by two gaps and shrunk by one gap on each side. With a 300 px cell at
            // density 2, gap is 6 and size is 276, so area (0, 0, 0.5, 1) draws from (18, 18) to
            // (144, 282). Neighbouring areas end up two gaps apart, and the outer margin is three
            // gaps.
            float size = getWidth() - 4 * gap;
            // onBindViewHolder sets the layout before the cell is drawn; drawing needs it to be
            // non-null.
            for (int i = 0; i < puzzleLayout.getAreaCount(); i++)
            {
                RectF area = puzzleLayout.getArea(i);
                rect.set(2 * gap + area.left * size + gap, 2 * gap + area.top * size + gap,
                        2 * gap + area.right * size - gap, 2 * gap + area.bottom * size - gap);
                canvas.drawRect(rect, paint);
            }
        }
    }
}

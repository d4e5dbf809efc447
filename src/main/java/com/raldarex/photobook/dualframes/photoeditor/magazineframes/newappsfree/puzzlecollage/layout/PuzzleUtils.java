package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.puzzlecollage.layout;

import android.graphics.RectF;

import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

public class PuzzleUtils
{
    public static final int MAX_PIECE_SIZE = 9;

    /**
     * Type 0, straight layouts: THEMES[pieceSize - 1][themeId]. 'r' stacks rows from top to bottom
     * and 'c' puts columns side by side; each digit is how many pieces that row or column holds,
     * so the digits sum to the piece size. For example "r12" is one wide piece over two.
     */
    private static final String[][] THEMES = {
            {"r1"},
            {"r11", "c11"},
            {"r111", "c111", "r12", "c12"},
            {"r22", "r13", "c13", "r1111"},
            {"r23", "r32", "c23", "r14"},
            {"r33", "r222", "c33", "r123"},
            {"r34", "r43", "r223", "c322"},
            {"r44", "r2222", "c44", "r233"},
            {"r333", "r234", "c333", "r432"}
    };

    /**
     * Never null: an unknown type falls back to type 0, a piece size outside 1..9 to four pieces
     * and an unknown theme to the first one.
     */
    public static PuzzleLayout getPuzzleLayout(int type, int pieceSize, int themeId)
    {
        if (pieceSize < 1 || pieceSize > MAX_PIECE_SIZE)
        {
            pieceSize = 4;
        }
        String[] themes = THEMES[pieceSize - 1];
        if (themeId < 0 || themeId >= themes.length)
        {
            themeId = 0;
        }
        return new StraightLayout(themes[themeId]);
    }

    public static int getThemeCount(int pieceSize)
    {
        return THEMES[pieceSize - 1].length;
    }

    private static class StraightLayout implements PuzzleLayout
    {
        private final List<RectF> areas = new ArrayList<>();

        StraightLayout(String theme)
        {
            boolean columns = theme.charAt(0) == 'c';
            int lines = theme.length() - 1;
            for (int i = 0; i < lines; i++)
            {
                int count = theme.charAt(i + 1) - '0';
                for (int j = 0; j < count; j++)
                {
                    float lineStart = (float) i / lines, lineEnd = (float) (i + 1) / lines;
                    float start = (float) j / count, end = (float) (j + 1) / count;
                    areas.add(columns ? new RectF(lineStart, start, lineEnd, end)
                            : new RectF(start, lineStart, end, lineEnd));
                }
            }
        }

        @Override
        public int getAreaCount()
        {
            return areas.size();
        }

        @Override
        public RectF getArea(int index)
        {
            return areas.get(index);
        }
    }
}

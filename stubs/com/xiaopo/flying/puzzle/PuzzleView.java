package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the puzzle library's PuzzleView (no registry here serves that library): lays its
 * PuzzleLayout over its own size and fills each area, in order, with one piece's image, inset by
 * the piece padding and rounded by the piece radian. A tap on a piece selects it (the view is
 * selected while a piece is); rotate, flip and replace act on the selected piece.
 */
public class PuzzleView extends View
{
    public interface OnPieceSelectedListener
    {
        void onPieceSelected(PuzzlePiece piece, int position);
    }

    private final List<PuzzlePiece> pieces = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private PuzzleLayout puzzleLayout;
    private PuzzlePiece selectedPiece;
    private OnPieceSelectedListener onPieceSelectedListener;
    private boolean touchEnable = true;
    private boolean needDrawLine;
    private boolean needDrawOuterLine;
    private int lineSize = 4;
    private int lineColor = Color.WHITE;
    private int selectedLineColor = Color.BLUE;
    private float piecePadding;
    private float pieceRadian;
    private float downX;
    private float downY;

    public PuzzleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Takes the layout and drops every piece and the selection.
     */
    public void setPuzzleLayout(PuzzleLayout puzzleLayout)
    {
        this.puzzleLayout = puzzleLayout;
        pieces.clear();
        selectedPiece = null;
        setSelected(false);
        invalidate();
    }

    public void setTouchEnable(boolean touchEnable)
    {
        this.touchEnable = touchEnable;
    }

    public void setNeedDrawLine(boolean needDrawLine)
    {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public boolean isNeedDrawLine()
    {
        return needDrawLine;
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine)
    {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    public void setLineSize(int lineSize)
    {
        this.lineSize = lineSize;
        invalidate();
    }

    public int getLineSize()
    {
        return lineSize;
    }

    public void setLineColor(int lineColor)
    {
        this.lineColor = lineColor;
        invalidate();
    }

    public void setSelectedLineColor(int selectedLineColor)
    {
        this.selectedLineColor = selectedLineColor;
        invalidate();
    }

    // Kept for the callers: this stand-in draws no handle bars and does not animate.
    public void setHandleBarColor(int handleBarColor)
    {
    }

    public void setAnimateDuration(int animateDuration)
    {
    }

    public void setPiecePadding(float piecePadding)
    {
        this.piecePadding = piecePadding;
        invalidate();
    }

    public void setPieceRadian(float pieceRadian)
    {
        this.pieceRadian = pieceRadian;
        invalidate();
    }

    public float getPieceRadian()
    {
        return pieceRadian;
    }

    public void setOnPieceSelectedListener(OnPieceSelectedListener onPieceSelectedListener)
    {
        this.onPieceSelectedListener = onPieceSelectedListener;
    }

    public void addPiece(Bitmap bitmap)
    {
        addPiece(new BitmapDrawable(getResources(), bitmap));
    }

    /**
     * Fills the next empty area; once every area has a piece, further pieces are ignored.
     */
    public void addPiece(Drawable drawable)
    {
        if (pieces.size() < puzzleLayout.getAreaCount())
        {
            pieces.add(new PuzzlePiece(drawable));
            invalidate();
        }
    }

    public List<PuzzlePiece> getPuzzlePieces()
    {
        return pieces;
    }

    public void addPieces(List<Bitmap> bitmaps)
    {
        for (Bitmap bitmap : bitmaps)
        {
            addPiece(bitmap);
        }
    }

    public void replace(Bitmap bitmap)
    {
        if (selectedPiece != null)
        {
            selectedPiece.drawable = new BitmapDrawable(getResources(), bitmap);
            selectedPiece.matrix.reset();
            invalidate();
        }
    }

    public void rotate(float degrees)
    {
        if (selectedPiece != null)
        {
            selectedPiece.matrix.postRotate(degrees);
            invalidate();
        }
    }

    public void flipHorizontally()
    {
        if (selectedPiece != null)
        {
            selectedPiece.matrix.postScale(-1, 1);
            invalidate();
        }
    }

    public void flipVertically()
    {
        if (selectedPiece != null)
        {
            selectedPiece.matrix.postScale(1, -1);
            invalidate();
        }
    }

    private void updateAreas()
    {
        for (int i = 0; i < pieces.size(); i++)
        {
            RectF fraction = puzzleLayout.getArea(i);
            pieces.get(i).area.set(fraction.left * getWidth(), fraction.top * getHeight(),
                    fraction.right * getWidth(), fraction.bottom * getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (puzzleLayout == null)
        {
            return;
        }
        updateAreas();
        for (PuzzlePiece piece : pieces)
        {
            RectF bounds = new RectF(piece.area);
            bounds.inset(piecePadding, piecePadding);
            Path clip = new Path();
            clip.addRoundRect(bounds, pieceRadian, pieceRadian, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(clip);
            piece.draw(canvas, bounds);
            canvas.restore();
        }
        if (needDrawLine)
        {
            linePaint.setColor(lineColor);
            linePaint.setStrokeWidth(lineSize);
            for (int i = 0; i < puzzleLayout.getAreaCount(); i++)
            {
                drawAreaLines(canvas, puzzleLayout.getArea(i));
            }
        }
        if (selectedPiece != null)
        {
            RectF bounds = new RectF(selectedPiece.area);
            bounds.inset(piecePadding, piecePadding);
            selectedPaint.setColor(selectedLineColor);
            selectedPaint.setStrokeWidth(lineSize);
            canvas.drawRoundRect(bounds, pieceRadian, pieceRadian, selectedPaint);
        }
    }

    // An area's edges; those on the view's border only with needDrawOuterLine.
    private void drawAreaLines(Canvas canvas, RectF fraction)
    {
        float left = fraction.left * getWidth();
        float top = fraction.top * getHeight();
        float right = fraction.right * getWidth();
        float bottom = fraction.bottom * getHeight();
        if (needDrawOuterLine || fraction.top > 0.001f)
        {
            canvas.drawLine(left, top, right, top, linePaint);
        }
        if (needDrawOuterLine || fraction.bottom < 0.999f)
        {
            canvas.drawLine(left, bottom, right, bottom, linePaint);
        }
        if (needDrawOuterLine || fraction.left > 0.001f)
        {
            canvas.drawLine(left, top, left, bottom, linePaint);
        }
        if (needDrawOuterLine || fraction.right < 0.999f)
        {
            canvas.drawLine(right, top, right, bottom, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (!touchEnable)
        {
            return false;
        }
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop)
                {
                    selectAt(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    private void selectAt(float x, float y)
    {
        if (puzzleLayout == null)
        {
            return;
        }
        updateAreas();
        selectedPiece = null;
        for (int i = 0; i < pieces.size(); i++)
        {
            if (pieces.get(i).area.contains(x, y))
            {
                selectedPiece = pieces.get(i);
                setSelected(true);
                if (onPieceSelectedListener != null)
                {
                    onPieceSelectedListener.onPieceSelected(selectedPiece, i);
                }
                break;
            }
        }
        if (selectedPiece == null)
        {
            setSelected(false);
        }
        invalidate();
    }
}

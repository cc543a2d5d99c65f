/*
 * Draws a 3 x 3 grid of points in a square sized to the view's smaller side. One touch stroke
 * becomes a string of the digits of the points it passes, each digit at most once. The stroke
 * builds up in the pattern buffer, which onDraw reads to colour points and join them. When the
 * finger lifts, a non-empty pattern goes to the listener. The buffer stays until the next
 * touch-down or clearPattern, so the caller decides when a stroke is wiped.
 */
package com.rensavia.p2p.handPassword.pattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A gesture surface of 3 x 3 points, numbered 1-9 row by row; the finger draws across them and
 * the pattern is the numbers of the points it reached, in order.
 */
public class LockPatternView extends View {

    public interface OnPatternListener {
        void onPatternDetected(String pattern);
    }

    /** The colour of the points reached and the lines between them. */
    private static final int CHOSEN_COLOR = Color.rgb(0x21, 0x96, 0xF3);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final StringBuilder pattern = new StringBuilder();
    private OnPatternListener listener;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(8);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void clearPattern() {
        pattern.setLength(0);
        invalidate();
    }

    private float cellSize() {
        // Cells are square, a third of the shorter side. In a 300 x 600 view each cell is 100, and
        // the grid fills the top 300 pixels.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float center(int index) {
        return (index + 0.5f) * cellSize();
    }

    /** The point (1-9) whose circle holds x, y; 0 for none. */
    private int pointAt(float x, float y) {
        // Example with cellSize 100: a touch at (150, 260) gives col 1 and row 2, with centre
        // (150, 250). The distance is 10, inside the radius of 33.3, so the result is point
        // 2*3+1+1 = 8.
        int col = (int) (x / cellSize());
        int row = (int) (y / cellSize());
        // Only a circle of radius cellSize/3 around each centre counts, twice the drawn dot
        // radius. A stroke passing between points therefore picks up nothing.
        if (x < 0 || y < 0 || col > 2 || row > 2
                || Math.hypot(x - center(col), y - center(row)) > cellSize() / 3) {
            return 0;
        }
        return row * 3 + col + 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.setLength(0);
                // the first point may be under the finger already
            case MotionEvent.ACTION_MOVE:
                int point = pointAt(event.getX(), event.getY());
                // Digits are single characters from 1 to 9, so indexOf on the buffer shows whether
                // a point is already in the stroke. This keeps every point to one use.
                if (point > 0 && pattern.indexOf(String.valueOf(point)) < 0) {
                    pattern.append(point);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pattern.length() > 0 && listener != null) {
                    listener.onPatternDetected(pattern.toString());
                }
                break;
        }
        // Returning true for every event keeps the rest of the stroke's MOVE and UP events coming
        // to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(CHOSEN_COLOR);
        // Lines are drawn before the dots, so the dots paint over the line ends.
        for (int i = 1; i < pattern.length(); i++) {
            // Digits '1'..'9' become indexes 0..8, where index % 3 is the column and index / 3 the
            // row. For example, '6' gives 5, which is column 2, row 1.
            int from = pattern.charAt(i - 1) - '1';
            int to = pattern.charAt(i) - '1';
            canvas.drawLine(center(from % 3), center(from / 3), center(to % 3), center(to / 3), paint);
        }
        for (int i = 0; i < 9; i++) {
            boolean chosen = pattern.indexOf(String.valueOf(i + 1)) >= 0;
            paint.setColor(chosen ? CHOSEN_COLOR : Color.GRAY);
            canvas.drawCircle(center(i % 3), center(i / 3), cellSize() / 6, paint);
        }
    }
}

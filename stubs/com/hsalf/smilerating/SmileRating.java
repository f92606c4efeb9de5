// Stand-in for SmileRating (com.hsalf.smilerating): a row of five faces, from terrible to great,
// drawn as plain circles with eyes and a mouth; tapping a face selects it. getSelectedSmile()
// gives the face's index (terrible 0 .. great 4, none -1) and getRating() the rating 1..5 (0 when
// nothing is selected).
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SmileRating extends View {

    private static final int NONE = -1;
    private static final int FACES = 5;

    private final Paint facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint featurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mouth = new Path();
    private int selectedSmile = NONE;

    public SmileRating(Context context) {
        super(context);
    }

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmileRating(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getSelectedSmile() {
        return selectedSmile;
    }

    public int getRating() {
        return selectedSmile + 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultHeight = Math.round(56 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() == 0) return false;
        // A face is selected only on release, and the change is reported only through
        // performClick; the library also offers smiley and rating selection listeners, which this
        // stub lacks.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int face = (int) (event.getX() / (getWidth() / (float) FACES));
            selectedSmile = Math.max(0, Math.min(FACES - 1, face));
            invalidate();
            performClick();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / (float) FACES;
        float radius = Math.min(cell, getHeight()) * 0.4f;
        float cy = getHeight() / 2f;
        featurePaint.setStyle(Paint.Style.STROKE);
        featurePaint.setStrokeWidth(radius * 0.12f);
        for (int i = 0; i < FACES; i++) {
            float cx = cell * i + cell / 2f;
            boolean selected = i == selectedSmile;
            facePaint.setStyle(Paint.Style.FILL);
            facePaint.setColor(selected ? Color.rgb(255, 200, 40) : Color.rgb(220, 220, 220));
            canvas.drawCircle(cx, cy, radius, facePaint);
            featurePaint.setColor(selected ? Color.rgb(90, 60, 0) : Color.GRAY);
            canvas.drawPoint(cx - radius * 0.35f, cy - radius * 0.25f, featurePaint);
            canvas.drawPoint(cx + radius * 0.35f, cy - radius * 0.25f, featurePaint);
            // The mouth bends down for the low faces and up for the high ones (flat in the middle).
            float bend = (i - FACES / 2) * radius * 0.25f;
            mouth.reset();
            mouth.moveTo(cx - radius * 0.45f, cy + radius * 0.35f);
            mouth.quadTo(cx, cy + radius * 0.35f + bend, cx + radius * 0.45f, cy + radius * 0.35f);
            canvas.drawPath(mouth, featurePaint);
        }
    }
}

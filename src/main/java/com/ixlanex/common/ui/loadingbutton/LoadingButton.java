/*
 * A button built on RelativeLayout that shows either centred text or a centred spinner, one at a
 * time. Constructors read the styled attributes, then add both children, tint the background and
 * compute positions from the display width. setLoading animates x and width together. Loading
 * shrinks the button to a minWidth block centred in the span. Clearing it widens the button back
 * to the span from initX to maxWidth.
 */
package com.ixlanex.common.ui.loadingbutton;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.ixlanex.common.R;
import com.ixlanex.common.config.Utility;

public class LoadingButton extends RelativeLayout {

    /**
     * Left margin used as the expanded x position, and subtracted from both sides of the screen to
     * get maxWidth.
     */
    protected float initX = Utility.dpToPx(15);
    /**
     * X that centres a minWidth-wide collapsed button inside the expanded span. It stays 0 unless
     * the context is an Activity.
     */
    protected float centerX;
    int loadingColor = Color.WHITE;
    int textColor = Color.WHITE;
    int backgroundColor = Color.GREEN;
    float textSizeInSP = 14;
    boolean isLoading = false;

    /**
     * Width the button shrinks to while loading.
     */
    private float minWidth = Utility.dpToPx(50);
    /**
     * Stays -1 until initPositions runs with an Activity context.
     */
    private float maxWidth = -1;


    ProgressBar progressBar;
    TextView textView;
    String text;

    public LoadingButton(Context context) {
        super(context);
        init(context, null, -1, -1);
    }

    public LoadingButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, -1, -1);
    }

    public LoadingButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, -1);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        @SuppressLint("CustomViewStyleable")
        TypedArray typedArray = context.getTheme()
                .obtainStyledAttributes(
                        attrs, R.styleable.LoadingButton,
                        defStyleAttr, defStyleRes);

        initAttr(typedArray);

        // All reads happen in initAttr before this, since a recycled TypedArray cannot be read
        // again.
        typedArray.recycle();

        // Runs after the attributes are read, so the children and background use the XML colours,
        // text and loading state.
        inflateData();
    }

    private void initAttr(TypedArray typedArray) {

        loadingColor = typedArray.getColor(R.styleable.LoadingButton_loadingColor, loadingColor);
        textColor = typedArray.getColor(R.styleable.LoadingButton_textColor, textColor);
        backgroundColor = typedArray.getColor(R.styleable.LoadingButton_backgroundColor, backgroundColor);
        text = typedArray.getString(R.styleable.LoadingButton_text);
        // getDimension returns pixels, not sp, so the value is converted back to sp.
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        // For example, with textSize 14sp and scaledDensity 2, getDimension gives 28 px, and 28 /
        // 2 = 14, which TextView.setTextSize treats as sp. The default takes the same route: 14 *
        // 2 / 2 = 14.
        textSizeInSP = typedArray.getDimension(R.styleable.LoadingButton_textSize, textSizeInSP * scaledDensity) / scaledDensity;
        // An initial loading state only sets child visibility in inflateData; the size is not
        // collapsed and nothing animates.
        isLoading = typedArray.getBoolean(R.styleable.LoadingButton_setLoading, isLoading);
    }

    private void inflateData() {

        changeBackgroundColor();

        initProgressBar();

        initText();

        initPositions();
    }

    private void initPositions() {

        if (getContext() instanceof Activity) {
            Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            // Example: a 1080 px display with initX 45 and minWidth 150 gives maxWidth 1080 - 90 =
            // 990 and centerX (990 - 150) / 2 + 45 = 465. The collapsed span 465–615 shares its
            // centre, 540, with the expanded span 45–1035.
            maxWidth = size.x - 2 * initX;
            centerX = (maxWidth - minWidth) / (float) 2 + initX;
        }
    }

    private void changeBackgroundColor() {

        @SuppressLint("UseCompatLoadingForDrawables")
        Drawable background = ContextCompat.getDrawable(getContext(), R.drawable.loading_button_background);

        // Without the drawable, the view keeps its current background and backgroundColor is not
        // applied.
        if (background == null)
            return;

        DrawableCompat.setTint(background, backgroundColor);

        setBackground(background);

    }

    private void initProgressBar() {

        progressBar = new ProgressBar(getContext());
        // SRC_IN tints the spinner with loadingColor.
        progressBar.getIndeterminateDrawable().setColorFilter(loadingColor, PorterDuff.Mode.SRC_IN);
        progressBar.invalidate();
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Both children are centred on the same spot, so only visibility decides which one shows.
        addView(progressBar, params);

        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);

    }

    private void initText() {

        textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(textSizeInSP);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(textView, params);

        textView.setVisibility(isLoading ? View.GONE : View.VISIBLE);

    }


    private void invalidateLoading() {

        // Called on every setLoading, with no check against the previous state. A repeated call
        // starts new animations from the current x and width.
        if (isLoading)
            collapseButton();
        else
            expandButton();
    }

    private void collapseButton() {

        // Without layout params, which a view has once added to a parent, nothing animates and
        // child visibility is left unchanged, though isLoading has already been updated.
        if (getLayoutParams() == null)
            return;

        final ValueAnimator positionAnimator = ValueAnimator.ofFloat(getX(), centerX);
        positionAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (float) positionAnimator.getAnimatedValue();
                setX(x);
            }
        });

        // Animates from the current width, which is 0 before the first layout pass.
        final ValueAnimator widthAnimator = ValueAnimator.ofInt(getWidth(), (int) minWidth);
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = getLayoutParams();
                params.width = (int) widthAnimator.getAnimatedValue();
                // Reassigning the params on each frame requests a new layout at the animated
                // width.
                setLayoutParams(params);
            }
        });

        widthAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                // The spinner appears as the shrink starts, so it shows throughout the collapse.
                textView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(positionAnimator, widthAnimator);
        animatorSet.start();
    }

    private void expandButton() {

        if (getLayoutParams() == null)
            return;

        final ValueAnimator positionAnimator = ValueAnimator.ofFloat(getX(), initX);
        positionAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (float) positionAnimator.getAnimatedValue();
                setX(x);
            }
        });

        // Starts from minWidth rather than the current width, and ends at maxWidth.
        final ValueAnimator widthAnimator = ValueAnimator.ofInt((int) minWidth, (int) maxWidth);
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = getLayoutParams();
                params.width = (int) widthAnimator.getAnimatedValue();
                // Frames below minWidth are not applied, so the expand animation never sets the
                // width under minWidth.
                if (params.width >= minWidth) {
                    setLayoutParams(params);
                }
            }
        });

        widthAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Text returns only once the full width is reached; the spinner stays visible
                // throughout the expand.
                textView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(positionAnimator, widthAnimator);
        animatorSet.start();
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        // The field is set before the animation starts, so isLoading() reports the new state
        // immediately.
        this.isLoading = loading;

        invalidateLoading();
    }

    public void setText(String text) {
        // The field is updated either way, and initText reads it if the TextView has not been
        // created yet.
        if (textView != null)
            textView.setText(text);
        this.text = text;
    }
}

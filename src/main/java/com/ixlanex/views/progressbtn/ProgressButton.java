/*
 * A button that rests as a small image at its left edge and, when loading starts, grows that image
 * to full width and then swaps it for a centered spinner. init builds the hierarchy in code: an
 * inner RelativeLayout holding shimmering label text, the spinner and an optional trail layer,
 * with the image view added on top, all styled from XML attributes. expandButton and
 * collapseButton animate the image's position and width, and their listeners call playProgress or
 * stopProgress, which toggle visibility and the isLoading flag that toggleState reads. setResult
 * shows a success or error icon, reports to the StateEvent listener, and collapses two seconds
 * later.
 */
package com.ixlanex.views.progressbtn;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;

import com.ebanx.swipebtn.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixlanex.views.utils.DimensionsUtils;

public class ProgressButton extends RelativeLayout {

    private LinearLayout layer;
    private TextView centerText;
    private ImageView swipeButtonInner;
    private float initialX;
    private ShimmerFrameLayout shimmerFrameLayout;
    private ProgressBar progressBar;
    private Drawable disabledDrawable;
    private Drawable enabledDrawable;
    /**
     * The single result listener set through onStateChanged; it stays null until then, and
     * setResult checks for null before calling it.
     */
    private StateEvent stateEvent;
    /**
     * Inner RelativeLayout holding the shimmering label, the spinner and the trail layer; the
     * sliding image is a sibling of it, not a child.
     */
    private ViewGroup background;
    /**
     * When false, layer is never created and stays null, so each use of layer is guarded by this
     * flag or a null check.
     */
    private boolean trailEnabled = false;

    private float buttonLeftPadding;
    private float buttonRightPadding;
    private float buttonBottomPadding;
    private float buttonTopPadding;

    /**
     * Values of the pb_initial_state attribute; DISABLED is the default and starts the image at
     * its collapsed size.
     */
    private static final int ENABLED = 0;
    private static final int DISABLED = 1;
    /**
     * Collapsed image size in pixels from attributes, or -2, the value of WRAP_CONTENT, when
     * unset; collapseButton treats a -2 width as a request for a square of the image's height.
     */
    private int collapsedWidth;
    private int collapsedHeight;
    private boolean hasActivationState;
    /**
     * True from the end of the expand animation until stopProgress runs, either at the start of a
     * collapse or in setResult.
     */
    private boolean isLoading = false;

    /**
     * Every constructor passes -1 for the style arguments it lacks and builds the view in init.
     */
    public ProgressButton(Context context) {
        super(context);
        init(context,null, -1, -1);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs, -1, -1);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs, defStyleAttr, -1);

    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context,attrs, defStyleAttr, defStyleRes);
    }

    public void setText(String text) {
        centerText.setText(text);
    }

    @Override
    public void setBackground(Drawable background) {
        // Routes to the inner layout rather than this view, so it does the same as
        // setSlidingButtonBackground. A background from layout XML is set by the base constructor,
        // before the inner layout exists, so that one stays on this view.
        if (this.background == null) super.setBackground(background);
        else this.background.setBackground(background);
    }

    public void setSlidingButtonBackground(Drawable background){
        this.background.setBackground(background);
    }

    /**
     * A null drawable is ignored here, unlike setSlidingButtonBackground, which passes it straight
     * on.
     */
    public void setButtonBackground(Drawable background){
        if(background != null) swipeButtonInner.setBackground(background);
    }

    public void setInnerTextPadding(int left, int top, int right, int bottom) {
        centerText.setPadding(left, top, right, bottom);
    }


    public void setSwipeButtonPadding(int left, int top, int right, int bottom) {
        swipeButtonInner.setPadding(left, top, right, bottom);
    }

    public void setHasActivationState(boolean state){
        hasActivationState = state;
    }

    /**
     * Order matters: background must exist before the shimmer, spinner and trail layer are added
     * to it, and swipeButtonInner is added to this view last so it draws above the inner layout.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        LayoutParams params;
        hasActivationState = true;
        background = new RelativeLayout(context);

        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        // An anchor of -1 is RelativeLayout.TRUE, which turns the rule on.
        layoutParams.addRule(CENTER_IN_PARENT, -1);

        addView(background, layoutParams);

        shimmerFrameLayout = new ShimmerFrameLayout(context);
        shimmerFrameLayout.setBaseAlpha(0.5f);

        centerText = new TextView(context);
        progressBar = new ProgressBar(context);

        //Setting default progress bar size
        progressBar.setScaleX(0.7f);
        progressBar.setScaleY(0.7f);

        // Both tints are white, so the spinner matches the default white label in either progress
        // mode.
        progressBar.setProgressTintList(ColorStateList.valueOf(Color.WHITE));
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.WHITE));

        centerText.setGravity(Gravity.CENTER);

        params = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        shimmerFrameLayout.addView(centerText, params);
        // The shimmer runs while the button is idle; playProgress stops it and stopProgress
        // restarts it.
        shimmerFrameLayout.startShimmerAnimation();

        params.addRule(CENTER_IN_PARENT, -1);
        background.addView(shimmerFrameLayout, params);

        swipeButtonInner = new ImageView(context);
        swipeButtonInner.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // Every constructor reads the attributes here, a view made in code (no attrs) getting the
        // defaults, since only this block adds the progress bar and swipeButtonInner to the
        // hierarchy.
        {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressButton, defStyleAttr, defStyleRes);

            // getDimension returns pixels as a float, truncated here; the -2 default survives the
            // cast unchanged and marks the size as unset.
            collapsedWidth = (int) typedArray.getDimension(R.styleable.ProgressButton_pb_button_image_width, -2);
            collapsedHeight = (int) typedArray.getDimension(R.styleable.ProgressButton_pb_button_image_height, -2);
            trailEnabled = typedArray.getBoolean(R.styleable.ProgressButton_pb_button_trail_enabled, false);

            // The spinner is a square of the collapsed height, centered in the inner layout; with
            // the -2 default both sides become WRAP_CONTENT.
            LayoutParams progressBarParams = new LayoutParams(
                    collapsedHeight,
                    collapsedHeight);

            progressBarParams.addRule(CENTER_IN_PARENT, -1);

            background.addView(progressBar, progressBarParams);

            Drawable trailDrawable = typedArray.getDrawable(R.styleable.ProgressButton_pb_button_trail_drawable);

            // This local shadows the field, hence this.background below; without the attribute the
            // rounded shape drawable is used.
            Drawable background = typedArray.getDrawable(R.styleable.ProgressButton_pb_inner_text_background);

            if (background != null) {
                this.background.setBackground(background);
            } else {
                this.background.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_rounded));
            }

            // The trail layer is added after the spinner, so it draws above it, and starts GONE
            // until setTrailingEffect shows and sizes it during a collapse. Without a trail
            // drawable it falls back to pb_button_background, which may itself be null.
            if (trailEnabled) {
                layer = new LinearLayout(context);
                if (trailDrawable != null) {
                    layer.setBackground(trailDrawable);
                } else {
                    Drawable layerBackground = typedArray.getDrawable(R.styleable.ProgressButton_pb_button_background);
                    layer.setBackground(layerBackground);
                }
                layer.setGravity(GravityCompat.START);
                layer.setVisibility(GONE);
                this.background.addView(layer, layoutParams);
            }

            progressBar.setBackgroundResource(R.drawable.shape_progress_background);
            // Puts the view into its idle state: spinner hidden, label and image shown, isLoading
            // false.
            stopProgress();

            //Set center text
            centerText.setText(typedArray.getText(R.styleable.ProgressButton_pb_inner_text));
            centerText.setTextColor(typedArray.getColor(R.styleable.ProgressButton_pb_inner_text_color, Color.WHITE));
            // The size is read in pixels and converted to sp because TextView.setTextSize(float)
            // takes sp; the 12 sp fallback applies whenever the converted size is exactly 0, as an
            // unset attribute reads 0.
            float textSize = typedArray.getDimension(R.styleable.ProgressButton_pb_inner_text_size, 0);

            float textSizeInSp = DimensionsUtils.convertPixelsToSp(textSize, context);

            if (textSizeInSp != 0) {
                centerText.setTextSize(textSizeInSp);
            } else {
                centerText.setTextSize(12);
            }

            //Get drawables
            disabledDrawable = typedArray.getDrawable(R.styleable.ProgressButton_pb_button_image_disabled);
            enabledDrawable = typedArray.getDrawable(R.styleable.ProgressButton_pb_button_image_enabled);

            float leftPadding = typedArray.getDimension(R.styleable.ProgressButton_pb_inner_text_left_padding, 0);
            float topPadding = typedArray.getDimension(R.styleable.ProgressButton_pb_inner_text_top_padding, 0);
            float rightPadding = typedArray.getDimension(R.styleable.ProgressButton_pb_inner_text_right_padding, 0);
            float bottomPadding = typedArray.getDimension(R.styleable.ProgressButton_pb_inner_text_bottom_padding, 0);

            //get initial state of sb
            int initialState = typedArray.getInt(R.styleable.ProgressButton_pb_initial_state, DISABLED);

            if (initialState == ENABLED) {
                params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(ALIGN_PARENT_LEFT, -1);
                params.addRule(CENTER_VERTICAL, -1);

                if (enabledDrawable != null) {
                    swipeButtonInner.setImageDrawable(enabledDrawable);
                }

                // Added to this view after background, so the image draws above the inner layout
                // and its label.
                addView(swipeButtonInner, params);
            } else {
                params = new LayoutParams(collapsedWidth,
                        collapsedHeight);
                params.addRule(ALIGN_PARENT_LEFT, -1);
                params.addRule(CENTER_VERTICAL, -1);

                if (disabledDrawable != null) {
                    swipeButtonInner.setImageDrawable(disabledDrawable);
                }

                addView(swipeButtonInner, params);
            }

            //Set inner text padding
            centerText.setPadding((int) leftPadding, (int) topPadding, (int) rightPadding, (int) bottomPadding);

            // Button padding is kept in fields as well as applied to the image.
            buttonLeftPadding = typedArray.getDimension(R.styleable.ProgressButton_pb_button_left_padding, 0);
            buttonTopPadding = typedArray.getDimension(R.styleable.ProgressButton_pb_button_top_padding, 0);
            buttonRightPadding = typedArray.getDimension(R.styleable.ProgressButton_pb_button_right_padding, 0);
            buttonBottomPadding = typedArray.getDimension(R.styleable.ProgressButton_pb_button_bottom_padding, 0);

            //Set button padding
            swipeButtonInner.setPadding((int) buttonLeftPadding, (int) buttonTopPadding, (int) buttonRightPadding, (int) buttonBottomPadding);

            //Does it has activation state
            hasActivationState = typedArray.getBoolean(R.styleable.ProgressButton_pb_has_activate_state, true);

            // Every attribute must be read before this call, because the array cannot be used
            // afterwards.
            typedArray.recycle();
        }

    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // Posted, so that a listener set before layout collapses to the measured height, not 0.
        post(this::collapseButton);
    }

    /**
     * Slides the image to x 0 and widens it from its current width to this view's width at the
     * same time, using the default animator duration. Only when both finish does the loading state
     * begin, so the spinner never appears over a half-grown image; for example, a 48 px image in a
     * 320 px button grows from 48 to 320 first.
     */
    private void expandButton(){
        ValueAnimator positionAnimator = ValueAnimator.ofFloat(swipeButtonInner.getX(), 0);
        positionAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (float) positionAnimator.getAnimatedValue();
                swipeButtonInner.setX(val);
            }
        });
        // Width is animated through layout params, and each setLayoutParams call requests a new
        // layout pass.
        ValueAnimator widthAnimator = ValueAnimator.ofInt(swipeButtonInner.getWidth(), getWidth());
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = swipeButtonInner.getLayoutParams();
                layoutParams.width = (int) widthAnimator.getAnimatedValue();
                swipeButtonInner.setLayoutParams(layoutParams);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isLoading = true;
                swipeButtonInner.setImageDrawable(enabledDrawable);
                // Hides the now full-width image and the label and shows the spinner in their
                // place.
                playProgress();
            }
        });
        animatorSet.playTogether(positionAnimator, widthAnimator);
        animatorSet.start();
    }

    private void moveButtonBack(){
        ValueAnimator positionAnimator = ValueAnimator.ofFloat(swipeButtonInner.getX(), 0);
        positionAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        positionAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (float) positionAnimator.getAnimatedValue();
                swipeButtonInner.setX(val);
                setTrailingEffect();
            }
        });positionAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if(layer != null) layer.setVisibility(GONE);
            }
        });
        ObjectAnimator textAlphaAnim = ObjectAnimator.ofFloat(centerText, "alpha", 1f);
        positionAnimator.setDuration(200);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(textAlphaAnim, positionAnimator);
        animatorSet.start();
    }

    /**
     * Shrinks the image back to collapsedWidth, or to a square of its own height when the width
     * attribute was unset; for example, a 48 px tall image at 320 px width animates from 320 to
     * 48. The label fades back to full alpha at the same time.
     */
    private void collapseButton(){
        int finalWidth = collapsedWidth == -2 ? swipeButtonInner.getHeight() : collapsedWidth;
        ValueAnimator widthAnimator = ValueAnimator.ofInt(swipeButtonInner.getWidth(),
                finalWidth);
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = swipeButtonInner.getLayoutParams();
                layoutParams.width = (int) widthAnimator.getAnimatedValue();
                swipeButtonInner.setLayoutParams(layoutParams);
                // Each frame resizes the trail layer so it follows the shrinking image.
                setTrailingEffect();
            }
        });widthAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The spinner is hidden and the image shown at the start, so the shrink is visible
                // from its first frame.
                stopProgress();

            }
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isLoading = false;
                // The image ends on the disabled drawable, replacing the enabled one that
                // expandButton and setResult leave in place.
                swipeButtonInner.setImageDrawable(disabledDrawable);
                if(layer != null) layer.setVisibility(GONE);
            }
        });
        // Given a single value, the animator starts from the label's current alpha and ends at 1.
        ObjectAnimator textAlphaAnim = ObjectAnimator.ofFloat(centerText, "alpha", 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(textAlphaAnim, widthAnimator);
        animatorSet.start();
    }

    /**
     * Trail width is the image's x plus a third of its width, and its height is the label's; for
     * example, x 0 and width 300 gives a 100 px trail. Fresh params carry no rules, so the layer
     * sits at the inner layout's top left.
     */
    private void setTrailingEffect(){
        if(trailEnabled){
            layer.setVisibility(VISIBLE);
            layer.setLayoutParams(new LayoutParams((int) (swipeButtonInner.getX() +(swipeButtonInner.getWidth()/3)), centerText.getHeight()));
        }
    }

    /**
     * Ignored when the trail is disabled, since layer is then null.
     */
    public void setTrailBackground(Drawable drawable){
        if(trailEnabled){
            layer.setBackground(drawable);
        }
    }

    /**
     * The choice reads isLoading, which turns true only when an expand finishes and false when a
     * collapse starts.
     */
    public void toggleState(){
        if(isLoading()) {
            collapseButton();
        }else {
            expandButton();
        }
    }

    /**
     * Loading layout: the spinner replaces the label and the image, and the shimmer stops.
     */
    private void playProgress(){
        isLoading = true;
        progressBar.setVisibility(VISIBLE);
        centerText.setVisibility(GONE);
        swipeButtonInner.setVisibility(GONE);
        shimmerFrameLayout.stopShimmerAnimation();
    }

    /**
     * Idle layout, the reverse of playProgress; it is called from init, at the start of
     * collapseButton and from setResult.
     */
    private void stopProgress(){
        isLoading = false;
        progressBar.setVisibility(GONE);
        centerText.setVisibility(VISIBLE);
        swipeButtonInner.setVisibility(VISIBLE);
        shimmerFrameLayout.startShimmerAnimation();
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Runs the matching animation without comparing it to the current state, so setLoading(false)
     * on an idle button still replays the collapse.
     */
    public void setLoading(boolean loading) {
        if(!loading){
            collapseButton();
        }else {
            expandButton();
        }
    }

    /**
     * Shows the image again with a success or error icon while it is still at full width, notifies
     * the listener at once, and two seconds later restores the enabled drawable and collapses,
     * ending on the disabled drawable.
     */
    public void setResult(boolean result){
        stopProgress();

        swipeButtonInner.setImageResource(result ? R.drawable.ic_reult_success : R.drawable.ic_result_error);

        // Posted on the main looper, so the view calls inside run happen on the UI thread.
        new Handler(getContext().getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeButtonInner.setImageDrawable(enabledDrawable);
                collapseButton();
            }
        }, 2000);

        // Called before the delay, so the listener hears the result while the icon is still
        // showing.
        if(stateEvent != null) stateEvent.onResultFinish(result);
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void onStateChanged(StateEvent stateEvent){
        this.stateEvent = stateEvent;
    }

    /**
     * Receives the boolean passed to setResult, once per call.
     */
    public interface StateEvent{
        void onResultFinish(boolean result);
    }

}

/*
 * A rounded, card-backed button with optional left and right icons and side progress spinners,
 * built by inflating a layout into this LinearLayout. The constructor reads XML attributes into
 * fields, looks up the child views, then pushes the fields onto those children. setTextColor
 * repeats that last push, so the fields are the stored state the views are rebuilt from. Icon
 * position decides which side slots show icons and which side setProgress uses for its spinner.
 * Clicks, enabling and dimming all act on the inner CardView rather than on this layout.
 */
package com.ixlanex.roundedbutton;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.ImageViewCompat;

public class RoundedButtonView extends LinearLayout {
    /**
     * Values read from the icon position attribute; ICON_POSITION_NONE and any value outside 1 to
     * 3 hide both icons.
     */
    public static final int ICON_POSITION_NONE = 0;
    public static final int ICON_POSITION_RIGHT = 1;
    public static final int ICON_POSITION_LEFT = 2;
    public static final int ICON_POSITION_BOTH = 3;
    /**
     * Values read from the text gravity attribute; a value outside 0 to 2 sets no gravity, leaving
     * the TextView as the layout defined it.
     */
    public static final int TEXT_GRAVITY_START = 0;
    public static final int TEXT_GRAVITY_CENTER = 1;
    public static final int TEXT_GRAVITY_END = 2;

    private String buttonText;

    private int buttonColor;
    private int textColor;
    private int iconColor;
    private int iconRightResId, iconLeftResId;
    private int buttonHeight;
    private int iconSize;
    /**
     * Read with getDimensionPixelSize, so it holds a whole number of pixels despite its float
     * type.
     */
    private float cardRadius;

    /**
     * Set once from XML; setProgress also branches on defIconPosition to pick its side.
     */
    private int defIconPosition = ICON_POSITION_NONE;
    private int defTextGravity = TEXT_GRAVITY_CENTER;

    private CardView cardView;

    private TextView textView;
    private ImageView rightImageView;
    private ImageView leftImageView;
    private ProgressBar rightProgress;
    private ProgressBar leftProgress;
    /**
     * Side views shown or hidden together with that side's icon or spinner.
     */
    private View leftView, rightView;


    public RoundedButtonView(Context context) {
        this(context, null);
    }

    public RoundedButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public RoundedButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


        // Inflation must come first so that findViewById in initializeViews can find the children;
        // the layout is attached with this view as parent.
        inflate(getContext(), R.layout.layout_rounded_button, this);
        // Theme values fill in what attrs leaves out, with defStyle as the default style attribute
        // and no default style resource.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundedButtonView, defStyle, 0);
        initializeAttr(a);
        // Recycled as soon as its values are copied into fields, so nothing later may read from
        // it.
        a.recycle();
        initializeViews();
        // Needs both the fields and the child references, which is why it runs last.
        inflateViewData();
    }

    private void initializeAttr(TypedArray a) {
        // Each read falls back when the attribute is absent: black for the colors, the launcher
        // icon for both icons, and dimension resources for icon size, height and radius.
        defIconPosition = a.getInt(R.styleable.RoundedButtonView_RBV_round_icon_position, ICON_POSITION_NONE);
        defTextGravity = a.getInt(R.styleable.RoundedButtonView_RBV_round_text_gravity, TEXT_GRAVITY_CENTER);
        buttonText = a.getString(R.styleable.RoundedButtonView_RBV_round_text);
        buttonColor = a.getColor(R.styleable.RoundedButtonView_RBV_round_color, Color.BLACK);
        textColor = a.getColor(R.styleable.RoundedButtonView_RBV_round_text_color, Color.BLACK);
        iconColor = a.getColor(R.styleable.RoundedButtonView_RBV_round_icon_color, Color.BLACK);
        iconLeftResId = a.getResourceId(R.styleable.RoundedButtonView_RBV_round_icon_left, R.mipmap.ic_launcher);
        iconRightResId = a.getResourceId(R.styleable.RoundedButtonView_RBV_round_icon_right, R.mipmap.ic_launcher);
        iconSize = a.getDimensionPixelSize(R.styleable.RoundedButtonView_RBV_round_icon_size, getResources().getDimensionPixelOffset(R.dimen.default_icon_size));
        buttonHeight = a.getDimensionPixelSize(R.styleable.RoundedButtonView_RBV_round_height, getResources().getDimensionPixelOffset(R.dimen.default_height));
        cardRadius = a.getDimensionPixelSize(R.styleable.RoundedButtonView_RBV_round_radius, getResources().getDimensionPixelOffset(R.dimen.default_radius));
    }

    private void initializeViews() {
        cardView = findViewById(R.id.cardView);
        textView = findViewById(R.id.text);
        rightImageView = findViewById(R.id.rightIcon);
        leftImageView = findViewById(R.id.leftIcon);
        rightProgress = findViewById(R.id.rightProgress);
        leftProgress = findViewById(R.id.leftProgress);
        leftView = findViewById(R.id.left_view);
        rightView = findViewById(R.id.right_view);
        // Spinners start hidden; only setProgress shows them.
        rightProgress.setVisibility(GONE);
        leftProgress.setVisibility(GONE);

    }

    private void inflateViewData() {
        inflateIcon();
        cardView.setRadius(cardRadius);
        cardView.setCardBackgroundColor(buttonColor);
        // Height is written into the existing layout params, so requestLayout is needed for the
        // card to be measured again.
        cardView.getLayoutParams().height = buttonHeight;
        cardView.requestLayout();
        textView.setTextColor(textColor);
        textView.setText(buttonText);
        changeTextGravity();
    }

    public void setText(int resId) {
        textView.setText(resId);
    }

    public void setText(String s) {
        textView.setText(s);
    }

    /**
     * Stores the color and reruns the whole field-to-view push, so icons, radius, background,
     * height, text and gravity are all reapplied, not just the color.
     */
    public void setTextColor(int color) {
        this.textColor = color;
        inflateViewData();
    }

    /**
     * Start and end alignments keep the text vertically centered; center covers both axes.
     */
    private void changeTextGravity() {
        switch (defTextGravity) {
            case TEXT_GRAVITY_START:
                textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                break;
            case TEXT_GRAVITY_CENTER:
                textView.setGravity(Gravity.CENTER);
                break;
            case TEXT_GRAVITY_END:
                textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                break;
        }
    }

    /**
     * Each case toggles an icon slot together with its side view and loads a drawable only into
     * the slots it makes visible.
     */
    private void inflateIcon() {
        switch (defIconPosition) {
            // any unknown position hides the icons like ICON_POSITION_NONE
            default:
                rightImageView.setVisibility(GONE);
                leftImageView.setVisibility(GONE);
                leftView.setVisibility(GONE);
                rightView.setVisibility(GONE);
                break;

            case ICON_POSITION_RIGHT:
                rightImageView.setVisibility(VISIBLE);
                leftImageView.setVisibility(GONE);
                leftView.setVisibility(GONE);
                rightView.setVisibility(VISIBLE);
                rightImageView.setImageResource(iconRightResId);
                break;

            case ICON_POSITION_LEFT:
                rightImageView.setVisibility(GONE);
                leftImageView.setVisibility(VISIBLE);
                leftView.setVisibility(VISIBLE);
                rightView.setVisibility(GONE);
                leftImageView.setImageResource(iconLeftResId);
                break;

            case ICON_POSITION_BOTH:
                rightImageView.setVisibility(VISIBLE);
                leftImageView.setVisibility(VISIBLE);
                leftView.setVisibility(VISIBLE);
                rightView.setVisibility(VISIBLE);
                rightImageView.setImageResource(iconRightResId);
                leftImageView.setImageResource(iconLeftResId);
                break;
        }
        // Tint and size go to both image views whatever the position, so both carry the same color
        // and size even when hidden.
        ImageViewCompat.setImageTintList(rightImageView, ColorStateList.valueOf(iconColor));
        ImageViewCompat.setImageTintList(leftImageView, ColorStateList.valueOf(iconColor));

        // One value sets both dimensions, keeping icons square: an icon size of 48 px gives a 48
        // by 48 slot.
        rightImageView.getLayoutParams().height = iconSize;
        rightImageView.getLayoutParams().width = iconSize;
        rightImageView.requestLayout();
        leftImageView.getLayoutParams().height = iconSize;
        leftImageView.getLayoutParams().width = iconSize;
        leftImageView.requestLayout();
    }

    /**
     * Toggles clickability and dims the card to 30% opacity, without changing the enabled flag
     * that enable uses. The work is posted to the UI thread, so it can be called from another
     * thread, and is skipped once the activity is finishing or destroyed.
     */
    public void enabled(boolean isTrue) {
        if (getContext() == null) return;
        // The context is cast to Activity to reach its lifecycle checks and runOnUiThread.
        final Activity activity = (Activity) getContext();
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (cardView != null) {
                        cardView.setClickable(isTrue);
                        cardView.setAlpha(isTrue ? (float) 1 : (float) 0.3);
                    }
                }

            });
        }
    }

    /**
     * Puts the spinner on the side the icon leaves free: with no icon or a left icon it uses the
     * right side, with a right icon the left side, each together with that side's view.
     */
    public void setProgress(final boolean show) {
        if (getContext() == null) return;
        final Activity activity = (Activity) getContext();
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (defIconPosition) {
                        case ICON_POSITION_NONE:
                        case ICON_POSITION_LEFT:
                            rightProgress.setVisibility(show ? VISIBLE : GONE);
                            rightView.setVisibility(show ? VISIBLE : GONE);
                            break;

                        case ICON_POSITION_RIGHT:
                            leftProgress.setVisibility(show ? VISIBLE : GONE);
                            leftView.setVisibility(show ? VISIBLE : GONE);
                            break;

                    }

                }

            });
        }
    }

    public void setProgressColor(int color) {
        // Tints both spinners, so the color applies whichever side setProgress later shows.
        rightProgress.setIndeterminateTintList(ColorStateList.valueOf(color));
        leftProgress.setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    /**
     * Routes the listener to the CardView, so taps on the card reach it rather than this outer
     * layout.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        if (cardView == null) return;
        cardView.setOnClickListener(listener);
    }

    /**
     * Changes only the card's enabled flag; alpha and clickability stay as enabled last left them.
     */
    public void enable(boolean isEnabled) {
        if (cardView != null) {
            cardView.setEnabled(isEnabled);
        }
    }

    /**
     * Reports false when the card was never found.
     */
    public boolean isEnable() {
        return cardView != null && cardView.isEnabled();
    }

}

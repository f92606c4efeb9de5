/*
 * A card-shaped toggle that inflates layout_toggle_in_horizontal into this LinearLayout and reads
 * text, colours, icons, sizes and an initial active flag from styled attributes. It renders
 * through checkViews. The active and inactive states each have their own icon, text colour and
 * card background, and checkViews also reports the current state to the listener. Card taps toggle
 * the state once setOnToggleStateListener has wired the click handler.
 */
package com.ixlanex.togglebutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

public class ToggleButtonTextInHorizontal extends LinearLayout {
    /**
     * checkViews applies one member of each active/inactive pair according to active. Colours
     * default to black and icons to ic_chair_man.
     */
    private int textActivrColor, textDeActivrColor, buttonColorActive, buttonColorDeActive, iconActiveResId,iconDeActiveResId,iconSize;
    private float radius,elevation;
    private String buttonText;
    private int buttonHeight;
    private TextView textView;
    private ImageView iconImageView;
    private CardView cardView;

    private boolean active = false;
    private OnCheckedChange onCheckedChangeListener;

    public ToggleButtonTextInHorizontal(Context context) {
        this(context, null);
    }

    public ToggleButtonTextInHorizontal(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ToggleButtonTextInHorizontal(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Inflation must come before the findViewById calls in initializeViews, and attribute
        // values must be in fields before inflateViewData draws them.
        inflate(getContext(), R.layout.layout_toggle_in_horizontal, this);
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.ToggleButtonTextInHorizontal, defStyleAttr, 0);
        initializeAttr(typedArray);
        typedArray.recycle();
        initializeViews();
        inflateViewData();
    }

    private void initializeAttr(TypedArray typedArray) {
        buttonText = typedArray.getString(R.styleable.ToggleButtonTextInHorizontal_TB_toggle_in_horizontal_text);
        textActivrColor = typedArray.getColor(R.styleable.ToggleButtonTextInHorizontal_TB_toggle_in_horizontal_text_active_color, Color.BLACK);
        textDeActivrColor = typedArray.getColor(R.styleable.ToggleButtonTextInHorizontal_TB_toggle_in_horizontal_text_deactive_color, Color.BLACK);
        buttonColorActive = typedArray.getColor(R.styleable.ToggleButtonTextInHorizontal_TB_toggle_in_horizontal_button_active_color, Color.BLACK);
        buttonColorDeActive = typedArray.getColor(R.styleable.ToggleButtonTextInHorizontal_TB_toggle_in_horizontal_button_deactive_color, Color.BLACK);
        iconActiveResId = typedArray.getResourceId(R.styleable.ToggleButtonTextInHorizontal_TB_toggle_in_horizontal_active_icon,R.drawable.ic_chair_man);
        iconDeActiveResId = typedArray.getResourceId(R.styleable.ToggleButtonTextInHorizontal_TB_toggle_in_horizontal_de_active_icon,R.drawable.ic_chair_man);
        iconSize = typedArray.getDimensionPixelSize(R.styleable.ToggleButtonTextInHorizontal_TB_toggle_in_horizontal_icon_size, getResources().getDimensionPixelOffset(R.dimen.default_icon_size));

        radius = typedArray.getDimensionPixelSize(R.styleable.ToggleButtonTextInHorizontal_TB_toggle_in_horizontal_radius,getResources().getDimensionPixelOffset(R.dimen.cardview_default_radius));
        elevation = typedArray.getDimensionPixelSize(R.styleable.ToggleButtonTextInHorizontal_TB_toggle_in_horizontal_elevation,getResources().getDimensionPixelOffset(R.dimen.cardview_default_elevation));
        buttonHeight = typedArray.getDimensionPixelSize(R.styleable.ToggleButtonTextInHorizontal_TB_toggle_in_horizontal_view_height,getResources().getDimensionPixelOffset(R.dimen.default_height));

        // The initial state comes from the layout attribute and falls back to the field's starting
        // value of false.
        active = typedArray.getBoolean(R.styleable.ToggleButtonTextInHorizontal_TB_toggle_in_horizontal_active,active);

    }

    private void initializeViews() {
        cardView = findViewById(R.id.cardView);
        textView = findViewById(R.id.text);
        iconImageView = findViewById(R.id.icon);
    }

    private void inflateViewData() {

        inflateIcons();
        // Height is changed on the existing layout params, and requestLayout then makes the change
        // take effect.
        cardView.getLayoutParams().height = buttonHeight;
        cardView.requestLayout();
        cardView.setRadius(radius);
        cardView.setCardElevation(elevation);
        textView.setText(buttonText);
        // The first render uses the attribute-supplied state. No listener exists yet, so nothing
        // is notified.
        checkViews();
    }

    private void inflateIcons() {

        iconImageView.getLayoutParams().height = iconSize;
        iconImageView.getLayoutParams().width = iconSize;
        iconImageView.requestLayout();
    }

    private void checkViews() {

        // Loading through ResourcesCompat with the context theme lets theme attributes inside the
        // drawable resolve.
        iconImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(),active ? iconActiveResId : iconDeActiveResId,getContext().getTheme()));
        textView.setTextColor(active ? textActivrColor : textDeActivrColor);
        // The background swaps with the state, so active true picks buttonColorActive.
        cardView.setCardBackgroundColor(active ? buttonColorActive : buttonColorDeActive);

        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.checked(this, active);
        }
    }


    public void setOnToggleStateListener(ToggleButtonTextInHorizontal.OnCheckedChange listener) {
        // Returns without storing the listener when the card view is missing from the layout.
        if (cardView == null) {
            return;
        }
        // Taps on the card toggle the state through this handler.
        cardView.setOnClickListener(v -> toggle());
        onCheckedChangeListener = listener;
    }

    /**
     * Flips and re-renders unconditionally, so the listener is called on every toggle.
     */
    public void toggle() {
        active = !active;
        checkViews();
    }

    public boolean isActive() {
        return active;
    }

    /**
     * The value is re-rendered and reported even when it is unchanged, so setActive(false) on an
     * inactive button still calls the listener.
     */
    public void setActive(boolean active) {
        this.active = active;
        checkViews();
    }
        /**
     * Interface definition for a callback to be invoked when the checked state changed.
     */
    public interface OnCheckedChange {
        /**
         * Called when the checked state of a ToggleButtonTextInHorizontal has changed.
         * @param active
         */
        void checked(ToggleButtonTextInHorizontal toggleButton, boolean active);
    }


}

/*
 * A toggle view that inflates layout_toggle_in into this LinearLayout, reads its styled
 * attributes, caches the card, text, icon and border views, and then draws itself from the checked
 * flag. Every state change goes through checkViews, which restyles the border, icon and text and
 * then calls the registered listener. Clicking the card toggles the state only after
 * setOnCheckedChangeListener has wired the card's click handler.
 */
package com.ixlanex.togglebutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.ImageViewCompat;

public class ToggleButtonTextIn extends LinearLayout {
    /**
     * Colours fall back to black, and both icon ids fall back to ic_chair_man, when the attributes
     * are absent.
     */
    private int textColor,deactiveColor,borderColor,buttonColor,iconActiveResId,iconDeActiveResId,iconSize;
    private float radius,elevation;
    private String buttonText;
    /**
     * Chooses between showing one of two icon views and swapping the single icon's image. It
     * starts false.
     */
    private boolean isImages = false;
    private int buttonHeight;
    private TextView textView;
    private ImageView iconImageView,iconImageView_2, borderImageView;
    private CardView cardView;

    /**
     * Holds the checked state, which starts unchecked because this class reads no attribute for
     * it.
     */
    private boolean active = false;
    private OnCheckedChange onCheckedChangeListener;

    public ToggleButtonTextIn(Context context) {
        this(context, null);
    }

    public ToggleButtonTextIn(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ToggleButtonTextIn(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // The layout must be inflated before initializeViews runs, and the attributes must be read
        // before inflateViewData uses them. The TypedArray is recycled once its values are copied
        // into fields.
        inflate(getContext(), R.layout.layout_toggle_in, this);
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.ToggleButtonTextIn, defStyleAttr, 0);
        initializeAttr(typedArray);
        typedArray.recycle();
        initializeViews();
        inflateViewData();
    }

    private void initializeAttr(TypedArray typedArray) {
        buttonText = typedArray.getString(R.styleable.ToggleButtonTextIn_TB_toggle_in_text);
        buttonColor = typedArray.getColor(R.styleable.ToggleButtonTextIn_TB_toggle_in_background_color, Color.BLACK);
        textColor = typedArray.getColor(R.styleable.ToggleButtonTextIn_TB_toggle_in_text_color, Color.BLACK);
        deactiveColor = typedArray.getColor(R.styleable.ToggleButtonTextIn_TB_toggle_in_icon_deactive_color, Color.BLACK);
        borderColor = typedArray.getColor(R.styleable.ToggleButtonTextIn_TB_toggle_in_border_color, Color.BLACK);

        iconActiveResId = typedArray.getResourceId(R.styleable.ToggleButtonTextIn_TB_toggle_in_active_icon,R.drawable.ic_chair_man);
        iconDeActiveResId = typedArray.getResourceId(R.styleable.ToggleButtonTextIn_TB_toggle_in_de_active_icon,R.drawable.ic_chair_man);
        iconSize = typedArray.getDimensionPixelSize(R.styleable.ToggleButtonTextIn_TB_toggle_in_icon_size, getResources().getDimensionPixelOffset(R.dimen.default_icon_size));

        // Pixel dimensions are read as ints and stored in float fields for CardView's setters.
        radius = typedArray.getDimensionPixelSize(R.styleable.ToggleButtonTextIn_TB_toggle_in_radius,getResources().getDimensionPixelOffset(R.dimen.cardview_default_radius));
        elevation = typedArray.getDimensionPixelSize(R.styleable.ToggleButtonTextIn_TB_toggle_in_elevation,getResources().getDimensionPixelOffset(R.dimen.cardview_default_elevation));
        buttonHeight = typedArray.getDimensionPixelSize(R.styleable.ToggleButtonTextIn_TB_toggle_in_view_height,getResources().getDimensionPixelOffset(R.dimen.default_height));
    }

    private void initializeViews(){
            cardView = findViewById(R.id.cardView);
            textView = findViewById(R.id.text);
            iconImageView = findViewById(R.id.icon);
            iconImageView_2 = findViewById(R.id.icon_2);
            borderImageView = findViewById(R.id.border);
    }

    private void inflateViewData(){

        inflateIcons();
        cardView.setCardBackgroundColor(buttonColor);
        // Editing the layout params in place has no visible effect until requestLayout runs.
        cardView.getLayoutParams().height = buttonHeight;
        cardView.requestLayout();
        cardView.setRadius(radius);
        cardView.setCardElevation(elevation);
        textView.setTextColor(textColor);
        textView.setText(buttonText);
        checkViews();
    }

    private void inflateIcons(){
        ImageViewCompat.setImageTintList(borderImageView,ColorStateList.valueOf(borderColor));
        iconImageView.getLayoutParams().height = iconSize;
        iconImageView.getLayoutParams().width = iconSize;
        iconImageView.requestLayout();
    }

    private void checkViews(){
        // The border is fully opaque when checked and half transparent when not.
        borderImageView.setAlpha(active ? 1.0f : .5f);
        if (isImages){
            iconImageView.setVisibility(active ? GONE : VISIBLE);
            iconImageView_2.setVisibility(active ? VISIBLE : GONE);
        }
        else {
            iconImageView.setImageResource(active ? iconActiveResId :iconDeActiveResId);
        }
        textView.setTextColor(active ? textColor : deactiveColor);
        // During construction no listener is set yet, so the first render notifies no one.
        if (onCheckedChangeListener != null){
            onCheckedChangeListener.checked(this,active);
        }
    }

    public boolean isChecked() {
        return active;
    }

    public void setChecked(boolean checked) {
        // Re-rendering and notifying happen only on a real change, so calling setChecked(true)
        // twice calls the listener once.
        if (active != checked) {
            active = checked;
            checkViews();
        }
    }

    @Override
    public boolean performClick() {
        // Toggling before super.performClick lets any click listener on this view see the new
        // state.
        toggle();
        return super.performClick();
    }

    public void toggle() {
        setChecked(!active);
    }

    public void setOnCheckedChangeListener(ToggleButtonTextIn.OnCheckedChange listener) {
        // If the card view was not found, the listener is not stored either.
        if (cardView == null){
            return;
        }
        // The card, not this view, receives the click handler, so card taps toggle through
        // setChecked.
        cardView.setOnClickListener(v->toggle());
        onCheckedChangeListener = listener;
    }

    /**
     * Interface definition for a callback to be invoked when the checked state changed.
     */
    public interface OnCheckedChange {
        /**
         * Called when the checked state of a ToggleButtonTextIn has changed.
         * @param checkedState
         */
        void checked(ToggleButtonTextIn toggleButton,boolean checkedState);
    }



}

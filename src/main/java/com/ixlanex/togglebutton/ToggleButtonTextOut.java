/*
 * A compound view that inflates a card layout holding an icon, a border image and a label, styles
 * them from XML attributes, and dims them while inactive. The constructor runs in a fixed order:
 * it reads the attributes into fields, recycles the TypedArray, looks up the child views, then
 * pushes the stored values into those views, and that last step needs both earlier ones. After
 * construction the active flag is the only state that changes, and setActive reapplies the alpha
 * through checkViews.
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

public class ToggleButtonTextOut extends LinearLayout {
    private CardView cardView;
    private ImageView iconImageView;
    private ImageView borderImageView;
    private TextView textView;
    private String buttonText;
    private int buttonColor;
    private int buttonHeight;
    private int textColor;
    private int iconColor;
    private int iconSize;
    private int borderColor;
    private int iconResId;
    /**
     * Starts false, so a new button is drawn dimmed until setActive(true) is called.
     */
    private boolean active = false;

    public ToggleButtonTextOut(Context context) {
        this(context,null);
    }

    public ToggleButtonTextOut(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButtonTextOut(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attaches the layout's views as children of this view, which findViewById in
        // initializeViews depends on.
        inflate(getContext(), R.layout.layout_toggle_out, this);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.ToggleButtonTextOut, defStyle, 0);

        initializeAttr(typedArray);
        // Every value is copied into a field first, because the array cannot be read after
        // recycle.
        typedArray.recycle();
        initializeViews();
        inflateViewData();
    }

    private void initializeAttr(TypedArray typedArray) {
        buttonText = typedArray.getString(R.styleable.ToggleButtonTextOut_TB_toggle_out_text);
        buttonColor = typedArray.getColor(R.styleable.ToggleButtonTextOut_TB_toggle_out_background_color, Color.BLACK);
        textColor = typedArray.getColor(R.styleable.ToggleButtonTextOut_TB_toggle_out_text_color,Color.BLACK);
        iconColor = typedArray.getColor(R.styleable.ToggleButtonTextOut_TB_toggle_out_icon_active_color,Color.BLACK);
        borderColor = typedArray.getColor(R.styleable.ToggleButtonTextOut_TB_toggle_out_border_color,Color.BLACK);
        iconResId = typedArray.getResourceId(R.styleable.ToggleButtonTextOut_TB_toggle_out_icon, R.drawable.ic_chair_man);
        // Both sizes are in pixels, and their fallbacks come from dimension resources when the
        // attribute is absent.
        iconSize = typedArray.getDimensionPixelSize(R.styleable.ToggleButtonTextOut_TB_toggle_out_icon_size,getResources().getDimensionPixelOffset(R.dimen.default_icon_size));
        buttonHeight = typedArray.getDimensionPixelSize(R.styleable.ToggleButtonTextOut_TB_toggle_out_view_height,getResources().getDimensionPixelOffset(R.dimen.default_height));
    }

    private void initializeViews(){
        cardView = findViewById(R.id.cardView);
        textView = findViewById(R.id.text);
        iconImageView = findViewById(R.id.icon);
        borderImageView = findViewById(R.id.border);
    }

    private void inflateViewData(){
        inflateIcons();
        cardView.setCardBackgroundColor(buttonColor);
        // Changing the existing params in place does not trigger layout, hence the requestLayout
        // after it; the icon size below follows the same pattern.
        cardView.getLayoutParams().height = buttonHeight;
        cardView.requestLayout();
        textView.setTextColor(textColor);
        textView.setText(buttonText);
        checkViews();
    }

    private void inflateIcons(){
        iconImageView.setImageResource(iconResId);
        ImageViewCompat.setImageTintList(iconImageView, ColorStateList.valueOf(iconColor));
        ImageViewCompat.setImageTintList(borderImageView, ColorStateList.valueOf(borderColor));
        iconImageView.getLayoutParams().height = iconSize;
        iconImageView.getLayoutParams().width = iconSize;
        iconImageView.requestLayout();
    }

    private void checkViews(){
        // Alpha is 1 when active and 0.2 otherwise; the text line writes the condition inverted
        // but maps the same way.
        borderImageView.setAlpha(active ? 1.f : .2f);
        iconImageView.setAlpha(active ? 1.f : .2f);
        textView.setAlpha(!active ? .2f : 1.f);
    }

    public boolean isActive() {
        return active;
    }

    /**
     * This only changes appearance; no listener is notified.
     */
    public void setActive(boolean active) {
        this.active = active;
        checkViews();
    }
}

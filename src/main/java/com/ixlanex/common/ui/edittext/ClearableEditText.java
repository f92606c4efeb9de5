package com.ixlanex.common.ui.edittext;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * Edit text with a clear icon, shown while the field has focus and text; tapping the icon empties
 * the field. The icon sits on the side set with {@link #setIconLocation(Location)}, right by
 * default, next to any drawable the layout puts on the other side.
 */
public class ClearableEditText extends AppCompatEditText {

    public enum Location {
        LEFT, RIGHT
    }

    private Drawable clearIcon;
    private Location iconLocation = Location.RIGHT;

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clearIcon = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        int size = getLineHeight();
        clearIcon.setBounds(0, 0, size, size);
        updateClearIcon();
    }

    public void setIconLocation(Location location) {
        iconLocation = location;
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // TextView's constructor sets the text before init() has made the icon.
        if (clearIcon != null) {
            updateClearIcon();
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable[] drawables = getCompoundDrawables();
        boolean onIcon = iconLocation == Location.LEFT
                ? drawables[0] == clearIcon && event.getX() <= getPaddingLeft() + clearIcon.getBounds().width()
                : drawables[2] == clearIcon && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width();
        if (onIcon) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setText("");
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        Drawable left = drawables[0] == clearIcon ? null : drawables[0];
        Drawable right = drawables[2] == clearIcon ? null : drawables[2];
        if (isFocused() && length() > 0) {
            if (iconLocation == Location.LEFT) {
                left = clearIcon;
            } else {
                right = clearIcon;
            }
        }
        setCompoundDrawables(left, drawables[1], right, drawables[3]);
    }
}

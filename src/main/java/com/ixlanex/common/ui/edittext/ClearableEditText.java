package com.ixlanex.common.ui.edittext;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * Edit text with a clear icon on the right, shown while the field has focus and text; tapping the
 * icon empties the field. Any drawable the layout puts on the left stays.
 */
public class ClearableEditText extends AppCompatEditText {

    /**
     * The side of the icon; callers ask for the right, the only side this view puts it on.
     */
    public enum Location {
        RIGHT
    }

    private Drawable clearIcon;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        clearIcon = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        int size = getLineHeight();
        clearIcon.setBounds(0, 0, size, size);
        updateClearIcon();
    }

    public void setIconLocation(Location location) {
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
        boolean onIcon = getCompoundDrawables()[2] == clearIcon
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width();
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
        Drawable right = drawables[2] == clearIcon ? null : drawables[2];
        if (isFocused() && length() > 0) {
            right = clearIcon;
        }
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }
}

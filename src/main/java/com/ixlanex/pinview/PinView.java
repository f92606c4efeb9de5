/*
 * A single numeric field, capped at LENGTH characters. A text watcher calls the listener whenever
 * the text reaches exactly LENGTH. setOtpText raises a flag around its own setText so the listener
 * can tell set text from typed text.
 */
package com.ixlanex.pinview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

import com.ixlanex.common.KeyBoard;

/**
 * Entry field for a numeric PIN of LENGTH digits. The listener is told each time the PIN is
 * complete: fromUser is true when it was typed, false when it was set with setOtpText.
 */
public class PinView extends AppCompatEditText {

    public static final int LENGTH = 4;

    public interface PinViewEventListener {
        void onDataEntered(PinView pinView, boolean fromUser);
    }

    private PinViewEventListener listener;
    /**
     * True only while setOtpText's setText runs, and the watcher is called within that same
     * setText.
     */
    private boolean settingText;

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Text longer than LENGTH is truncated, so setOtpText("12345") shows "1234" and still
        // reports completion.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setGravity(Gravity.CENTER);
        setLetterSpacing(0.5f);
        setEms(LENGTH + 2);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change that leaves exactly LENGTH characters. For example,
                // deleting and retyping the last digit reports again, while shorter text never
                // does.
                if (s.length() == LENGTH && listener != null) listener.onDataEntered(PinView.this, !settingText);
            }
        });
    }

    public void setPinViewEventListener(PinViewEventListener listener) {
        this.listener = listener;
    }

    public String getValue() {
        return getText() == null ? "" : getText().toString();
    }

    public void setOtpText(String otp) {
        settingText = true;
        setText(otp);
        settingText = false;
    }

    public void hideKeyboard() {
        KeyBoard.hideKeyboard(getContext(), this);
    }
}

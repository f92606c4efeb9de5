package com.ixlanex.common.ui.loadingbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.ixlanex.common.R;

/**
 * Button whose text gives way to a spinner while loading. Unlike {@link LoadingButton} it keeps its
 * size and place, so it can sit beside other buttons. Loading does not block clicks: the callers
 * check {@link #isLoading()} in their click handlers.
 * <p>
 * Reads the LoadingButton attributes text, textColor and loadingColor; the background comes from
 * android:background.
 */
public class MyLoadingButton extends FrameLayout {

    private TextView textView;
    private ProgressBar progressBar;
    private boolean loading;

    public MyLoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingButton);
        textView.setText(typedArray.getString(R.styleable.LoadingButton_text));
        textView.setTextColor(typedArray.getColor(R.styleable.LoadingButton_textColor, Color.WHITE));
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(
                typedArray.getColor(R.styleable.LoadingButton_loadingColor, Color.WHITE)));
        typedArray.recycle();

        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The spinner is as tall as a line of the text, so loading does not change the height.
        int spinnerSize = textView.getLineHeight();
        addView(progressBar, new LayoutParams(spinnerSize, spinnerSize, Gravity.CENTER));
        showLoading();
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        showLoading();
    }

    public void setButtonText(@StringRes int text) {
        textView.setText(text);
    }

    public void setButtonText(String text) {
        textView.setText(text);
    }

    private void showLoading() {
        // INVISIBLE keeps the text's room, so the button keeps its width while loading.
        textView.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}

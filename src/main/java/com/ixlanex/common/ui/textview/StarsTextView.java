package com.ixlanex.common.ui.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view for a masked card number such as "**** 4242"; it shows the text as given.
 */
public class StarsTextView extends AppCompatTextView {

    public StarsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for HideKey (com.irozon.library): a touch on anything but a text field hides the soft
// keyboard.
package com.irozon.library;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class HideKey {

    public static void initialize(Activity activity) {
        initialize(activity, activity.findViewById(android.R.id.content));
    }

    public static void initialize(Context context, View view) {
        if (context == null || view == null) return;
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager != null) manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return false;
            });
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) initialize(context, group.getChildAt(i));
        }
    }
}

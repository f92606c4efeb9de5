package com.ixlanex.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

/**
 * Shows and hides the soft keyboard.
 */
public class KeyBoard {

    /**
     * Hides the keyboard of the activity's focused view (or its window when nothing has focus).
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        hide(activity, view);
    }

    /**
     * Hides the keyboard opened over the fragment's view.
     */
    public static void hideKeyboard(Fragment fragment) {
        if (fragment == null || fragment.getContext() == null) return;
        View view = fragment.getView();
        if (view != null) {
            hide(fragment.getContext(), view);
        } else if (fragment.getActivity() != null) {
            hideKeyboard(fragment.getActivity());
        }
    }

    public static void hideKeyboard(Context context, EditText editText) {
        if (context == null || editText == null) return;
        hide(context, editText);
    }

    /**
     * Focuses the field and opens the keyboard on it.
     */
    public static void openKeyboard(Activity activity, EditText editText) {
        if (activity == null || editText == null) return;
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private static void hide(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

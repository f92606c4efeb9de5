/*
 * Inflates toolbar_with_back, whose root view is itself the toolbar. bind does no child lookup: it
 * casts the root, so the root and toolbar fields refer to the same object.
 */
package com.dorvolin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.dorvolin.client.R;

public final class ToolbarWithBackBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final Toolbar toolbar;

    private ToolbarWithBackBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarWithBackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarWithBackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs layout parameters; with attachToParent true it must be non-null
        // for addView below.
        View root = inflater.inflate(R.layout.toolbar_with_back, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarWithBackBinding bind(@NonNull View rootView) {
        // With no child lookup to fail, a null root is reported by this explicit check instead of
        // the missing-view message used by sibling bindings.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a Toolbar throws ClassCastException here.
        Toolbar toolbar = (Toolbar) rootView;

        return new ToolbarWithBackBinding((Toolbar) rootView, toolbar);
    }
}

/*
 * Binds the dialog_addes_card layout, a LinearLayout root with a body container, title and message
 * texts and an update button. inflate builds the view tree and hands it to bind. bind fetches the
 * four views by id in order and returns a binding only when all are present; otherwise it throws a
 * NullPointerException carrying the first missing id's resource name.
 */
package com.dorvolin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvolin.client.R;

public final class DialogAddesCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout body;

    @NonNull
    public final TextView message;

    @NonNull
    public final TextView title;

    @NonNull
    public final Button update;

    private DialogAddesCardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout body,
            @NonNull TextView message, @NonNull TextView title, @NonNull Button update) {
        this.rootView = rootView;
        this.body = body;
        this.message = message;
        this.title = title;
        this.update = update;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAddesCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller adds getRoot() where
        // needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAddesCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for layout params but attached, when asked, only by addView
        // below; a null parent with attachToParent true fails there.
        View root = inflater.inflate(R.layout.dialog_addes_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAddesCardBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // Lookup order decides what is reported: body is checked first, so a layout lacking both
        // body and update reports body.
        missingId: {
            id = R.id.body;
            LinearLayout body = ViewBindings.findChildViewById(rootView, R.id.body);
            if (body == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, R.id.message);
            if (message == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
            if (title == null) {
                break missingId;
            }

            id = R.id.update;
            Button update = ViewBindings.findChildViewById(rootView, R.id.update);
            if (update == null) {
                break missingId;
            }

            // Reached only when all four views were found; the root is cast to LinearLayout,
            // matching getRoot's type.
            return new DialogAddesCardBinding((LinearLayout) rootView, body, message, title,
                    update);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

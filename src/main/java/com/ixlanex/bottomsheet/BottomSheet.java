package com.ixlanex.bottomsheet;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixlanex.bottomsheet.interfaces.BottomSheetListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet dialog showing either a caller's view or a menu of items (icon and title), as a
 * list or, after {@link Builder#grid()}, as a grid of {@link Builder#setColumnCount(int)} columns.
 * Picking an item reports it to the listener and closes the sheet; the listener then hears the
 * dismissal with {@link #DISMISS_EVENT_ITEM_SELECTED}.
 */
public class BottomSheet extends BottomSheetDialog {

    /**
     * The sheet went away without a menu item being picked (closed by the user or by code).
     */
    public static final int DISMISS_EVENT_MANUAL = -1;

    /**
     * The sheet went away because a menu item was picked.
     */
    public static final int DISMISS_EVENT_ITEM_SELECTED = -6;

    private final BottomSheetListener listener;

    private int dismissEvent = DISMISS_EVENT_MANUAL;

    private BottomSheet(Builder builder) {
        super(builder.context);
        this.listener = builder.listener;
        setCancelable(builder.cancelable);
        setContentView(builder.view != null ? builder.view : createMenuView(builder));

        setOnShowListener(dialog -> {
            dismissEvent = DISMISS_EVENT_MANUAL;
            if (listener != null) {
                listener.onSheetShown(this, null);
            }
        });
        setOnDismissListener(dialog -> {
            if (listener != null) {
                listener.onSheetDismissed(this, null, dismissEvent);
            }
        });
    }

    /**
     * Closes the sheet as a cancel. After an item was picked the dismissal is still reported as
     * {@link #DISMISS_EVENT_ITEM_SELECTED}.
     */
    public void cancelDialog() {
        cancel();
    }

    private void onItemClick(MenuItem item) {
        dismissEvent = DISMISS_EVENT_ITEM_SELECTED;
        if (listener != null) {
            listener.onSheetItemSelected(this, item, null);
        }
        if (isShowing()) {
            dismiss();
        }
    }

    private View createMenuView(Builder builder) {
        Context context = builder.context;
        int padding = dp(context, 16);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        if (!TextUtils.isEmpty(builder.title)) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setPadding(0, 0, 0, padding);
            content.addView(title);
        }

        // A list is a grid of one column; grid items stack the icon over the title.
        int columns = builder.grid ? builder.columnCount : 1;
        LinearLayout row = null;
        for (int i = 0; i < builder.items.size(); i++) {
            if (i % columns == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                content.addView(row);
            }
            View itemView = createItemView(context, builder.items.get(i), builder.grid);
            row.addView(itemView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        // Fill the last row so its items keep the width of the others.
        if (row != null) {
            for (int i = builder.items.size() % columns; i != 0 && i < columns; i++) {
                row.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1f));
            }
        }
        return content;
    }

    private View createItemView(Context context, MenuItem item, boolean grid) {
        int padding = dp(context, 12);
        int iconSize = dp(context, grid ? 48 : 24);

        LinearLayout itemView = new LinearLayout(context);
        itemView.setOrientation(grid ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        itemView.setGravity(grid ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
        itemView.setPadding(padding, padding, padding, padding);
        TypedValue background = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, background, true);
        itemView.setBackgroundResource(background.resourceId);

        ImageView icon = new ImageView(context);
        icon.setImageDrawable(item.getIcon());
        itemView.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));

        TextView title = new TextView(context);
        title.setText(item.getTitle());
        title.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (grid) {
            titleParams.topMargin = padding / 2;
        } else {
            titleParams.setMarginStart(padding);
        }
        itemView.addView(title, titleParams);

        itemView.setOnClickListener(v -> onItemClick(item));
        return itemView;
    }

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Collects a sheet's content and listener; {@link #create()} builds the sheet.
     */
    public static class Builder {

        private final Context context;
        private final List<MenuItem> items = new ArrayList<>();
        private String title;
        private int columnCount = 1;
        private boolean grid;
        private View view;
        private boolean cancelable = true;
        private BottomSheetListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addMenuItem(MenuItem item) {
            items.add(item);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Columns of the grid; used with {@link #grid()}.
         */
        public Builder setColumnCount(int columnCount) {
            this.columnCount = columnCount;
            return this;
        }

        public Builder setListener(BottomSheetListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Shows the menu items as a grid instead of a list.
         */
        public Builder grid() {
            this.grid = true;
            return this;
        }

        /**
         * Shows this view instead of the menu items.
         */
        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public BottomSheet create() {
            return new BottomSheet(this);
        }
    }
}

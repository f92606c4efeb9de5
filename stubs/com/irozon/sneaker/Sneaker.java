// Stand-in for Sneaker (com.irozon.sneaker): a coloured banner with a message at the top of an
// activity (red for errors, green for success). It is added over the activity's content, hides
// itself after the set duration when autoHide is on, and hides when tapped.
package com.irozon.sneaker;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Sneaker {

    private final Activity activity;
    private String message = "";
    private int duration = 3000;
    private boolean autoHide = true;

    private Sneaker(Activity activity) {
        this.activity = activity;
    }

    public static Sneaker with(Activity activity) {
        return new Sneaker(activity);
    }

    public Sneaker setMessage(String message) {
        this.message = message;
        return this;
    }

    public Sneaker setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public Sneaker autoHide(boolean autoHide) {
        this.autoHide = autoHide;
        return this;
    }

    public void sneakError() {
        sneak(Color.rgb(211, 47, 47));
    }

    public void sneakSuccess() {
        sneak(Color.rgb(56, 142, 60));
    }

    private void sneak(int background) {
        if (activity == null || activity.isFinishing()) return;
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) return;
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = Math.round(16 * density);
        TextView banner = new TextView(activity);
        banner.setText(message);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(background);
        banner.setPadding(padding, padding, padding, padding);
        banner.setOnClickListener(v -> content.removeView(banner));
        content.addView(banner, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        if (autoHide) banner.postDelayed(() -> content.removeView(banner), duration);
    }
}

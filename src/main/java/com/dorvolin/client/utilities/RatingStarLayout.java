/*
 * Horizontal row of five tappable stars used as a rating picker. Each star view carries its index
 * as a tag. Tapping one fills that star and all before it, empties the rest and shows only the
 * tapped star's label. The row starts with all five stars filled.
 */
package com.dorvolin.client.utilities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorvolin.client.R;

public class RatingStarLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Five star views in display order; index i has tag i.
     */
    private View[] startsViews;
    private Drawable starActive;
    private Drawable starAnactive;

    public RatingStarLayout(Context context) {
        super(context);
        initView();
    }

    public RatingStarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RatingStarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        startsViews = new View[5];
        startsViews[0] = createView(0, "Nice");
        startsViews[1] = createView(1, "Nice");
        startsViews[2] = createView(2, "Nice");
        startsViews[3] = createView(3, "Nice");
        startsViews[4] = createView(4, "Nice");
        for (View v : startsViews) addView(v);

        starActive = ContextCompat.getDrawable(getContext(), R.drawable.star_active);
        starAnactive = ContextCompat.getDrawable(getContext(), R.drawable.star_anactive);
        // The drawables must be loaded before this call, or setActive would set null images. Index
        // 4 fills every star.
        setActive(4);
    }

    private View createView(int tag, String textContent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.rating_star_view, null);
        ((TextView) view.findViewById(R.id.text)).setText(textContent);
        // Every label starts hidden; setActive reveals at most one.
        view.findViewById(R.id.text).setVisibility(GONE);
        view.setTag(tag);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(final View view) {
        // Only views tagged with an Integer, which are the star views, change the rating.
        if (view.getTag() instanceof Integer)
            setActive((Integer) view.getTag());
    }

    private void setActive(int pos) {
        // Positions of 5 or more change nothing. A negative position marks every star inactive and
        // hides every label.
        if (pos < startsViews.length)
            for (int i = 0; i < startsViews.length; i++) {
                ((ImageView) (startsViews[i].findViewById(R.id.ic_star)))
                        .setImageDrawable(i <= pos ? starActive : starAnactive);
                // Example: tapping the third star gives pos 2, so stars 0 to 2 are filled, 3 and 4
                // are empty, and only star 2's label is visible.
                startsViews[i].findViewById(R.id.text).setVisibility(pos == i
                        ? VISIBLE : GONE);
            }
    }


}

package com.ixlanex.common.ui.slidingup;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds two children: the main content (first child) and a panel (second child) that slides up
 * from the bottom. Collapsed, only the panel's first child (its header) shows, below the main
 * content; expanded, the whole panel shows over the main content. The panel moves only through
 * {@link #setPanelState(PanelState)}.
 */
public class SlidingUpPanelLayout extends FrameLayout {

    private static final long SLIDE_DURATION_MILLIS = 250;

    private final List<PanelSlideListener> panelSlideListeners = new ArrayList<>();
    private PanelState panelState = PanelState.COLLAPSED;
    /**
     * 0 when collapsed, 1 when expanded.
     */
    private float slideOffset;
    private ValueAnimator slideAnimator;

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanelState getPanelState() {
        return panelState;
    }

    /**
     * Slides the panel to the new state. Listeners hear the state change at once and each step of
     * the slide after it.
     */
    public void setPanelState(PanelState state) {
        if (state == panelState) {
            return;
        }
        PanelState previousState = panelState;
        panelState = state;

        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        slideAnimator = ValueAnimator.ofFloat(slideOffset, state == PanelState.EXPANDED ? 1f : 0f);
        slideAnimator.setDuration(SLIDE_DURATION_MILLIS);
        slideAnimator.addUpdateListener(animation -> {
            slideOffset = (float) animation.getAnimatedValue();
            placePanel();
            for (PanelSlideListener listener : panelSlideListeners) {
                listener.onPanelSlide(getPanel(), slideOffset);
            }
        });
        slideAnimator.start();

        for (PanelSlideListener listener : panelSlideListeners) {
            listener.onPanelStateChanged(getPanel(), previousState, state);
        }
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        panelSlideListeners.add(listener);
    }

    /**
     * The panel is never dragged by touch; it moves only through setPanelState. Callers turn touch
     * off, which is what this layout always does.
     */
    public void setTouchEnabled(boolean enabled) {
    }

    private View getPanel() {
        return getChildAt(1);
    }

    /**
     * Height of the panel's part that shows when collapsed: down to the end of its first child.
     */
    private int getCollapsedHeight() {
        View panel = getPanel();
        View header = ((ViewGroup) panel).getChildAt(0);
        if (panel.getVisibility() == GONE || header.getVisibility() == GONE) {
            return 0;
        }
        MarginLayoutParams params = (MarginLayoutParams) header.getLayoutParams();
        return panel.getPaddingTop() + params.topMargin + header.getMeasuredHeight() + params.bottomMargin;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        measureChildWithMargins(getPanel(), widthMeasureSpec, 0, heightMeasureSpec, 0);
        measureChildWithMargins(getChildAt(0), widthMeasureSpec, 0, heightMeasureSpec, getCollapsedHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View main = getChildAt(0);
        MarginLayoutParams mainParams = (MarginLayoutParams) main.getLayoutParams();
        int mainLeft = getPaddingLeft() + mainParams.leftMargin;
        int mainTop = getPaddingTop() + mainParams.topMargin;
        main.layout(mainLeft, mainTop, mainLeft + main.getMeasuredWidth(), mainTop + main.getMeasuredHeight());

        // The panel is laid out expanded, at the bottom; placePanel moves it down while collapsed.
        View panel = getPanel();
        MarginLayoutParams panelParams = (MarginLayoutParams) panel.getLayoutParams();
        int panelLeft = getPaddingLeft() + panelParams.leftMargin;
        int panelBottom = bottom - top - getPaddingBottom();
        panel.layout(panelLeft, panelBottom - panel.getMeasuredHeight(), panelLeft + panel.getMeasuredWidth(), panelBottom);
        placePanel();
    }

    private void placePanel() {
        View panel = getPanel();
        int hiddenWhenCollapsed = panel.getMeasuredHeight() - getCollapsedHeight();
        panel.setTranslationY(hiddenWhenCollapsed * (1f - slideOffset));
    }

    public enum PanelState {
        EXPANDED,
        COLLAPSED
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }
}

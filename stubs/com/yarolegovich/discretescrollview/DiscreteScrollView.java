// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview): a horizontal RecyclerView
// that keeps one item centred. Its side padding is set so that the first and last items can be
// centred too, a PagerSnapHelper snaps the nearest item to the centre after a drag or fling, and
// smoothScrollToPosition centres the given item. The centred item is reported to the
// OnItemChangedListeners when the adapter first lays out (or out of an empty list) and whenever a
// scroll comes to rest; the item transformer is applied to every child, with its offset from the
// centre, on layout and on each scroll step.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {

    public interface OnItemChangedListener<T extends RecyclerView.ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }

    private final List<OnItemChangedListener<?>> onItemChangedListeners = new ArrayList<>();
    private DiscreteScrollItemTransformer itemTransformer;
    private int itemTransitionTimeMillis = 150;
    private int offscreenItems = 0;
    private int currentPosition = NO_POSITION;
    private boolean firstLayoutPending = true;

    public DiscreteScrollView(Context context) {
        super(context);
        init(context);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            protected void calculateExtraLayoutSpace(State state, int[] extraLayoutSpace) {
                super.calculateExtraLayoutSpace(state, extraLayoutSpace);
                int extra = offscreenItems * (getChildCount() > 0 ? getChildAt(0).getWidth() : 0);
                extraLayoutSpace[0] += extra;
                extraLayoutSpace[1] += extra;
            }
        });
        setClipToPadding(false);
        new PagerSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                applyItemTransformer();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) notifyCurrentItemChanged();
            }
        });
    }

    public void setItemTransitionTimeMillis(int millis) {
        itemTransitionTimeMillis = millis;
    }

    public void setOffscreenItems(int items) {
        offscreenItems = items;
        requestLayout();
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        applyItemTransformer();
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        onItemChangedListeners.add(listener);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        currentPosition = NO_POSITION;
        firstLayoutPending = true;
        super.setAdapter(adapter);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        LayoutManager layoutManager = getLayoutManager();
        Adapter<?> adapter = getAdapter();
        if (layoutManager == null || adapter == null || position < 0 || position >= adapter.getItemCount()
                || (position == currentPosition && position == centredPosition())) {
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
            }

            @Override
            protected int calculateTimeForScrolling(int dx) {
                int itemWidth = getChildCount() > 0 ? getChildAt(0).getWidth() : getWidth();
                return Math.max(1, (int) ((long) itemTransitionTimeMillis * Math.abs(dx) / Math.max(1, itemWidth)));
            }
        };
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() == 0) {
            // Empty: the next layout with items reports its centred item as a first layout does.
            firstLayoutPending = true;
            return;
        }
        int sidePadding = Math.max(0, (getWidth() - getChildAt(0).getWidth()) / 2);
        if (sidePadding != getPaddingLeft() || sidePadding != getPaddingRight()) {
            // Lays out again at once with the new padding, the current (else first) item centred.
            int position = currentPosition != NO_POSITION ? currentPosition : getChildAdapterPosition(getChildAt(0));
            setPadding(sidePadding, getPaddingTop(), sidePadding, getPaddingBottom());
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(Math.max(0, position), 0);
            super.onLayout(changed, l, t, r, b);
        }
        applyItemTransformer();
        if (firstLayoutPending) {
            firstLayoutPending = false;
            post(this::notifyCurrentItemChanged);
        }
    }

    private View centredChild() {
        View closest = null;
        float centre = getWidth() / 2f;
        float closestDistance = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs((child.getLeft() + child.getRight()) / 2f - centre);
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = child;
            }
        }
        return closest;
    }

    private int centredPosition() {
        View child = centredChild();
        return child == null ? NO_POSITION : getChildAdapterPosition(child);
    }

    private void applyItemTransformer() {
        if (itemTransformer == null) return;
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getWidth() == 0) continue;
            float offset = ((child.getLeft() + child.getRight()) / 2f - centre) / child.getWidth();
            itemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, offset)));
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void notifyCurrentItemChanged() {
        View child = centredChild();
        if (child == null) return;
        int position = getChildAdapterPosition(child);
        if (position == NO_POSITION) return;
        currentPosition = position;
        ViewHolder holder = getChildViewHolder(child);
        for (OnItemChangedListener listener : new ArrayList<>(onItemChangedListeners)) {
            listener.onCurrentItemChanged(holder, position);
        }
    }
}

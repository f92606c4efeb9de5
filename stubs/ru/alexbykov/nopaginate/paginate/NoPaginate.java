// Stand-in for NoPaginate (ru.alexbykov.nopaginate): asks its OnLoadMoreListener for the next page
// whenever the last visible item of the RecyclerView (a LinearLayoutManager) comes within the
// threshold of the end of the list: right after build (so an empty list loads its first page),
// after each scroll and after each change of the adapter's data. It does not ask while loading is
// shown (showLoading(true)) or after setNoMoreItems(true). The loading footer of the real library
// is not drawn; only its state is kept.
package ru.alexbykov.nopaginate.paginate;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.alexbykov.nopaginate.callback.OnLoadMoreListener;

public class NoPaginate {

    private final RecyclerView recyclerView;
    private final OnLoadMoreListener onLoadMoreListener;
    private final int loadingTriggerThreshold;
    private boolean loading;
    private boolean noMoreItems;
    private final Runnable checkLoadMoreRunnable = this::checkLoadMore;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            checkLoadMore();
        }
    };

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            postCheckLoadMore();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            postCheckLoadMore();
        }
    };

    NoPaginate(RecyclerView recyclerView, OnLoadMoreListener onLoadMoreListener, int loadingTriggerThreshold) {
        this.recyclerView = recyclerView;
        this.onLoadMoreListener = onLoadMoreListener;
        this.loadingTriggerThreshold = loadingTriggerThreshold;
        recyclerView.addOnScrollListener(scrollListener);
        if (recyclerView.getAdapter() != null) recyclerView.getAdapter().registerAdapterDataObserver(dataObserver);
        postCheckLoadMore();
    }

    public static NoPaginateBuilder with(RecyclerView recyclerView) {
        return new NoPaginateBuilder(recyclerView);
    }

    public void showLoading(boolean show) {
        loading = show;
    }

    public void setNoMoreItems(boolean noMoreItems) {
        this.noMoreItems = noMoreItems;
    }

    public void unbind() {
        recyclerView.removeOnScrollListener(scrollListener);
        if (recyclerView.getAdapter() != null) recyclerView.getAdapter().unregisterAdapterDataObserver(dataObserver);
        recyclerView.removeCallbacks(checkLoadMoreRunnable);
    }

    private void postCheckLoadMore() {
        recyclerView.removeCallbacks(checkLoadMoreRunnable);
        recyclerView.post(checkLoadMoreRunnable);
    }

    private void checkLoadMore() {
        if (loading || noMoreItems || onLoadMoreListener == null) return;
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        int itemCount = adapter == null ? 0 : adapter.getItemCount();
        int lastVisible = -1;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        }
        if (itemCount == 0 || lastVisible >= itemCount - 1 - loadingTriggerThreshold) {
            onLoadMoreListener.onLoadMore();
        }
    }
}

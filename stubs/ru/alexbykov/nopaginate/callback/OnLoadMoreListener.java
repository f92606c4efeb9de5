// Stand-in for NoPaginate's OnLoadMoreListener: asked to load the next page.
package ru.alexbykov.nopaginate.callback;

public interface OnLoadMoreListener {
    void onLoadMore();
}

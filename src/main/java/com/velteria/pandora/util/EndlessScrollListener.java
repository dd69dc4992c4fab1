/*
 * Asks for the next page of a RecyclerView as the user nears the end of the list. On each scroll
 * it finds the last visible position and, when no load is pending and that position plus
 * visibleThreshold exceeds the item count, calls onLoadMore and marks a load as pending.
 * resetState must be called when the list is emptied or replaced, or the stored count blocks
 * further loads.
 */
package com.velteria.pandora.util;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private int visibleThreshold = 5;
    private int previousTotal = 0;
    /**
     * Starts true with previousTotal 0, so the first onScrolled that sees any items clears it
     * before the threshold check.
     */
    private boolean loading = true;
    RecyclerView.LayoutManager layoutManager;
    private int currentPage = 0;

    /**
     * GridLayoutManager extends LinearLayoutManager, so grid managers can be passed here as well.
     */
    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Returns the largest position, e.g. [7, 9, 8] gives 9; an empty array gives 0.
     */
    public int findMax(int[] lastPositions) {
        int max = 0;
        for (int i = 0; i < lastPositions.length; i++) {
            if (i == 0) {
                max = lastPositions[i];
            } else if (lastPositions[i] > max) {
                max = lastPositions[i];
            }
        }
        return max;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItemPosition = 0;
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            lastVisibleItemPosition = findMax(lastVisibleItemPositions);
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }

        // Loading clears only when the count grows past the count at the load's start. If a load
        // adds no items, onLoadMore is not called again.
        if (loading && (totalItemCount > previousTotal)) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // Example with 20 items and a threshold of 5: last visible 15 gives 20, not above 20, so
        // nothing happens; last visible 16 gives 21 and calls onLoadMore(20).
        if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
            onLoadMore(totalItemCount, recyclerView);
            loading = true;
            previousTotal = totalItemCount;
        }
    }

    /**
     * Zeroing the count lets the next onScrolled with any items clear the loading flag, so paging
     * starts over for a new data set.
     */
    public void resetState() {
        previousTotal = 0;
        loading = true;
    }

    public abstract void onLoadMore(int itemCount, RecyclerView view);
}

/*
 * onScrolled runs on every scroll and keeps previousTotal and loading in step: it resets on a
 * shrink, clears loading on growth, and asks for more near the end.
 */
package app.lyrical.video.core;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

// Asks for the next page once the last items of a staggered grid come into view, once per page.
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public int visibleThreshold = 5;
    public int currentPage = 0;
    public int previousTotal = 0;
    public boolean loading = true;
    public StaggeredGridLayoutManager layoutManager;

    public EndlessScrollListener(StaggeredGridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // Scaled by span count: with 2 spans the threshold becomes 10 positions.
        this.visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        int lastVisible = 0;
        // Passing null makes the layout manager allocate the array; it holds one last position per
        // span, and the largest is taken.
        for (int position : layoutManager.findLastVisibleItemPositions(null)) {
            lastVisible = Math.max(lastVisible, position);
        }
        // The list was replaced by a shorter one: start over.
        if (totalItemCount < previousTotal) {
            currentPage = 0;
            previousTotal = totalItemCount;
            loading = totalItemCount == 0;
        }
        // The asked-for page has arrived.
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // E.g. threshold 10, total 20, last visible 11: 21 > 20, so page 1 is asked for, and
        // loading blocks further calls until the count passes 20.
        if (!loading && lastVisible + visibleThreshold > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
            loading = true;
        }
    }
}

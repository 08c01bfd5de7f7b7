// Stand-in for the support library's GridLayoutManager, which no served package holds: it gives
// RecyclerView the number of columns of its grid.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        // Unlike the real class, this stub does not reject a span count below 1.
        this.spanCount = spanCount;
    }

    @Override
    int getSpanCount() {
        return spanCount;
    }
}

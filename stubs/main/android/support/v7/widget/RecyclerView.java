// Stand-in for the support library's RecyclerView, which no served package holds: a ViewGroup that
// makes one view per adapter item when it is measured, and lays them out in rows of the layout
// manager's span count. It recycles nothing and does not scroll.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    private Adapter adapter;
    private LayoutManager layoutManager;
    private boolean itemsStale;
    private final List<OnChildAttachStateChangeListener> attachListeners =
            new ArrayList<OnChildAttachStateChangeListener>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The flag is ignored here, whereas the real RecyclerView uses it to skip remeasuring itself
     * when only the adapter's contents change.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /** Nothing here scrolls, so a frozen layout behaves as any other. */
    public void setLayoutFrozen(boolean frozen) {
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        requestLayout();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        itemsStale = true;
        requestLayout();
    }

    public void addOnChildAttachStateChangeListener(OnChildAttachStateChangeListener listener) {
        attachListeners.add(listener);
    }

    /** Every item has its own child, so a child's index is its adapter position. */
    public int getChildAdapterPosition(View child) {
        return indexOfChild(child);
    }

    private int spanCount() {
        return layoutManager == null ? 1 : layoutManager.getSpanCount();
    }

    @SuppressWarnings("unchecked")
    private void makeItems() {
        removeAllViews();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // Every item is created with view type 0, unlike the real RecyclerView, which asks the
            // adapter's getItemViewType for each position.
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            adapter.onBindViewHolder(holder, position);
            addView(holder.itemView);
            // Listeners hear of each child as it is added here, but the children removed above are
            // reported to no one, unlike the real RecyclerView, which also reports detaches.
            for (OnChildAttachStateChangeListener listener : attachListeners) {
                listener.onChildViewAttachedToWindow(holder.itemView);
            }
        }
        itemsStale = false;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (itemsStale && adapter != null) {
            makeItems();
        }
        int width = MeasureSpec.getSize(widthSpec);
        int columnSpec = MeasureSpec.makeMeasureSpec(width / spanCount(), MeasureSpec.EXACTLY);
        int unbounded = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < getChildCount(); i += spanCount()) {
            int rowHeight = 0;
            for (int j = i; j < Math.min(i + spanCount(), getChildCount()); j++) {
                getChildAt(j).measure(columnSpec, unbounded);
                rowHeight = Math.max(rowHeight, getChildAt(j).getMeasuredHeight());
            }
            height += rowHeight;
        }
        setMeasuredDimension(width, resolveSize(height, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columnWidth = (r - l) / spanCount();
        int top = 0;
        for (int i = 0; i < getChildCount(); i += spanCount()) {
            int rowHeight = 0;
            for (int j = i; j < Math.min(i + spanCount(), getChildCount()); j++) {
                View child = getChildAt(j);
                int left = (j - i) * columnWidth;
                child.layout(left, top, left + columnWidth, top + child.getMeasuredHeight());
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            }
            top += rowHeight;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        int getSpanCount() {
            return 1;
        }
    }

    public interface OnChildAttachStateChangeListener {
        void onChildViewAttachedToWindow(View view);
    }
}

// Stand-in for the support library's LinearLayoutManager, which no served package holds: it only
// names the orientation; RecyclerView lays its items out top to bottom.
package android.support.v7.widget;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    /** Only vertical lists are laid out, so the orientation is not kept. */
    public void setOrientation(int orientation) {
    }
}

// Stand-in for AndroidX LinearLayoutManager: lays a RecyclerView's rows out in one line (1 = vertical).
package androidx.recyclerview.widget;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(int orientation) {
        super(orientation);
    }
}

package tormevex.widget.MyRecyclerView;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Two-column grid spacing: space between the columns (half on each side) and below each item.
 */
public class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration2(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int column = parent.getChildAdapterPosition(view) % 2;
        outRect.left = column == 0 ? 0 : space / 2;
        outRect.right = column == 0 ? space / 2 : 0;
        outRect.bottom = space;
    }
}

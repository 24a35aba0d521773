package tormevex.widget.MyRecyclerView;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Two-column grid spacing with outer edges: space at both sides, between the columns, above the
 * first row and below each item.
 */
public class SpaceItemDecoration2HomeProduct extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration2HomeProduct(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % 2;
        outRect.left = column == 0 ? space : space / 2;
        outRect.right = column == 0 ? space / 2 : space;
        outRect.bottom = space;
        if (position >= 0 && position < 2) {
            outRect.top = space;
        }
    }
}

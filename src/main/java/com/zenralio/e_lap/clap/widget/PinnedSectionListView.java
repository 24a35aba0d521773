/*
 * Pins a section header over the list: after the normal drawing, dispatchDraw walks back from the
 * first visible row to the nearest section row, gets a view for it from the adapter and draws it
 * at the top. It is shifted up when the next section row comes closer than its height. The view
 * and its position are cached across frames; setAdapter, attaching to the window and any data
 * change clear the cached position, so the view is rebuilt.
 */
package com.zenralio.e_lap.clap.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import tormevex.widget.xlistview.XListView;

/**
 * An XListView whose section rows stick to the top: while a section's rows scroll by, a copy of
 * its section row is drawn over the top of the list, pushed up by the next section as it arrives.
 */
public class PinnedSectionListView extends XListView {

    /** Adapter side: which view types are section rows. */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private View pinnedView;
    private int pinnedPosition = -1;
    private ListAdapter observedAdapter;
    private boolean observing;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            pinnedPosition = -1;
        }
    };

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        pinnedPosition = -1;
        // Unregisters from the old adapter before switching, so its data changes no longer clear
        // pinnedPosition.
        observe(false);
        observedAdapter = adapter;
        observe(true);
        super.setAdapter(adapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        pinnedPosition = -1;
        observe(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        observe(false);
        super.onDetachedFromWindow();
    }

    private void observe(boolean on) {
        if (observedAdapter != null && on != observing) {
            if (on) {
                observedAdapter.registerDataSetObserver(observer);
            } else {
                observedAdapter.unregisterDataSetObserver(observer);
            }
            observing = on;
        }
    }

    /** True for a position (in the list's own numbering, headers included) that is a section row. */
    private boolean isPinned(int position) {
        ListAdapter adapter = getAdapter();
        ListAdapter inner = adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
        // Adapters that don't implement PinnedSectionListAdapter never pin, and neither do
        // positions past the adapter's count.
        if (!(inner instanceof PinnedSectionListAdapter) || position >= adapter.getCount()) {
            return false;
        }
        int type = adapter.getItemViewType(position);
        // Header and footer rows of a HeaderViewListAdapter report a negative view type, so they
        // are excluded here.
        return type >= 0 && ((PinnedSectionListAdapter) inner).isItemViewTypePinned(type);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getAdapter() == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        int section = first;
        while (section >= 0 && !isPinned(section)) {
            section--;
        }
        // Nothing is pinned above the first section row, nor while the first visible row is itself
        // a section row still fully in place.
        if (section < 0 || (section == first && getChildAt(0).getTop() >= getPaddingTop())) {
            return;
        }
        if (section != pinnedPosition || pinnedView == null) {
            // Passing the old view as the convert view lets the adapter reuse it.
            pinnedView = getAdapter().getView(section, pinnedView, this);
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedView.layout(0, 0, width, pinnedView.getMeasuredHeight());
            pinnedPosition = section;
        }
        int offset = getPaddingTop();
        for (int i = 1; i < getChildCount(); i++) {
            if (isPinned(first + i)) {
                int top = getChildAt(i).getTop();
                // Only the first section row below the top matters. Once its top is within the
                // pinned view's height, the pinned view is pushed up: with padding 0, pinned
                // height 40 and the next top at 25, offset becomes -15.
                if (top < offset + pinnedView.getHeight()) {
                    offset = top - pinnedView.getHeight();
                }
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), offset);
        drawChild(canvas, pinnedView, getDrawingTime());
        canvas.restore();
    }
}

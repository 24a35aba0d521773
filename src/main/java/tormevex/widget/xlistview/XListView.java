package tormevex.widget.xlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-down refresh and a load-more footer, both built in code. Pulling the list
 * down from its top past the header's height and releasing calls onRefresh; scrolling to the
 * footer or clicking it calls onLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** The header follows the finger at this fraction of the pull. */
    private static final float OFFSET_RADIO = 1.8f;

    private IXListViewListener mListViewListener;
    private OnScrollListener mScrollListener;

    private final TextView mHeaderContent;
    private final int mHeaderHeight;
    private final LinearLayout mFooterView;
    private final TextView mFooterContent;

    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    private boolean mFooterAdded;
    /** Item count at the last automatic load-more, so reaching the same end asks only once. */
    private int mLoadAtCount = -1;
    private float mLastY = -1;
    /** The adapter our data observer is registered on, and that observer. */
    private ListAdapter mObservedAdapter;
    private DataSetObserver mDataObserver;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
        mHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);

        mHeaderContent = new TextView(context);
        mHeaderContent.setGravity(Gravity.CENTER);
        mHeaderContent.setText("下拉刷新");
        LinearLayout headerView = new LinearLayout(context);
        headerView.addView(mHeaderContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerView, null, false);

        mFooterContent = new TextView(context);
        mFooterContent.setGravity(Gravity.CENTER);
        mFooterContent.setText("查看更多");
        mFooterContent.setVisibility(View.GONE);
        mFooterView = new LinearLayout(context);
        mFooterView.addView(mFooterContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mHeaderHeight));
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, before the adapter, unless a caller has removed it.
        addFooterView();
        super.setAdapter(adapter);
        if (mObservedAdapter != null) {
            mObservedAdapter.unregisterDataSetObserver(mDataObserver);
            mObservedAdapter = null;
        }
        if (adapter != null) {
            // New rows end a load-more, so reaching the footer again asks for the next page.
            mDataObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    mPullLoading = false;
                    mFooterContent.setText("查看更多");
                }
            };
            adapter.registerDataSetObserver(mDataObserver);
            mObservedAdapter = adapter;
        }
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            setVisibleHeaderHeight(0);
        }
    }

    /** Turns load-more on (footer shown, ready to load again) or off (footer hidden). */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mPullLoading = false;
        mLoadAtCount = -1;
        mFooterContent.setText("查看更多");
        mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /** Ends a refresh: the header closes and load-more may ask again. */
    public void stopRefresh() {
        mPullRefreshing = false;
        mPullLoading = false;
        mLoadAtCount = -1;
        mHeaderContent.setText("下拉刷新");
        mFooterContent.setText("查看更多");
        setVisibleHeaderHeight(0);
    }

    /** Puts the load-more footer back at the end of the list if it isn't there. */
    public void addFooterView() {
        mPullLoading = false;
        mLoadAtCount = -1;
        mFooterContent.setText("查看更多");
        if (!mFooterAdded) {
            addFooterView(mFooterView, null, false);
            mFooterAdded = true;
        }
    }

    /** Takes the load-more footer off the list. */
    public void removeFooterView() {
        if (mFooterAdded) {
            removeFooterView(mFooterView);
            mFooterAdded = false;
        }
    }

    private void startLoadMore() {
        if (!mEnablePullLoad || mPullLoading || mListViewListener == null) {
            return;
        }
        mPullLoading = true;
        mFooterContent.setText("正在加载...");
        mListViewListener.onLoadMore();
    }

    private int getVisibleHeaderHeight() {
        return mHeaderContent.getLayoutParams().height;
    }

    private void setVisibleHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
        lp.height = Math.max(0, height);
        mHeaderContent.setLayoutParams(lp);
        if (!mPullRefreshing) {
            mHeaderContent.setText(lp.height > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (getVisibleHeaderHeight() > 0 || deltaY > 0)) {
                    setVisibleHeaderHeight((int) (getVisibleHeaderHeight() + deltaY / OFFSET_RADIO));
                    setSelection(0);
                }
                break;
            default:
                mLastY = -1;
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0) {
                    if (!mPullRefreshing && getVisibleHeaderHeight() > mHeaderHeight) {
                        mPullRefreshing = true;
                        mHeaderContent.setText("正在刷新...");
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    setVisibleHeaderHeight(mPullRefreshing ? mHeaderHeight : 0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The footer is in view and the list has rows of its own: ask for the next page.
        boolean hasRows = totalItemCount > getHeaderViewsCount() + getFooterViewsCount();
        if (mFooterAdded && hasRows && !mPullRefreshing && firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount != mLoadAtCount && mEnablePullLoad && !mPullLoading) {
            mLoadAtCount = totalItemCount;
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}

/*
 * Base fragment that splits view set-up into subclass hooks called from the fragment lifecycle.
 * onCreateView inflates the layout from onInitLayoutID, onViewCreated hands the new view to
 * onInitFindView, onActivityCreated calls onInitFragment, and onDestroy calls destoryRes. The
 * for-result start helpers send their requests through the outermost parent fragment.
 */
package com.xy.ara.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class ZyBaseFragment extends Fragment {

    /**
     * The host activity, cached in onCreate. The empty-layout fallback in onCreateView uses it as
     * its context.
     */
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }
    /**
     * 加载布局，布局id为0时使用空的LinearLayout
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutid = onInitLayoutID();
        View v ;
        if (layoutid != 0) {
            // Passing false leaves adding the view to the container to the fragment manager.
            v = inflater.inflate(layoutid, container, false);
        } else {
            v = new LinearLayout(mContext);
        }
        return v;
    }

    /** The layout id to inflate; 0 gives an empty LinearLayout. */
    protected abstract int onInitLayoutID();

    /**
     * 初始化布局组件
     */
    protected abstract void onInitFindView(View v);

    /**
     * 初始化Fragment
     */
    protected abstract void onInitFragment(Bundle savedInstanceState);

    /**
     * 视图创建后初始化布局控件
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitFindView(view);
    }

    /**
     * 宿主Activity创建完成后初始化Fragment
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        onInitFragment(savedInstanceState);
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 销毁前释放资源
     */
    @Override
    public void onDestroy() {
        // The subclass hook frees resources before the superclass destroy runs.
        destoryRes();
        super.onDestroy();
    }

    /**
     * Empty by default; subclasses override it to free resources.
     */
    public void destoryRes() {
    }

    public void myStartActivity(Class<?> cls) {
        Intent intent = new Intent(getActivity(), cls);
        startActivity(intent);
    }


    public void myStartActivity(Class<?> cls, Bundle bundle) {

        Intent intent = new Intent(getActivity(), cls);
        // A null bundle is skipped, so the intent carries no extras.
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    //传递请求码，获取返回值
    public void myStartActivityForResult(Class<?> cls, int requestCode
    ) {
        Intent intent = new Intent(getActivity(), cls);
        // The request is started from the outermost parent fragment, so that fragment's
        // onActivityResult receives the result. With no parent, this fragment starts it.
        Fragment fragment = getRootFragment();
        fragment.startActivityForResult(intent, requestCode);
    }

    public void myStartActivityForResult(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        Fragment fragment = getRootFragment();
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 获取 RootFragment
     *
     * @return RootFragment
     */
    private Fragment getRootFragment() {
        Fragment fragment = this;
        Fragment root = getParentFragment();
        // Walks up while a parent exists. For fragment C inside B inside A, root goes to B, then
        // A, and stops because A has no parent.
        while (root != null && root.getParentFragment() != null) {
            root = root.getParentFragment();
        }
        if (root != null)
            fragment = root;
        return fragment;
    }

}

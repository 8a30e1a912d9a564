package com.callebex.zhihuijiayou.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.callebex.zhihuijiayou.util.RxManager;

/**
 * Base of the screens' fragments. onCreateView inflates getLayoutId() into rootView, binds the
 * ButterKnife fields, then calls the set-up hooks in this order: initViews(Bundle), initView(),
 * and the load hook initData().
 * The load hook runs at once when lazy loading is off or the fragment is visible; otherwise when
 * it first becomes visible (its ViewPager page selected, or shown after being hidden). It runs
 * again each time the fragment is shown after being hidden unless setReloadOnVisible(false).
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;

    private Unbinder unbinder;
    private boolean lazyLoad = true;
    private boolean reloadOnVisible = true;
    private boolean loaded;

    public abstract int getLayoutId();

    protected void initView() {
    }

    public void initViews(Bundle savedInstanceState) {
    }

    public void initData() {
    }

    /**
     * false: load as soon as the views are set up, even while not visible.
     */
    public void setLazyLoad(boolean lazyLoad) {
        this.lazyLoad = lazyLoad;
    }

    /**
     * false: showing the fragment again after it was hidden does not run the load hook again.
     */
    public void setReloadOnVisible(boolean reloadOnVisible) {
        this.reloadOnVisible = reloadOnVisible;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Reset on every new view, so a fragment whose view is recreated loads again the first
        // time it is shown.
        loaded = false;
        initViews(savedInstanceState);
        initView();
        // The user-visible hint defaults to true, so outside a ViewPager a fragment that is not
        // hidden loads right away.
        if (!lazyLoad || isShown()) {
            load();
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Passes false, so selecting a ViewPager page again never reloads it. The page loads only
        // if it has not loaded for this view.
        onVisibilityChanged(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Called on hide as well as on show; isShown() lets only the show through.
        onVisibilityChanged(reloadOnVisible);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the ButterKnife fields, so no view may be used after onDestroyView.
        unbinder.unbind();
        rootView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxManager.getInstance().disposeSupportFragment(this);
    }

    private boolean isShown() {
        return getUserVisibleHint() && !isHidden();
    }

    private void onVisibilityChanged(boolean reload) {
        // A null rootView means the hint arrived before onCreateView, as a ViewPager does.
        // onCreateView then makes the decision.
        if (rootView != null && isShown() && (!loaded || reload)) {
            load();
        }
    }

    private void load() {
        // Set before initData, so a visibility change during initData sees this view as already
        // loaded.
        loaded = true;
        initData();
    }
}

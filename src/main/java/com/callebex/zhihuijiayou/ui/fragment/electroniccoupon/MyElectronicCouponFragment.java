/*
 * Shows a tab bar and a view pager with one coupon list page per entry in the title array.
 * initData first asks for coupon counts. On success the counts become the tab labels. On failure a
 * toast is shown and the pager is still built, using the plain titles. Either way setupPager runs
 * only after the count request returns a value or an error, so the tabs do not appear before then.
 */
package com.callebex.zhihuijiayou.ui.fragment.electroniccoupon;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindArray;
import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.adapter.PagerFragmentAdapter;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.api.PurchaseOrderApi;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.http.response.coupon.CouponCount;
import com.callebex.zhihuijiayou.api.transformer.ResultTransformer;
import com.callebex.zhihuijiayou.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyElectronicCouponFragment extends BaseFragment {

    @BindView(R.id.tab_layout) TabLayout tabLayout;
    @BindView(R.id.view_pager) ViewPager viewPager;

    @BindArray(R.array.my_electronic_coupon_titles) TypedArray titles;

    /**
     * Filled by showCouponCounts in the order not used, used, expired, all; getPageTitle reads it
     * by pager position.
     */
    private List<String> tabTitles = new ArrayList<>();
    private PurchaseOrderApi api;

    /**
     * Appends four labels and then builds the pager, so the labels must be in the list before
     * setupPager asks for titles.
     */
    private void showCouponCounts(CouponCount counts){
        tabTitles.add(String.format(getString(R.string.format_my_electronic_coupon_not_used_num), counts.notUsedNum));
        tabTitles.add(String.format(getString(R.string.format_my_electronic_coupon_already_used_num), counts.usedNum));
        tabTitles.add(String.format(getString(R.string.format_my_electronic_coupon_already_expired_num), counts.expiredNum));
        tabTitles.add(String.format(getString(R.string.format_my_electronic_coupon_all_num), counts.allNum));
        setupPager();
    }
    public static MyElectronicCouponFragment newInstance() {

        Bundle args = new Bundle();
        
        MyElectronicCouponFragment fragment = new MyElectronicCouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override protected void initView() {

    }

    @Override public void initViews(Bundle savedInstanceState) {

        api = HttpClient.createService(PurchaseOrderApi.class);
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_purchase_order;
    }

    @Override public void initData() {
        loadCouponCounts();
    }

    private void setupPager(){
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < titles.length(); i++){
            // Each page gets the title's string resource id, which that page turns into a status
            // filter.
            fragments.add(MyElectronicCouponTypeFragment.newInstance(titles.getResourceId(i, 0)));
        }
        viewPager.setAdapter(new PagerFragmentAdapter(getChildFragmentManager(), fragments){
            @Override
            public CharSequence getPageTitle(int position) {
                // With no counts the static title is shown. Otherwise the position is taken modulo
                // the list size, so with four labels position 4 shows the first label again.
                return tabTitles.size() == 0
                        ? titles.getString(position)
                        : tabTitles.get(position % tabTitles.size());
            }
        });
        // The offscreen limit equals the page count, so no created page is destroyed when the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
    }

    private void loadCouponCounts(){
        // The disposable is registered with RxManager against this fragment, like the other
        // requests here.
        io.reactivex.disposables.Disposable disposable = api.countMyCoupons()
                .compose(new ResultTransformer<>())
                .subscribeWith(new io.reactivex.subscribers.DisposableSubscriber() {
                    public void onCountsLoaded(CouponCount counts) {
                        showCouponCounts(counts);
                    }

                    @Override public void onError(Throwable throwable) {
                        // The pager is built before the toast, so the pages work without counts
                        // and fall back to the static titles.
                        setupPager();

                        if (throwable instanceof ApiException){
                            ApiException apiException = (ApiException) throwable;
                            ToastUtils.showShort(MyElectronicCouponFragment.this.getContext(), apiException.getErrorMessage());
                        } else {
                            ToastUtils.showShort(MyElectronicCouponFragment.this.getContext(), R.string.request_failed);
                        }
                    }

                    @Override public void onNext(Object o) {
                        // The raw subscriber passes an Object, which is cast to CouponCount.
                        onCountsLoaded((CouponCount) o);
                    }

                    @Override public void onComplete() {}
                });
        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }
}

/*
 * Builds a tabbed purchase-order screen: once the views are bound, initData reads the title array
 * and creates one PurchaseOrderTypeFragment for each entry. It hands those pages to a pager
 * adapter and links the tab strip to the pager. Each entry's resource id is both the page's type
 * argument and, through getString, the text on its tab, so the array's order sets the order of
 * pages and tabs.
 */
package com.callebex.zhihuijiayou.ui.fragment.purchase;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindArray;
import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.adapter.PagerFragmentAdapter;
import com.callebex.zhihuijiayou.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购单
 */

public class PurchaseOrderFragment extends BaseFragment {


    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindArray(R.array.purchase_order_titles)
    TypedArray purchaseOrderTitles;

    public static PurchaseOrderFragment newInstance() {
        Bundle args = new Bundle();
        PurchaseOrderFragment fragment = new PurchaseOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_purchase_order;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        setupViewPager();
    }

    private void setupViewPager() {

        // Pages are built in array order. An entry with no resource id gets type 0 from the
        // default in getResourceId.
        List pages = new ArrayList<>();
        for (int i = 0; i < purchaseOrderTitles.length(); ++i) {
            pages.add(PurchaseOrderTypeFragment.newInstance(purchaseOrderTitles.getResourceId(i, 0)));
        }

        // Uses the child fragment manager rather than the activity's fragment manager, so the
        // pages belong to this fragment.
        viewPager.setAdapter(new PagerFragmentAdapter(getChildFragmentManager(), pages) {
            @Override
            public CharSequence getPageTitle(int position) {
                return purchaseOrderTitles.getString(position);
            }
        });

        // With the limit equal to the page count, no page in the adapter is torn down and rebuilt
        // while swiping; for example, 4 pages gives a limit of 4.
        viewPager.setOffscreenPageLimit(pages.size());

        // The tabs are built from the adapter's getPageTitle, so this call must come after
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }
}

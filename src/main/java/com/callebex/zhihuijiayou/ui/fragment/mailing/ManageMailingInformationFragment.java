/*
 * Shows the user's mailing addresses in a pull-to-refresh list fetched through
 * UserApi.queryMailing. initViews creates the API service and adds row spacing, and initData runs
 * the first load. A pull-to-refresh, or a successful return from the add-address screen, runs the
 * same load again. Each load passes its result through ResultTransformer, builds a new adapter
 * from the emitted list, and stops the refresh animation when the stream completes or fails.
 */
package com.callebex.zhihuijiayou.ui.fragment.mailing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.adapter.decoration.SpaceItemDecoration;
import com.callebex.zhihuijiayou.adapter.item.ManageMailingInformationItem;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.api.UserApi;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.model.user.MailingAddress;
import com.callebex.zhihuijiayou.api.transformer.ResultTransformer;
import com.callebex.zhihuijiayou.ui.activity.mailing.AddMailingInformationActivity;
import com.callebex.zhihuijiayou.util2.DensityUtils;
import com.callebex.zhihuijiayou.util2.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class ManageMailingInformationFragment extends BaseFragment {

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created in initViews; loadMailingList dereferences it, so any load must come after
     * initViews.
     */
    private UserApi mailingApi;

    /**
     * Each call installs a new adapter rather than updating the old one, so a reload replaces
     * every row. Each row delegate holds a reference to this fragment.
     */
    private void showMailingList(List<MailingAddress> data) {
        com.peldero.adapter.LoadMoreAdapter<MailingAddress> adapter = new com.peldero.adapter.LoadMoreAdapter<MailingAddress>(data) {
            @Override
            protected com.peldero.holder.ItemViewHolder.ItemDelegate<MailingAddress> getItemDelegate(int viewType) {
                return new ManageMailingInformationItem(ManageMailingInformationFragment.this);
            }
        };
        // Turns off the helper's automatic load-more, since the whole list comes from one query.
        adapter.getLoadMoreHelper().setAutoLoad(false);
        recyclerView.setAdapter(adapter);
    }

    public static ManageMailingInformationFragment newInstance() {
        Bundle args = new Bundle();
        ManageMailingInformationFragment fragment = new ManageMailingInformationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The subscriber is raw-typed, so onNext gets an Object and casts it to List. This assumes
     * ResultTransformer emits the address list itself.
     */
    private void loadMailingList() {
        io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable) mailingApi.queryMailing()
                .compose(new ResultTransformer())
                .subscribeWith(new io.reactivex.subscribers.DisposableSubscriber() {
            // Checks isRefreshing because the first load from initData is not started by a pull
            // gesture, so no refresh animation may be running.
            @Override
            public void onComplete() {
                if (refresh.isRefreshing()) {
                    refresh.finishRefresh();
                }
            }

            public void showList(List<MailingAddress> data) {
                showMailingList(data);
            }

            // RxJava does not call onComplete after onError, so the refresh animation must be
            // stopped here too. Only ApiException errors show a toast; other failures are silent.
            @Override
            public void onError(Throwable t) {
                if (t instanceof ApiException) {
                    ApiException apiException = (ApiException) t;
                    ToastUtils.showShort(getContext(), apiException.getErrorMessage());
                }
                if (refresh.isRefreshing()) {
                    refresh.finishRefresh();
                }
            }

            @Override
            public void onNext(Object o) {
                showList((List) o);
            }
        });
        // Registers the subscription with RxManager under this fragment.
        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }

    @Override
    protected void initView() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadMailingList();
            }
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mailingApi = HttpClient.createService(UserApi.class);
        // Converts 10dp to pixels for the spacing between rows.
        recyclerView.addItemDecoration(new SpaceItemDecoration(1, DensityUtils.dp2px(getContext(), 10f)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_manage_mailing_information;
    }

    @Override
    public void initData() {
        loadMailingList();
    }

    /**
     * Reloads only when request code 102 comes back with RESULT_OK. A cancelled add screen leaves
     * the list unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 102: // 添加邮寄信息
                loadMailingList();
                break;
        }
    }

    /**
     * Request code 102 is the one onActivityResult checks before reloading.
     */
    @OnClick(R.id.add)
    public void onViewClicked() {
        Intent intent = new Intent(getContext(), AddMailingInformationActivity.class);
        // 333 tells AddMailingInformationActivity to add a new address.
        intent.putExtra("mailing_manage", 333);
        startActivityForResult(intent, 102);
    }
}

/*
 * Lists the user's cars. initData calls loadCars, which fetches them through UserApi.queryCar,
 * unwraps them with ResultTransformer and hands the list to showCars. showCars builds a new
 * adapter every time, so each reload replaces the whole list. Each row is a MyCarInformationItem
 * that is given this fragment. onActivityResult calls loadCars again when request code 103 comes
 * back with RESULT_OK.
 */
package com.callebex.zhihuijiayou.ui.fragment.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.adapter.item.MyCarInformationItem;
import com.callebex.zhihuijiayou.api.UserApi;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.api.transformer.ResultTransformer;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.model.user.Car;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.util2.ToastUtils;
import com.peldero.adapter.LoadMoreAdapter;
import com.peldero.holder.ItemViewHolder;

import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.DisposableSubscriber;

/**
 * 我的车辆
 */
public class MyCarInformationFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created in initViews; loadCars needs it, so initViews must run before initData.
     */
    private UserApi userService;

    public static MyCarInformationFragment newInstance() {
        Bundle args = new Bundle();
        MyCarInformationFragment fragment = new MyCarInformationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        userService = HttpClient.createService(UserApi.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_car_information;
    }

    @Override
    public void initData() {
        loadCars();
    }

    /**
     * 查询车辆
     */
    private void loadCars() {
        // The subscription is registered with RxManager under this fragment, so it is disposed
        // together with the screen.
        Disposable disposable = userService.queryCar()
                .compose(new ResultTransformer<List<Car>>())
                .subscribeWith(new DisposableSubscriber<List<Car>>() {
                    @Override
                    public void onNext(List<Car> cars) {
                        showCars(cars);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure that is not an ApiException leaves the current list unchanged
                        // and shows no toast.
                        if (e instanceof ApiException) {
                            ToastUtils.showShort(getContext(), ((ApiException) e).getErrorMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }

    private void showCars(List<Car> cars) {
        // A fresh adapter for each load replaces the old rows rather than merging with them; an
        // empty list shows no rows.
        LoadMoreAdapter<Car> adapter = new LoadMoreAdapter<Car>(cars) {
            @Override
            protected ItemViewHolder.ItemDelegate<Car> getItemDelegate(int viewType) {
                return new MyCarInformationItem(MyCarInformationFragment.this);
            }
        };
        // All the cars come in one response, so the footer's automatic load-more is off.
        adapter.getLoadMoreHelper().setAutoLoad(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Adding, editing and deleting a car all come back as 103 with RESULT_OK.
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            loadCars();
        }
    }
}

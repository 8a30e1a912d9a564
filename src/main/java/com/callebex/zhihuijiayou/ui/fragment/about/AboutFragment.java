/*
 * About screen that shows the app version and an after-sales hotline fetched from the server;
 * tapping the hotline opens the dialer. initViews creates the UserApi service before initData uses
 * it to request the hotline. The returned number is shown in the hotline view and also kept in
 * hotlineNumber for the click handler. The request's Disposable is registered with RxManager under
 * this fragment.
 */
package com.callebex.zhihuijiayou.ui.fragment.about;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.DisposableSubscriber;
import butterknife.BindView;
import butterknife.OnClick;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.api.UserApi;
import com.callebex.zhihuijiayou.model.user.CustomerService;
import com.callebex.zhihuijiayou.api.transformer.ResultTransformer;

/**
 * 声明：about zhihui jiayou
 *
 */
public class AboutFragment extends BaseFragment {
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.hotline)
    TextView hotline;

    private UserApi hotlineService;

    /**
     * Stays null until the hotline request succeeds. The click handler checks it, so a tap before
     * then, or after a failed request, does nothing.
     */
    private String hotlineNumber;

    public static AboutFragment newInstance() {
        Bundle args = new Bundle();
        AboutFragment fragment = new AboutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hotlineService = HttpClient.createService(UserApi.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    public void initData() {
        // The version name is inserted into the format_app_version string. If the package lookup
        // fails, an empty string is inserted instead.
        version.setText(String.format(getString(R.string.format_app_version), getAppVersion()));
        requestHotline();
    }

    @OnClick(R.id.hotline)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.hotline:
                if (!TextUtils.isEmpty(hotlineNumber)){
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hotlineNumber)));
                }
                break;
        }
    }

    //请求售后热线
    private void requestHotline(){
        // ResultTransformer is applied before subscribing. Errors are ignored, which leaves the
        // hotline view and number unchanged.
        Disposable disposable = hotlineService.getCustomerService()
                .compose(new ResultTransformer<CustomerService>())
                .subscribeWith(new DisposableSubscriber<CustomerService>() {
                    @Override
                    public void onNext(CustomerService customerService) {
                        hotline.setText(customerService.mobile);
                        hotlineNumber = customerService.mobile;
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        RxManager.getInstance().addActivitySubscription(this, disposable);
    }

    //获取APP的版本号
    private String getAppVersion(){
        String version = "";
        try {
            // Flags 0 asks only for basic package info, which includes versionName for this app's
            // own package.
            PackageInfo info = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
}

/*
 * Builds the personal-center screen: a header that switches between a logged-in card (avatar,
 * name, mobile, identity entry) and a log-in prompt, three fixed menu lists built from resource
 * arrays, and a customer-service hotline. Each time the screen is resumed or shown again,
 * refreshLoginState re-runs the saved-account login, fills the header from the returned user info,
 * and stores that info in ServerConfig.userInfo. The hotline number is fetched into
 * ServerConfig.hotlineNumber and reused by the dial click. MineFragment_ViewBinding fills the view
 * fields and the six TypedArrays, and it routes clicks on five views into onViewClicked.
 */
package com.callebex.zhihuijiayou.ui.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.callebex.zhihuijiayou.GlideApp;
import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.adapter.item.PersonalCenterItem;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.util2.CircleTransformation;
import com.callebex.zhihuijiayou.util2.LoginHelper;
import com.callebex.zhihuijiayou.util.config.ServerConfig;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.api2.IntPair;
import com.callebex.zhihuijiayou.api.UserApi;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.model.user.CustomerService;
import com.callebex.zhihuijiayou.api.response.user.UserInfo;
import com.callebex.zhihuijiayou.api.transformer.ResultTransformer;
import com.callebex.zhihuijiayou.ui.activity.account.LoginActivity;
import com.callebex.zhihuijiayou.ui.activity.personal.IdentityInformationActivity;
import com.callebex.zhihuijiayou.ui.activity.personal.MyCarInformationActivity;
import com.callebex.zhihuijiayou.ui.activity.personal.PersonalInformationActivity;
import com.callebex.zhihuijiayou.ui.activity.personal.RealNameAuthenticationActivity;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseFragment {

    @BindView(R.id.layout_already_login)
    LinearLayout layoutAlreadyLogin;
    @BindView(R.id.layout_no_login)
    LinearLayout layoutNoLogin;
    @BindView(R.id.identity_information)
    TextView identityInformation;
    @BindView(R.id.user_image)
    ImageView userImage;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_mobile)
    TextView userMobile;
    @BindView(R.id.recycler_view_first)
    RecyclerView recyclerViewFirst;
    @BindView(R.id.recycler_view_second)
    RecyclerView recyclerViewSecond;
    @BindView(R.id.recycler_view_third)
    RecyclerView recyclerViewThird;
    @BindView(R.id.hotline)
    TextView hotline;
    /**
     * Title resources of the first list, read index by index together with iconsFirst, so both
     * arrays must keep their entries in the same order.
     */
    @BindArray(R.array.personal_center_titles_first)
    TypedArray titlesFirst;
    @BindArray(R.array.personal_center_icons_first)
    TypedArray iconsFirst;
    @BindArray(R.array.personal_center_titles_second)
    TypedArray titlesSecond;
    @BindArray(R.array.personal_center_icons_second)
    TypedArray iconsSecond;
    @BindArray(R.array.personal_center_titles_third)
    TypedArray titlesThird;
    @BindArray(R.array.personal_center_icons_third)
    TypedArray iconsThird;

    /**
     * Created in initViews; loadHotline calls through it, so initViews must have run before the
     * first onResume that finds no hotline number.
     */
    private UserApi userApi;

    /**
     * The arguments bundle is empty, and nothing in this class reads it.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
    }

    @Override
       public void initViews(Bundle savedInstanceState) {
        userApi = HttpClient.createService(UserApi.class);
        setReloadOnVisible(false);
    }

    @Override
       public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
       public void initData() {
        initFirstList();
        initSecondList();
        initThirdList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled results are ignored.
        if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
            // The finished screen may hand over the activity to continue with
            Intent intent = data.getParcelableExtra("navigate_activity");
            if (intent != null) startActivity(intent);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment through a transaction does not call onResume, so the login
        // state is refreshed here as well.
        if (!hidden) {
            refreshLoginState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLoginState();
        // The hotline number is kept in ServerConfig.hotlineNumber; once it has been loaded, later
        // resumes skip the request.
        if (TextUtils.isEmpty(ServerConfig.hotlineNumber)) loadHotline();
    }

    @OnClick({R.id.layout_no_login, R.id.user_image, R.id.my_car, R.id.hotline, R.id.identity_information})
    public void onViewClicked(View view) {
        // Stays null for a hotline click made before the number has loaded, so in that case
        // nothing is started.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.hotline:
                if (!TextUtils.isEmpty(ServerConfig.hotlineNumber)) {
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ServerConfig.hotlineNumber));
                }
                break;
            case R.id.identity_information:
                // Uses the same "1" test as onUserInfoLoaded: a user with that status goes to the
                // identity details, and anyone else goes to real-name authentication.
                if ("1".equals(ServerConfig.getUserInfo().realNameStatus)) {
                    intent = new Intent(getContext(), IdentityInformationActivity.class);
                } else {
                    intent = new Intent(getContext(), RealNameAuthenticationActivity.class);
                }
                break;
            case R.id.layout_no_login:
                intent = new Intent(getContext(), LoginActivity.class);
                break;
            case R.id.my_car:
                intent = new Intent(getContext(), MyCarInformationActivity.class);
                break;
            case R.id.user_image:
                intent = new Intent(getContext(), PersonalInformationActivity.class);
                break;
        }
        if (intent != null) startActivity(intent);
    }

    private void loadHotline() {
        // onNext casts each item that has passed through ResultTransformer to CustomerService.
        // Errors are dropped and leave hotlineNumber empty, so the next onResume requests it
        // again.
        io.reactivex.disposables.Disposable subscription = (io.reactivex.disposables.Disposable) userApi.getCustomerService()
                .compose(new ResultTransformer())
                .subscribeWith(new io.reactivex.subscribers.DisposableSubscriber() {
                    public void onHotlineLoaded(CustomerService customerService) {
                        // The label is built from a format string resource and the mobile number,
                        // and the number is then cached for the dial click and for later resumes.
                        hotline.setText(String.format(getString(R.string.format_customer_service_hotline), customerService.mobile));
                        ServerConfig.hotlineNumber = customerService.mobile;
                    }

                    @Override
                    public void onError(Throwable error) {
                    }

                    @Override
                    public void onNext(Object o) {
                        onHotlineLoaded((CustomerService) o);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // The subscription is registered with RxManager under this fragment rather than kept in a
        // field.
        RxManager.getInstance().addSupportFragmentSubscription(this, subscription);
    }

    private void refreshLoginState() {
        // When loginWithSavedAccount returns null, no request is made and the log-in prompt is
        // shown straight away.
        io.reactivex.Flowable loginObservable = LoginHelper.loginWithSavedAccount(getContext());
        if (loginObservable != null) {
            io.reactivex.disposables.Disposable subscription = (io.reactivex.disposables.Disposable) loginObservable
                    .compose(new ResultTransformer())
                    .subscribeWith(new io.reactivex.subscribers.DisposableSubscriber() {
                        public void onUserInfoLoaded(UserInfo userInfo) {
                            // Stored before the views are filled, so the identity routing in
                            // onViewClicked reads this same user.
                            ServerConfig.userInfo = userInfo;
                            // The avatar path is turned into a full URL and cropped to a circle,
                            // and default_head is shown while it loads or if it fails.
                            GlideApp.with(getContext())
                                    .load(ServerConfig.getFullUrl(userInfo.avatarUrl))
                                    .placeholder(R.mipmap.default_head)
                                    .error(R.mipmap.default_head)
                                    .apply(new RequestOptions()
                                            .transform(new CircleTransformation(getContext())))
                                    .into(userImage);
                            userName.setText(userInfo.name);
                            userMobile.setText(userInfo.mobile);
                            layoutAlreadyLogin.setVisibility(View.VISIBLE);
                            layoutNoLogin.setVisibility(View.GONE);
                            if ("1".equals(userInfo.realNameStatus))
                                identityInformation.setText(R.string.identity_information);
                            else identityInformation.setText(R.string.real_name_authentication);
                        }

                        @Override
                        public void onError(Throwable error) {
                            // Only an ApiException switches to the log-in prompt; any other error
                            // leaves whichever layout was last shown.
                            if (error instanceof ApiException) {
                                layoutNoLogin.setVisibility(View.VISIBLE);
                                layoutAlreadyLogin.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            onUserInfoLoaded((UserInfo) o);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
            RxManager.getInstance().addSupportFragmentSubscription(this, subscription);
        } else {
            layoutAlreadyLogin.setVisibility(View.GONE);
            layoutNoLogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pairs each title resource with the icon at the same index; for example, three titles give
     * three IntPairs, (title0, icon0) through (title2, icon2). getResourceId yields 0 for an entry
     * that is not a resource reference.
     */
    private void initFirstList() {
        List<IntPair> datas = new ArrayList<>();
        for (int i = 0; i < titlesFirst.length(); i++) {
            datas.add(new IntPair(titlesFirst.getResourceId(i, 0), iconsFirst.getResourceId(i, 0)));
        }
        com.peldero.adapter.LoadMoreAdapter<IntPair> adapter = new com.peldero.adapter.LoadMoreAdapter<IntPair>(datas) {
            @Override
            protected com.peldero.holder.ItemViewHolder.ItemDelegate<IntPair> getItemDelegate(int viewType) {
                return new PersonalCenterItem(MineFragment.this);
            }
        };
        // The list is fixed, so the adapter's automatic load-more is switched off.
        adapter.getLoadMoreHelper().setAutoLoad(false);
        // A cache as large as the list keeps every created row view, so scrolling back does not
        // rebind rows.
        recyclerViewFirst.setItemViewCacheSize(datas.size());
        recyclerViewFirst.setAdapter(adapter);
    }

    /**
     * Follows the same steps as initFirstList, using the second title and icon arrays.
     */
    private void initSecondList() {
        List<IntPair> datas = new ArrayList<>();
        for (int i = 0; i < titlesSecond.length(); i++) {
            datas.add(new IntPair(titlesSecond.getResourceId(i, 0), iconsSecond.getResourceId(i, 0)));
        }
        com.peldero.adapter.LoadMoreAdapter<IntPair> adapter = new com.peldero.adapter.LoadMoreAdapter<IntPair>(datas) {
            @Override
            protected com.peldero.holder.ItemViewHolder.ItemDelegate<IntPair> getItemDelegate(int viewType) {
                return new PersonalCenterItem(MineFragment.this);
            }
        };
        adapter.getLoadMoreHelper().setAutoLoad(false);
        recyclerViewSecond.setItemViewCacheSize(datas.size());
        recyclerViewSecond.setAdapter(adapter);
    }

    /**
     * Follows the same steps as initFirstList, using the third title and icon arrays.
     */
    private void initThirdList() {
        List<IntPair> datas = new ArrayList<>();
        for (int i = 0; i < titlesThird.length(); i++) {
            datas.add(new IntPair(titlesThird.getResourceId(i, 0), iconsThird.getResourceId(i, 0)));
        }
        com.peldero.adapter.LoadMoreAdapter<IntPair> adapter = new com.peldero.adapter.LoadMoreAdapter<IntPair>(datas) {
            @Override
            protected com.peldero.holder.ItemViewHolder.ItemDelegate<IntPair> getItemDelegate(int viewType) {
                return new PersonalCenterItem(MineFragment.this);
            }
        };
        adapter.getLoadMoreHelper().setAutoLoad(false);
        recyclerViewThird.setItemViewCacheSize(datas.size());
        recyclerViewThird.setAdapter(adapter);
    }
}

/*
 * Lets the user edit the nickname. initViews fills the field from the host activity's "nickname"
 * extra, and submitNickname sends the trimmed text through UserApi.updateUser under a
 * DialogTransformer. On success, the returned UserInfo replaces ServerConfig.userInfo and the
 * activity finishes with RESULT_OK, so the screen that started it can react.
 */
package com.callebex.zhihuijiayou.ui.fragment.personal;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.api.UserApi;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.api.response.user.UserInfo;
import com.callebex.zhihuijiayou.api.transformer.DialogTransformer;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.util.config.ServerConfig;
import com.callebex.zhihuijiayou.util2.ToastUtils;
import com.callebex.zhihuijiayou.vehicle.QueryParam;

import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.DisposableSubscriber;

/**
 * 修改昵称
 */
public class EditNicknameFragment extends BaseFragment {

    @BindView(R.id.nickname)
    EditText nickname;

    /**
     * Created in initViews, so submitNickname depends on initViews having run first.
     */
    private UserApi userService;

    public static EditNicknameFragment newInstance() {
        Bundle args = new Bundle();
        EditNicknameFragment fragment = new EditNicknameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        userService = HttpClient.createService(UserApi.class);
        // A missing extra gives null, which leaves the field empty.
        nickname.setText(getActivity().getIntent().getStringExtra("nickname"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_nickname;
    }

    /**
     * 保存昵称: type "0" marks the value as the nickname (sex is "1", birthday "2").
     */
    public void submitNickname() {
        String value = nickname.getText().toString().trim();
        // Text that is blank or only whitespace is rejected here with a hint, and no request is
        // sent.
        if (TextUtils.isEmpty(value)) {
            ToastUtils.showShort(getContext(), R.string.hint_nickname);
            return;
        }
        // QueryParam pairs the value with the type code given in the method comment. The
        // Disposable is handed to RxManager after subscribing.
        Disposable disposable = userService.updateUser(new QueryParam(value, "0"))
                .compose(new DialogTransformer<UserInfo>())
                .subscribeWith(new DisposableSubscriber<UserInfo>() {
                    @Override
                    public void onNext(UserInfo userInfo) {
                        // Storing the server's answer before finishing means other screens that
                        // read ServerConfig see the new nickname.
                        ServerConfig.userInfo = userInfo;
                        ToastUtils.showShort(getContext(), R.string.modify_success);
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an ApiException shows a toast; any other failure passes silently
                        // and the screen stays open.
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
}

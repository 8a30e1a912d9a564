/*
 * Collects a mobile number and an SMS verification code for password recovery, then passes both to
 * ResetPasswordActivity. The send_code button validates the number and requests a code through
 * SmsApi. When that request completes, a 60-step countdown keeps the button disabled. The
 * next_step button validates both fields and starts the reset screen for a result. Each request
 * and countdown is registered with RxManager under this fragment. When the reset screen returns
 * RESULT_OK for request 100, the host activity finishes, ending the recovery flow.
 */
package com.callebex.zhihuijiayou.ui.fragment.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.login.MobileRequest;
import com.callebex.zhihuijiayou.api.request.user.RegisterRequest;
import com.callebex.zhihuijiayou.api.SmsApi;
import com.callebex.zhihuijiayou.api.transformer.DialogTransformer;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.ui.activity.account.ResetPasswordActivity;
import com.callebex.zhihuijiayou.util2.Countdown;
import com.callebex.zhihuijiayou.util2.ToastUtils;
import com.callebex.zhihuijiayou.util2.Validator;

import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.DisposableSubscriber;

public class FindPasswordFragment extends BaseFragment {

    @BindView(R.id.account)
    EditText account;

    @BindView(R.id.code)
    EditText code;

    @BindView(R.id.send_code)
    TextView sendCode;
    /**
     * Created in initViews. sendVerificationCode dereferences it, so it must be set before
     * send_code can be handled.
     */
    private SmsApi smsService;

    /**
     * The Bundle stays empty, so the fragment reads no arguments.
     */
    public static FindPasswordFragment newInstance() {
        Bundle args = new Bundle();

        FindPasswordFragment fragment = new FindPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({ R.id.send_code, R.id.next_step })
    public void onViewClicked(View view) {
        // Ids other than the two bound buttons fall through the switch and do nothing.
        switch (view.getId()){
            case R.id.send_code:
                sendVerificationCode();
                break;
            case R.id.next_step:
                goToResetPassword();
                break;
        }
    }

    /**
     * Both fields are trimmed before checking. The checks run in order: number present, number in
     * China mobile format, code present. The first failure shows its hint and returns, so only a
     * fully valid pair reaches the Intent.
     */
    private void goToResetPassword() {
        String accountStr = account.getText().toString().trim();
        String codeStr = code.getText().toString().trim();
        if (TextUtils.isEmpty(accountStr)) {
            ToastUtils.showShort(getContext(), R.string.hint_mobile_number);
            return;
        }
        if (!Validator.isChinaMobile(accountStr)) {
            ToastUtils.showShort(getContext(), getString(R.string.hint_error_mobile));
            return;
        }
        if (TextUtils.isEmpty(codeStr)) {
            ToastUtils.showShort(getContext(), R.string.hint_verification_code);
            return;
        }
        // RegisterRequest is reused here only to carry mobile and smsCode. putExtra accepts it as
        // an extra, so it is Serializable or Parcelable.
        RegisterRequest resetPasswordRequest = new RegisterRequest();
        resetPasswordRequest.mobile = accountStr;
        resetPasswordRequest.smsCode = codeStr;
        Intent intent = new Intent( getContext(), ResetPasswordActivity.class);
        intent.putExtra("reset_password_params", resetPasswordRequest);
        // Request code 100 is the value onActivityResult checks for.
        startActivityForResult(intent, 100);

    }

    @Override
    protected void initView() {
        // Caps the account length. When Validator.isLongerThanEleven fires, a hint is shown and
        // the character just inserted is deleted. For example, typing one character at index 11
        // gives start 11 and count 1, so the range [11, 12) is removed. The deletion changes the
        // text again, so the watcher runs a second time on the shorter value.
        account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (Validator.isLongerThanEleven(s.toString())){
                    ToastUtils.showShort(getContext(), getString(R.string.hint_error_mobile_length));
                    account.getText().delete(start + count - 1,start + count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 发送短信验证码
     */
    private void sendVerificationCode() {
        // Unlike goToResetPassword, this text is not trimmed, so the emptiness and format checks
        // see the raw input.
        String accountStr = account.getText().toString();
        if (TextUtils.isEmpty(accountStr)) {
            ToastUtils.showShort(getContext(), R.string.hint_mobile_number);
            return;
        }
        if (!Validator.isChinaMobile(accountStr)) {
            ToastUtils.showShort(getContext(), getString(R.string.hint_error_mobile));
            return;
        }

        MobileRequest mobileRequest = new MobileRequest(accountStr);
        // The body from onNext is ignored. Success is reported only in onComplete, which is also
        // what starts the countdown.
        Disposable requestSubscription = smsService.sendSmsCode(mobileRequest) .compose(new DialogTransformer<String>()).subscribeWith(new DisposableSubscriber<String>() {
            @Override
            public void onNext(String response) {

            }

            @Override
            public void onError(Throwable e) {
                // For a server-side ApiException, the message is shown and the button gets back
                // its idle label and enabled state. Then every subscription RxManager holds for
                // this fragment is disposed. Any other error shows only a generic failure toast.
                if (e instanceof ApiException) {
                    ApiException handledException = (ApiException) e;
                    ToastUtils.showShort(getContext(), handledException.getErrorMessage());
                    sendCode.setEnabled(true);
                    sendCode.setText(R.string.send_verification_code);
                    RxManager.getInstance().disposeSupportFragment(FindPasswordFragment.this);
                } else {
                    ToastUtils.showShort(getContext(), R.string.request_failed);
                }

            }

            @Override
            public void onComplete() {
                ToastUtils.showShort(getContext(), getString(R.string.send_success));
                startCountdown();
            }
        });
        // Registered so RxManager can dispose the request along with the fragment's other
        // subscriptions.
        RxManager.getInstance().addSupportFragmentSubscription(this, requestSubscription);
    }


    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // Each emitted integer is formatted into the button label. Each tick also disables the
        // button, so it cannot request another code mid-countdown. On completion the button is
        // re-enabled and its original text restored.
        RxManager.getInstance().addSupportFragmentSubscription(this, Countdown.countdown(60).subscribeWith(new DisposableSubscriber<Integer>() {
            @Override
            public void onNext(Integer integer) {
                sendCode.setEnabled(false);
                sendCode.setText(String.format(getString(R.string.format_count_down), integer));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                sendCode.setEnabled(true);
                sendCode.setText(R.string.send_verification_code);
            }
        }));
    }


    @Override
    public void initViews(Bundle saveInstanceState) {
        // The SMS service is created here. sendVerificationCode relies on it.
        smsService = HttpClient.createService(SmsApi.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find_password;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 100 closes the host activity. A cancelled reset screen leaves
        // this form open for another try.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode){
                case 100:
                    getActivity().finish();
                    break;
            }
        }
    }
}

/*
 * Shows the user's profile as a list of rows, each editing one field. The avatar goes through a
 * picture selector and an upload, the nickname through another screen, and birthday and sex
 * through pickers that call the user API; there is also a password screen and a logout. Row order
 * comes from the personal_information_titles array, and its string resource ids serve both as
 * adapter items and as the keys a row click switches on. Every successful update stores the
 * returned UserInfo in ServerConfig and redraws the list, and each request is registered with
 * RxManager under this fragment.
 */
package com.callebex.zhihuijiayou.ui.fragment.personal;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.DisposableSubscriber;
import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.callebex.zhihuijiayou.BaseApplication;
import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.adapter.item.PersonalInformationItem;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.base.MessageDialogFragment;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.api.UserApi;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.vehicle.QueryParam;
import com.callebex.zhihuijiayou.api.response.user.UserInfo;
import com.callebex.zhihuijiayou.api.transformer.DialogTransformer;
import com.callebex.zhihuijiayou.api.transformer.ResultTransformer;
import com.callebex.zhihuijiayou.ui.activity.account.LoginActivity;
import com.callebex.zhihuijiayou.ui.activity.personal.EditNicknameActivity;
import com.callebex.zhihuijiayou.ui.activity.personal.ModifyPasswordActivity;
import com.callebex.zhihuijiayou.util2.DateUtil;
import com.callebex.zhihuijiayou.util2.PictureSelectorHelper;
import com.callebex.zhihuijiayou.util2.SpUtils;
import com.callebex.zhihuijiayou.util2.ToastUtils;
import com.callebex.zhihuijiayou.util.config.ServerConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 个人信息
 */

public class PersonalInformationFragment extends BaseFragment implements com.jzxiang.pickerview.listener.OnDateSetListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Each entry is a string resource id, and its index is the row position, so reordering the
     * array reorders the rows and their click actions together.
     */
    @BindArray(R.array.personal_information_titles)
    TypedArray titles;

    private com.peldero.adapter.LoadMoreAdapter<Integer> adapter;
    private com.jzxiang.pickerview.TimePickerDialog datePicker;
    private com.bigkoo.pickerview.OptionsPickerView sexPicker;
    private UserApi userService;
    private SpUtils preferenceHelper;
    private MessageDialogFragment logoutDialog;

    /**
     * Filled from sexTitles in initSexPicker; each call appends, so a second call would list every
     * option twice.
     */
    private List<String> sexOptions = new ArrayList<>();
    /**
     * Turns a picked moment into text such as "1990-05-01" before it is sent as the birthday.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public static PersonalInformationFragment newInstance() {
        Bundle args = new Bundle();
        PersonalInformationFragment fragment = new PersonalInformationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        // Click listeners are set per row view as it enters the window, so the action depends only
        // on the row's layout position, not on the adapter.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The layout position indexes titles; e.g. the row at position 0 maps to
                        // the first string id in the array.
                        int index = recyclerView.getChildLayoutPosition(v);
                        // Yields 0 when the entry is not a resource, and 0 matches no case, so the
                        // tap does nothing; ids without a case are ignored the same way.
                        int id = titles.getResourceId(index, 0);

                        switch (id) {
                            case R.string.avatar:
                                // Converts 200 dp to pixels for this screen, e.g. 600 px at a
                                // density of 3.0, and passes it as both width and height.
                                int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200,
                                        getResources().getDisplayMetrics());
                                PictureSelectorHelper.openPictureSelector(PersonalInformationFragment.this,
                                        size, size, 2, 2);
                                break;

                            case R.string.nickname: {
                                Intent intent = new Intent(getContext(), EditNicknameActivity.class);
                                // Prefills the editor with the current nickname; the global user
                                // info is dereferenced here, so it must be loaded before this row
                                // is tapped.
                                intent.putExtra("nickname", ServerConfig.getUserInfo().nickname);
                                // Request code 101 is matched in onActivityResult, where an OK
                                // result only redraws the list.
                                startActivityForResult(intent, 101);
                                break;
                            }
                            case R.string.birthday:
                                // Pickers are built in initViews; the null checks skip the tap if
                                // a row is clicked before that.
                                if (datePicker != null) {
                                    datePicker.show(getChildFragmentManager(), "");
                                }
                                break;

                            case R.string.sex:
                                if (sexPicker != null) {
                                    sexPicker.show();
                                }
                                break;
                            case R.string.modify_login_password: {
                                Intent intent = new Intent(getContext(), ModifyPasswordActivity.class);
                                startActivity(intent);
                                break;
                            }
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Detached views can be reused for other positions, so the listener is dropped
                // here and a fresh one is set on the next attach.
                view.setOnClickListener(null);
            }
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        userService = HttpClient.createService(UserApi.class);
        preferenceHelper = SpUtils.getDefaultInstance(getContext());

        // Both pickers are built once here and reused for every tap.
        initDatePicker();
        initSexPicker();
    }

    private void initDatePicker() {
        // The range runs from 30 years of 365 days ago (3600 × 24 × 365 × 30 × 1000 =
        // 946,080,000,000 ms, computed as long) up to the moment the picker is built, so later
        // dates cannot be picked.
        datePicker = new com.jzxiang.pickerview.TimePickerDialog.Builder()
                .setCallBack(this)
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - 3600L * 24 * 365 * 30 * 1000L)
                .setMaxMillseconds(System.currentTimeMillis())
                .setType(com.jzxiang.pickerview.data.Type.YEAR_MONTH_DAY)
                .setYearText(getString(R.string.year))
                .setMonthText(getString(R.string.month))
                .setDayText(getString(R.string.day))
                .setThemeColor(ContextCompat.getColor(getContext(), R.color.text_blue))
                .setTitleStringId("")
                .setWheelItemTextNormalColor(ContextCompat.getColor(getContext(), R.color.gray_9))
                .setWheelItemTextSelectorColor(ContextCompat.getColor(getContext(), R.color.gray_3))
                .setWheelItemTextSize(15)
                .build();
    }

    private void initSexPicker() {
        sexPicker = new com.bigkoo.pickerview.OptionsPickerView.Builder(getContext(), new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only the first column is used: index 0 of sex_titles is sent as "1", and any
                // other index is sent as "0".
                updateSex(options1 == 0 ? "1" : "0");
            }
        }).setSubCalSize(15)
                .setSubmitColor(ContextCompat.getColor(getContext(), R.color.white))
                .setCancelColor(ContextCompat.getColor(getContext(), R.color.white))
                .setTitleBgColor(ContextCompat.getColor(getContext(), R.color.text_blue))
                .setBgColor(Color.WHITE)
                .setContentTextSize(18)
                .setCyclic(false, false, false)
                .build();
        // sexTitles is filled by the view binding and must be bound before this runs; its order
        // sets both the picker rows and the code chosen above.
        for (int i = 0; i < sexTitles.length(); i++) {
            sexOptions.add(sexTitles.getString(i));
        }
        sexPicker.setPicker(sexOptions);
    }

    @BindArray(R.array.sex_titles)
    TypedArray sexTitles;

    @Override
    public void onDateSet(com.jzxiang.pickerview.TimePickerDialog timePickerView, long milliseconds) {
        // Called by the date picker with the chosen moment; formatting keeps only the date part.
        String date = DateUtil.format(milliseconds, dateFormat);
        updateBirthday(date);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_information;
    }

    @Override
    public void initData() {
        List<Integer> items = new ArrayList<>();
        // Copies the title ids in array order, so the adapter's items and the click lookup in
        // initView stay aligned.
        for (int i = 0; i < titles.length(); i++) {
            items.add(titles.getResourceId(i, 0));
        }
        // Every row uses the same delegate, so viewType is ignored.
        adapter = new com.peldero.adapter.LoadMoreAdapter<Integer>(items) {
            @Override
            protected com.peldero.holder.ItemViewHolder.ItemDelegate<Integer> getItemDelegate(int viewType) {
                return new PersonalInformationItem();
            }
        };
        // The list is fixed, so loading more on scroll is turned off.
        adapter.getLoadMoreHelper().setAutoLoad(false);
        // Sizing the view cache to the row count keeps every created row view around.
        recyclerView.setItemViewCacheSize(items.size());
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.logout)
    public void onViewClicked() {
        showLogoutDialog();
    }

    private void showLogoutDialog() {
        // The dialog is created once and reused; its text and listeners are set again on each
        // show.
        if (logoutDialog == null) {
            logoutDialog = MessageDialogFragment.newInstance();
        }
        logoutDialog.setTitleVisible(false)
                .setMessageText(getString(R.string.hint_logout))
                .setOutsideCancelable(false)
                .setConfirmListener(new MessageDialogFragment.ConfirmListener() {
                    @Override
                    public void onConfirm(MessageDialogFragment messageDialogFragment, View v) {
                        logout();
                        messageDialogFragment.dismiss();
                    }
                })
                .setCancelListener(new MessageDialogFragment.CancelListener() {
                    @Override
                    public void onCancel(MessageDialogFragment messageDialogFragment, View v) {
                        messageDialogFragment.dismiss();
                    }
                })
                .show(getChildFragmentManager(), "");
    }

    private void logout() {
        // Clears the saved account and password, the login flag, the in-memory user info and the
        // cookies before the login screen opens, so it starts logged out; the hosting activity is
        // closed last.
        Intent intent = new Intent(getContext(), LoginActivity.class);
        preferenceHelper.commitString("sp_account", "");
        preferenceHelper.commitString("sp_password", "");
        preferenceHelper.commitBoolean("sp_is_login", false);
        ServerConfig.userInfo = null;
        BaseApplication.clearCookies();
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results fall through with no action.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Only the first selected picture is used, and its compressed path is what
                    // gets uploaded.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        uploadAvatar(selectList.get(0).getCompressPath());
                    }
                    break;

                // The nickname editor returned OK; redrawing makes the rows read whatever user
                // info is now in ServerConfig.
                case 101:
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * 上传头像
     *
     * @param path 文件路径
     */
    private void uploadAvatar(String path) {
        File file = new File(path);
        // A missing file ends the method silently, with no request and no message.
        if (!file.exists()) {
            return;
        }
        // The whole file is sent as one request body with the multipart/form-data media type.
        Disposable disposable = userService.setUserImage(RequestBody.create(MediaType.parse("multipart/form-data"), file))
                .compose(new ResultTransformer<UserInfo>())
                .subscribeWith(new DisposableSubscriber<UserInfo>() {

                    @Override
                    public void onNext(UserInfo userInfo) {
                        onResponse(userInfo);
                    }

                    // Replaces the global user info with the server's copy, shows a success toast,
                    // then redraws so the rows read the new values; the other two updates do the
                    // same.
                    public void onResponse(UserInfo userInfo) {
                        ServerConfig.userInfo = userInfo;
                        ToastUtils.showShort(getContext(), getString(R.string.modify_success));
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only ApiException messages reach the user; any other error is dropped
                        // silently.
                        if (e instanceof ApiException) {
                            ApiException exception = (ApiException) e;
                            ToastUtils.showShort(getContext(), exception.getErrorMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The picture selector's cache is cleared only when the upload completes,
                        // not after an error.
                        PictureFileUtils.deleteCacheDirFile(getContext());
                    }
                });
        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }

    /**
     * 修改生日
     *
     * @param birthday 生日
     */
    private void updateBirthday(String birthday) {
        // Same endpoint as updateSex; the second QueryParam argument tells the calls apart, "2"
        // here and "1" there.
        Disposable disposable = userService.updateUser(new QueryParam(birthday, "2"))
                .compose(new ResultTransformer<UserInfo>())
                .subscribeWith(new DisposableSubscriber<UserInfo>() {

                    @Override
                    public void onNext(UserInfo userInfo) {
                        onResponse(userInfo);
                    }

                    public void onResponse(UserInfo userInfo) {
                        ServerConfig.userInfo = userInfo;
                        ToastUtils.showShort(getContext(), getString(R.string.modify_success));
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            ApiException exception = (ApiException) e;
                            ToastUtils.showShort(getContext(), exception.getErrorMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }

    /**
     * 修改性别
     *
     * @param sex 性别
     */
    private void updateSex(String sex) {
        // Unlike the other two requests, this one is composed with DialogTransformer instead of
        // ResultTransformer.
        Disposable disposable = userService.updateUser(new QueryParam(sex, "1"))
                .compose(new DialogTransformer<UserInfo>())
                .subscribeWith(new DisposableSubscriber<UserInfo>() {

                    @Override
                    public void onNext(UserInfo userInfo) {
                        onResponse(userInfo);
                    }

                    public void onResponse(UserInfo userInfo) {
                        ServerConfig.userInfo = userInfo;
                        ToastUtils.showShort(getContext(), getString(R.string.modify_success));
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            ApiException exception = (ApiException) e;
                            ToastUtils.showShort(getContext(), exception.getErrorMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }
}

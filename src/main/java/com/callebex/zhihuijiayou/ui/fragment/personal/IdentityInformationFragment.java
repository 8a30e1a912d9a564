/*
 * Shows the signed-in user's name and ID card number, read once from ServerConfig.getUserInfo in
 * initData.
 */
package com.callebex.zhihuijiayou.ui.fragment.personal;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.api.response.user.UserInfo;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.util.config.ServerConfig;

/**
 * 身份信息: the certified name and ID number of the signed-in user.
 */
public class IdentityInformationFragment extends BaseFragment {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.id_number)
    TextView idNumber;

    public static IdentityInformationFragment newInstance() {
        Bundle args = new Bundle();
        IdentityInformationFragment fragment = new IdentityInformationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_identity_information;
    }

    @Override
    public void initData() {
        // Relies on ServerConfig already holding a user when this screen loads. The fields are not
        // refreshed if that user changes later.
        UserInfo userInfo = ServerConfig.getUserInfo();
        name.setText(userInfo.name);
        idNumber.setText(userInfo.idCard);
    }
}

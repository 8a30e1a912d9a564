/*
 * Shows the nickname editing fragment under a title bar with a save menu item. A menu click calls
 * submitNickname on the fragment instance that createFragment stored.
 */
package com.callebex.zhihuijiayou.ui.activity.personal;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.activity.BaseMenuActivity;
import com.callebex.zhihuijiayou.ui.fragment.personal.EditNicknameFragment;

/**
 * 声明：修改昵称页
 *
 */
public class EditNicknameActivity extends BaseMenuActivity {

    /**
     * Kept so the save menu can reach the same fragment this screen created.
     */
    private EditNicknameFragment nicknameFragment;

    @Override
    protected String getTitleText() {
        return getString(R.string.edit_nickname);
    }

    @Override
    public Fragment createFragment() {
        nicknameFragment = EditNicknameFragment.newInstance();
        return nicknameFragment;
    }

    @Override
    protected String getMenuText() {
        return getString(R.string.save);
    }

    @Override
    protected int getMenuColor() {
        return ContextCompat.getColor(this, R.color.text_blue);
    }

    @Override
    protected void onMenuClick() {
        // The reference is set only in createFragment, so a click before that runs does nothing.
        if (nicknameFragment != null) {
            nicknameFragment.submitNickname();
        }
    }
}

/*
 * A titled page that shows search results: its title is the search_result string and its body is a
 * SearchResultFragment.
 */
package com.callebex.zhihuijiayou.ui.activity.oilstation;

import android.support.v4.app.Fragment;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.activity.BaseTitleActivity;
import com.callebex.zhihuijiayou.ui.fragment.oilstation.SearchResultFragment;

/**
 * 输出搜索结果 放在一个 fragment 中
 */
public class SearchResultActivity extends BaseTitleActivity {


    @Override
    protected String getTitleText() {
        return getString(R.string.search_result);
    }

    @Override
    public Fragment createFragment() {
        // A new fragment instance is returned each time the base class asks for one.
        return SearchResultFragment.newInstance();
    }

}

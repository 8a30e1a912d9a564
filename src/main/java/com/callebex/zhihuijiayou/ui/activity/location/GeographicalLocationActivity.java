/*
 * Lets the user choose a geographical location: a titled activity whose content is a new
 * GeographicalLocationFragment.
 */
package com.callebex.zhihuijiayou.ui.activity.location;

import android.support.v4.app.Fragment;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.activity.BaseTitleActivity;
import com.callebex.zhihuijiayou.ui.fragment.location.GeographicalLocationFragment;

public class GeographicalLocationActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return getString(R.string.choose_geographical_location);
    }

    @Override
    public Fragment createFragment() {
        // Each call creates a new fragment instance, and no extras are passed to it here.
        return GeographicalLocationFragment.newInstance();
    }

}

package com.callebex.zhihuijiayou.region;

import com.bigkoo.pickerview.c.a_2;
import com.d.a.a.c_2;

/**
 * Area entry; a() supplies its text.
 */
public class Area implements a_2{
    @c_2(a = "id") public String id;
    @c_2(a = "areaName") public String areaName;

    /**
     * Returns areaName, which is null if unset.
     */
    @Override
    public String a() {
        return areaName;
    }
}

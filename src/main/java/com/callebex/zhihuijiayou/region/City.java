package com.callebex.zhihuijiayou.region;

import com.bigkoo.pickerview.c.a_2;
import com.d.a.a.c_2;

import java.util.List;

/**
 * City with its areas; a() supplies the text shown for it.
 */
public class City implements a_2{
    @c_2(a = "id") public String id;
    @c_2(a = "cityName") public String cityName;
    @c_2(a = "areaList") public List<Area> areaList;

    /**
     * Returns cityName, which is null if unset.
     */
    @Override
    public String a() {
        return cityName;
    }
}

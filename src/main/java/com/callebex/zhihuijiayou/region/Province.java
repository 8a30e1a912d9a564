package com.callebex.zhihuijiayou.region;

import com.bigkoo.pickerview.c.a_2;
import com.d.a.a.c_2;

import java.util.List;

/**
 * Province holding its cities; a() supplies its name.
 */
public class Province implements a_2{
    @c_2(a = "id") public String id;
    @c_2(a = "provinceName") public String provinceName;
    @c_2(a = "cityList") public List<City> cityList;

    /**
     * Returns provinceName, which is null if unset.
     */
    @Override
    public String a() {
        return provinceName;
    }
}

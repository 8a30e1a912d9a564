package com.callebex.zhihuijiayou.region;

import com.d.a.a.c_2;

import java.util.List;

/**
 * A group of cities under one key.
 */
public class CityGroup{
    @c_2(a = "key") public String key;
    @c_2(a = "citys") public List<HostCity> cities;
}

package com.callebex.zhihuijiayou.region;

import com.d.a.a.c_2;

import java.util.List;

/**
 * Grouped cities together with a separate host city list.
 */
public class CityListResponse {
    @c_2(a = "cityList") public List<CityGroup> cityList;
    @c_2(a = "hostCityList") public List<HostCity> hostCityList;
}

/*
 * Response holding grouped city lists plus a flat HostCity list read from "hostCityList".
 */
package com.callebex.zhihuijiayou.region;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityListResponse {
    @SerializedName(value = "cityList") public List<CityGroup> cityList;
    @SerializedName(value = "hostCityList") public List<HostCity> hostCityList;
}

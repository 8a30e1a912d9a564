/*
 * Groups HostCity entries under a key; the list is read from the JSON key "citys".
 */
package com.callebex.zhihuijiayou.region;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityGroup{
    @SerializedName(value = "key") public String key;
    @SerializedName(value = "citys") public List<HostCity> cities;
}

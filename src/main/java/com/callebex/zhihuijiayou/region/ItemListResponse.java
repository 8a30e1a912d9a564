/*
 * Gson response whose two lists are read from the JSON keys "1" and "19".
 */
package com.callebex.zhihuijiayou.region;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ItemListResponse {
    @SerializedName(value = "1") public ArrayList<ItemType> plateProvinces;
    @SerializedName(value = "19") public ArrayList<ItemType> oilTypes;
}

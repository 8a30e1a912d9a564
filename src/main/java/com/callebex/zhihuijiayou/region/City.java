package com.callebex.zhihuijiayou.region;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * City with its areas; getPickerViewText() supplies the text shown for it.
 */
public class City implements IPickerViewData{
    @SerializedName(value = "id") public String id;
    @SerializedName(value = "cityName") public String cityName;
    @SerializedName(value = "areaList") public List<Area> areaList;

    /**
     * Returns cityName, which is null if unset.
     */
    @Override
    public String getPickerViewText() {
        return cityName;
    }
}

/*
 * Gson-mapped province that a picker view can list, with its City entries nested below it.
 */
package com.callebex.zhihuijiayou.region;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Province holding its cities; getPickerViewText() supplies its name.
 */
public class Province implements IPickerViewData{
    @SerializedName(value = "id") public String id;
    @SerializedName(value = "provinceName") public String provinceName;
    /**
     * Each City carries its own areaList, which gives three levels: province, then city, then
     * area.
     */
    @SerializedName(value = "cityList") public List<City> cityList;

    @Override
    public String getPickerViewText() {
        return provinceName;
    }
}

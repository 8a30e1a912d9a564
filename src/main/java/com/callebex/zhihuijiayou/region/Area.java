/*
 * Gson-mapped area entry that a picker view can list through IPickerViewData.
 */
package com.callebex.zhihuijiayou.region;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.google.gson.annotations.SerializedName;

/**
 * Area entry; getPickerViewText() supplies its text.
 */
public class Area implements IPickerViewData{
    @SerializedName(value = "id") public String id;
    @SerializedName(value = "areaName") public String areaName;

    @Override
    public String getPickerViewText() {
        // Returns areaName unchanged, so a null name reaches the picker as null.
        return areaName;
    }
}

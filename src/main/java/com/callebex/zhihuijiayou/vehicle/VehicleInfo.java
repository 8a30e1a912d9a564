/*
 * Gson-mapped vehicle record of five strings: an id, a province short id, and the plate, engine
 * and identify numbers.
 */
package com.callebex.zhihuijiayou.vehicle;

import com.google.gson.annotations.SerializedName;

public class VehicleInfo {
    @SerializedName(value = "id") public String id;
    @SerializedName(value = "provinceShortId") public String provinceShortId;
    @SerializedName(value = "plateNumber") public String plateNumber;
    @SerializedName(value = "engineNumber") public String engineNumber;
    @SerializedName(value = "identifyNumber") public String identifyNumber;
}

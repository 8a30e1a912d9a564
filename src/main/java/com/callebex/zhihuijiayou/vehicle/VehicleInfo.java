package com.callebex.zhihuijiayou.vehicle;

import com.d.a.a.c_2;

/**
 * Vehicle record; every field is a nullable string.
 */
public class VehicleInfo {
    @c_2(a = "id") public String id;
    @c_2(a = "provinceShortId") public String provinceShortId;
    @c_2(a = "plateNumber") public String plateNumber;
    @c_2(a = "engineNumber") public String engineNumber;
    @c_2(a = "identifyNumber") public String identifyNumber;
}

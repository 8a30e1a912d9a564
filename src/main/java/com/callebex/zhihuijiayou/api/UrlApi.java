package com.callebex.zhihuijiayou.api;

import com.callebex.zhihuijiayou.net.model.region.Area;
import com.callebex.zhihuijiayou.net.model.region.City;
import com.callebex.zhihuijiayou.net.model.region.ProvinceEntry;

import b.a.c_2;
import d.c.f;
import d.c.x;

import java.util.List;

/**
 * GET calls whose full target is given at call time by the url argument instead of a fixed path;
 * replies are bare lists with no ApiResponse wrapper.
 */
public interface UrlApi {

    @f
    c_2<List<ProvinceEntry>> fetchProvinces(@x String url);

    @f
    c_2<List<City>> fetchCities(@x String url);

    @f
    c_2<List<Area>> fetchAreas(@x String url);
}

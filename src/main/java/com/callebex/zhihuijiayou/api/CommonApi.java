package com.callebex.zhihuijiayou.api;

import com.callebex.zhihuijiayou.response.ApiResponse;
import com.callebex.zhihuijiayou.region.CityListResponse;
import com.callebex.zhihuijiayou.region.ItemListResponse;
import com.callebex.zhihuijiayou.region.Province;
import com.callebex.zhihuijiayou.api.request.type.TypeQueryRequest;

import b.a.c_2;
import d.c.a_2;
import d.c.f;
import d.c.o;

import java.util.List;

/**
 * Region and dictionary lookups; the two address calls are GET requests without a body.
 */
public interface CommonApi {

    /**
     * 查询省市区
     * @return
     */
    @f(a = "itemController/addressList")
    c_2<ApiResponse<List<Province>>> getAddressList();

    /**
     * Returns a CityListResponse rather than the province list that getAddressList returns.
     */
    @f(a = "itemController/reorderAddress")
    c_2<ApiResponse<CityListResponse>> reorderAddress();

    /**
     * 查询数据字典
     * @param request
     * @return
     */
    @o(a= "itemController/dictionaryList")
    c_2<ApiResponse<ItemListResponse>> listDictionaries(@a_2 TypeQueryRequest request);
}

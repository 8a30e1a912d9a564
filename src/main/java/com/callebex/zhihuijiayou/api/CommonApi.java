/*
 * Declares Retrofit endpoints for shared reference data: the province, city and district tree, a
 * reordered city listing, and dictionary entries chosen by a TypeQueryRequest. Both address calls
 * are GET requests with no parameters, so the server alone decides what they return.
 */
package com.callebex.zhihuijiayou.api;

import com.callebex.zhihuijiayou.response.ApiResponse;
import com.callebex.zhihuijiayou.region.CityListResponse;
import com.callebex.zhihuijiayou.region.ItemListResponse;
import com.callebex.zhihuijiayou.region.Province;
import com.callebex.zhihuijiayou.api.request.type.TypeQueryRequest;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import java.util.List;

public interface CommonApi {

    /**
     * 查询省市区
     * @return
     */
    @GET(value = "itemController/addressList")
    Flowable<ApiResponse<List<Province>>> getAddressList();

    /**
     * Reads a different path from getAddressList and returns a CityListResponse instead of the
     * List of Province tree.
     */
    @GET(value = "itemController/reorderAddress")
    Flowable<ApiResponse<CityListResponse>> reorderAddress();

    /**
     * 查询数据字典
     * @param request
     * @return
     */
    @POST(value = "itemController/dictionaryList")
    Flowable<ApiResponse<ItemListResponse>> listDictionaries(@Body TypeQueryRequest request);
}

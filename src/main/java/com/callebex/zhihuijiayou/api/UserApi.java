/*
 * Declares Retrofit endpoints for the user's profile and related records: profile and avatar
 * updates, vehicles, mailing addresses, certification, and the platform contact details. Create
 * and update calls return the stored object, while deletes and setting the default address return
 * a string. The vehicle, address and contact queries are parameterless GETs. Every result arrives
 * as a Flowable of ApiResponse.
 */
package com.callebex.zhihuijiayou.api;

import com.callebex.zhihuijiayou.response.ApiResponse;
import com.callebex.zhihuijiayou.api.response.user.UserInfo;
import com.callebex.zhihuijiayou.model.user.Car;
import com.callebex.zhihuijiayou.model.user.Certification;
import com.callebex.zhihuijiayou.model.user.CustomerService;
import com.callebex.zhihuijiayou.model.user.MailingAddress;
import com.callebex.zhihuijiayou.api.request.IdRequest;
import com.callebex.zhihuijiayou.vehicle.OwnerInfo;
import com.callebex.zhihuijiayou.vehicle.QueryParam;
import com.callebex.zhihuijiayou.vehicle.VehicleInfo;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import java.util.List;

import okhttp3.RequestBody;

/**
 * setUserImage relies on Retrofit writing the part name into the Content-Disposition header inside
 * name quotes. The embedded quote closes the name and appends filename image.jpg, so the server
 * receives the image as a file field named userImgFile. Addresses are sent and returned as
 * MailingAddress, vehicles are sent as VehicleInfo and returned as Car, and certification data is
 * sent as OwnerInfo and returned as Certification.
 */
public interface UserApi {

    /**
     * 更新用户信息
     *
     * @param request
     * @return
     */
    @POST(value = "user/updateUser")
    Flowable<ApiResponse<UserInfo>> updateUser(@Body QueryParam request);

    /**
     * 更新用户头像
     *
     * @param image
     * @return
     */
    @Multipart
    @POST(value = "user/setUserImage")
    Flowable<ApiResponse<UserInfo>> setUserImage(@Part(value = "userImgFile\"; filename=\"image.jpg") RequestBody image);

    /**
     * 添加车辆
     *
     * @param request
     * @return
     */
    @POST(value = "user/addCar")
    Flowable<ApiResponse<Car>> addCar(@Body VehicleInfo request);

    /**
     * 更新车辆
     *
     * @param request
     * @return
     */
    @POST(value = "user/updateCar")
    Flowable<ApiResponse<Car>> updateCar(@Body VehicleInfo request);

    /**
     * 删除车辆
     *
     * @param request
     * @return
     */
    @POST(value = "user/deleteCar")
    Flowable<ApiResponse<String>> deleteCar(@Body IdRequest request);

    /**
     * 查询车辆
     *
     * @return
     */
    @GET(value = "user/queryCar")
    Flowable<ApiResponse<List<Car>>> queryCar();

    /**
     * 添加地址
     * @param request
     * @return
     */
    @POST(value = "user/addMailing")
    Flowable<ApiResponse<MailingAddress>> addMailing(@Body MailingAddress request);

    /**
     * 查询地址
     * @return
     */
    @GET(value = "user/queryMailing")
    Flowable<ApiResponse<List<MailingAddress>>> queryMailing();

    /**
     * 更新地址
     * @param request
     * @return
     */
    @POST(value = "user/updateMailing")
    Flowable<ApiResponse<MailingAddress>> updateMailing(@Body MailingAddress request);

    /**
     * 删除地址
     * @param request
     * @return
     */
    @POST(value = "user/deleteMailing")
    Flowable<ApiResponse<String>> deleteMailing(@Body IdRequest request);

    /**
     * 设置默认地址
     * @param request
     * @return
     */
    @POST(value = "user/defaultMailing")
    Flowable<ApiResponse<String>> setDefaultMailing(@Body IdRequest request);

    /**
     * 提交认证资料
     * @param request
     * @return
     */
    @POST(value = "user/certification")
    Flowable<ApiResponse<Certification>> submitCertification(@Body OwnerInfo request);

    /**
     * 查询平台联系方式
     * @return
     */
    @GET(value = "user/customerService")
    Flowable<ApiResponse<CustomerService>> getCustomerService();
}

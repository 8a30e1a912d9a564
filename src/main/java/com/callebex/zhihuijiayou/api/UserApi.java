package com.callebex.zhihuijiayou.api;

import com.callebex.zhihuijiayou.response.ApiResponse;
import com.callebex.zhihuijiayou.net.model.login.UserInfo;
import com.callebex.zhihuijiayou.model.user.Car;
import com.callebex.zhihuijiayou.model.user.Certification;
import com.callebex.zhihuijiayou.model.user.CustomerService;
import com.callebex.zhihuijiayou.model.user.MailingAddress;
import com.callebex.zhihuijiayou.api.request.IdRequest;
import com.callebex.zhihuijiayou.vehicle.MailingParams;
import com.callebex.zhihuijiayou.vehicle.OwnerInfo;
import com.callebex.zhihuijiayou.vehicle.QueryParam;
import com.callebex.zhihuijiayou.vehicle.VehicleInfo;

import b.a.c_2;
import d.c.a_2;
import d.c.f;
import d.c.l;
import d.c.o;
import d.c.q;

import java.util.List;

import okhttp3.RequestBody;

/**
 * Profile, vehicle, address, certification and contact calls for the signed-in user.
 */
public interface UserApi {

    /**
     * 更新用户信息
     *
     * @param request
     * @return
     */
    @o(a = "user/updateUser")
    c_2<ApiResponse<UserInfo>> updateUser(@a_2 QueryParam request);

    /**
     * 更新用户头像
     *
     * @param image
     * @return
     */
    @l
    @o(a = "user/setUserImage")
    c_2<ApiResponse<UserInfo>> setUserImage(@q(a = "userImgFile\"; filename=\"image.jpg") RequestBody image);

    /**
     * 添加车辆
     *
     * @param request
     * @return
     */
    @o(a = "user/addCar")
    c_2<ApiResponse<Car>> addCar(@a_2 VehicleInfo request);

    /**
     * 更新车辆
     *
     * @param request
     * @return
     */
    @o(a = "user/updateCar")
    c_2<ApiResponse<Car>> updateCar(@a_2 VehicleInfo request);

    /**
     * 删除车辆
     *
     * @param request
     * @return
     */
    @o(a = "user/deleteCar")
    c_2<ApiResponse<String>> deleteCar(@a_2 IdRequest request);

    /**
     * 查询车辆
     *
     * @return
     */
    @f(a = "user/queryCar")
    c_2<ApiResponse<List<Car>>> queryCar();

    /**
     * 添加地址
     * @param request
     * @return
     */
    @o(a = "user/addMailing")
    c_2<ApiResponse<MailingAddress>> addMailing(@a_2 MailingParams request);

    /**
     * 查询地址
     * @return
     */
    @f(a = "user/queryMailing")
    c_2<ApiResponse<List<MailingAddress>>> queryMailing();

    /**
     * 更新地址
     * @param request
     * @return
     */
    @o(a = "user/updateMailing")
    c_2<ApiResponse<MailingAddress>> updateMailing(@a_2 MailingParams request);

    /**
     * 删除地址
     * @param request
     * @return
     */
    @o(a = "user/deleteMailing")
    c_2<ApiResponse<String>> deleteMailing(@a_2 IdRequest request);

    /**
     * 设置默认地址
     * @param request
     * @return
     */
    @o(a = "user/defaultMailing")
    c_2<ApiResponse<String>> setDefaultMailing(@a_2 IdRequest request);

    /**
     * 提交认证资料
     * @param request
     * @return
     */
    @o(a = "user/certification")
    c_2<ApiResponse<Certification>> submitCertification(@a_2 OwnerInfo request);

    /**
     * 查询平台联系方式
     * @return
     */
    @f(a = "user/customerService")
    c_2<ApiResponse<CustomerService>> getCustomerService();
}

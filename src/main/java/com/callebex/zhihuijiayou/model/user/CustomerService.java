package com.callebex.zhihuijiayou.model.user;

/**
 * 平台联络信息
 */
public class CustomerService {

    /**
     * Platform contact number returned by getCustomerService.
     */
    @com.d.a.a.c_2(a = "mobile")
    public String mobile;

}

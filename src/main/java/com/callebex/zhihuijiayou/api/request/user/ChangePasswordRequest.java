package com.callebex.zhihuijiayou.api.request.user;

import com.callebex.zhihuijiayou.util2.CryptoUtils;
import com.d.a.a.c_2;

public class ChangePasswordRequest {
    @c_2(a = "mobile")
    public String mobile;
    @c_2(a = "oldUserPwd")
    public String oldUserPwd;
    @c_2(a = "userPwd")
    public String userPwd;
    @c_2(a = "userPwdAgain")
    public String userPwdAgain;

    public ChangePasswordRequest(String mobile, String oldUserPwd, String userPwd, String userPwdAgain) {
        this.mobile = mobile;
        this.oldUserPwd = CryptoUtils.md5(oldUserPwd);
        this.userPwd = CryptoUtils.md5(userPwd);
        this.userPwdAgain = CryptoUtils.md5(userPwdAgain);
    }
}

/*
 * Backend stand-in (see Backend): accounts and SMS codes. Codes are not sent anywhere; they wait in
 * an outbox that a test or a run reads with lastSmsCode. Passwords are kept as the app sends them
 * (md5 hex).
 */
package backend;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class AccountEndpoints {

    final Map<String, Backend.User> users = new ConcurrentHashMap<>();
    private final Map<String, String> outbox = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();
    private final Random random = new Random();

    AccountEndpoints(Backend backend) {
        backend.post("sms/smsCode", call -> {
            String mobile = call.str("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) throw new Backend.Fail("手机号码格式不正确");
            outbox.put(mobile, String.format("%06d", random.nextInt(1000000)));
            return "验证码已发送";
        });
        backend.post("login/register", call -> {
            String mobile = call.str("mobile");
            checkCode(mobile, call.str("smsCode"));
            if (users.containsKey(mobile)) throw new Backend.Fail("该手机号已注册");
            Backend.User user = register(mobile, call.str("userPwd"));
            outbox.remove(mobile);
            call.signIn(user);
            return user;
        });
        backend.post("login/login", call -> {
            Backend.User user = users.get(String.valueOf(call.str("mobile")));
            if (user == null || !user.password.equals(call.str("userPwd"))) throw new Backend.Fail("账号或密码错误");
            call.signIn(user);
            return user;
        });
        backend.post("login/resetPassword", call -> {
            String mobile = call.str("mobile");
            checkCode(mobile, call.str("smsCode"));
            Backend.User user = users.get(mobile);
            if (user == null) throw new Backend.Fail("该手机号未注册");
            setPassword(user, call.str("userPwd"), call.str("userPwdAgain"));
            outbox.remove(mobile);
            return "密码重置成功";
        });
        backend.post("login/updatePassword", call -> {
            Backend.User user = users.get(String.valueOf(call.str("mobile")));
            if (user == null || !user.password.equals(call.str("oldUserPwd"))) throw new Backend.Fail("原密码错误");
            setPassword(user, call.str("userPwd"), call.str("userPwdAgain"));
            return "密码修改成功";
        });
    }

    private void checkCode(String mobile, String code) {
        if (code == null || mobile == null || !code.equals(outbox.get(mobile))) throw new Backend.Fail("验证码错误");
    }

    private static void setPassword(Backend.User user, String password, String again) {
        if (password == null || password.isEmpty() || !password.equals(again)) throw new Backend.Fail("两次输入的密码不一致");
        user.password = password;
    }

    /** Adds an account (password as the app sends it: md5 hex), as login/register does after its checks. */
    public Backend.User register(String mobile, String md5Password) {
        Backend.User user = new Backend.User();
        user.id = ids.incrementAndGet();
        user.mobile = mobile;
        user.password = md5Password;
        user.name = mobile;
        users.put(mobile, user);
        return user;
    }

    /** The account of mobile, or null. */
    public Backend.User user(String mobile) {
        return users.get(mobile);
    }

    /** The last code sent to mobile, or null. */
    public String lastSmsCode(String mobile) {
        return outbox.get(mobile);
    }
}

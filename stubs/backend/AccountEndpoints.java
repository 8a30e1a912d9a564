/*
 * Backend stand-in (see Backend): accounts and SMS codes. Codes are not sent anywhere; they wait in
 * an outbox that a test or a run reads with lastSmsCode.
 */
package backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountEndpoints {

    final Map<String, Backend.User> users = new ConcurrentHashMap<>();
    private final Map<String, String> outbox = new ConcurrentHashMap<>();

    AccountEndpoints(Backend backend) {
        // sms/smsCode, login/register, login/login: issue 2
    }

    /** The last code sent to mobile, or null. */
    public String lastSmsCode(String mobile) {
        return outbox.get(mobile);
    }
}

/*
 * Backend stand-in (see Backend): the platform's customer-service contact.
 */
package backend;

import java.util.Collections;

public final class ServiceEndpoints {

    /** The hotline that user/customerService answers with. */
    public volatile String hotline = "400-860-9600";

    ServiceEndpoints(Backend backend) {
        backend.get("user/customerService", call -> Collections.singletonMap("mobile", hotline));
    }
}

/*
 * Payload type for the certification call; it has no fields, so Gson ignores any returned data.
 */
package com.callebex.zhihuijiayou.model.user;

public class Certification {
}

/*
 * Empty AppGlideModule subclass that overrides nothing, so Glide's defaults apply.
 */
package com.callebex.zhihuijiayou;

public class MyAppGlideModule extends com.bumptech.glide.module.AppGlideModule {
}

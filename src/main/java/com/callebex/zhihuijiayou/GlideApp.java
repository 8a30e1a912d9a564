/*
 * Returns Glide's request manager for a context, cast to GlideRequests.
 */
package com.callebex.zhihuijiayou;

import android.content.Context;

@SuppressWarnings({"deprecation","RestrictedApi"})
public final class GlideApp {
    public static GlideRequests with(Context context){
        return (GlideRequests) com.bumptech.glide.Glide.with(context);
    }
}

package com.callebex.zhihuijiayou;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.b.a.d.h;
import com.b.a.d.m;
import com.b.a.k;
import com.b.a.l;

@SuppressWarnings({"RestrictedApi","deprecation"})
public class GlideRequests extends l {
    public GlideRequests(com.b.a.e_2 glide
            , h lifecycle, m treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void a(com.b.a.g.e_2 options) {
        // Converts any incoming default options to GlideRequestOptions, so requests built later
        // can cast them safely.
        super.a((options instanceof GlideRequestOptions) ? ((GlideRequestOptions) options)
                : new GlideRequestOptions().applyOptions(options));
    }

    @Override
    public k a(Class resourceClazz) {
        return as(resourceClazz);
    }

    @Override
    public k a(Object model) {
        return load(model);
    }

    public GlideRequest<Drawable> load(Object model) {
        return (GlideRequest<Drawable>) super.a(model);
    }

    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClazz) {
        // Passes the inherited manager fields, so the request shares this manager's lifecycle and
        // context.
        return new GlideRequest<ResourceType>(a,this,resourceClazz,b);
    }

    @Override
    public k c() {
        return asBitmap();
    }

    @Override
    public k d() {
        return asGif();
    }

    @Override
    public k e() {
        return asDrawable();
    }

    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.c();
    }

    public GlideRequest<com.b.a.c.d.e.c_2> asGif() {
        return (GlideRequest<com.b.a.c.d.e.c_2>) super.d();
    }

    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.e();
    }
}

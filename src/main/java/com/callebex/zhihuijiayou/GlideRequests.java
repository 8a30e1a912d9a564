/*
 * Request manager that hands out GlideRequest builders and keeps its default options as
 * GlideRequestOptions. The load and type-selecting methods call the superclass and cast the result
 * to GlideRequest. Those casts rely on builders being created through as(Class), which this class
 * overrides to construct a GlideRequest.
 */
package com.callebex.zhihuijiayou;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

@SuppressWarnings({"RestrictedApi","deprecation"})
public class GlideRequests extends RequestManager {
    public GlideRequests(com.bumptech.glide.Glide glide
            , Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions options) {
        // Wrapping plain options here lets GlideRequest.placeholder and error find
        // GlideRequestOptions and edit them, instead of copying into a new instance.
        super.setRequestOptions((options instanceof GlideRequestOptions) ? ((GlideRequestOptions) options)
                : new GlideRequestOptions().applyOptions(options));
    }

    public GlideRequest<Drawable> load(Object model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    public GlideRequest<Drawable> load(String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClazz) {
        // Passes the inherited glide and context fields plus this manager to the package-private
        // GlideRequest constructor.
        return new GlideRequest<ResourceType>(glide,this,resourceClazz,context);
    }

    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    public GlideRequest<com.bumptech.glide.load.resource.gif.GifDrawable> asGif() {
        return (GlideRequest<com.bumptech.glide.load.resource.gif.GifDrawable>) super.asGif();
    }

    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }
}

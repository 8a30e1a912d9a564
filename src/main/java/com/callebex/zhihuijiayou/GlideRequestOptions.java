/*
 * Glide RequestOptions subclass whose setters return its own type, so option chains started from
 * GlideRequest or GlideRequests keep access to these methods. Each final wrapper calls the
 * matching superclass method and casts the result. Several wrappers carry new names, and the
 * overrides at the end send the base-class names to those wrappers. A caller holding only a
 * RequestOptions reference therefore still goes through this class, and each path ends in a single
 * superclass call.
 */
package com.callebex.zhihuijiayou;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.Priority;

@SuppressWarnings({"RestrictedApi","deprecation"})
public final class GlideRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

    public final GlideRequestOptions copy(){
        // Every cast in this class relies on the superclass returning this object or a clone of
        // it, both of which have this runtime type.
        return (GlideRequestOptions) super.clone();
    }

    public final GlideRequestOptions dontAnimate(){
        return (GlideRequestOptions)  super.dontAnimate();
    }

    public final GlideRequestOptions sizeMultiplier(float sizeMultiplier){
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    public final GlideRequestOptions placeholder(int resourceId){
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    public final GlideRequestOptions centerCrop(){
        return (GlideRequestOptions) super.centerCrop();
    }

    public final GlideRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy){
        return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    public final GlideRequestOptions decodeFormat(com.bumptech.glide.load.DecodeFormat decodeFormat){
        // Maps to super.format; the format override below points back here, ending in the base
        // class.
        return (GlideRequestOptions) super.format(decodeFormat);
    }

    public final GlideRequestOptions setResourceClass(Class<?> clazz){
        // The decode override below calls this method, which calls super.decode, so the pair stops
        // in the base class instead of looping.
        return  (GlideRequestOptions) super.decode(clazz);
    }

    public final GlideRequestOptions downsample(DownsampleStrategy strategy){
        return (GlideRequestOptions) super.downsample(strategy);
    }

    public final <T>GlideRequestOptions setOption(Option<T> option,T value){
        // The type parameter ties the value to the option's type; the raw set override below
        // passes its arguments in unchecked.
        return (GlideRequestOptions) super.set(option,value);
    }

    public final GlideRequestOptions fitCenter(){
        return  (GlideRequestOptions) super.fitCenter();
    }

    public final GlideRequestOptions centerInside(){
        return (GlideRequestOptions) super.centerInside();
    }

    public final GlideRequestOptions error(int resourceId){
        return  (GlideRequestOptions) super.error(resourceId);
    }

    public final GlideRequestOptions sizeOverride(int width,int height){
        // Example: override(200, 100) on this object goes to the override below, then here, then
        // to super.override(200, 100), which sets the size once and returns.
        return  (GlideRequestOptions) super.override(width,height);
    }

    public final GlideRequestOptions optionalCenterCropOptions(){
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    public final GlideRequestOptions priority(Priority priority){
        return (GlideRequestOptions) super.priority(priority);
    }

    public final GlideRequestOptions transform(Transformation<Bitmap> transformation){
        return (GlideRequestOptions) super.transform(transformation);
    }

    public final GlideRequestOptions dontTransform(){
        return (GlideRequestOptions) super.dontTransform();
    }

    public final GlideRequestOptions skipMemoryCache(boolean skipMemoryCache){
        return (GlideRequestOptions) super.skipMemoryCache(skipMemoryCache);
    }

    public final GlideRequestOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache){
        return (GlideRequestOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    public final GlideRequestOptions applyOptions(com.bumptech.glide.request.RequestOptions options){
        // The apply override below calls this method, so options merged through either name go
        // through super.apply exactly once.
        return (GlideRequestOptions) super.apply(options);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions override(int width, int height) {
        // Keeps the base name working while the result stays a GlideRequestOptions.
        return sizeOverride(width, height);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions set(Option option, Object value) {
        // Raw Option and Object arrive here and are forwarded to the generic setOption without a
        // type check.
        return setOption(option, value);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions apply(com.bumptech.glide.request.RequestOptions options) {
        // GlideRequest and GlideRequests call applyOptions on a fresh instance, so merging is
        // routed here for either entry point.
        return applyOptions(options);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions format(com.bumptech.glide.load.DecodeFormat decodeFormat) {
        return decodeFormat(decodeFormat);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions decode(Class clazz) {
        return setResourceClass(clazz);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions optionalCenterCrop() {
        // Uses a different wrapper name so this override and the wrapper do not call each other.
        return optionalCenterCropOptions();
    }

}

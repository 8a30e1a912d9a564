/*
 * Request builder handed out by GlideRequests that keeps its own type through chained calls on
 * Glide's RequestBuilder. placeholder and error edit the options as GlideRequestOptions: they
 * reuse the mutable options when those already have that type, and otherwise copy the current
 * options into a new instance first. The other methods call the superclass and cast the result
 * back, so a chain can keep using these methods.
 */
package com.callebex.zhihuijiayou;

import android.content.Context;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;

@SuppressWarnings({"RestrictedApi","deprecation"})
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable{

    // 包内可见, 由 GlideRequests 创建
    GlideRequest(com.bumptech.glide.Glide glide, RequestManager requestManager
            , Class<TranscodeType> currentTranscodeClazz, Context context){
        super(glide,requestManager,currentTranscodeClazz,context);
    }

    public GlideRequest<TranscodeType> placeholder(int resourceId){
        // getMutableOptions is read twice, once to test its type and once to get the instance to
        // edit; the edited options are then stored back into requestOptions.
        requestOptions = (getMutableOptions() instanceof GlideRequestOptions
            ? ((GlideRequestOptions)getMutableOptions()) : new GlideRequestOptions().applyOptions(requestOptions))
            .placeholder(resourceId);
        return this;
    }

    public GlideRequest<TranscodeType> error(int resourceId){
        requestOptions = (getMutableOptions() instanceof GlideRequestOptions
                ? ((GlideRequestOptions) getMutableOptions()) : new GlideRequestOptions().applyOptions(requestOptions))
                .error(resourceId);
        return this;
    }

    @Override
    public RequestBuilder load(String string) {
        // Goes through loadString, which calls super.load(String) directly, so this override never
        // calls back into itself.
        return loadString(string);
    }

    public GlideRequest<TranscodeType> listener(com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.listener(requestListener);
    }

    public GlideRequest<TranscodeType> apply(com.bumptech.glide.request.RequestOptions options) {
        return (GlideRequest<TranscodeType>) super.apply(options);
    }

    public GlideRequest<TranscodeType> transition(TransitionOptions<?,? super TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    public GlideRequest<TranscodeType> load(Object model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    public GlideRequest<TranscodeType> loadString(String string) {
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    public GlideRequest<TranscodeType> copy() {
        // The cast expects the clone to still be a GlideRequest, which holds when cloning keeps
        // the runtime class.
        return (GlideRequest<TranscodeType>) super.clone();
    }
}

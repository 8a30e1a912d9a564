package com.callebex.zhihuijiayou;

import android.content.Context;

import com.b.a.k;
import com.b.a.l;
import com.b.a.m;

@SuppressWarnings({"RestrictedApi","deprecation"})
public class GlideRequest<TranscodeType> extends k<TranscodeType> implements Cloneable{

    // 包内可见, 由 GlideRequests 创建
    GlideRequest(com.b.a.e_2 glide, l requestManager
            , Class<TranscodeType> currentTranscodeClazz, Context context){
        super(glide,requestManager,currentTranscodeClazz,context);
    }

    @Override
    public k a(com.b.a.g.e_2 options){
        return apply(options);
    }

    @Override
    public k a(m transitionOptions){
        return transition(transitionOptions);
    }

    public GlideRequest<TranscodeType> placeholder(int index){
        // Reuses the current options when they are already GlideRequestOptions; otherwise wraps
        // the existing options first so earlier settings are kept before the placeholder is added.
        b = (a() instanceof GlideRequestOptions
            ? ((GlideRequestOptions)a()) : new GlideRequestOptions().applyOptions(b))
            .placeholder(index);
        return this;
    }

    public GlideRequest<TranscodeType> error(int index){
        // Same wrapping as placeholder so error is available whatever options type was set before.
        b = (a() instanceof GlideRequestOptions
                ? ((GlideRequestOptions) a()) : new GlideRequestOptions().applyOptions(b))
                .error(index);
        return this;
    }

    @Override
    public k a(com.b.a.g.d_2 requestListener) {
        return listener(requestListener);
    }

    @Override
    public k a(Object model) {
        return load(model);
    }

    @Override
    public k a(String string) {
        return loadString(string);
    }

    @Override
    public k b() {
        return copy();
    }

    public GlideRequest<TranscodeType> listener(com.b.a.g.d_2<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.a(requestListener);
    }

    public GlideRequest<TranscodeType> apply(com.b.a.g.e_2 options) {
        return (GlideRequest<TranscodeType>) super.a(options);
    }

    public GlideRequest<TranscodeType> transition(m<?,? super TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>) super.a(transitionOptions);
    }

    public GlideRequest<TranscodeType> load(Object model) {
        return (GlideRequest<TranscodeType>) super.a(model);
    }

    public GlideRequest<TranscodeType> loadString(String string) {
        return (GlideRequest<TranscodeType>) super.a(string);
    }

    public GlideRequest<TranscodeType> copy() {
        return (GlideRequest<TranscodeType>) super.b();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Routes cloning through copy() so the library's copy rules apply.
        return copy();
    }
}

package com.callebex.zhihuijiayou;

import android.graphics.Bitmap;

import com.b.a.c.b.h;
import com.b.a.c.d.a.j;
import com.b.a.c.i;
import com.b.a.c.m;
import com.b.a.i_2;

@SuppressWarnings({"RestrictedApi","deprecation"})
public final class GlideRequestOptions extends com.b.a.g.e_2 implements Cloneable {

    public final GlideRequestOptions copy(){
        return (GlideRequestOptions) super.a();
    }

    public final GlideRequestOptions dontAnimate(){
        return (GlideRequestOptions)  super.d();
    }

    public final GlideRequestOptions sizeMultiplier(float sizeMultiplier){
        return (GlideRequestOptions) super.a(sizeMultiplier);
    }

    public final GlideRequestOptions placeholder(int index){
        return (GlideRequestOptions) super.a(index);
    }

    public final GlideRequestOptions centerCrop(){
        return (GlideRequestOptions) super.e();
    }

    public final GlideRequestOptions diskCacheStrategy(h diskCacheStrategy){
        return (GlideRequestOptions) super.b(diskCacheStrategy);
    }

    public final GlideRequestOptions decodeFormat(com.b.a.c.h decodeFormat){
        return (GlideRequestOptions) super.b(decodeFormat);
    }

    public final GlideRequestOptions setResourceClass(Class<?> clazz){
        return  (GlideRequestOptions) super.b(clazz);
    }

    public final GlideRequestOptions downsample(j strategy){
        return (GlideRequestOptions) super.a(strategy);
    }

    public final <T>GlideRequestOptions setOption(i<T> option,T value){
        return (GlideRequestOptions) super.a(option,value);
    }

    public final GlideRequestOptions fitCenter(){
        return  (GlideRequestOptions) super.f();
    }

    public final GlideRequestOptions centerInside(){
        return (GlideRequestOptions) super.g();
    }

    public final GlideRequestOptions error(int errorImageIndex){
        return  (GlideRequestOptions) super.b(errorImageIndex);
    }

    public final GlideRequestOptions sizeOverride(int width,int height){
        return  (GlideRequestOptions) super.a(width,height);
    }

    public final GlideRequestOptions overrideSize(){
        return (GlideRequestOptions) super.h();
    }

    public final GlideRequestOptions priority(i_2 priority){
        return (GlideRequestOptions) super.a(priority);
    }

    public final GlideRequestOptions transform(m<Bitmap> transformation){
        return (GlideRequestOptions) super.a(transformation);
    }

    public final GlideRequestOptions dontTransform(){
        return (GlideRequestOptions) super.i();
    }

    public final GlideRequestOptions skipMemoryCache(boolean skipMemoryCache){
        return (GlideRequestOptions) super.a(skipMemoryCache);
    }

    public final GlideRequestOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache){
        return (GlideRequestOptions) super.b(onlyRetrieveFromCache);
    }

    public final GlideRequestOptions applyOptions(com.b.a.g.e_2 options){
        // Merges the given options into this instance; callers use it to convert plain options
        // into this type.
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public com.b.a.g.e_2 a() {
        return copy();
    }

    @Override
    public com.b.a.g.e_2 a(float sizeMultiplier) {
        return sizeMultiplier(sizeMultiplier);
    }

    @Override
    public com.b.a.g.e_2 a(int index) {
        return placeholder(index);
    }

    @Override
    public com.b.a.g.e_2 a(int width, int height) {
        return sizeOverride(width, height);
    }

    @Override
    public com.b.a.g.e_2 a(j strategy) {
        return downsample(strategy);
    }

    @Override
    public com.b.a.g.e_2 a(i option, Object value) {
        return setOption(option, value);
    }

    @Override
    public com.b.a.g.e_2 a(m transformation) {
        return transform(transformation);
    }

    @Override
    public com.b.a.g.e_2 a(com.b.a.g.e_2 options) {
        return applyOptions(options);
    }

    @Override
    public com.b.a.g.e_2 a(i_2 priority) {
        return priority(priority);
    }

    @Override
    public com.b.a.g.e_2 a(boolean skipMemoryCache) {
        return skipMemoryCache(skipMemoryCache);
    }

    @Override
    public com.b.a.g.e_2 b(int errorImageIndex) {
        return error(errorImageIndex);
    }

    @Override
    public com.b.a.g.e_2 b(h diskCacheStrategy) {
        return diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public com.b.a.g.e_2 b(com.b.a.c.h decodeFormat) {
        return decodeFormat(decodeFormat);
    }

    @Override
    public com.b.a.g.e_2 b(Class clazz) {
        return setResourceClass(clazz);
    }

    @Override
    public com.b.a.g.e_2 b(boolean onlyRetrieveFromCache) {
        return onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public com.b.a.g.e_2 d() {
        return dontAnimate();
    }

    @Override
    public com.b.a.g.e_2 e() {
        return centerCrop();
    }

    @Override
    public com.b.a.g.e_2 f() {
        return fitCenter();
    }

    @Override
    public com.b.a.g.e_2 g() {
        return centerInside();
    }

    @Override
    public com.b.a.g.e_2 h() {
        return overrideSize();
    }

    @Override
    public com.b.a.g.e_2 i() {
        return dontTransform();
    }

}

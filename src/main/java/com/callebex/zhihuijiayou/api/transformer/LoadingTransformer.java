/*
 * Wraps any stream with thread switching and a loading dialog, passing items through unchanged and
 * unchecked. Upstream work is subscribed on the io scheduler and results are observed on the main
 * thread; a LoadingFragment is shown over the top activity when subscribed and dismissed on error
 * or completion, both via the shared dialog field.
 */
package com.callebex.zhihuijiayou.api.transformer;

import android.support.v4.app.FragmentManager;

import com.callebex.zhihuijiayou.util.ActivityStack;
import com.callebex.zhihuijiayou.base.fragment.LoadingFragment;

import io.reactivex.FlowableTransformer;

/**
 * 带加载框的 Transformer
 *
 *
 * 订阅时显示加载对话框，出错或结束时关闭。
 */
public class LoadingTransformer<T> implements FlowableTransformer<T, T> {
    /**
     * Dialog of the latest subscription; a reused instance replaces it, so only the most recent
     * one is dismissed.
     */
    private LoadingFragment dialog;

    @Override
    public org.reactivestreams.Publisher<T> apply(final io.reactivex.Flowable<T> observable) {
        return observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new io.reactivex.functions.Consumer<org.reactivestreams.Subscription>() {
                    @Override
                    public void accept(org.reactivestreams.Subscription subscription) throws Exception {
                        // doOnSubscribe is placed after subscribeOn, so this runs on the thread
                        // that calls subscribe rather than the io scheduler; a top activity that
                        // is not an AppCompatActivity fails the cast.
                        FragmentManager fragmentManager =
                                ((android.support.v7.app.AppCompatActivity) ActivityStack.getInstance().getTopActivity()).getSupportFragmentManager();
                        dialog = LoadingFragment.newInstance();
                        dialog.show(fragmentManager, LoadingFragment.class.getSimpleName());
                    }
                })
                .doOnError(new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (dialog != null) {
                            try {
                                dialog.dismissAllowingStateLoss();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                })
                .doOnComplete(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        if (dialog != null) {
                            try {
                                // Catching here keeps the completion signal; an exception thrown
                                // from doOnComplete would turn it into an error.
                                dialog.dismissAllowingStateLoss();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
    }
}

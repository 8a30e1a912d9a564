/*
 * Holds one CompositeDisposable for each owner object in a map. The add methods create the
 * composite on first use and append to it. The dispose methods remove the owner's entry and
 * dispose everything in it. The activity and fragment variants behave identically, and every
 * public method is synchronized on the singleton.
 */
package com.callebex.zhihuijiayou.util;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Keeps the subscriptions of each screen (activity or fragment) so they can be disposed together when
 * the screen goes away.
 */
public class RxManager {

    private static final RxManager instance = new RxManager();
    /**
     * Keys are the owners themselves, so each owner stays referenced here until it is disposed.
     */
    private final Map<Object, CompositeDisposable> subscriptions = new HashMap<>();

    public static RxManager getInstance() {
        return instance;
    }

    public synchronized void addActivitySubscription(Object activity, Disposable disposable) {
        add(activity, disposable);
    }

    public synchronized void addSupportFragmentSubscription(Object fragment, Disposable disposable) {
        add(fragment, disposable);
    }

    public synchronized void disposeActivity(Object activity) {
        dispose(activity);
    }

    public synchronized void disposeSupportFragment(Object fragment) {
        dispose(fragment);
    }

    private void add(Object owner, Disposable disposable) {
        // A null owner or disposable is dropped silently rather than stored.
        if (owner == null || disposable == null) return;
        CompositeDisposable composite = subscriptions.get(owner);
        if (composite == null) {
            composite = new CompositeDisposable();
            subscriptions.put(owner, composite);
        }
        composite.add(disposable);
    }

    private void dispose(Object owner) {
        // Removing the entry first means a later add for the same owner starts a fresh composite.
        // Disposing an owner that has nothing stored does nothing.
        CompositeDisposable composite = subscriptions.remove(owner);
        if (composite != null) composite.dispose();
    }
}

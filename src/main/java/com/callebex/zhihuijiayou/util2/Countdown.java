package com.callebex.zhihuijiayou.util2;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

/**
 * A countdown on the main thread: the seconds left (seconds, seconds - 1, ..., 1), one a second, then
 * complete.
 */
public class Countdown {

    public static Flowable<Integer> countdown(final int seconds) {
        // The first value comes at once, then one a second: 3 gives 3, 2, 1, and it completes
        // right after the 1, about 2 seconds in. 0 completes with no values; a negative count
        // throws.
        return Flowable.intervalRange(0, seconds, 0, 1, TimeUnit.SECONDS)
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long tick) {
                        return seconds - tick.intValue();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}

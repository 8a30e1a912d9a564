/*
 * Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): the text view behind the
 * classic header and footer, one text while idle and another while refreshing.
 */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public abstract class InternalClassics<T extends InternalClassics<T>> extends TextView implements RefreshInternal {

    private final String idleText;
    private final String refreshingText;

    protected InternalClassics(Context context, String idleText, String refreshingText) {
        super(context);
        this.idleText = idleText;
        this.refreshingText = refreshingText;
        setGravity(Gravity.CENTER);
        setText(idleText);
    }

    /** The stand-in does not move its header or footer while pulling, so the style changes nothing. */
    @SuppressWarnings("unchecked")
    public T setSpinnerStyle(SpinnerStyle style) {
        return (T) this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setBackgroundColor(colors[0]);
        if (colors.length > 1) setTextColor(colors[1]);
    }

    @Override
    public void onRefreshing(boolean refreshing) {
        setText(refreshing ? refreshingText : idleText);
    }
}

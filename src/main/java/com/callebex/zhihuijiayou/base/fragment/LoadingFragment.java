/*
 * Provides a progress dialog without a title that shows fragment_loading and that the user cannot
 * close.
 */
package com.callebex.zhihuijiayou.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.callebex.zhihuijiayou.R;

/**
 * The progress dialog shown while a request runs (DialogTransformer, LoadingTransformer).
 */
public class LoadingFragment extends DialogFragment {

    public static LoadingFragment newInstance() {
        LoadingFragment fragment = new LoadingFragment();
        // setCancelable(false) blocks both the back key and outside taps, so the code that shows
        // the dialog must also dismiss it.
        fragment.setCancelable(false);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.fragment_loading, container, false);
    }
}

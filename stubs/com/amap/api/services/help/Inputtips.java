/*
 * Stand-in for AMap's Inputtips: instead of AMap's servers it searches the POI file pois.json
 * beside this class (name, address or district containing the keyword) and answers on the main thread with code 1000, AMap's success code.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int resultCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        // Matching runs on the calling thread and only the answer is posted; AMap searches in the
        // background.
        final List<Tip> found = new ArrayList<>();
        for (Tip tip : Pois.all()) {
            if (contains(tip.getName()) || contains(tip.getAddress()) || contains(tip.getDistrict())) found.add(tip);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGetInputtips(found, 1000);
            }
        });
    }

    private boolean contains(String text) {
        return text != null && query.keyword != null && text.contains(query.keyword);
    }
}

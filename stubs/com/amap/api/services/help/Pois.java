/* Part of the AMap stand-in: the places of pois.json, which input tips search and location names its city from. */
package com.amap.api.services.help;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class Pois {
    private static List<Tip> pois;

    private Pois() {
    }

    public static synchronized List<Tip> all() {
        if (pois == null) {
            pois = new Gson().fromJson(new InputStreamReader(Pois.class.getResourceAsStream("pois.json"),
                    StandardCharsets.UTF_8), new TypeToken<List<Tip>>() {}.getType());
        }
        return pois;
    }

    /** The city of the place nearest to the point. */
    public static String nearestCity(double latitude, double longitude) {
        Tip nearest = null;
        float best = Float.MAX_VALUE;
        for (Tip tip : all()) {
            if (tip.getPoint() == null) continue;
            float d = AMapUtils.calculateLineDistance(new LatLng(latitude, longitude),
                    new LatLng(tip.getPoint().getLatitude(), tip.getPoint().getLongitude()));
            if (d < best) {
                best = d;
                nearest = tip;
            }
        }
        return nearest == null ? null : nearest.getCity();
    }
}

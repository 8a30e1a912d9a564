/*
 * Stand-in for the backend's station area (shop/*, itemController/reorderAddress): stations, their
 * goods prices and coupon offers from stations.json, cities from cities.json, favourites per user.
 * Other areas read a station's goods and coupon offers through station(idOrCode) and offer(id).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ShopEndpoints {

    /** One grade a station sells: JSON keys as GoodsPrice reads them. */
    public static final class Goods {
        public String goodsCode;
        public String goodsName;
        public String goodsPrice;
        public String areaPrice;
    }

    /** A coupon a station sells: JSON keys as the app's Coupon reads them; sales and itemStock change as it sells. */
    public static final class Offer {
        public String id;
        public String couponsName;
        public String parValue;
        public String price;
        public int number;
        public String applyOils;
        public String validityEndTime;
        public int sales;
        public int isPackage;
        public int itemStock;
        public int itemNumber;
        public List<String> rule;
    }

    public static final class Station {
        public String id;
        public String code;
        public String name;
        public String address;
        public String mobile;
        public double latitude;
        public double longitude;
        public List<Goods> goods;
        public List<Offer> coupons;

        /** The grade with the largest cut below the area price. */
        public Goods favorableGoods() {
            Goods best = null;
            for (Goods g : goods) {
                if (best == null || cut(g).compareTo(cut(best)) > 0) best = g;
            }
            return best;
        }

        static BigDecimal cut(Goods g) {
            return new BigDecimal(g.areaPrice).subtract(new BigDecimal(g.goodsPrice));
        }
    }

    static final class City {
        String key;
        String cityName;
        boolean hot;
    }

    private final List<Station> stations;
    private final List<City> cities;
    /** user id -> favourite station ids, oldest first. */
    private final Map<Long, Set<String>> favourites = new HashMap<>();

    ShopEndpoints(Backend backend) {
        stations = read("stations.json", new TypeToken<List<Station>>() {});
        cities = read("cities.json", new TypeToken<List<City>>() {});
        backend.post("shop/shopList", call -> Backend.page(list(stations, params(call)), page(call)));
        backend.post("shop/shopCollectionList", call -> {
            List<Station> mine = new ArrayList<>();
            for (String id : favourites(call.user().id)) mine.add(station(id));
            return Backend.page(list(mine, params(call)), page(call));
        });
        backend.post("shop/shopDetails", call -> details(known(call.str("shopId")), call.userOrNull()));
        backend.post("shop/shopCoupons", call -> known(call.str("shopId")).coupons);
        backend.post("shop/addShopCollection", call -> {
            Station station = known(call.str("shopId"));
            Set<String> mine = favourites(call.user().id);
            synchronized (mine) {
                if (mine.remove(station.id)) return "0";
                mine.add(station.id);
                return "1";
            }
        });
        backend.post("shop/deleteShopCollection", call -> {
            Set<String> mine = favourites(call.user().id);
            JsonArray ids = call.body.has("ids") ? call.body.getAsJsonArray("ids") : new JsonArray();
            if (ids.size() == 0) throw new Backend.Fail("请选择加油站");
            synchronized (mine) {
                for (JsonElement id : ids) mine.remove(id.getAsString());
            }
            return "删除成功";
        });
        backend.get("itemController/reorderAddress", call -> reorderAddress());
    }

    /** The station with this id or code, or null. */
    public Station station(String idOrCode) {
        for (Station s : stations) {
            if (s.id.equals(idOrCode) || s.code.equals(idOrCode)) return s;
        }
        return null;
    }

    /** The coupon offer with this id (any station), or null. */
    public Offer offer(String id) {
        for (Station s : stations) {
            for (Offer o : s.coupons) if (o.id.equals(id)) return o;
        }
        return null;
    }

    /** The station ids the user keeps as favourites, oldest first. */
    public Set<String> favourites(long userId) {
        synchronized (favourites) {
            return favourites.computeIfAbsent(userId, k -> new LinkedHashSet<>());
        }
    }

    private Station known(String idOrCode) {
        Station station = idOrCode == null ? null : station(idOrCode);
        if (station == null) throw new Backend.Fail("加油站不存在");
        return station;
    }

    private static JsonObject params(Backend.Call call) {
        return call.body.has("params") ? call.body.getAsJsonObject("params") : new JsonObject();
    }

    private static JsonObject page(Backend.Call call) {
        return call.body.has("page") ? call.body.getAsJsonObject("page") : null;
    }

    private static String param(JsonObject params, String key) {
        JsonElement value = params.get(key);
        String s = value == null || value.isJsonNull() ? null : value.getAsString().trim();
        return s == null || s.isEmpty() ? null : s;
    }

    /** Stations as GasStation rows: within radius (m) of latitude/longitude, selling goodsCode, name or address like "like"; flag "1" cheapest first, else nearest. */
    private List<Map<String, Object>> list(List<Station> from, JsonObject params) {
        String lat = param(params, "latitude"), lng = param(params, "longitude"), radius = param(params, "radius");
        String goodsCode = param(params, "goodsCode"), like = param(params, "like");
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<Map<String, Object>, BigDecimal> prices = new HashMap<>();
        for (Station s : from) {
            double distance = lat == null || lng == null ? 0
                    : distance(Double.parseDouble(lat), Double.parseDouble(lng), s.latitude, s.longitude);
            if (radius != null && distance > Double.parseDouble(radius)) continue;
            if (like != null && !s.name.contains(like) && !s.address.contains(like)) continue;
            BigDecimal price = null;
            for (Goods g : s.goods) {
                if (goodsCode != null && !goodsCode.equals(g.goodsCode)) continue;
                BigDecimal p = new BigDecimal(g.goodsPrice);
                if (price == null || p.compareTo(price) < 0) price = p;
            }
            if (price == null) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", s.id);
            row.put("code", s.code);
            row.put("name", s.name);
            row.put("address", s.address);
            row.put("distance", (float) distance);
            row.put("latitude", s.latitude);
            row.put("longitude", s.longitude);
            row.put("favorablePrice", Station.cut(s.favorableGoods()).toPlainString());
            rows.add(row);
            prices.put(row, price);
        }
        Comparator<Map<String, Object>> nearest = Comparator.comparing(r -> (Float) r.get("distance"));
        rows.sort("1".equals(param(params, "flag")) ? Comparator.comparing((Map<String, Object> r) -> prices.get(r)).thenComparing(nearest) : nearest);
        return rows;
    }

    private Map<String, Object> details(Station s, Backend.User user) {
        Map<String, Object> shop = new LinkedHashMap<>();
        shop.put("id", s.id);
        shop.put("code", s.code);
        shop.put("name", s.name);
        shop.put("address", s.address);
        shop.put("mobile", s.mobile);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("shop", shop);
        reply.put("collection", user != null && favourites(user.id).contains(s.id));
        reply.put("goodsList", s.goods);
        reply.put("favorablePriceGoodsMap", s.favorableGoods());
        return reply;
    }

    private Map<String, Object> reorderAddress() {
        Map<String, List<Map<String, String>>> groups = new java.util.TreeMap<>();
        List<Map<String, String>> hot = new ArrayList<>();
        for (City c : cities) {
            Map<String, String> city = new LinkedHashMap<>();
            city.put("cityName", c.cityName);
            groups.computeIfAbsent(c.key, k -> new ArrayList<>()).add(city);
            if (c.hot) hot.add(city);
        }
        List<Map<String, Object>> cityList = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, String>>> e : groups.entrySet()) {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("key", e.getKey());
            group.put("citys", e.getValue());
            cityList.add(group);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("cityList", cityList);
        reply.put("hostCityList", hot);
        return reply;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static <T> T read(String file, TypeToken<T> type) {
        try (InputStreamReader in = new InputStreamReader(Backend.class.getResourceAsStream(file), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, type.getType());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Backend stand-in (see Backend): the signed-in user's mailing addresses (user/*Mailing) and the
 * province/city/district list they are picked from (itemController/addressList, from regions.json).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class MailingEndpoints {

    /** A saved address; field names are the JSON keys the app reads. */
    public static final class Address {
        public String id;
        public String name;
        public String mobile;
        public String provinceId;
        public String cityId;
        public String areaId;
        public String area;
        public String detailedAddress;
        public String isDefault;
        transient Backend.User user;
    }

    private final JsonArray regions;
    private final List<Address> addresses = new CopyOnWriteArrayList<>();
    private final AtomicLong ids = new AtomicLong();

    MailingEndpoints(Backend backend) {
        regions = new JsonParser().parse(new InputStreamReader(
                Backend.class.getResourceAsStream("regions.json"), StandardCharsets.UTF_8)).getAsJsonArray();
        backend.get("itemController/addressList", call -> regions);
        backend.get("user/queryMailing", call -> of(call.user()));
        backend.post("user/addMailing", call -> {
            Address address = new Address();
            address.id = String.valueOf(ids.incrementAndGet());
            address.user = call.user();
            address.isDefault = of(call.user()).isEmpty() ? "1" : "0";
            fill(address, call);
            addresses.add(address);
            return address;
        });
        backend.post("user/updateMailing", call -> fill(find(call.user(), call.str("id")), call));
        backend.post("user/deleteMailing", call -> {
            Address address = find(call.user(), call.str("id"));
            addresses.remove(address);
            List<Address> rest = of(call.user());
            if ("1".equals(address.isDefault) && !rest.isEmpty()) rest.get(0).isDefault = "1";
            return address.id;
        });
        backend.post("user/defaultMailing", call -> {
            Address address = find(call.user(), call.str("id"));
            for (Address other : of(call.user())) other.isDefault = other == address ? "1" : "0";
            return address.id;
        });
    }

    /** The user's addresses in the order they were added. */
    public List<Address> of(Backend.User user) {
        List<Address> result = new ArrayList<>();
        for (Address address : addresses) {
            if (address.user == user) result.add(address);
        }
        return result;
    }

    /** The user's address with this id; fails when there is none. */
    public Address find(Backend.User user, String id) {
        for (Address address : of(user)) {
            if (address.id.equals(id)) return address;
        }
        throw new Backend.Fail("邮寄信息不存在");
    }

    private Address fill(Address address, Backend.Call call) {
        address.name = call.str("name");
        address.mobile = call.str("mobile");
        address.provinceId = call.str("provinceId");
        address.cityId = call.str("cityId");
        address.areaId = call.str("areaId");
        address.area = areaName(call.str("provinceId"), call.str("cityId"), call.str("areaId"));
        address.detailedAddress = call.str("detailedAddress");
        return address;
    }

    /** "province city district" names run together. */
    private String areaName(String provinceId, String cityId, String areaId) {
        JsonObject province = byId(regions, provinceId);
        JsonObject city = byId(province.getAsJsonArray("cityList"), cityId);
        JsonObject area = byId(city.getAsJsonArray("areaList"), areaId);
        return province.get("provinceName").getAsString() + city.get("cityName").getAsString()
                + area.get("areaName").getAsString();
    }

    private static JsonObject byId(JsonArray list, String id) {
        for (JsonElement element : list) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) return element.getAsJsonObject();
        }
        return null;
    }
}

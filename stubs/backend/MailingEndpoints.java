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
        public String userId;
        public String name;
        public String mobile;
        public String provinceId;
        public String cityId;
        public String areaId;
        public String area;
        public String detailedAddress;
        public String isDefault;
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
            address.userId = String.valueOf(call.user().id);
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
            if (address.userId.equals(String.valueOf(user.id))) result.add(address);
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
        String name = call.str("name"), mobile = call.str("mobile"), detailed = call.str("detailedAddress");
        if (name == null || name.trim().isEmpty()) throw new Backend.Fail("请填写收件人");
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new Backend.Fail("手机号码格式不正确");
        if (detailed == null || detailed.trim().isEmpty()) throw new Backend.Fail("请填写详细地址");
        String area = areaName(call.str("provinceId"), call.str("cityId"), call.str("areaId"));
        if (area == null) throw new Backend.Fail("所在地区不正确");
        address.name = name;
        address.mobile = mobile;
        address.provinceId = call.str("provinceId");
        address.cityId = call.str("cityId");
        address.areaId = call.str("areaId");
        address.area = area;
        address.detailedAddress = detailed;
        return address;
    }

    /** "province city district" names run together, or null when the ids do not name one district. */
    private String areaName(String provinceId, String cityId, String areaId) {
        JsonObject province = byId(regions, provinceId);
        JsonObject city = province == null ? null : byId(province.getAsJsonArray("cityList"), cityId);
        JsonObject area = city == null ? null : byId(city.getAsJsonArray("areaList"), areaId);
        if (area == null) return null;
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

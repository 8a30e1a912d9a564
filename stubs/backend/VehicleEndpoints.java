/*
 * Backend stand-in (see Backend): the user agreement page (GET user/protocol), the data dictionary
 * (itemController/dictionaryList, from dictionary.json), real-name certification and the vehicles
 * of each account (user/addCar; the other vehicle calls use cars(), car() and fill()).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class VehicleEndpoints {

    /** One dictionary entry; typeId "1" lists the plate provinces. */
    public static final class Item {
        public String id;
        public String typeId;
        public String itemId;
        public String itemName;
    }

    /** A vehicle of an account; belong (= plateRegion) is the plate province's short name, identifyNumber (= vehicleIdentificationNumber) the VIN. */
    public static final class Car {
        public String id;
        public String provinceShortId;
        public String belong;
        public String plateRegion;
        public String plateNumber;
        public String engineNumber;
        public String identifyNumber;
        public String vehicleIdentificationNumber;
    }

    private final Map<String, List<Item>> dictionary = new LinkedHashMap<>();
    private final Map<Long, List<Car>> cars = new ConcurrentHashMap<>();
    private final AtomicLong carIds = new AtomicLong();

    VehicleEndpoints(Backend backend) {
        JsonObject types = new JsonParser().parse(new String(read("dictionary.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> type : types.entrySet()) {
            List<Item> items = new ArrayList<>();
            for (JsonElement element : type.getValue().getAsJsonArray()) items.add(backend.gson.fromJson(element, Item.class));
            dictionary.put(type.getKey(), items);
        }
        backend.get("user/protocol", call -> new Backend.Raw("text/html;charset=UTF-8", read("protocol.html")));
        backend.post("itemController/dictionaryList", call -> {
            Map<String, List<Item>> reply = new LinkedHashMap<>();
            if (call.body.has("typeIds")) {
                for (JsonElement typeId : call.body.getAsJsonArray("typeIds")) {
                    List<Item> items = dictionary.get(typeId.getAsString());
                    if (items != null) reply.put(typeId.getAsString(), items);
                }
            }
            return reply;
        });
        backend.post("user/certification", call -> {
            Backend.User user = call.user();
            String idCard = call.str("idCard");
            String name = call.str("name");
            if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) throw new Backend.Fail("身份证号格式不正确");
            if (name == null || name.trim().isEmpty()) throw new Backend.Fail("请输入姓名");
            user.idCard = idCard;
            user.name = name.trim();
            user.realNameStatus = "1";
            return new LinkedHashMap<>();
        });
        backend.post("user/addCar", call -> {
            Car car = fill(new Car(), call);
            car.id = String.valueOf(carIds.incrementAndGet());
            cars(call.user()).add(car);
            return car;
        });
    }

    /** The vehicles of user, in the order added (the live list). */
    public List<Car> cars(Backend.User user) {
        return cars.computeIfAbsent(user.id, id -> new ArrayList<>());
    }

    /** The vehicle of user with this id; fails when there is none. */
    public Car car(Backend.User user, String id) {
        for (Car car : cars(user)) if (car.id.equals(id)) return car;
        throw new Backend.Fail("车辆不存在");
    }

    /** Sets car from a call {provinceShortId, plateNumber, engineNumber, identifyNumber} (signed in), after checking it. */
    public Car fill(Car car, Backend.Call call) {
        call.user();
        Item province = null;
        for (Item item : dictionary.get("1")) if (item.id.equals(call.str("provinceShortId"))) province = item;
        if (province == null) throw new Backend.Fail("请选择车牌所在省份");
        String plate = call.str("plateNumber");
        if (plate == null || plate.trim().isEmpty()) throw new Backend.Fail("请输入车牌号");
        car.provinceShortId = province.id;
        car.belong = province.itemName;
        car.plateRegion = province.itemName;
        car.plateNumber = plate.trim().toUpperCase();
        car.engineNumber = call.str("engineNumber");
        car.identifyNumber = call.str("identifyNumber");
        car.vehicleIdentificationNumber = car.identifyNumber;
        return car;
    }

    private static byte[] read(String file) {
        try (InputStream in = Backend.class.getResourceAsStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Backend stand-in (see Backend): the signed-in user's profile (user/updateUser: nickname "0", sex
 * "1", birthday "2"), the avatar upload (user/setUserImage, multipart part userImgFile) with the
 * stored picture served back under images/, and the vehicle list, update and delete (user/queryCar,
 * user/updateCar, user/deleteCar) on VehicleEndpoints' car store.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;

public final class UserEndpoints {

    private final AtomicLong images = new AtomicLong();

    UserEndpoints(Backend backend) {
        backend.post("user/updateUser", call -> {
            Backend.User user = call.user();
            String param = call.str("param");
            if (param == null || param.trim().isEmpty()) throw new Backend.Fail("请输入修改内容");
            String type = String.valueOf(call.str("type"));
            if (type.equals("0")) {
                user.nickname = param.trim();
            } else if (type.equals("1")) {
                user.sex = param;
            } else if (type.equals("2")) {
                user.birthday = param;
            } else {
                throw new Backend.Fail("修改类型不正确");
            }
            return user;
        });
        backend.post("user/setUserImage", call -> {
            Backend.User user = call.user();
            byte[] image = part(call, "userImgFile");
            if (image == null || image.length == 0) throw new Backend.Fail("请选择头像");
            String path = "images/avatar-" + user.id + "-" + images.incrementAndGet() + ".jpg";
            backend.getAt("/" + path, get -> new Backend.Raw("image/jpeg", image));
            user.avatarUrl = path;
            return user;
        });
        backend.get("user/queryCar", call -> vehicles(backend).cars(call.user()));
        backend.post("user/updateCar", call -> {
            VehicleEndpoints vehicles = vehicles(backend);
            return vehicles.fill(vehicles.car(call.user(), call.str("id")), call);
        });
        backend.post("user/deleteCar", call -> {
            VehicleEndpoints vehicles = vehicles(backend);
            vehicles.cars(call.user()).remove(vehicles.car(call.user(), call.str("id")));
            return call.str("id");
        });
    }

    private static VehicleEndpoints vehicles(Backend backend) {
        return backend.area(VehicleEndpoints.class);
    }

    /** The content of the multipart part with this name, or null. */
    private static byte[] part(Backend.Call call, String name) {
        if (call.contentType == null || !call.contentType.contains("boundary=")) return null;
        String boundary = "--" + call.contentType.substring(call.contentType.indexOf("boundary=") + 9).replace("\"", "");
        String body = new String(call.raw, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.substring(0, headerEnd).contains("name=\"" + name + "\"")) continue;
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            return content.getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }
}

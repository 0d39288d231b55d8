/*
 * Stand-in for the app's backend server: the start and login area.
 *   openAd/getAdsPicture           -> {"picture": url} of the first enabled row of "ads" (SplashActivity)
 *   sysVUser/sendVerificationCode  countryCode, phone, language -> stores the code for the phone
 *                                  (a seeded user's fixed "smsCode", else a random 4-digit code;
 *                                  CanteenBackend.smsCode(phone) tells it, and the log shows it,
 *                                  as the SMS would)
 *   sysVUser/login                 countryCode, phone, verificationCode, language -> {token, userId,
 *                                  ...} as LoginUtils.setBCLoginInfo reads it (BCLoginModel); a new
 *                                  phone becomes a new user without identities; a wrong code is
 *                                  refused with Reply.WRONG_CODE
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class LoginRoutes implements Routes {

    @Override
    public void register(CanteenBackend backend) {
        backend.route("openAd/getAdsPicture", this::getAdsPicture);
        backend.route("sysVUser/sendVerificationCode", this::sendVerificationCode);
        backend.route("sysVUser/login", this::login);
    }

    private Reply getAdsPicture(Call c) {
        List<JsonObject> ads = new ArrayList<>();
        for (JsonObject ad : c.store().table("ads")) {
            if (Store.flag(ad, "enabled")) {
                ads.add(ad);
            }
        }
        ads.sort(Comparator.comparingLong((JsonObject a) -> Store.num(a, "sort")).thenComparingLong(a -> Store.num(a, "id")));
        JsonObject data = new JsonObject();
        if (!ads.isEmpty()) {
            JsonObject ad = ads.get(0);
            data.addProperty("id", Store.num(ad, "id"));
            data.addProperty("picture", c.url(Store.str(ad, "picture", "")));
        }
        return Reply.ok(data);
    }

    private Reply sendVerificationCode(Call c) {
        String phone = phone(c);
        String countryCode = countryCode(c);
        JsonObject user = c.store().first("users", "phone", phone);
        String code = user != null ? Store.str(user, "smsCode") : null;
        if (code == null) {
            code = c.backend().randomDigits(4);
        }
        c.backend().putSmsCode(phone, code);
        // what the SMS gateway would deliver to the phone
        System.out.println("SMS to +" + countryCode + " " + phone + ": verification code " + code);
        JsonObject data = new JsonObject();
        data.addProperty("phone", phone);
        data.addProperty("countryCode", countryCode);
        return Reply.ok(data, c.text("验证码已发送", "Verification code sent"));
    }

    private Reply login(Call c) {
        String phone = phone(c);
        String countryCode = countryCode(c);
        String code = c.required("verificationCode");
        String expected = c.backend().smsCode(phone);
        JsonObject user = c.store().first("users", "phone", phone);
        if (expected == null && user != null) {
            // a seeded test phone: its fixed code holds even before a code was requested
            expected = Store.str(user, "smsCode");
        }
        if (expected == null) {
            throw new ApiError(Reply.WRONG_CODE, c.text("请先获取验证码", "Please request a verification code first"));
        }
        if (!expected.equals(code)) {
            throw new ApiError(Reply.WRONG_CODE, c.text("验证码错误", "Incorrect verification code"));
        }
        if (user == null) {
            user = new JsonObject();
            user.addProperty("phone", phone);
            user.addProperty("countryCode", countryCode);
            user.addProperty("name", phone);
            user.addProperty("avatar", "");
            c.store().insert("users", user);
        }
        long userId = Store.num(user, "id");
        String token = c.backend().issueToken(userId);

        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("userId", userId);
        data.addProperty("phone", phone);
        data.addProperty("countryCode", Store.str(user, "countryCode", countryCode));
        data.addProperty("name", Store.str(user, "name", ""));
        data.addProperty("avatar", c.url(Store.str(user, "avatar", "")));
        return Reply.ok(data, c.text("登录成功", "Login successful"));
    }

    private static String phone(Call c) {
        String phone = c.required("phone").replace(" ", "");
        if (!phone.matches("\\d{5,15}")) {
            throw new ApiError(Reply.BAD_PARAM, c.text("手机号码格式不正确", "Invalid phone number"));
        }
        return phone;
    }

    private static String countryCode(Call c) {
        String code = c.field("countryCode", "86").replace("+", "").trim();
        return code.isEmpty() ? "86" : code;
    }
}

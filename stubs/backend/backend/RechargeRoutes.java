/*
 * Stand-in for the app's backend server: recharge with WeChat Pay, and the H5 recharge page
 * (R.string.h5_pay_url = <server>/h5/pay/h5.html) that RechargeWebActivity shows. Data: the
 * "accounts" and "rechargeOrders" tables of seed-recharge.json.
 *   pay/thirdPartyRecharge  amount (1 to 100000), type (1 app pay into the own account of userId,
 *                           the signed-in user; 2 from the H5 page: walletId names a card of the
 *                           user), orderId (optional: pay a waiting order again) -> WXPayModel
 *                           {orderId, appId, partnerId, prepayId, nonceStr, timeStamp}; type 2
 *                           also gets mwebUrl, which the page hands to the app's Biz_GoUrl
 *   pay/payNotify           orderId, userId: the app's report after WeChat answered. The order is
 *                           paid (and the balance credited, once) only if WeChat Pay recorded the
 *                           payment; otherwise it stays waiting and the call is refused.
 * WeChat Pay itself is a stand-in that answers unpaid: there is no WeChat app here, its H5 URL is
 * not a tenpay one (so the app loads nothing), and only a test records a payment, with
 * payLatestOrder().
 */
package backend;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class RechargeRoutes implements Routes {

    private static final String WX_APP_ID = "wx0000000000000000";
    private static final String WX_PARTNER_ID = "0000000000";

    @Override
    public void register(CanteenBackend backend) {
        backend.seed("/seed-recharge.json");
        backend.route("pay/thirdPartyRecharge", this::thirdPartyRecharge);
        backend.route("pay/payNotify", this::payNotify);
        backend.page("h5/pay/h5.html", "text/html;charset=UTF-8", read("/h5/pay/h5.html"));
    }

    /**
     * What WeChat Pay records once the user has paid: marks the newest waiting order as paid by
     * WeChat and returns its orderId (null when none waits). Only tests call this; the app still
     * has to report the payment through pay/payNotify.
     */
    public static String payLatestOrder(CanteenBackend backend) {
        synchronized (backend) {
            List<JsonObject> orders = backend.store().table("rechargeOrders");
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject order = orders.get(i);
                if (Store.num(order, "status") == 1) {
                    order.addProperty("wxPaid", true);
                    return Store.str(order, "orderId");
                }
            }
            return null;
        }
    }

    private Reply thirdPartyRecharge(Call c) {
        JsonObject user = c.currentUser();
        Store s = c.store();
        int type = c.intField("type", 1);
        if (type != 2 && c.requiredLong("userId") != Store.num(user, "id")) {
            throw new ApiError(Reply.NOT_FOUND, c.text("用户不匹配", "This is not your account"));
        }
        double amount;
        try {
            amount = Double.parseDouble(c.required("amount"));
        } catch (NumberFormatException e) {
            throw new ApiError(Reply.BAD_PARAM, c.text("金额格式错误", "Malformed amount"));
        }
        if (amount < 1 || amount > 100000) {
            throw new ApiError(Reply.BAD_PARAM, c.text("充值金额须在1至100000元之间", "The amount must be 1 to 100000 yuan"));
        }
        JsonObject order = null;
        String orderId = c.field("orderId");
        if (orderId != null) {
            order = s.first("rechargeOrders", "orderId", orderId);
            if (order == null || Store.num(order, "userId") != Store.num(user, "id") || Store.num(order, "status") != 1) {
                throw new ApiError(Reply.NOT_FOUND, c.text("没有待支付的订单", "No such order waiting for payment"));
            }
        } else {
            order = new JsonObject();
            order.addProperty("orderId", String.format("CZ%s%04d", MoneyViews.now().replaceAll("\\D", ""),
                    s.nextId("rechargeOrders")));
            order.addProperty("userId", Store.num(user, "id"));
            if (type == 2) {
                order.addProperty("walletId", MoneyViews.holderOfWallet(c, c.requiredLong("walletId")).walletId());
            } else {
                order.addProperty("accountId", Store.num(MoneyViews.accountOf(s, user), "id"));
            }
            order.addProperty("amount", Math.round(amount * 100) / 100.0);
            order.addProperty("status", 1);
            order.addProperty("wxPaid", false);
            order.addProperty("createTime", MoneyViews.now());
            s.insert("rechargeOrders", order);
        }
        String prepayId = "wx" + MoneyViews.now().replaceAll("\\D", "") + c.backend().randomDigits(12);
        order.addProperty("prepayId", prepayId);
        JsonObject data = new JsonObject();
        data.addProperty("orderId", Store.str(order, "orderId"));
        data.addProperty("appId", WX_APP_ID);
        data.addProperty("partnerId", WX_PARTNER_ID);
        data.addProperty("prepayId", prepayId);
        data.addProperty("nonceStr", c.backend().randomDigits(16));
        data.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        if (type == 2) {
            try {
                String back = c.url("/h5/pay/h5.html?orderId=" + Store.str(order, "orderId"));
                data.addProperty("mwebUrl", c.url("/h5/pay/wxpay?prepay_id=" + prepayId + "&redirect_url="
                        + URLEncoder.encode(back, "UTF-8")));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return Reply.ok(data);
    }

    private Reply payNotify(Call c) {
        JsonObject user = c.currentUser();
        Store s = c.store();
        JsonObject order = s.first("rechargeOrders", "orderId", c.required("orderId"));
        if (order == null || Store.num(order, "userId") != Store.num(user, "id")) {
            throw new ApiError(Reply.NOT_FOUND, c.text("订单不存在", "No such order"));
        }
        if (Store.num(order, "status") == 2) {
            return Reply.ok(null, c.text("充值成功", "Recharge successful"));
        }
        if (!Store.flag(order, "wxPaid")) {
            throw new ApiError(MoneyViews.WRONG_STATE, c.text("支付未完成", "The payment is not completed"));
        }
        JsonObject target = Store.num(order, "walletId") != 0
                ? s.byId("wallets", Store.num(order, "walletId"))
                : s.byId("accounts", Store.num(order, "accountId"));
        target.addProperty("balance", Math.round((Store.dbl(target, "balance") + Store.dbl(order, "amount")) * 100) / 100.0);
        order.addProperty("status", 2);
        order.addProperty("payTime", MoneyViews.now());
        return Reply.ok(null, c.text("充值成功", "Recharge successful"));
    }

    static byte[] read(String resource) {
        try (InputStream in = RechargeRoutes.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalStateException("page not on the class path: " + resource);
            }
            return in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
    }
}

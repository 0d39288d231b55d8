/*
 * Stand-in for the app's backend server: evaluations of consumption orders (the order rated as a
 * whole in orderComments, each dish in itemComments; all calls need the login token and an order
 * of one of the user's cards, see ConsumptionRoutes). Rating an order marks it commented
 * (commentType 2, shown by the consumption and bill screens); deleting its last comment marks it
 * uncommented again. Scores are 1 to 5.
 *   protector/getCommentList   orderId, schoolId, userId -> the order's vendor, score and orderCommentId
 *                              ("0" when not rated), orderComment and itemCommentList: one entry
 *                              per dish, a set meal (setmeal "1") with its dishes in item
 *   protector/consumerComment  orderId, score, content, userId, userType, itemComments (JSON
 *                              [{baseItemId, menuItemId, score, setmeal, content}]) -> rates the order
 *                              and its dishes at once; an order rated already is refused
 *   protector/orderComment     orderId, score, content, userId, userType -> rates the order
 *   protector/Comment          orderId, baseItemId, menuItemId, setmeal, score, content -> rates a dish
 *   protector/delOrderComment  orderCommentId;  protector/delComment  commentId -> deletes it
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

final class EvaluationRoutes implements Routes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Override
    public void register(CanteenBackend backend) {
        backend.route("protector/getCommentList", this::getCommentList);
        backend.route("protector/consumerComment", this::consumerComment);
        backend.route("protector/orderComment", this::orderComment);
        backend.route("protector/Comment", this::comment);
        backend.route("protector/delOrderComment", c -> delete(c, "orderComments", "orderCommentId"));
        backend.route("protector/delComment", c -> delete(c, "itemComments", "commentId"));
    }

    /** The user's order named by orderId; refused when it is unknown or someone else's. */
    private static JsonObject order(Call c, String orderId) {
        JsonObject order = c.store().first("consumptionOrders", "orderId", orderId);
        if (order == null || ConsumptionRoutes.cardOfWallet(ConsumptionRoutes.cards(c), Store.num(order, "walletId")) == null) {
            throw new ApiError(Reply.NOT_FOUND, c.text("消费记录不存在", "No such consumption record"));
        }
        return order;
    }

    private static JsonObject orderComment(Store s, String orderId) {
        return s.first("orderComments", "orderId", orderId);
    }

    private static JsonObject itemComment(Store s, String orderId, long baseItemId) {
        for (JsonObject row : s.table("itemComments")) {
            if (orderId.equals(Store.str(row, "orderId")) && Store.num(row, "baseItemId") == baseItemId) {
                return row;
            }
        }
        return null;
    }

    private Reply getCommentList(Call c) {
        Store s = c.store();
        String orderId = c.required("orderId");
        JsonObject order = order(c, orderId);
        JsonObject vendor = MenuRoutes.vendor(s, Store.num(order, "vendorId"));
        JsonObject oc = orderComment(s, orderId);
        JsonArray items = new JsonArray();
        for (JsonElement e : MenuRoutes.array(order, "items")) {
            JsonObject item = e.getAsJsonObject();
            String menuItemId = String.valueOf(Store.num(item, "menuItemId"));
            JsonObject m = new JsonObject();
            m.addProperty("baseItemId", String.valueOf(Store.num(item, "baseItemId")));
            m.addProperty("menuItemId", menuItemId);
            m.addProperty("chname", Store.str(item, "chname", ""));
            m.addProperty("enname", Store.str(item, "enname", ""));
            m.addProperty("photo", c.url(Store.str(item, "photo", "")));
            m.addProperty("cnt", String.valueOf(Math.max(1, Store.num(item, "foodNum"))));
            m.addProperty("setmeal", Store.str(item, "setmeal", "2"));
            if ("1".equals(Store.str(item, "setmeal"))) {
                JsonArray parts = new JsonArray();
                JsonObject set = s.byId("baseItems", Store.num(item, "baseItemId"));
                for (JsonElement p : MenuRoutes.array(set, "items")) {
                    JsonObject dish = s.byId("baseItems", Store.num(p.getAsJsonObject(), "baseItemId"));
                    if (dish == null) {
                        continue;
                    }
                    JsonObject ic = itemComment(s, orderId, Store.num(dish, "id"));
                    JsonObject f = new JsonObject();
                    f.addProperty("baseItemId", Store.num(dish, "id"));
                    f.addProperty("menuItemId", menuItemId);
                    f.addProperty("chname", Store.str(dish, "chname", ""));
                    f.addProperty("enname", Store.str(dish, "enname", ""));
                    f.addProperty("photo", c.url(Store.str(dish, "photo", "")));
                    f.addProperty("number", Math.max(1, Store.num(p.getAsJsonObject(), "number")));
                    f.addProperty("score", ic == null ? 0 : Store.num(ic, "score"));
                    f.addProperty("content", Store.str(ic, "content", ""));
                    f.addProperty("commentId", ic == null ? "0" : String.valueOf(Store.num(ic, "id")));
                    parts.add(f);
                }
                m.add("item", parts);
            } else {
                JsonObject ic = itemComment(s, orderId, Store.num(item, "baseItemId"));
                m.addProperty("score", ic == null ? "0" : String.valueOf(Store.num(ic, "score")));
                m.addProperty("content", Store.str(ic, "content", ""));
                m.addProperty("commentId", ic == null ? "0" : String.valueOf(Store.num(ic, "id")));
            }
            items.add(m);
        }
        JsonObject data = new JsonObject();
        data.addProperty("vendorChname", Store.str(vendor, "venderName", ""));
        data.addProperty("vendorEnname", Store.str(vendor, "venderEname", ""));
        data.addProperty("score", oc == null ? "0" : String.valueOf(Store.num(oc, "score")));
        data.addProperty("orderComment", Store.str(oc, "content", ""));
        data.addProperty("orderCommentId", oc == null ? "0" : String.valueOf(Store.num(oc, "id")));
        data.addProperty("commentId", oc == null ? "0" : String.valueOf(Store.num(oc, "id")));
        data.addProperty("commentType", Store.num(order, "commentType") == 2 ? 2 : 1);
        data.add("itemCommentList", items);
        return Reply.ok(data);
    }

    private static int score(Call c, long score) {
        if (score < 1 || score > 5) {
            throw new ApiError(Reply.BAD_PARAM, c.text("请选择1到5星评分", "Please rate from 1 to 5 stars"));
        }
        return (int) score;
    }

    private Reply consumerComment(Call c) {
        Store s = c.store();
        String orderId = c.required("orderId");
        JsonObject order = order(c, orderId);
        int score = score(c, c.longField("score", 0));
        JsonArray dishes;
        try {
            dishes = new Gson().fromJson(c.field("itemComments", "[]"), JsonArray.class);
        } catch (JsonParseException | ClassCastException e) {
            throw new ApiError(Reply.BAD_PARAM, c.text("参数格式错误：itemComments", "Malformed parameter: itemComments"));
        }
        if (dishes == null) {
            dishes = new JsonArray();
        }
        for (JsonElement e : dishes) {
            score(c, Store.num(e.getAsJsonObject(), "score"));
        }
        if (orderComment(s, orderId) != null) {
            throw new ApiError(Reply.BAD_PARAM, c.text("该订单已评价", "This order has been rated already"));
        }
        saveOrderComment(c, order, orderId, score, c.field("content", ""));
        for (JsonElement e : dishes) {
            JsonObject d = e.getAsJsonObject();
            saveItemComment(c, orderId, Store.num(d, "baseItemId"), Store.num(d, "menuItemId"), Store.str(d, "setmeal", "2"),
                    (int) Store.num(d, "score"), Store.str(d, "content", ""));
        }
        return Reply.ok(null, c.text("评价成功", "Thank you for your rating"));
    }

    private Reply orderComment(Call c) {
        Store s = c.store();
        String orderId = c.required("orderId");
        JsonObject order = order(c, orderId);
        int score = score(c, c.longField("score", 0));
        if (orderComment(s, orderId) != null) {
            throw new ApiError(Reply.BAD_PARAM, c.text("该订单已评价", "This order has been rated already"));
        }
        saveOrderComment(c, order, orderId, score, c.field("content", ""));
        return Reply.ok(null, c.text("评价成功", "Thank you for your rating"));
    }

    private Reply comment(Call c) {
        String orderId = c.required("orderId");
        JsonObject order = order(c, orderId);
        long baseItemId = c.requiredLong("baseItemId");
        int score = score(c, c.longField("score", 0));
        if (!hasDish(c.store(), order, baseItemId)) {
            throw new ApiError(Reply.NOT_FOUND, c.text("订单中没有该菜品", "The order has no such dish"));
        }
        if (itemComment(c.store(), orderId, baseItemId) != null) {
            throw new ApiError(Reply.BAD_PARAM, c.text("该菜品已评价", "This dish has been rated already"));
        }
        saveItemComment(c, orderId, baseItemId, c.longField("menuItemId", 0), c.field("setmeal", "2"), score, c.field("content", ""));
        order.addProperty("commentType", 2);
        return Reply.ok(null, c.text("评价成功", "Thank you for your rating"));
    }

    /** Whether the order holds the dish, alone or inside one of its set meals. */
    private static boolean hasDish(Store s, JsonObject order, long baseItemId) {
        for (JsonElement e : MenuRoutes.array(order, "items")) {
            long id = Store.num(e.getAsJsonObject(), "baseItemId");
            if (id == baseItemId) {
                return true;
            }
            for (JsonElement p : MenuRoutes.array(s.byId("baseItems", id), "items")) {
                if (Store.num(p.getAsJsonObject(), "baseItemId") == baseItemId) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void saveOrderComment(Call c, JsonObject order, String orderId, int score, String content) {
        JsonObject row = new JsonObject();
        row.addProperty("orderId", orderId);
        row.addProperty("score", score);
        row.addProperty("content", content);
        row.addProperty("userId", c.field("userId", ""));
        row.addProperty("userType", c.field("userType", ""));
        row.addProperty("createTime", TIME.format(LocalDateTime.now()));
        c.store().insert("orderComments", row);
        order.addProperty("commentType", 2);
    }

    private static void saveItemComment(Call c, String orderId, long baseItemId, long menuItemId, String setmeal,
                                        int score, String content) {
        JsonObject row = new JsonObject();
        row.addProperty("orderId", orderId);
        row.addProperty("baseItemId", baseItemId);
        row.addProperty("menuItemId", menuItemId);
        row.addProperty("setmeal", setmeal);
        row.addProperty("score", score);
        row.addProperty("content", content);
        row.addProperty("createTime", TIME.format(LocalDateTime.now()));
        c.store().insert("itemComments", row);
    }

    private Reply delete(Call c, String table, String field) {
        Store s = c.store();
        JsonObject row = s.byId(table, c.requiredLong(field));
        if (row == null) {
            throw new ApiError(Reply.NOT_FOUND, c.text("评价不存在", "No such rating"));
        }
        String orderId = Store.str(row, "orderId", "");
        JsonObject order = order(c, orderId);
        s.remove(table, Store.num(row, "id"));
        List<JsonObject> left = s.table("itemComments");
        boolean any = orderComment(s, orderId) != null;
        for (JsonObject ic : left) {
            any |= orderId.equals(Store.str(ic, "orderId"));
        }
        order.addProperty("commentType", any ? 2 : 1);
        return Reply.ok(null, c.text("删除成功", "Deleted"));
    }
}

/*
 * Stand-in for the app's backend server: what the stock areas (StockRoutes and the areas it
 * registers) share: the vendor account a call acts for, the relative dates of seed-stock.json,
 * paging, names in the caller's language, and the stock level of a goods item computed from its
 * stock rows.
 *
 * Canteen stock (vendor types 1 and 4): one row of "inventoryTraces" per received PO item
 * (status "in" while in stock, "out" once sent out). Supermarket stock (other types): one row of
 * "marketInventories" per commodity holding its number.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class StockData {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Stores whose relative seed dates were already turned into dates. */
    private static final Map<Store, Boolean> PREPARED = Collections.synchronizedMap(new WeakHashMap<Store, Boolean>());

    private StockData() {
    }

    // ---- data ----

    /** The store with the xxxDaysAgo fields of the stock seed turned into dates (once per reset). */
    static Store store(Call c) {
        Store s = c.store();
        if (PREPARED.put(s, Boolean.TRUE) == null) {
            LocalDateTime now = LocalDateTime.now();
            for (JsonObject row : s.table("inventoryTraces")) {
                dayField(row, "productionDaysAgo", "productionDate", now, DAY);
                timeField(row, "warehousingDaysAgo", "warehousingDate", now);
                timeField(row, "outboundDaysAgo", "outboundTime", now);
            }
            for (JsonObject row : s.table("poOrders")) {
                dayField(row, "deliveryDaysAgo", "deliveryDate", now, DateTimeFormatter.ofPattern("yyyy/MM/dd"));
            }
            for (JsonObject row : s.table("marketRecords")) {
                timeField(row, "daysAgo", "time", now);
            }
            for (JsonObject row : s.table("marketOutbounds")) {
                timeField(row, "daysAgo", "time", now);
            }
        }
        return s;
    }

    private static void dayField(JsonObject row, String from, String to, LocalDateTime now, DateTimeFormatter f) {
        if (row.has(from) && !row.has(to)) {
            row.addProperty(to, now.minusDays(Store.num(row, from)).format(f));
        }
    }

    private static void timeField(JsonObject row, String from, String to, LocalDateTime now) {
        if (row.has(from) && !row.has(to)) {
            row.addProperty(to, now.minusDays(Store.num(row, from)).withHour(9).withMinute(30).withSecond(0).format(TIME));
        }
    }

    /**
     * The signed-in user's vendor account whose vendor is the call's vendorId (and whose school is
     * its schoolId, when sent); the call is refused otherwise.
     */
    static JsonObject vendor(Call c) {
        return vendor(c, c.requiredLong("vendorId"));
    }

    static JsonObject vendor(Call c, long vendorId) {
        JsonObject user = c.currentUser();
        long schoolId = c.longField("schoolId", 0);
        for (JsonObject v : Views.vendorsOf(c.store(), user)) {
            if (Store.num(v, "venderId") == vendorId && (schoolId == 0 || Store.num(v, "schoolId") == schoolId)) {
                return v;
            }
        }
        throw new ApiError(Reply.NOT_FOUND, c.text("无权查看该商户的库存", "Not a vendor of this account"));
    }

    /** Vendor types 1 and 4 run a canteen (PO orders, labelled stock items); others a supermarket. */
    static boolean canteen(JsonObject vendor) {
        long type = Store.num(vendor, "venderType");
        return type == 1 || type == 4;
    }

    /** A row of the vendor's (venderId of the account); refused as not found otherwise. */
    static JsonObject own(Call c, Store s, String table, long id, JsonObject vendor) {
        JsonObject row = s.byId(table, id);
        if (row == null || Store.num(row, "vendorId") != Store.num(vendor, "venderId")) {
            throw new ApiError(Reply.NOT_FOUND, c.text("记录不存在", "No such record"));
        }
        return row;
    }

    /** A row of one of the signed-in user's vendors, for calls that send no vendorId. */
    static JsonObject ownAny(Call c, Store s, String table, long id) {
        JsonObject row = s.byId(table, id);
        if (row != null) {
            for (JsonObject v : Views.vendorsOf(s, c.currentUser())) {
                if (Store.num(v, "venderId") == Store.num(row, "vendorId")) {
                    return row;
                }
            }
        }
        throw new ApiError(Reply.NOT_FOUND, c.text("记录不存在", "No such record"));
    }

    /** The account (vendor row) of the signed-in user for a vendor, or null. */
    static JsonObject account(Store s, JsonObject user, long vendorId) {
        for (JsonObject v : Views.vendorsOf(s, user)) {
            if (Store.num(v, "venderId") == vendorId) {
                return v;
            }
        }
        return null;
    }

    // ---- replies ----

    /** One page of rows as the app's paged beans read it (records, total, size, current, pages). */
    static JsonObject page(Call c, List<JsonObject> rows) {
        int size = Math.max(1, c.intField("size", 10));
        int page = Math.max(1, c.intField("page", 1));
        JsonArray records = new JsonArray();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
            records.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("records", records);
        data.addProperty("total", rows.size());
        data.addProperty("size", size);
        data.addProperty("current", page);
        data.addProperty("pages", (rows.size() + size - 1) / size);
        data.addProperty("searchCount", true);
        return data;
    }

    /** The Chinese field, or its English twin (enField) when the call asks for English. */
    static String name(Call c, JsonObject row, String field, String enField) {
        String cn = Store.str(row, field, "");
        String en = Store.str(row, enField);
        return c.english() && en != null && !en.isEmpty() ? en : cn;
    }

    /** A number as the text the app shows ("12.5", "20"). */
    static String amount(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(Math.round(value * 100) / 100.0);
    }

    /** A positive decimal field; refused when missing, malformed or not above zero. */
    static double positive(Call c, String field) {
        String text = c.required(field);
        double value;
        try {
            value = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            value = -1;
        }
        if (!(value > 0)) {
            throw new ApiError(Reply.BAD_PARAM, c.text("请输入大于0的数值：" + field, "Enter a number above 0: " + field));
        }
        return value;
    }

    /** A non-negative whole number field (0 when absent); refused when malformed or negative. */
    static long count(Call c, String field) {
        long value = c.longField(field, 0);
        if (value < 0) {
            throw new ApiError(Reply.BAD_PARAM, c.text("数量不能为负数：" + field, "A quantity cannot be negative: " + field));
        }
        return value;
    }

    /** A photo field (array of paths) as the JSON text of absolute URLs; "" when empty. */
    static String photos(Call c, JsonObject row, String field) {
        JsonArray out = new JsonArray();
        JsonElement value = row.get(field);
        if (value != null && value.isJsonArray()) {
            for (JsonElement e : value.getAsJsonArray()) {
                if (e.isJsonPrimitive() && !e.getAsString().isEmpty()) {
                    out.add(c.url(e.getAsString()));
                }
            }
        }
        return out.size() == 0 ? "" : out.toString();
    }

    /** The paths of a JSON array text as the app sends photos (["url", ...]); empty ones dropped. */
    static JsonArray photoList(Call c, String json) {
        JsonArray out = new JsonArray();
        try {
            JsonElement parsed = new com.google.gson.JsonParser().parse(json);
            if (parsed.isJsonArray()) {
                for (JsonElement e : parsed.getAsJsonArray()) {
                    if (e.isJsonPrimitive() && !e.getAsString().trim().isEmpty()) {
                        out.add(e.getAsString().trim());
                    }
                }
                return out;
            }
        } catch (RuntimeException e) {
            // not JSON: refused below
        }
        throw new ApiError(Reply.BAD_PARAM, c.text("图片格式错误", "Malformed photo list"));
    }

    // ---- canteen stock ----

    static boolean inStock(JsonObject inventory) {
        return "in".equals(Store.str(inventory, "status"));
    }

    /** The stock rows of a canteen goods item, newest first. */
    static List<JsonObject> inventoriesOf(Store s, long purchaseGoodsId, boolean inStockOnly) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : s.table("inventoryTraces")) {
            if (Store.num(row, "purchaseGoodsId") == purchaseGoodsId && (!inStockOnly || inStock(row))) {
                out.add(0, row);
            }
        }
        return out;
    }

    /** The production date plus the shelf life in days; null when either is unknown. */
    static LocalDate validity(JsonObject inventory) {
        String production = Store.str(inventory, "productionDate", "");
        long shelfLife = Store.num(inventory, "shelfLife");
        if (production.length() < 10 || shelfLife <= 0) {
            return null;
        }
        try {
            return LocalDate.parse(production.substring(0, 10)).plusDays(shelfLife);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** Days from today to the validity date (negative once expired); null when unknown. */
    static Long daysLeft(JsonObject inventory) {
        LocalDate validity = validity(inventory);
        return validity == null ? null : ChronoUnit.DAYS.between(LocalDate.now(), validity);
    }

    /**
     * Sets overdue, remind and remindTime on a reply from a stock row: overdue once the validity
     * date has passed, remind when it is at most the goods' remindDays away.
     */
    static void expiry(JsonObject out, JsonObject inventory, JsonObject goods) {
        Long left = daysLeft(inventory);
        boolean overdue = left != null && left < 0;
        boolean remind = !overdue && left != null && left <= Store.num(goods, "remindDays");
        out.addProperty("overdue", overdue ? 1 : 0);
        out.addProperty("remind", remind ? 1 : 0);
        out.addProperty("remindTime", remind ? left : 0);
    }

    /** A canteen stock row as its goods' detail list, the stocktake and the out-stock read it. */
    static JsonObject inventoryView(Call c, Store s, JsonObject inventory) {
        JsonObject goods = s.byId("purchaseGoods", Store.num(inventory, "purchaseGoodsId"));
        JsonObject po = s.byId("poOrders", Store.num(inventory, "poOrderId"));
        JsonObject out = new JsonObject();
        out.addProperty("inventoryId", Store.num(inventory, "id"));
        out.addProperty("goodsInventorySn", Store.str(inventory, "goodsInventorySn", ""));
        out.addProperty("purchaseGoodsId", Store.num(inventory, "purchaseGoodsId"));
        out.addProperty("goodsName", name(c, goods, "goodsName", "goodsEname"));
        out.addProperty("unit", name(c, goods, "unit", "unitEn"));
        out.addProperty("specification", Store.str(goods, "specification", ""));
        out.addProperty("brand", name(c, goods, "brand", "brandEn"));
        out.addProperty("articleNumber", Store.str(goods, "articleNumber", ""));
        out.addProperty("weighing", Store.num(goods, "weighing"));
        out.addProperty("weight", Store.str(inventory, "weight", ""));
        out.addProperty("number", Store.num(inventory, "number"));
        out.addProperty("poOrderId", Store.num(inventory, "poOrderId"));
        out.addProperty("poSn", Store.str(po, "poSn", ""));
        out.addProperty("productionDate", Store.str(inventory, "productionDate", ""));
        long shelfLife = Store.num(inventory, "shelfLife");
        out.addProperty("shelfLife", shelfLife > 0 ? String.valueOf(shelfLife) : "");
        LocalDate validity = validity(inventory);
        out.addProperty("validityDate", validity == null ? "" : validity.format(DAY));
        out.addProperty("warehousingDate", Store.str(inventory, "warehousingDate", ""));
        out.addProperty("outboundTime", Store.str(inventory, "outboundTime", ""));
        out.addProperty("receivingPhoto", photos(c, inventory, "receivingPhoto"));
        out.addProperty("tickets", photos(c, inventory, "tickets"));
        expiry(out, inventory, goods);
        return out;
    }

    // ---- supermarket stock ----

    /** The stock row of a commodity, or null before its first warehousing. */
    static JsonObject marketInventory(Store s, long purchaseGoodsId) {
        for (JsonObject row : s.table("marketInventories")) {
            if (Store.num(row, "purchaseGoodsId") == purchaseGoodsId) {
                return row;
            }
        }
        return null;
    }

    /** A commodity (kind "market") as the commodity and supermarket stock lists read it. */
    static JsonObject commodityView(Call c, Store s, JsonObject goods) {
        JsonObject item = s.byId("marketClassifications", Store.num(goods, "itemId"));
        JsonObject child = s.byId("marketClassifications", Store.num(goods, "childItemId"));
        JsonObject supplier = s.byId("suppliers", Store.num(goods, "supplierId"));
        JsonObject out = new JsonObject();
        out.addProperty("id", Store.num(goods, "id"));
        out.addProperty("purchaseGoodsId", Store.num(goods, "id"));
        out.addProperty("goodsName", Store.str(goods, "goodsName", ""));
        out.addProperty("goodsImage", c.url(Store.str(goods, "goodsImage", "")));
        out.addProperty("brand", Store.str(goods, "brand", ""));
        out.addProperty("articleNumber", Store.str(goods, "barCode", ""));
        out.addProperty("barCode", Store.str(goods, "barCode", ""));
        out.addProperty("specification", Store.str(goods, "specification", ""));
        out.addProperty("unit", Store.str(goods, "unit", ""));
        out.addProperty("mnemonic", Store.str(goods, "mnemonic", ""));
        out.addProperty("sellPrice", Store.str(goods, "sellPrice", ""));
        out.addProperty("price", Store.str(goods, "sellPrice", ""));
        out.addProperty("supplierId", Store.num(goods, "supplierId"));
        out.addProperty("supplierName", name(c, supplier, "name", "ename"));
        out.addProperty("status", Store.num(goods, "status"));
        out.addProperty("weighing", "0");
        out.addProperty("itemId", Store.num(goods, "itemId"));
        out.addProperty("childItemId", Store.num(goods, "childItemId"));
        out.addProperty("itemCName", Store.str(item, "cname", ""));
        out.addProperty("itemEName", Store.str(item, "ename", ""));
        out.addProperty("childItemCName", Store.str(child, "cname", ""));
        out.addProperty("childItemEName", Store.str(child, "ename", ""));
        JsonObject inventory = marketInventory(s, Store.num(goods, "id"));
        out.addProperty("inventoryId", Store.num(inventory, "id"));
        out.addProperty("number", Store.num(inventory, "number"));
        return out;
    }

    /** The commodity (kind "market") with this bar code at the vendor, or null. */
    static JsonObject commodityByBarCode(Store s, long vendorId, String barCode) {
        for (JsonObject goods : s.table("purchaseGoods")) {
            if ("market".equals(Store.str(goods, "kind")) && Store.num(goods, "vendorId") == vendorId
                    && barCode.equals(Store.str(goods, "barCode"))) {
                return goods;
            }
        }
        return null;
    }

    /** Whether a commodity lies in the category the app asks for (itemId 0: all; childItemId 0: the whole first level). */
    static boolean inCategory(JsonObject goods, long itemId, long childItemId) {
        return (itemId == 0 || Store.num(goods, "itemId") == itemId)
                && (childItemId == 0 || Store.num(goods, "childItemId") == childItemId);
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }
}

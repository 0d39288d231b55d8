/*
 * Stand-in for the app's backend server: food traceability of a warehoused item, looked up by the
 * code printed on its label (the goodsInventorySn the label printer encodes as a QR code), as the
 * home scanner of a canteen vendor asks for it.
 *   goodsInventory/inventory/traceability   schoolId, vendorId, code, language -> the row of the
 *       "inventoryTraces" table with that goodsInventorySn at the vendor and school, as
 *       FoodTraceabilityBean reads it: goodsName (goodsEname in English), weight, unit,
 *       productionDate, shelfLife (days), validityDate (production date plus the shelf life),
 *       warehousingDate, receivingPhoto and tickets (JSON arrays of absolute image URLs)
 * The vendor must be one of the signed-in user's vendor accounts; an unknown code is refused with
 * Reply.NOT_FOUND.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;

final class TraceabilityRoutes implements Routes {

    @Override
    public void register(CanteenBackend backend) {
        backend.route("goodsInventory/inventory/traceability", this::traceability);
    }

    private Reply traceability(Call c) {
        JsonObject user = c.currentUser();
        String code = c.required("code");
        long vendorId = c.requiredLong("vendorId");
        long schoolId = c.longField("schoolId", 0);
        Store s = StockData.store(c);
        boolean ownVendor = false;
        for (JsonObject vendor : Views.vendorsOf(s, user)) {
            ownVendor |= Store.num(vendor, "venderId") == vendorId;
        }
        if (!ownVendor) {
            throw new ApiError(Reply.NOT_FOUND, c.text("无权查看该商户的库存", "Not a vendor of this account"));
        }
        for (JsonObject trace : s.table("inventoryTraces")) {
            if (code.equals(Store.str(trace, "goodsInventorySn")) && Store.num(trace, "vendorId") == vendorId
                    && (schoolId == 0 || Store.num(trace, "schoolId") == schoolId)) {
                return Reply.ok(view(c, trace));
            }
        }
        throw new ApiError(Reply.NOT_FOUND, c.text("未找到该商品的溯源信息", "No traceability record for this code"));
    }

    private static JsonObject view(Call c, JsonObject trace) {
        JsonObject data = new JsonObject();
        data.addProperty("goodsInventorySn", Store.str(trace, "goodsInventorySn"));
        String name = Store.str(trace, "goodsName", "");
        data.addProperty("goodsName", c.english() ? Store.str(trace, "goodsEname", name) : name);
        data.addProperty("weight", Store.str(trace, "weight", ""));
        data.addProperty("unit", Store.str(trace, "unit", ""));
        String production = Store.str(trace, "productionDate", "");
        long shelfLife = Store.num(trace, "shelfLife");
        data.addProperty("productionDate", production);
        data.addProperty("shelfLife", shelfLife > 0 ? String.valueOf(shelfLife) : "");
        data.addProperty("validityDate", validity(production, shelfLife));
        data.addProperty("warehousingDate", Store.str(trace, "warehousingDate", ""));
        data.addProperty("receivingPhoto", urls(c, trace, "receivingPhoto"));
        data.addProperty("tickets", urls(c, trace, "tickets"));
        return data;
    }

    /** The production date plus the shelf life in days; "" when either is unknown. */
    private static String validity(String production, long shelfLife) {
        if (production.length() < 10 || shelfLife <= 0) {
            return "";
        }
        try {
            return LocalDate.parse(production.substring(0, 10)).plusDays(shelfLife).toString();
        } catch (DateTimeParseException e) {
            return "";
        }
    }

    /** A photo field (array of stored paths) as the JSON text of absolute URLs; "" when empty. */
    private static String urls(Call c, JsonObject trace, String field) {
        JsonArray out = new JsonArray();
        JsonElement value = trace.get(field);
        if (value != null && value.isJsonArray()) {
            for (JsonElement e : value.getAsJsonArray()) {
                if (e.isJsonPrimitive() && !e.getAsString().isEmpty()) {
                    out.add(c.url(e.getAsString()));
                }
            }
        } else if (value != null && value.isJsonPrimitive() && !value.getAsString().isEmpty()) {
            out.add(c.url(value.getAsString()));
        }
        return out.size() == 0 ? "" : out.toString();
    }
}

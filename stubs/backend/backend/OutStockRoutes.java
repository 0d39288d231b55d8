/*
 * Stand-in for the app's backend server: out-stock (taking goods out of stock; seed-stock.json,
 * see StockData). Registered by StockRoutes.
 *   goodsInventory/code             vendorId, schoolId, barCode -> the stock to take out
 *       (OutStockBean): for a canteen the item in stock whose label number (goodsInventorySn) it
 *       is, for a supermarket the commodity with that bar code and its stock number; an unknown
 *       code or an item already out is refused
 *   goodsInventory/outbound         vendorId, schoolId, vendorStaffId, inventoryId -> the canteen
 *       item goes out (status "out", outboundTime), lowering its goods' stock; refused if out already
 *   goodsInventory/outbound/market  vendorId, schoolId, vendorStaffId, inventoryId, number, remark
 *       -> lowers the commodity's stock by number; refused when number is not above 0 or above
 *       the stock
 *   goodsInventory/inventory/outBound  vendorId, schoolId, date (yyyy-MM), page, size -> page of
 *       the vendor's out-stock records of that month, newest first (vendorType 2 marks a
 *       supermarket record, whose number the list shows)
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class OutStockRoutes implements Routes {

    @Override
    public void register(CanteenBackend backend) {
        backend.route("goodsInventory/code", this::lookUp);
        backend.route("goodsInventory/outbound", this::outbound);
        backend.route("goodsInventory/outbound/market", this::outboundMarket);
        backend.route("goodsInventory/inventory/outBound", this::records);
    }

    private Reply lookUp(Call c) {
        JsonObject vendor = StockData.vendor(c);
        Store s = StockData.store(c);
        String code = c.required("barCode");
        long vendorId = Store.num(vendor, "venderId");
        if (StockData.canteen(vendor)) {
            for (JsonObject item : s.table("inventoryTraces")) {
                if (code.equals(Store.str(item, "goodsInventorySn")) && Store.num(item, "vendorId") == vendorId
                        && Store.num(item, "purchaseGoodsId") != 0) {
                    if (!StockData.inStock(item)) {
                        throw new ApiError(Reply.BAD_PARAM, c.text("该商品已出库", "This item is out of stock already"));
                    }
                    JsonObject out = StockData.inventoryView(c, s, item);
                    out.addProperty("vendorType", 1);
                    return Reply.ok(out);
                }
            }
            throw new ApiError(Reply.NOT_FOUND, c.text("未找到该编号的库存", "No stock item with this number"));
        }
        JsonObject goods = StockData.commodityByBarCode(s, vendorId, code);
        JsonObject inventory = goods == null ? null : StockData.marketInventory(s, Store.num(goods, "id"));
        if (inventory == null) {
            throw new ApiError(Reply.NOT_FOUND, c.text("未找到该条码的库存", "No stock with this bar code"));
        }
        JsonObject out = StockData.commodityView(c, s, goods);
        out.addProperty("weighing", 0);
        out.addProperty("vendorType", 2);
        return Reply.ok(out);
    }

    private Reply outbound(Call c) {
        JsonObject vendor = StockData.vendor(c);
        Store s = StockData.store(c);
        JsonObject item = StockData.own(c, s, "inventoryTraces", c.requiredLong("inventoryId"), vendor);
        if (!StockData.inStock(item)) {
            throw new ApiError(Reply.BAD_PARAM, c.text("该商品已出库", "This item is out of stock already"));
        }
        item.addProperty("status", "out");
        item.addProperty("outboundTime", StockData.now());
        item.addProperty("outboundStaffId", c.longField("vendorStaffId", 0));
        return Reply.ok(StockData.inventoryView(c, s, item), c.text("出库成功", "Taken out of stock"));
    }

    private Reply outboundMarket(Call c) {
        JsonObject vendor = StockData.vendor(c);
        Store s = StockData.store(c);
        JsonObject inventory = StockData.own(c, s, "marketInventories", c.requiredLong("inventoryId"), vendor);
        long number = c.requiredLong("number");
        long stock = Store.num(inventory, "number");
        if (number <= 0) {
            throw new ApiError(Reply.BAD_PARAM, c.text("请输入大于0的数量", "Enter a quantity above 0"));
        }
        if (number > stock) {
            throw new ApiError(Reply.BAD_PARAM, c.text("出库数量超过库存（" + stock + "）",
                    "Only " + stock + " in stock"));
        }
        inventory.addProperty("number", stock - number);
        JsonObject record = new JsonObject();
        record.addProperty("inventoryId", Store.num(inventory, "id"));
        record.addProperty("vendorId", Store.num(vendor, "venderId"));
        record.addProperty("number", number);
        record.addProperty("remark", c.field("remark", ""));
        record.addProperty("vendorStaffId", c.longField("vendorStaffId", 0));
        record.addProperty("time", StockData.now());
        s.insert("marketOutbounds", record);
        return Reply.ok(StockData.commodityView(c, s, s.byId("purchaseGoods", Store.num(inventory, "purchaseGoodsId"))),
                c.text("出库成功", "Taken out of stock"));
    }

    private Reply records(Call c) {
        JsonObject vendor = StockData.vendor(c);
        Store s = StockData.store(c);
        String month = c.field("date", "");
        long vendorId = Store.num(vendor, "venderId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject item : s.table("inventoryTraces")) {
            String time = Store.str(item, "outboundTime", "");
            if (Store.num(item, "vendorId") == vendorId && "out".equals(Store.str(item, "status"))
                    && time.startsWith(month)) {
                JsonObject out = StockData.inventoryView(c, s, item);
                out.addProperty("vendorType", 1);
                rows.add(out);
            }
        }
        for (JsonObject record : s.table("marketOutbounds")) {
            String time = Store.str(record, "time", "");
            JsonObject inventory = s.byId("marketInventories", Store.num(record, "inventoryId"));
            if (Store.num(inventory, "vendorId") == vendorId && time.startsWith(month)) {
                JsonObject out = StockData.commodityView(c, s, s.byId("purchaseGoods", Store.num(inventory, "purchaseGoodsId")));
                out.addProperty("number", Store.num(record, "number"));
                out.addProperty("outboundTime", time);
                out.addProperty("vendorType", 2);
                rows.add(out);
            }
        }
        rows.sort((a, b) -> Store.str(b, "outboundTime", "").compareTo(Store.str(a, "outboundTime", "")));
        return Reply.ok(StockData.page(c, rows));
    }
}

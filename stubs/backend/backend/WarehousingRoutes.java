/*
 * Stand-in for the app's backend server: warehousing (receiving goods into stock; seed-stock.json,
 * see StockData). Registered by StockRoutes.
 *   goodsInventory/inventory/po        vendorId, schoolId, date (yyyy-MM), page, size -> page of
 *       the canteen's PO orders delivered in that month (poSn, poOrderId, deliveryDate yyyy/MM/dd,
 *       supplierName), newest first
 *   goodsInventory/po/info/app         schoolId, poOrderId -> [PoCommodityBean] the order's items,
 *       isInventory 1 (with inventoryId) once received
 *   goodsInventory/inventory/record    canteen: vendorId, schoolId, poOrderId, purchaseGoodsId,
 *       vendorStaffId, number, temperature, receivingPhoto (JSON array), and for weighed goods
 *       weight, buckle, deduction, netWeight -> receives the PO item: a new stock item (status
 *       "in", a new goodsInventorySn) raises the goods' stock; an item received already, a number
 *       or weight that is not above 0, or a net weight above the gross weight is refused.
 *       supermarket (no poOrderId): vendorId, schoolId, purchaseGoodsId (the commodity),
 *       vendorStaffId, number, price -> adds number to the commodity's stock and records it
 *   goodsInventory/crossDocking        as the canteen record call -> the PO item is received and
 *       passed straight on (cross-docking): recorded as an item that is out at once, so it does
 *       not raise the stock and shows in the out-stock records
 *   goodsInventory/inventory/record/select  schoolId, poOrderId, purchaseGoodsId -> what was
 *       recorded on receiving that item (weights, temperature, receivingPhoto)
 *   goodsInventory/barCode             vendorId, schoolId, barCode -> the supermarket commodity
 *       with that bar code (PoCommodityBean: id is the commodity id)
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

final class WarehousingRoutes implements Routes {

    @Override
    public void register(CanteenBackend backend) {
        backend.route("goodsInventory/inventory/po", this::orders);
        backend.route("goodsInventory/po/info/app", this::orderItems);
        backend.route("goodsInventory/inventory/record", c -> receive(c, false));
        backend.route("goodsInventory/crossDocking", c -> receive(c, true));
        backend.route("goodsInventory/inventory/record/select", this::received);
        backend.route("goodsInventory/barCode", this::commodityByBarCode);
    }

    private Reply orders(Call c) {
        JsonObject vendor = StockData.vendor(c);
        Store s = StockData.store(c);
        String month = c.field("date", "").replace('-', '/');
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject po : s.table("poOrders")) {
            String delivery = Store.str(po, "deliveryDate", "");
            if (Store.num(po, "vendorId") != Store.num(vendor, "venderId") || !delivery.startsWith(month)) {
                continue;
            }
            JsonObject out = new JsonObject();
            out.addProperty("poOrderId", Store.num(po, "id"));
            out.addProperty("poSn", Store.str(po, "poSn", ""));
            out.addProperty("deliveryDate", delivery);
            out.addProperty("supplierName", StockData.name(c, po, "supplierName", "supplierEname"));
            rows.add(0, out);
        }
        rows.sort((a, b) -> Store.str(b, "deliveryDate", "").compareTo(Store.str(a, "deliveryDate", "")));
        return Reply.ok(StockData.page(c, rows));
    }

    private Reply orderItems(Call c) {
        Store s = StockData.store(c);
        JsonObject po = StockData.ownAny(c, s, "poOrders", c.requiredLong("poOrderId"));
        JsonArray list = new JsonArray();
        for (JsonObject item : s.where("poItems", "poOrderId", Store.num(po, "id"))) {
            list.add(itemView(c, s, po, item));
        }
        return Reply.ok(list);
    }

    /** A PO item as PoCommodityBean. */
    private static JsonObject itemView(Call c, Store s, JsonObject po, JsonObject item) {
        JsonObject goods = s.byId("purchaseGoods", Store.num(item, "purchaseGoodsId"));
        JsonObject out = new JsonObject();
        out.addProperty("id", Store.num(item, "id"));
        out.addProperty("poOrderId", Store.num(po, "id"));
        out.addProperty("purchaseGoodsId", Store.num(item, "purchaseGoodsId"));
        out.addProperty("goodsName", StockData.name(c, goods, "goodsName", "goodsEname"));
        out.addProperty("ingredientsName", Store.str(item, "ingredientsName", ""));
        out.addProperty("specification", Store.str(goods, "specification", ""));
        out.addProperty("unit", StockData.name(c, goods, "unit", "unitEn"));
        out.addProperty("brand", StockData.name(c, goods, "brand", "brandEn"));
        out.addProperty("articleNumber", Store.str(goods, "articleNumber", ""));
        out.addProperty("weighing", Store.num(goods, "weighing"));
        out.addProperty("number", Store.num(item, "number"));
        out.addProperty("totalWeight", Store.str(item, "totalWeight", ""));
        out.addProperty("temperature", Store.num(item, "temperature"));
        out.addProperty("supplierName", StockData.name(c, po, "supplierName", "supplierEname"));
        out.addProperty("isInventory", Store.num(item, "isInventory"));
        out.addProperty("inventoryId", Store.num(item, "inventoryId"));
        return out;
    }

    private Reply receive(Call c, boolean crossDocking) {
        JsonObject vendor = StockData.vendor(c);
        Store s = StockData.store(c);
        if (!StockData.canteen(vendor)) {
            if (crossDocking) {
                throw new ApiError(Reply.BAD_PARAM, c.text("超市不支持越库", "Cross-docking is for canteens only"));
            }
            return receiveCommodity(c, s, vendor);
        }
        JsonObject po = StockData.own(c, s, "poOrders", c.requiredLong("poOrderId"), vendor);
        long goodsId = c.requiredLong("purchaseGoodsId");
        JsonObject item = null;
        for (JsonObject row : s.where("poItems", "poOrderId", Store.num(po, "id"))) {
            if (Store.num(row, "purchaseGoodsId") == goodsId) {
                item = row;
            }
        }
        if (item == null) {
            throw new ApiError(Reply.NOT_FOUND, c.text("采购单中没有该商品", "This goods item is not on the order"));
        }
        if (Store.num(item, "isInventory") == 1) {
            throw new ApiError(Reply.BAD_PARAM, c.text("该商品已入库", "This item has been received already"));
        }
        JsonObject goods = s.byId("purchaseGoods", goodsId);
        long number = c.requiredLong("number");
        if (number <= 0) {
            throw new ApiError(Reply.BAD_PARAM, c.text("请输入大于0的数量", "Enter a quantity above 0"));
        }
        String temperature = c.required("temperature");
        JsonObject row = new JsonObject();
        row.addProperty("id", s.nextId("inventoryTraces"));
        if (Store.num(goods, "weighing") == 1) {
            double weight = StockData.positive(c, "weight");
            double netWeight = StockData.positive(c, "netWeight");
            if (netWeight > weight) {
                throw new ApiError(Reply.BAD_PARAM, c.text("净重不能大于毛重", "The net weight cannot be above the gross weight"));
            }
            row.addProperty("grossWeight", c.required("weight"));
            row.addProperty("buckle", c.required("buckle"));
            row.addProperty("deduction", c.required("deduction"));
            row.addProperty("netWeight", c.required("netWeight"));
            row.addProperty("weight", StockData.amount(netWeight));
        } else {
            row.addProperty("weight", "");
        }
        JsonArray photos = StockData.photoList(c, c.field("receivingPhoto", "[]"));
        JsonObject account = StockData.account(s, c.currentUser(), Store.num(vendor, "venderId"));
        row.addProperty("goodsInventorySn", newSn(s));
        row.addProperty("schoolId", Store.num(po, "schoolId"));
        row.addProperty("vendorId", Store.num(vendor, "venderId"));
        row.addProperty("purchaseGoodsId", goodsId);
        row.addProperty("poOrderId", Store.num(po, "id"));
        row.addProperty("goodsName", Store.str(goods, "goodsName", ""));
        row.addProperty("goodsEname", Store.str(goods, "goodsEname", ""));
        row.addProperty("unit", Store.str(goods, "unit", ""));
        row.addProperty("number", number);
        row.addProperty("temperature", temperature);
        row.addProperty("warehousingDate", StockData.now());
        row.addProperty("vendorStaffId", c.longField("vendorStaffId", Store.num(account, "id")));
        row.add("receivingPhoto", photos);
        row.add("tickets", new JsonArray());
        row.addProperty("status", crossDocking ? "out" : "in");
        if (crossDocking) {
            row.addProperty("crossDocking", true);
            row.addProperty("outboundTime", StockData.now());
        }
        s.insert("inventoryTraces", row);
        item.addProperty("isInventory", 1);
        item.addProperty("inventoryId", Store.num(row, "id"));
        return Reply.ok(StockData.inventoryView(c, s, row),
                crossDocking ? c.text("越库成功", "Cross-docked") : c.text("入库成功", "Received into stock"));
    }

    /** Supermarket warehousing: more of a commodity comes into stock at a purchase price. */
    private Reply receiveCommodity(Call c, Store s, JsonObject vendor) {
        JsonObject goods = StockData.own(c, s, "purchaseGoods", c.requiredLong("purchaseGoodsId"), vendor);
        long number = c.requiredLong("number");
        if (number <= 0) {
            throw new ApiError(Reply.BAD_PARAM, c.text("请输入大于0的数量", "Enter a quantity above 0"));
        }
        double price = StockData.positive(c, "price");
        JsonObject inventory = StockData.marketInventory(s, Store.num(goods, "id"));
        if (inventory == null) {
            inventory = new JsonObject();
            inventory.addProperty("purchaseGoodsId", Store.num(goods, "id"));
            inventory.addProperty("vendorId", Store.num(vendor, "venderId"));
            inventory.addProperty("schoolId", Store.num(vendor, "schoolId"));
            inventory.addProperty("number", 0);
            s.insert("marketInventories", inventory);
        }
        inventory.addProperty("number", Store.num(inventory, "number") + number);
        JsonObject record = new JsonObject();
        record.addProperty("inventoryId", Store.num(inventory, "id"));
        record.addProperty("number", number);
        record.addProperty("price", String.format(java.util.Locale.US, "%.2f", price));
        record.addProperty("time", StockData.now());
        JsonObject account = StockData.account(s, c.currentUser(), Store.num(vendor, "venderId"));
        record.addProperty("vendorStaffName", Store.str(account, "name", ""));
        s.insert("marketRecords", record);
        return Reply.ok(StockData.commodityView(c, s, goods), c.text("入库成功", "Received into stock"));
    }

    /** A new stock item number: GI, the day and a running number, e.g. GI202612170006. */
    private static String newSn(Store s) {
        String prefix = "GI" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        return prefix + String.format("%04d", s.nextId("inventoryTraces") % 10000);
    }

    private Reply received(Call c) {
        Store s = StockData.store(c);
        JsonObject po = StockData.ownAny(c, s, "poOrders", c.requiredLong("poOrderId"));
        long goodsId = c.requiredLong("purchaseGoodsId");
        for (JsonObject item : s.where("poItems", "poOrderId", Store.num(po, "id"))) {
            if (Store.num(item, "purchaseGoodsId") == goodsId && Store.num(item, "isInventory") == 1) {
                JsonObject inventory = s.byId("inventoryTraces", Store.num(item, "inventoryId"));
                JsonObject out = itemView(c, s, po, item);
                out.addProperty("weight", Store.str(inventory, "grossWeight", Store.str(inventory, "weight", "")));
                out.addProperty("buckle", Store.str(inventory, "buckle", ""));
                out.addProperty("deduction", Store.str(inventory, "deduction", ""));
                out.addProperty("netWeight", Store.str(inventory, "netWeight", ""));
                out.addProperty("temperature", Store.num(inventory, "temperature"));
                out.addProperty("receivingPhoto", StockData.photos(c, inventory, "receivingPhoto"));
                return Reply.ok(out);
            }
        }
        throw new ApiError(Reply.NOT_FOUND, c.text("该商品尚未入库", "This item has not been received"));
    }

    private Reply commodityByBarCode(Call c) {
        JsonObject vendor = StockData.vendor(c);
        Store s = StockData.store(c);
        String barCode = c.required("barCode");
        JsonObject goods = StockData.commodityByBarCode(s, Store.num(vendor, "venderId"), barCode);
        if (goods == null) {
            throw new ApiError(Reply.NOT_FOUND, c.text("未找到该条码的商品", "No commodity with this bar code"));
        }
        JsonObject view = StockData.commodityView(c, s, goods);
        JsonObject out = new JsonObject();
        for (String field : new String[]{"id", "purchaseGoodsId", "goodsName", "brand", "articleNumber", "specification",
                "unit", "supplierName", "number", "inventoryId"}) {
            out.add(field, view.get(field));
        }
        return Reply.ok(out);
    }
}

/*
 * Stand-in for the app's backend server: a vendor's stock (seed-stock.json; see StockData). It
 * also registers the other stock areas: WarehousingRoutes, OutStockRoutes, StocktakeRoutes and
 * CommodityRoutes.
 *   goodsClassification/list              language -> [{id, cname, ename}] canteen goods classes
 *   goodsInventory/inventory/info         vendorId, schoolId, page, size, goodsName?, classificationId?
 *       -> page of the vendor's canteen goods with their stock level (StockGoodsModel): number
 *          (items) or weight (weighed goods) in stock, miss 1 when none is in stock, overdue 1
 *          when an item has expired, remind 1 with remindTime days when one expires soon
 *   goodsInventory/inventory/details      vendorId, schoolId, purchaseGoodsId, page, size
 *       -> page of the goods' items in stock (GoodsInventoryDetailModel) with total
 *   goodsInventory/inventory/update       inventoryId, schoolId, productionDate?, shelfLife?,
 *       receivingPhoto?, tickets? (JSON arrays of paths) -> edits one item; a malformed date, a
 *       shelf life that is not a whole number of days above 0, or nothing to change is refused
 *   goodsInventory/inventory/info/market  vendorId, schoolId, page, size, goodsName?, itemId,
 *       childItemId? -> page of the supermarket's commodities with their stock number
 *   goodsInventory/inventory/details/market  vendorId, schoolId, inventoryId, date? (yyyy-MM),
 *       page, size -> page of the warehousings of one commodity (date yyyy.MM.dd, price, number,
 *       vendorStaffName), newest first
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

final class StockRoutes implements Routes {

    @Override
    public void register(CanteenBackend backend) {
        backend.seed("/seed-stock.json");
        backend.route("goodsClassification/list", this::classifications);
        backend.route("goodsInventory/inventory/info", this::goodsStock);
        backend.route("goodsInventory/inventory/details", this::goodsItems);
        backend.route("goodsInventory/inventory/update", this::updateItem);
        backend.route("goodsInventory/inventory/info/market", this::marketStock);
        backend.route("goodsInventory/inventory/details/market", this::marketRecords);
        new WarehousingRoutes().register(backend);
        new OutStockRoutes().register(backend);
        new StocktakeRoutes().register(backend);
        new CommodityRoutes().register(backend);
    }

    private Reply classifications(Call c) {
        c.currentUser();
        JsonArray list = new JsonArray();
        for (JsonObject row : StockData.store(c).table("goodsClassifications")) {
            JsonObject item = new JsonObject();
            item.addProperty("id", Store.num(row, "id"));
            item.addProperty("cname", Store.str(row, "cname", ""));
            item.addProperty("ename", Store.str(row, "ename", ""));
            list.add(item);
        }
        return Reply.ok(list);
    }

    private Reply goodsStock(Call c) {
        JsonObject vendor = StockData.vendor(c);
        Store s = StockData.store(c);
        String search = c.field("goodsName");
        long classificationId = c.longField("classificationId", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject goods : s.table("purchaseGoods")) {
            if (!"canteen".equals(Store.str(goods, "kind")) || Store.num(goods, "vendorId") != Store.num(vendor, "venderId")
                    || (classificationId != 0 && Store.num(goods, "classificationId") != classificationId)) {
                continue;
            }
            String name = StockData.name(c, goods, "goodsName", "goodsEname");
            if (search != null && !name.contains(search) && !Store.str(goods, "goodsName", "").contains(search)) {
                continue;
            }
            rows.add(stockLevel(c, s, goods, name));
        }
        return Reply.ok(StockData.page(c, rows));
    }

    /** A goods item with its stock level (StockGoodsModel). */
    private static JsonObject stockLevel(Call c, Store s, JsonObject goods, String name) {
        List<JsonObject> items = StockData.inventoriesOf(s, Store.num(goods, "id"), true);
        long number = 0;
        double weight = 0;
        Long soonest = null;
        for (JsonObject item : items) {
            number += Store.num(item, "number");
            weight += Store.dbl(item, "weight");
            Long left = StockData.daysLeft(item);
            if (left != null && (soonest == null || left < soonest)) {
                soonest = left;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("purchaseGoodsId", Store.num(goods, "id"));
        out.addProperty("goodsName", name);
        out.addProperty("unit", StockData.name(c, goods, "unit", "unitEn"));
        out.addProperty("specification", Store.str(goods, "specification", ""));
        out.addProperty("weighing", Store.num(goods, "weighing"));
        out.addProperty("weight", items.isEmpty() ? "" : StockData.amount(weight) + Store.str(goods, "unit", ""));
        out.addProperty("number", number);
        out.addProperty("miss", items.isEmpty() ? 1 : 0);
        boolean overdue = soonest != null && soonest < 0;
        boolean remind = !overdue && soonest != null && soonest <= Store.num(goods, "remindDays");
        out.addProperty("overdue", overdue ? 1 : 0);
        out.addProperty("remind", remind ? 1 : 0);
        out.addProperty("remindTime", remind ? soonest : 0);
        return out;
    }

    private Reply goodsItems(Call c) {
        JsonObject vendor = StockData.vendor(c);
        Store s = StockData.store(c);
        JsonObject goods = StockData.own(c, s, "purchaseGoods", c.requiredLong("purchaseGoodsId"), vendor);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject item : StockData.inventoriesOf(s, Store.num(goods, "id"), true)) {
            rows.add(StockData.inventoryView(c, s, item));
        }
        return Reply.ok(StockData.page(c, rows));
    }

    private Reply updateItem(Call c) {
        Store s = StockData.store(c);
        JsonObject item = StockData.ownAny(c, s, "inventoryTraces", c.requiredLong("inventoryId"));
        String productionDate = c.field("productionDate");
        String shelfLife = c.field("shelfLife");
        String receivingPhoto = c.field("receivingPhoto");
        String tickets = c.field("tickets");
        if (productionDate == null && shelfLife == null && receivingPhoto == null && tickets == null) {
            throw new ApiError(Reply.BAD_PARAM, c.text("没有要修改的内容", "Nothing to change"));
        }
        if (productionDate != null) {
            try {
                LocalDate date = LocalDate.parse(productionDate, StockData.DAY);
                if (date.isAfter(LocalDate.now())) {
                    throw new ApiError(Reply.BAD_PARAM, c.text("生产日期不能晚于今天", "The production date cannot be after today"));
                }
            } catch (DateTimeParseException e) {
                throw new ApiError(Reply.BAD_PARAM, c.text("生产日期格式错误", "Malformed production date"));
            }
        }
        long days = 0;
        if (shelfLife != null) {
            try {
                days = Long.parseLong(shelfLife);
            } catch (NumberFormatException e) {
                days = 0;
            }
            if (days <= 0) {
                throw new ApiError(Reply.BAD_PARAM, c.text("保质期须为大于0的天数", "The shelf life must be a number of days above 0"));
            }
        }
        JsonArray receiving = receivingPhoto == null ? null : StockData.photoList(c, receivingPhoto);
        JsonArray ticketList = tickets == null ? null : StockData.photoList(c, tickets);
        if (productionDate != null) {
            item.addProperty("productionDate", productionDate);
        }
        if (shelfLife != null) {
            item.addProperty("shelfLife", days);
        }
        if (receiving != null) {
            item.add("receivingPhoto", receiving);
        }
        if (ticketList != null) {
            item.add("tickets", ticketList);
        }
        return Reply.ok(StockData.inventoryView(c, s, item), c.text("修改成功", "Saved"));
    }

    private Reply marketStock(Call c) {
        JsonObject vendor = StockData.vendor(c);
        Store s = StockData.store(c);
        String search = c.field("goodsName");
        long itemId = c.longField("itemId", 0);
        long childItemId = c.longField("childItemId", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject goods : s.table("purchaseGoods")) {
            if (!"market".equals(Store.str(goods, "kind")) || Store.num(goods, "vendorId") != Store.num(vendor, "venderId")
                    || StockData.marketInventory(s, Store.num(goods, "id")) == null
                    || !StockData.inCategory(goods, itemId, childItemId)
                    || (search != null && !Store.str(goods, "goodsName", "").contains(search))) {
                continue;
            }
            rows.add(StockData.commodityView(c, s, goods));
        }
        return Reply.ok(StockData.page(c, rows));
    }

    private Reply marketRecords(Call c) {
        JsonObject vendor = StockData.vendor(c);
        Store s = StockData.store(c);
        JsonObject inventory = StockData.own(c, s, "marketInventories", c.requiredLong("inventoryId"), vendor);
        String month = c.field("date");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject record : s.table("marketRecords")) {
            String time = Store.str(record, "time", "");
            if (Store.num(record, "inventoryId") != Store.num(inventory, "id") || (month != null && !time.startsWith(month))) {
                continue;
            }
            JsonObject out = new JsonObject();
            out.addProperty("id", Store.num(record, "id"));
            out.addProperty("inventoryId", Store.num(inventory, "id"));
            out.addProperty("date", time.length() >= 10 ? time.substring(0, 10).replace('-', '.') : time);
            out.addProperty("price", Store.str(record, "price", ""));
            out.addProperty("number", Store.num(record, "number"));
            out.addProperty("vendorStaffName", Store.str(record, "vendorStaffName", ""));
            rows.add(0, out);
        }
        return Reply.ok(StockData.page(c, rows));
    }
}

/*
 * Stand-in for the app's backend server: stocktaking (seed-stock.json, see StockData). A vendor
 * opens a stocktake, which lists everything then in stock (one "takeRecords" row per canteen stock
 * item or per supermarket commodity with its stock number); each row is then counted. Opening a
 * new stocktake closes the one before. Registered by StockRoutes.
 *   goodsInventory/inventoryTake/open      vendorId, schoolId, vendorStaffId -> opens a stocktake
 *   goodsInventory/inventoryTake/show/num  vendorId, schoolId -> {disable, take, noTake}: disable
 *       is true while no stocktake is open; take and noTake count its counted and open rows
 *   goodsInventory/inventoryTake/show      vendorId, schoolId, status (1 counted, 2 not counted),
 *       page, size -> page of the open stocktake's rows (InventoryGoodsModel for a canteen,
 *       SupermarketInventoryBean for a supermarket)
 *   goodsInventory/take/info               vendorId, schoolId, inventoryTakingRecordId -> one row
 *       (InventoryDetailsBean / SupermarketInventoryBean)
 *   goodsInventory/take/info/code          vendorId, schoolId, code -> the open stocktake's row of
 *       the stock item with that label number (canteen) or the commodity with that bar code
 *   goodsInventory/take/update             vendorId, schoolId, inventoryTakingRecordId, loss (the
 *       result: 1 loss, 2 matches the stock, 3 surplus), remark -> counts a canteen row; a loss
 *       needs a remark
 *   goodsInventory/take/update/market      vendorId, schoolId, inventoryTakingRecordId, number,
 *       takeNumber, saleNumber, lossNumber, correctNumber, remark -> counts a supermarket row;
 *       refused unless the four quantities add up to the row's stock number, and a lost quantity
 *       needs a remark
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class StocktakeRoutes implements Routes {

    @Override
    public void register(CanteenBackend backend) {
        backend.route("goodsInventory/inventoryTake/open", this::open);
        backend.route("goodsInventory/inventoryTake/show/num", this::counts);
        backend.route("goodsInventory/inventoryTake/show", this::rows);
        backend.route("goodsInventory/take/info", this::row);
        backend.route("goodsInventory/take/info/code", this::rowByCode);
        backend.route("goodsInventory/take/update", this::countCanteen);
        backend.route("goodsInventory/take/update/market", this::countMarket);
    }

    /** The vendor's open stocktake, or null. */
    private static JsonObject openTake(Store s, JsonObject vendor) {
        for (JsonObject take : s.table("stocktakes")) {
            if (Store.num(take, "vendorId") == Store.num(vendor, "venderId") && Store.flag(take, "open")) {
                return take;
            }
        }
        return null;
    }

    private static JsonObject requireOpenTake(Call c, Store s, JsonObject vendor) {
        JsonObject take = openTake(s, vendor);
        if (take == null) {
            throw new ApiError(Reply.BAD_PARAM, c.text("请先开启盘点", "Start a stocktake first"));
        }
        return take;
    }

    private Reply open(Call c) {
        JsonObject vendor = StockData.vendor(c);
        Store s = StockData.store(c);
        JsonObject previous = openTake(s, vendor);
        if (previous != null) {
            previous.addProperty("open", false);
        }
        JsonObject take = new JsonObject();
        take.addProperty("vendorId", Store.num(vendor, "venderId"));
        take.addProperty("schoolId", Store.num(vendor, "schoolId"));
        take.addProperty("vendorStaffId", c.longField("vendorStaffId", 0));
        take.addProperty("openedAt", StockData.now());
        take.addProperty("open", true);
        s.insert("stocktakes", take);
        long takeId = Store.num(take, "id");
        long vendorId = Store.num(vendor, "venderId");
        if (StockData.canteen(vendor)) {
            for (JsonObject item : s.table("inventoryTraces")) {
                if (Store.num(item, "vendorId") == vendorId && Store.num(item, "purchaseGoodsId") != 0 && StockData.inStock(item)) {
                    JsonObject row = newRow(takeId);
                    row.addProperty("inventoryId", Store.num(item, "id"));
                    s.insert("takeRecords", row);
                }
            }
        } else {
            for (JsonObject inventory : s.table("marketInventories")) {
                if (Store.num(inventory, "vendorId") == vendorId) {
                    JsonObject row = newRow(takeId);
                    row.addProperty("marketInventoryId", Store.num(inventory, "id"));
                    row.addProperty("number", Store.num(inventory, "number"));
                    s.insert("takeRecords", row);
                }
            }
        }
        return Reply.ok(take, c.text("已开启盘点", "Stocktake started"));
    }

    private static JsonObject newRow(long takeId) {
        JsonObject row = new JsonObject();
        row.addProperty("takeId", takeId);
        row.addProperty("isTake", 0);
        return row;
    }

    private Reply counts(Call c) {
        JsonObject vendor = StockData.vendor(c);
        Store s = StockData.store(c);
        JsonObject take = openTake(s, vendor);
        long counted = 0;
        long open = 0;
        if (take != null) {
            for (JsonObject row : s.where("takeRecords", "takeId", Store.num(take, "id"))) {
                if (Store.num(row, "isTake") == 1) {
                    counted++;
                } else {
                    open++;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("disable", take == null);
        data.addProperty("take", String.valueOf(counted));
        data.addProperty("noTake", String.valueOf(open));
        return Reply.ok(data);
    }

    private Reply rows(Call c) {
        JsonObject vendor = StockData.vendor(c);
        Store s = StockData.store(c);
        JsonObject take = openTake(s, vendor);
        boolean counted = c.longField("status", 2) == 1;
        List<JsonObject> rows = new ArrayList<>();
        if (take != null) {
            for (JsonObject row : s.where("takeRecords", "takeId", Store.num(take, "id"))) {
                if ((Store.num(row, "isTake") == 1) == counted) {
                    rows.add(view(c, s, vendor, row));
                }
            }
        }
        return Reply.ok(StockData.page(c, rows));
    }

    /** A stocktake row as the canteen (InventoryDetailsBean) or supermarket screens read it. */
    private static JsonObject view(Call c, Store s, JsonObject vendor, JsonObject row) {
        JsonObject out;
        if (StockData.canteen(vendor)) {
            out = StockData.inventoryView(c, s, s.byId("inventoryTraces", Store.num(row, "inventoryId")));
            // a row not counted yet offers 2 (matches the stock)
            out.addProperty("loss", Store.num(row, "loss") == 0 ? 2 : Store.num(row, "loss"));
        } else {
            JsonObject inventory = s.byId("marketInventories", Store.num(row, "marketInventoryId"));
            out = StockData.commodityView(c, s, s.byId("purchaseGoods", Store.num(inventory, "purchaseGoodsId")));
            out.addProperty("number", Store.num(row, "number"));
            out.addProperty("takeNumber", Store.num(row, "takeNumber"));
            out.addProperty("saleNumber", Store.num(row, "saleNumber"));
            out.addProperty("lossNumber", Store.num(row, "lossNumber"));
            out.addProperty("correctNumber", Store.num(row, "correctNumber"));
            out.addProperty("loss", Store.num(row, "lossNumber"));
        }
        out.addProperty("inventoryTakingRecordId", Store.num(row, "id"));
        out.addProperty("isTake", Store.num(row, "isTake"));
        out.addProperty("remark", Store.str(row, "remark", ""));
        return out;
    }

    /** A row of the vendor's open stocktake. */
    private static JsonObject ownRow(Call c, Store s, JsonObject vendor, long rowId) {
        JsonObject take = requireOpenTake(c, s, vendor);
        JsonObject row = s.byId("takeRecords", rowId);
        if (row == null || Store.num(row, "takeId") != Store.num(take, "id")) {
            throw new ApiError(Reply.NOT_FOUND, c.text("盘点记录不存在", "No such stocktake record"));
        }
        return row;
    }

    private Reply row(Call c) {
        JsonObject vendor = StockData.vendor(c);
        Store s = StockData.store(c);
        return Reply.ok(view(c, s, vendor, ownRow(c, s, vendor, c.requiredLong("inventoryTakingRecordId"))));
    }

    private Reply rowByCode(Call c) {
        JsonObject vendor = StockData.vendor(c);
        Store s = StockData.store(c);
        String code = c.required("code");
        JsonObject take = requireOpenTake(c, s, vendor);
        for (JsonObject row : s.where("takeRecords", "takeId", Store.num(take, "id"))) {
            String rowCode;
            if (StockData.canteen(vendor)) {
                rowCode = Store.str(s.byId("inventoryTraces", Store.num(row, "inventoryId")), "goodsInventorySn");
            } else {
                JsonObject inventory = s.byId("marketInventories", Store.num(row, "marketInventoryId"));
                rowCode = Store.str(s.byId("purchaseGoods", Store.num(inventory, "purchaseGoodsId")), "barCode");
            }
            if (code.equals(rowCode)) {
                return Reply.ok(view(c, s, vendor, row));
            }
        }
        throw new ApiError(Reply.NOT_FOUND, c.text("本次盘点中没有该编号的商品", "Nothing with this code in the stocktake"));
    }

    private Reply countCanteen(Call c) {
        JsonObject vendor = StockData.vendor(c);
        Store s = StockData.store(c);
        JsonObject row = ownRow(c, s, vendor, c.requiredLong("inventoryTakingRecordId"));
        long result = c.requiredLong("loss");
        String remark = c.field("remark", "");
        if (result < 1 || result > 3) {
            throw new ApiError(Reply.BAD_PARAM, c.text("请选择盘点结果", "Choose a stocktake result"));
        }
        if (result == 1 && remark.isEmpty()) {
            throw new ApiError(Reply.BAD_PARAM, c.text("请填写备注", "Please fill in the remarks"));
        }
        row.addProperty("loss", result);
        row.addProperty("remark", remark);
        row.addProperty("isTake", 1);
        row.addProperty("countedAt", StockData.now());
        return Reply.ok(view(c, s, vendor, row), c.text("保存成功", "Saved"));
    }

    private Reply countMarket(Call c) {
        JsonObject vendor = StockData.vendor(c);
        Store s = StockData.store(c);
        JsonObject row = ownRow(c, s, vendor, c.requiredLong("inventoryTakingRecordId"));
        long take = StockData.count(c, "takeNumber");
        long sale = StockData.count(c, "saleNumber");
        long loss = StockData.count(c, "lossNumber");
        long correct = StockData.count(c, "correctNumber");
        String remark = c.field("remark", "");
        long number = Store.num(row, "number");
        if (take + sale + loss + correct != number) {
            throw new ApiError(Reply.BAD_PARAM, c.text("盘点数量有误：实盘、出售、损耗与修正之和须等于库存 " + number,
                    "The counted quantity is wrong: counted, sold, damaged and corrected must add up to the stock of " + number));
        }
        if (loss != 0 && remark.isEmpty()) {
            throw new ApiError(Reply.BAD_PARAM, c.text("请填写备注", "Please fill in the remarks"));
        }
        row.addProperty("takeNumber", take);
        row.addProperty("saleNumber", sale);
        row.addProperty("lossNumber", loss);
        row.addProperty("correctNumber", correct);
        row.addProperty("remark", remark);
        row.addProperty("isTake", 1);
        row.addProperty("countedAt", StockData.now());
        return Reply.ok(view(c, s, vendor, row), c.text("保存成功", "Saved"));
    }
}

/*
 * Stand-in for the app's backend server: a supermarket vendor's commodities and their approval by
 * the school (seed-stock.json, see StockData). A commodity is a "purchaseGoods" row of kind
 * "market"; a new or edited one waits for approval (status 1) until a teacher of the school
 * approves (3) or refuses (4) it. Registered by StockRoutes.
 *   purchaseGoods/market/classification  schoolId, vendorId -> [ClassificationBean] the two-level
 *       commodity categories (id, parentId, chtype, entype, children)
 *   marketClassification/query        name -> the categories whose name (or one of whose
 *       sub-categories' names) contains it, with those sub-categories
 *   purchaseGoods/market/save/param   schoolId, vendorId -> {classification, supplier: [{id, name}]}
 *   purchaseGoods/codeQuery           code -> the product with that bar code in the product
 *       catalogue (CreateProductBean: code, goodsName, img, trademark, spec, price)
 *   purchaseGoods/save/market         schoolId, vendorId, goodsName, barCode, brand,
 *       specification, unit, price, mnemonic, supplierId, itemId, childItemId, goodsImage, id (edit
 *       only) -> creates or edits a commodity; a missing field, a price not above 0, a supplier or
 *       category that is not the vendor's, or a bar code another commodity of the vendor has is
 *       refused
 *   purchaseGoods/list                page, size, schoolId, accountType (3 the vendor, 2 a teacher
 *       of the school), vendorId, nameLike?, itemId, childItemId? -> page of commodities
 *       (SupermarketStockBean), newest first
 *   purchaseGoods/approval            schoolId, purchaseGoodsIds (JSON array), status (3 approve,
 *       4 refuse) -> only a teacher of the school, only commodities waiting for approval
 *   vendorManage/vendor/queryList     schoolId -> {records: [{id, chname, enname}]} the vendors
 *       selling commodities at the school
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class CommodityRoutes implements Routes {

    private static final int WAITING = 1;
    private static final int APPROVED = 3;
    private static final int REFUSED = 4;

    @Override
    public void register(CanteenBackend backend) {
        backend.route("purchaseGoods/market/classification", this::categories);
        backend.route("marketClassification/query", this::searchCategories);
        backend.route("purchaseGoods/market/save/param", this::formChoices);
        backend.route("purchaseGoods/codeQuery", this::catalogue);
        backend.route("purchaseGoods/save/market", this::save);
        backend.route("purchaseGoods/list", this::list);
        backend.route("purchaseGoods/approval", this::approval);
        backend.route("vendorManage/vendor/queryList", this::vendors);
    }

    /** Whether the signed-in user teaches at the school. */
    private static boolean teacherAt(Call c, long schoolId) {
        for (JsonObject teacher : Views.teachersOf(c.store(), c.currentUser())) {
            if (Store.num(teacher, "schoolId") == schoolId) {
                return true;
            }
        }
        return false;
    }

    /** The vendor's own account, or a teacher of its school looking at it; refused otherwise. */
    private static void mayView(Call c, long vendorId) {
        JsonObject user = c.currentUser();
        Store s = c.store();
        for (JsonObject v : s.table("vendors")) {
            if (Store.num(v, "venderId") == vendorId
                    && (Store.num(v, "userId") == Store.num(user, "id") || teacherAt(c, Store.num(v, "schoolId")))) {
                return;
            }
        }
        throw new ApiError(Reply.NOT_FOUND, c.text("无权查看该商户的商品", "Not allowed to see this vendor's commodities"));
    }

    private static JsonArray tree(Call c, Store s, String search) {
        JsonArray list = new JsonArray();
        for (JsonObject parent : s.table("marketClassifications")) {
            if (Store.num(parent, "parentId") != 0) {
                continue;
            }
            boolean parentHit = search == null || hit(parent, search);
            JsonArray children = new JsonArray();
            for (JsonObject child : s.where("marketClassifications", "parentId", Store.num(parent, "id"))) {
                if (parentHit || hit(child, search)) {
                    children.add(category(child));
                }
            }
            if (parentHit || children.size() > 0) {
                JsonObject item = category(parent);
                item.add("children", children);
                list.add(item);
            }
        }
        return list;
    }

    private static boolean hit(JsonObject category, String search) {
        return Store.str(category, "cname", "").contains(search)
                || Store.str(category, "ename", "").toLowerCase().contains(search.toLowerCase());
    }

    private static JsonObject category(JsonObject row) {
        JsonObject out = new JsonObject();
        out.addProperty("id", Store.num(row, "id"));
        out.addProperty("parentId", Store.num(row, "parentId"));
        out.addProperty("chtype", Store.str(row, "cname", ""));
        out.addProperty("entype", Store.str(row, "ename", ""));
        return out;
    }

    private Reply categories(Call c) {
        Store s = StockData.store(c);
        mayView(c, c.requiredLong("vendorId"));
        return Reply.ok(tree(c, s, null));
    }

    private Reply searchCategories(Call c) {
        c.currentUser();
        return Reply.ok(tree(c, StockData.store(c), c.required("name")));
    }

    private Reply formChoices(Call c) {
        JsonObject vendor = StockData.vendor(c);
        Store s = StockData.store(c);
        JsonArray suppliers = new JsonArray();
        for (JsonObject supplier : s.where("suppliers", "vendorId", Store.num(vendor, "venderId"))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", Store.num(supplier, "id"));
            item.addProperty("name", StockData.name(c, supplier, "name", "ename"));
            suppliers.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("classification", tree(c, s, null));
        data.add("supplier", suppliers);
        return Reply.ok(data);
    }

    private Reply catalogue(Call c) {
        c.currentUser();
        JsonObject product = StockData.store(c).first("barcodeProducts", "code", c.required("code"));
        if (product == null) {
            throw new ApiError(Reply.NOT_FOUND, c.text("未查询到该条码的商品信息", "No product with this bar code"));
        }
        JsonObject out = new JsonObject();
        for (String field : new String[]{"code", "goodsName", "trademark", "spec", "price"}) {
            out.addProperty(field, Store.str(product, field, ""));
        }
        out.addProperty("img", c.url(Store.str(product, "img", "")));
        return Reply.ok(out);
    }

    private Reply save(Call c) {
        JsonObject vendor = StockData.vendor(c);
        Store s = StockData.store(c);
        long vendorId = Store.num(vendor, "venderId");
        JsonObject goods = null;
        if (c.field("id") != null) {
            goods = StockData.own(c, s, "purchaseGoods", c.requiredLong("id"), vendor);
        }
        String barCode = c.required("barCode");
        String price = c.required("price");
        StockData.positive(c, "price");
        JsonObject supplier = s.byId("suppliers", c.requiredLong("supplierId"));
        if (supplier == null || Store.num(supplier, "vendorId") != vendorId) {
            throw new ApiError(Reply.BAD_PARAM, c.text("请选择供应商", "Please select a supplier"));
        }
        JsonObject child = s.byId("marketClassifications", c.requiredLong("childItemId"));
        long itemId = c.requiredLong("itemId");
        if (child == null || Store.num(child, "parentId") != itemId || itemId == 0) {
            throw new ApiError(Reply.BAD_PARAM, c.text("请选择商品类型", "Please select a type"));
        }
        JsonObject same = StockData.commodityByBarCode(s, vendorId, barCode);
        if (same != null && same != goods) {
            throw new ApiError(Reply.BAD_PARAM, c.text("已有相同条码的商品：" + Store.str(same, "goodsName", ""),
                    "A commodity with this bar code exists: " + Store.str(same, "goodsName", "")));
        }
        JsonObject row = goods == null ? new JsonObject() : goods;
        for (String field : new String[]{"goodsName", "brand", "specification", "unit", "mnemonic"}) {
            row.addProperty(field, c.required(field));
        }
        row.addProperty("kind", "market");
        row.addProperty("vendorId", vendorId);
        row.addProperty("schoolId", Store.num(vendor, "schoolId"));
        row.addProperty("barCode", barCode);
        row.addProperty("sellPrice", price);
        row.addProperty("supplierId", Store.num(supplier, "id"));
        row.addProperty("itemId", itemId);
        row.addProperty("childItemId", Store.num(child, "id"));
        row.addProperty("goodsImage", c.field("goodsImage", ""));
        row.addProperty("status", WAITING);
        if (goods == null) {
            s.insert("purchaseGoods", row);
        }
        return Reply.ok(StockData.commodityView(c, s, row), c.text("保存成功，等待审核", "Saved; waiting for approval"));
    }

    private Reply list(Call c) {
        Store s = StockData.store(c);
        long vendorId = c.requiredLong("vendorId");
        mayView(c, vendorId);
        String search = c.field("nameLike");
        long itemId = c.longField("itemId", 0);
        long childItemId = c.longField("childItemId", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject goods : s.table("purchaseGoods")) {
            if ("market".equals(Store.str(goods, "kind")) && Store.num(goods, "vendorId") == vendorId
                    && StockData.inCategory(goods, itemId, childItemId)
                    && (search == null || Store.str(goods, "goodsName", "").contains(search)
                    || Store.str(goods, "mnemonic", "").equalsIgnoreCase(search))) {
                rows.add(0, StockData.commodityView(c, s, goods));
            }
        }
        return Reply.ok(StockData.page(c, rows));
    }

    private Reply approval(Call c) {
        long schoolId = c.requiredLong("schoolId");
        Store s = StockData.store(c);
        if (!teacherAt(c, schoolId)) {
            throw new ApiError(Reply.NOT_FOUND, c.text("只有本校老师可以审核商品", "Only a teacher of the school may approve commodities"));
        }
        long status = c.requiredLong("status");
        if (status != APPROVED && status != REFUSED) {
            throw new ApiError(Reply.BAD_PARAM, c.text("审核结果错误", "Unknown approval result"));
        }
        List<JsonObject> goodsList = new ArrayList<>();
        try {
            for (JsonElement id : new JsonParser().parse(c.required("purchaseGoodsIds")).getAsJsonArray()) {
                JsonObject goods = s.byId("purchaseGoods", id.getAsLong());
                if (goods == null || Store.num(goods, "schoolId") != schoolId || !"market".equals(Store.str(goods, "kind"))) {
                    throw new ApiError(Reply.NOT_FOUND, c.text("商品不存在", "No such commodity"));
                }
                if (Store.num(goods, "status") != WAITING) {
                    throw new ApiError(Reply.BAD_PARAM, c.text("商品已审核：" + Store.str(goods, "goodsName", ""),
                            "Already reviewed: " + Store.str(goods, "goodsName", "")));
                }
                goodsList.add(goods);
            }
        } catch (IllegalStateException | NumberFormatException | com.google.gson.JsonParseException e) {
            throw new ApiError(Reply.BAD_PARAM, c.text("商品编号格式错误", "Malformed commodity ids"));
        }
        if (goodsList.isEmpty()) {
            throw new ApiError(Reply.BAD_PARAM, c.text("请选择商品", "Please select commodities"));
        }
        for (JsonObject goods : goodsList) {
            goods.addProperty("status", status);
        }
        return Reply.ok(goodsList.size(), status == APPROVED ? c.text("审核通过", "Approved") : c.text("已驳回", "Refused"));
    }

    private Reply vendors(Call c) {
        long schoolId = c.requiredLong("schoolId");
        Store s = StockData.store(c);
        JsonObject user = c.currentUser();
        boolean member = teacherAt(c, schoolId);
        for (JsonObject v : Views.vendorsOf(s, user)) {
            member |= Store.num(v, "schoolId") == schoolId;
        }
        if (!member) {
            throw new ApiError(Reply.NOT_FOUND, c.text("无权查看该校商户", "Not allowed to see this school's vendors"));
        }
        Set<Long> seen = new LinkedHashSet<>();
        JsonArray records = new JsonArray();
        for (JsonObject v : s.table("vendors")) {
            long vendorId = Store.num(v, "venderId");
            if (Store.num(v, "schoolId") == schoolId && !StockData.canteen(v) && seen.add(vendorId)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", vendorId);
                item.addProperty("chname", Store.str(v, "venderName", ""));
                item.addProperty("enname", Store.str(v, "venderEname", ""));
                records.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("records", records);
        return Reply.ok(data);
    }
}

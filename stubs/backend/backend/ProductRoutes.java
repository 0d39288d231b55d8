/*
 * Stand-in for the app's backend server: a supplier's products (base items), their categories,
 * the food ingredient table with nutrients, allergens and the name translation.
 * Data in seed-products.json: baseItems (per venderId: names, photo, typeId, price, setmeal 2
 * single product / 1 set meal with setItems, ingredient [{id: foodId, quality: grams}], taboos
 * [allergen ids]), itemTypes (two levels by parentId), ingredients (foodId = id, names, nutrients
 * per 100 g as text, "—" when unknown), ingredientGroups (the common-ingredient groups), allergens
 * (two levels), nutrients (the elements of the nutrition table) and glossary (cn/en pairs).
 * A product's nutrition (mainNut: the four headline values, ingDetail: all 38) is summed here from
 * its ingredients and grams, per 100 g values times grams / 100, rounded to one decimal each.
 *   baseItemManagement/queryBaseItemByName   page, size, name?, typeId? -> page of single products
 *                                            (set meals are made in a menu and listed there)
 *   baseItemManagement/queryBaseItemTypeList -> [type with children]
 *   baseItemManagement/queryItemType         name -> the types whose name (or a child's) matches
 *   baseItemManagement/queryBaseItemDetails  baseItemId -> ProductInfosBean
 *   baseItemManagement/queryBaseItemSetmealDetails  baseItemId -> PackageInformationBean
 *   baseItemManagement/addBaseItem           chname, enname, photo, typeId, ingredient?, mainNut?,
 *                                            ingDetail?, taboos? -> new product
 *   baseItemManagement/updateBaseItem        id + the same fields
 *   baseItemManagement/deleteBaseItem        baseItemIds "[3, 7]"
 *   baseItemManagement/queryTaboosList       -> [allergen group with children]
 *   baseItemManagement/queryTaboos           name -> groups with the children whose name matches
 *   food/findIngredients                     name -> [ingredient] whose name contains it
 *   food/findIngredientsById                 foodId -> ingredient
 *   food/queryCommonIngreList                -> [{cnname, enname, ingredientsList}]
 *   food/getAllNutrient                      -> [{elementCname, elementEname}]
 *   utils/translate                          transObj -> {transResult}: translation is an outside
 *                                            service; the stand-in looks the words up in glossary
 *                                            (longest match first) and keeps unknown text as is
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Loads seed-products.json into the store when registered, then answers each product, type,
 * allergen, ingredient and translation route by checking the caller (the vendor, or just the
 * current user) and building app-shaped JSON from the store's tables. A single product's nutrition
 * is summed from its ingredients, each term being the per-100 g value times grams / 100, rounded
 * to one decimal, while a set meal returns the arrays stored on it. Type and allergen lists are
 * two-level trees filtered by an optional keyword. Translation scans the text left to right, swaps
 * in the longest glossary match at each position, spaces the inserted English and capitalises the
 * first letter.
 */
final class ProductRoutes implements Routes {

    /** The nutrients of ingDetail in the app's order: ingredient field, Chinese and English name. */
    static final String[][] NUTRIENTS = {
            {"energy", "能量", "Energy"}, {"protein", "蛋白质", "Protein"}, {"fat", "脂肪", "Fat"},
            {"carbohydrates", "碳水化合物", "Carbohydrates"}, {"dietaryFiber", "膳食纤维", "Dietary fiber"},
            {"cholesterol", "胆固醇", "Cholesterol"}, {"va", "维生素A", "VA"}, {"vd", "维生素D", "VD"},
            {"ve", "维生素E", "VE"}, {"vk", "维生素K", "VK"}, {"vb1", "维生素B1", "VB1"},
            {"vb2", "维生素B2", "VB2"}, {"vb6", "维生素B6", "VB6"}, {"vb12", "维生素B12", "VB12"},
            {"vc", "维生素C", "VC"}, {"pantothenicAcid", "泛酸", "Pantothenic acid"},
            {"folicAcid", "叶酸", "Folic acid"}, {"niacin", "烟酸", "Niacin"}, {"calcium", "钙", "Calcium"},
            {"phosphorus", "磷", "Phosphorus"}, {"potassium", "钾", "Potassium"}, {"sodium", "钠", "Sodium"},
            {"magnesium", "镁", "Magnesium"}, {"chlorine", "氯", "Chlorine"}, {"iron", "铁", "Iron"},
            {"iodine", "碘", "Iodine"}, {"zinc", "锌", "Zinc"}, {"selenium", "硒", "Selenium"},
            {"copper", "铜", "Copper"}, {"fluorine", "氟", "Fluorine"}, {"chromium", "铬", "Chromium"},
            {"manganese", "锰", "Manganese"}, {"molybdenu", "钼", "Molybdenu"},
            {"nicotinamide", "烟酰胺", "Nicotinamide"}, {"choline", "胆碱", "Choline"},
            {"biotin", "生物素", "Biotin"}, {"moisture", "水分", "Moisture"},
            {"soyIsoflavones", "大豆异黄酮", "Soy isoflavones"},
    };

    @Override
    public void register(CanteenBackend backend) {
        backend.seed("/seed-products.json");
        backend.route("baseItemManagement/queryBaseItemByName", this::queryByName);
        backend.route("baseItemManagement/queryBaseItemTypeList", this::typeList);
        backend.route("baseItemManagement/queryItemType", this::queryItemType);
        backend.route("baseItemManagement/queryBaseItemDetails", this::details);
        backend.route("baseItemManagement/queryBaseItemSetmealDetails", this::setmealDetails);
        backend.route("baseItemManagement/addBaseItem", this::add);
        backend.route("baseItemManagement/updateBaseItem", this::update);
        backend.route("baseItemManagement/deleteBaseItem", this::delete);
        backend.route("baseItemManagement/queryTaboosList", this::taboosList);
        // baseItemManagement/queryTaboos is registered by TabooRoutes, which hands a supplier's
        // search to queryTaboos below.
        backend.route("food/findIngredients", this::findIngredients);
        backend.route("food/findIngredientsById", this::findIngredientById);
        backend.route("food/queryCommonIngreList", this::commonIngredients);
        backend.route("food/getAllNutrient", this::allNutrients);
        backend.route("utils/translate", this::translate);
    }

    // ---- products ----

    private Reply queryByName(Call c) {
        JsonObject vendor = VendorAccess.vendor(c);
        String name = c.field("name");
        long typeId = c.longField("typeId", -1);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject item : c.store().where("baseItems", "venderId", Store.num(vendor, "venderId"))) {
            if (Store.num(item, "setmeal") == 1
                    || !VendorAccess.matches(name, Store.str(item, "chname"), Store.str(item, "enname"))) {
                continue;
            }
            if (typeId != -1 && !inType(c.store(), item, typeId)) {
                continue;
            }
            rows.add(record(c, item));
        }
        rows.sort(Comparator.comparingLong((JsonObject r) -> -Store.num(r, "id")));
        return Reply.ok(VendorAccess.page(c, rows));
    }

    /** The product's type is typeId or a child of it. */
    private static boolean inType(Store s, JsonObject item, long typeId) {
        long own = Store.num(item, "typeId");
        if (own == typeId) {
            return true;
        }
        JsonObject type = s.byId("itemTypes", own);
        return type != null && Store.num(type, "parentId") == typeId;
    }

    /** A product as ShopManagementBean.RecordsBean (also read as MenuCategoryItemBean). */
    static JsonObject record(Call c, JsonObject item) {
        JsonObject r = new JsonObject();
        r.addProperty("id", Store.num(item, "id"));
        r.addProperty("chname", Store.str(item, "chname", ""));
        r.addProperty("enname", Store.str(item, "enname", ""));
        r.addProperty("photo", c.url(Store.str(item, "photo", "")));
        r.addProperty("price", Store.dbl(item, "price"));
        r.addProperty("score", Store.dbl(item, "score"));
        r.addProperty("salesCnt30", Store.num(item, "salesCnt30"));
        r.addProperty("setmeal", Store.num(item, "setmeal") == 0 ? 2 : Store.num(item, "setmeal"));
        r.addProperty("mainNut", nutrition(c.store(), item, true).toString());
        r.addProperty("ingDetail", nutrition(c.store(), item, false).toString());
        r.addProperty("taboos", VendorAccess.toArray(Store.ids(item, "taboos")).toString());
        r.addProperty("createTime", Store.str(item, "createTime", ""));
        return r;
    }

    /**
     * The nutrition of a product as [{cnname, enname, content}]: the four headline values or all.
     * A single product sums its ingredients; a set meal keeps what it was given (the sums of its
     * products times their numbers, worked out by the app when it was made).
     */
    static JsonArray nutrition(Store s, JsonObject item, boolean mainOnly) {
        if (Store.num(item, "setmeal") == 1) {
            String key = mainOnly ? "mainNut" : "ingDetail";
            return item.has(key) && item.get(key).isJsonArray() ? item.getAsJsonArray(key) : new JsonArray();
        }
        JsonArray out = new JsonArray();
        int count = mainOnly ? 4 : NUTRIENTS.length;
        for (int i = 0; i < count; i++) {
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonElement e : ingredientsOf(item)) {
                JsonObject use = e.getAsJsonObject();
                JsonObject food = s.byId("ingredients", Store.num(use, "id"));
                sum = sum.add(amount(Store.str(food, NUTRIENTS[i][0]), Store.dbl(use, "quality")));
            }
            JsonObject n = new JsonObject();
            n.addProperty("cnname", NUTRIENTS[i][1]);
            n.addProperty("enname", NUTRIENTS[i][2]);
            n.addProperty("content", sum.toPlainString());
            out.add(n);
        }
        return out;
    }

    /** A per-100 g value for the grams used, to one decimal (half up); unknown values count 0. */
    private static BigDecimal amount(String per100g, double grams) {
        if (per100g == null) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(Double.parseDouble(per100g.trim()) / 100 * grams).setScale(1, BigDecimal.ROUND_HALF_UP);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static JsonArray ingredientsOf(JsonObject item) {
        return item.has("ingredient") && item.get("ingredient").isJsonArray() ? item.getAsJsonArray("ingredient") : new JsonArray();
    }

    private Reply details(Call c) {
        JsonObject vendor = VendorAccess.vendor(c);
        JsonObject item = VendorAccess.own(c, vendor, "baseItems", c.requiredLong("baseItemId"));
        Store s = c.store();
        JsonObject d = record(c, item);
        d.addProperty("price", String.valueOf(Store.dbl(item, "price")));
        d.addProperty("vendorId", Store.num(item, "venderId"));
        d.addProperty("ownerId", Store.num(vendor, "id"));
        d.addProperty("chdesc", Store.str(item, "chdesc", ""));
        d.addProperty("endesc", Store.str(item, "endesc", ""));
        JsonObject type = s.byId("itemTypes", Store.num(item, "typeId"));
        if (type != null) {
            JsonObject parent = s.byId("itemTypes", Store.num(type, "parentId"));
            JsonObject t = typeRow(parent != null ? parent : type);
            if (parent != null) {
                JsonArray children = new JsonArray();
                children.add(typeRow(type));
                t.add("children", children);
            }
            d.add("baseItemType", t);
        }
        JsonArray taboosList = new JsonArray();
        for (Long id : Store.ids(item, "taboos")) {
            JsonObject a = s.byId("allergens", id);
            if (a != null) {
                taboosList.add(allergenRow(a));
            }
        }
        d.add("taboosList", taboosList);
        StringBuilder cn = new StringBuilder();
        StringBuilder en = new StringBuilder();
        JsonArray ingredientList = new JsonArray();
        for (JsonElement e : ingredientsOf(item)) {
            JsonObject use = e.getAsJsonObject();
            JsonObject food = s.byId("ingredients", Store.num(use, "id"));
            if (food == null) {
                continue;
            }
            String grams = grams(Store.dbl(use, "quality"));
            JsonObject ingredient = ingredient(food);
            ingredient.addProperty("gram", grams);
            JsonObject row = new JsonObject();
            row.addProperty("quality", grams);
            row.addProperty("cnName", Store.str(food, "foodCname", ""));
            row.addProperty("enName", Store.str(food, "foodEname", ""));
            row.add("ingredients", ingredient);
            ingredientList.add(row);
            cn.append(cn.length() > 0 ? "、" : "").append(Store.str(food, "foodCname", "")).append(grams).append("克");
            en.append(en.length() > 0 ? ", " : "").append(Store.str(food, "foodEname", "")).append(' ').append(grams).append(" g");
        }
        d.add("ingredientList", ingredientList);
        d.addProperty("ingredient", ingredientsOf(item).toString());
        d.addProperty("chnutritive", cn.toString());
        d.addProperty("ennutritive", en.toString());
        return Reply.ok(d);
    }

    /** Grams as the app shows them: "150" for 150.0, "12.5" otherwise. */
    private static String grams(double g) {
        return g == Math.rint(g) ? String.valueOf((long) g) : String.valueOf(g);
    }

    private Reply setmealDetails(Call c) {
        JsonObject vendor = VendorAccess.vendor(c);
        JsonObject item = VendorAccess.own(c, vendor, "baseItems", c.requiredLong("baseItemId"));
        JsonObject d = new JsonObject();
        d.addProperty("id", Store.num(item, "id"));
        d.addProperty("chname", Store.str(item, "chname", ""));
        d.addProperty("enname", Store.str(item, "enname", ""));
        d.addProperty("price", Store.dbl(item, "price"));
        JsonArray items = new JsonArray();
        if (item.has("setItems") && item.get("setItems").isJsonArray()) {
            for (JsonElement e : item.getAsJsonArray("setItems")) {
                JsonObject part = c.store().byId("baseItems", Store.num(e.getAsJsonObject(), "baseItemId"));
                if (part != null) {
                    JsonObject p = new JsonObject();
                    p.addProperty("baseItemId", Store.num(part, "id"));
                    p.addProperty("chname", Store.str(part, "chname", ""));
                    p.addProperty("enname", Store.str(part, "enname", ""));
                    p.addProperty("photo", c.url(Store.str(part, "photo", "")));
                    p.addProperty("number", Math.max(1, Store.num(e.getAsJsonObject(), "number")));
                    p.addProperty("salesCnt30", Store.num(part, "salesCnt30"));
                    p.addProperty("score", Store.num(part, "score"));
                    items.add(p);
                }
            }
        }
        d.add("items", items);
        return Reply.ok(d);
    }

    private Reply add(Call c) {
        JsonObject vendor = VendorAccess.vendor(c);
        JsonObject item = new JsonObject();
        item.addProperty("venderId", Store.num(vendor, "venderId"));
        item.addProperty("setmeal", 2);
        item.addProperty("price", 0);
        item.addProperty("createTime", VendorAccess.now());
        fill(c, vendor, item);
        c.store().insert("baseItems", item);
        return Reply.ok(null, c.text("添加成功", "Added"));
    }

    private Reply update(Call c) {
        JsonObject vendor = VendorAccess.vendor(c);
        JsonObject item = VendorAccess.own(c, vendor, "baseItems", c.requiredLong("id"));
        fill(c, vendor, item);
        return Reply.ok(null, c.text("修改成功", "Saved"));
    }

    /** Checks and copies the product form shared by add and update. */
    private void fill(Call c, JsonObject vendor, JsonObject item) {
        String chname = c.required("chname");
        String enname = c.required("enname");
        String photo = c.required("photo");
        long typeId = c.requiredLong("typeId");
        if (c.store().byId("itemTypes", typeId) == null) {
            throw new ApiError(Reply.BAD_PARAM, c.text("请选择分类", "Please choose a classification"));
        }
        for (JsonObject other : c.store().where("baseItems", "venderId", Store.num(vendor, "venderId"))) {
            if (other != item && chname.equals(Store.str(other, "chname"))) {
                throw new ApiError(Reply.BAD_PARAM, c.text("商品名称已存在", "A product with this name already exists"));
            }
        }
        JsonArray ingredient = new JsonArray();
        if (c.field("ingredient") != null) {
            for (JsonElement e : VendorAccess.jsonArray(c, "ingredient")) {
                JsonObject use = e.getAsJsonObject();
                long foodId = Store.num(use, "id");
                double grams = Store.dbl(use, "quality");
                if (c.store().byId("ingredients", foodId) == null || grams <= 0) {
                    throw new ApiError(Reply.BAD_PARAM, c.text("请选择食材并填写克数", "Choose each ingredient and give its grams"));
                }
                JsonObject u = new JsonObject();
                u.addProperty("id", foodId);
                u.addProperty("quality", grams);
                ingredient.add(u);
            }
            item.add("ingredient", ingredient);
        }
        item.addProperty("chname", chname);
        item.addProperty("enname", enname);
        item.addProperty("photo", photo);
        item.addProperty("typeId", typeId);
        List<Long> taboos = c.field("taboos") == null ? new ArrayList<Long>() : VendorAccess.idList(c, "taboos");
        item.add("taboos", VendorAccess.toArray(taboos));
    }

    private Reply delete(Call c) {
        JsonObject vendor = VendorAccess.vendor(c);
        List<Long> ids = VendorAccess.idList(c, "baseItemIds");
        if (ids.isEmpty()) {
            throw new ApiError(Reply.BAD_PARAM, c.text("请选择商品", "Please choose a product"));
        }
        for (Long id : ids) {
            VendorAccess.own(c, vendor, "baseItems", id);
        }
        for (Long id : ids) {
            c.store().remove("baseItems", id);
        }
        return Reply.ok(null, c.text("删除成功", "Deleted"));
    }

    // ---- product types ----

    private static JsonObject typeRow(JsonObject type) {
        JsonObject t = new JsonObject();
        t.addProperty("id", Store.num(type, "id"));
        t.addProperty("chtype", Store.str(type, "chtype", ""));
        t.addProperty("entype", Store.str(type, "entype", ""));
        t.addProperty("parentId", Store.num(type, "parentId"));
        return t;
    }

    /** Top-level types with their children (ClassifcationBean). */
    private static JsonArray typeTree(Store s, String keyword) {
        JsonArray out = new JsonArray();
        for (JsonObject top : s.where("itemTypes", "parentId", 0)) {
            boolean topMatches = VendorAccess.matches(keyword, Store.str(top, "chtype"), Store.str(top, "entype"));
            JsonArray children = new JsonArray();
            for (JsonObject child : s.where("itemTypes", "parentId", Store.num(top, "id"))) {
                if (topMatches || VendorAccess.matches(keyword, Store.str(child, "chtype"), Store.str(child, "entype"))) {
                    JsonObject ch = typeRow(child);
                    ch.addProperty("chFathertype", Store.str(top, "chtype", ""));
                    ch.addProperty("enFathertype", Store.str(top, "entype", ""));
                    children.add(ch);
                }
            }
            if (topMatches || children.size() > 0) {
                JsonObject t = typeRow(top);
                t.add("children", children);
                out.add(t);
            }
        }
        return out;
    }

    private Reply typeList(Call c) {
        VendorAccess.vendor(c);
        return Reply.ok(typeTree(c.store(), null));
    }

    private Reply queryItemType(Call c) {
        VendorAccess.vendor(c);
        return Reply.ok(typeTree(c.store(), c.required("name")));
    }

    // ---- allergens ----

    private static JsonObject allergenRow(JsonObject a) {
        JsonObject r = new JsonObject();
        r.addProperty("id", Store.num(a, "id"));
        r.addProperty("chname", Store.str(a, "chname", ""));
        r.addProperty("enname", Store.str(a, "enname", ""));
        r.addProperty("parentId", Store.num(a, "parentId"));
        r.addProperty("status", 1);
        return r;
    }

    private static JsonArray allergenTree(Store s, String keyword) {
        JsonArray out = new JsonArray();
        for (JsonObject group : s.where("allergens", "parentId", 0)) {
            JsonArray children = new JsonArray();
            for (JsonObject child : s.where("allergens", "parentId", Store.num(group, "id"))) {
                if (VendorAccess.matches(keyword, Store.str(child, "chname"), Store.str(child, "enname"))) {
                    children.add(allergenRow(child));
                }
            }
            if (keyword == null || children.size() > 0) {
                JsonObject g = allergenRow(group);
                g.add("children", children);
                out.add(g);
            }
        }
        return out;
    }

    private Reply taboosList(Call c) {
        c.currentUser();
        return Reply.ok(allergenTree(c.store(), null));
    }

    Reply queryTaboos(Call c) {
        c.currentUser();
        return Reply.ok(allergenTree(c.store(), c.required("name")));
    }

    // ---- ingredients and nutrients ----

    /** An ingredient as IngredientsModel: foodId, names and its nutrients per 100 g. */
    static JsonObject ingredient(JsonObject food) {
        JsonObject f = new JsonObject();
        f.addProperty("id", Store.num(food, "id"));
        f.addProperty("foodId", Store.num(food, "id"));
        f.addProperty("foodCname", Store.str(food, "foodCname", ""));
        f.addProperty("foodEname", Store.str(food, "foodEname", ""));
        f.addProperty("cnName", Store.str(food, "foodCname", ""));
        f.addProperty("enName", Store.str(food, "foodEname", ""));
        f.addProperty("gram", "0");
        f.addProperty("ediblePart", Store.str(food, "ediblePart", "100"));
        for (String[] n : NUTRIENTS) {
            f.addProperty(n[0], Store.str(food, n[0], "—"));
        }
        return f;
    }

    private Reply findIngredients(Call c) {
        c.currentUser();
        String name = c.required("name");
        JsonArray out = new JsonArray();
        for (JsonObject food : c.store().table("ingredients")) {
            if (VendorAccess.matches(name, Store.str(food, "foodCname"), Store.str(food, "foodEname"))) {
                out.add(ingredient(food));
            }
        }
        return Reply.ok(out);
    }

    private Reply findIngredientById(Call c) {
        c.currentUser();
        JsonObject food = c.store().byId("ingredients", c.requiredLong("foodId"));
        if (food == null) {
            throw new ApiError(Reply.NOT_FOUND, c.text("食材不存在", "No such ingredient"));
        }
        return Reply.ok(ingredient(food));
    }

    private Reply commonIngredients(Call c) {
        c.currentUser();
        JsonArray out = new JsonArray();
        for (JsonObject group : c.store().table("ingredientGroups")) {
            JsonArray list = new JsonArray();
            for (Long id : Store.ids(group, "foodIds")) {
                JsonObject food = c.store().byId("ingredients", id);
                if (food != null) {
                    list.add(ingredient(food));
                }
            }
            JsonObject g = new JsonObject();
            g.addProperty("cnname", Store.str(group, "cnname", ""));
            g.addProperty("enname", Store.str(group, "enname", ""));
            g.add("ingredientsList", list);
            out.add(g);
        }
        return Reply.ok(out);
    }

    private Reply allNutrients(Call c) {
        c.currentUser();
        JsonArray out = new JsonArray();
        for (JsonObject n : c.store().table("nutrients")) {
            JsonObject e = new JsonObject();
            e.addProperty("elementCname", Store.str(n, "elementCname", ""));
            e.addProperty("elementEname", Store.str(n, "elementEname", ""));
            out.add(e);
        }
        return Reply.ok(out);
    }

    // ---- translation ----

    private Reply translate(Call c) {
        c.currentUser();
        String text = c.required("transObj");
        List<JsonObject> words = new ArrayList<>(c.store().table("glossary"));
        words.sort(Comparator.comparingInt((JsonObject w) -> -Store.str(w, "cn", "").length()));
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            JsonObject hit = null;
            for (JsonObject w : words) {
                String cn = Store.str(w, "cn", "");
                if (!cn.isEmpty() && text.startsWith(cn, i)) {
                    hit = w;
                    break;
                }
            }
            if (hit == null) {
                out.append(text.charAt(i));
                i++;
            } else {
                if (out.length() > 0 && out.charAt(out.length() - 1) != ' ') {
                    out.append(' ');
                }
                out.append(Store.str(hit, "en", ""));
                i += Store.str(hit, "cn", "").length();
            }
        }
        String result = out.toString().trim();
        if (!result.isEmpty()) {
            result = Character.toUpperCase(result.charAt(0)) + result.substring(1);
        }
        JsonObject data = new JsonObject();
        data.addProperty("transResult", result);
        return Reply.ok(data);
    }
}

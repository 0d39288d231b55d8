/*
 * Stand-in for the app's backend server: the coupons of the user's cards (login token needed).
 * Data: the "coupons" table of seed-coupon.json, one row per coupon of a wallet: issuer (1 school,
 * 3 platform), type (1 cash "money", 2 discount "money" as the rate, 3 "full"/"reduction"), the
 * validity startDate/endDate (relative to today, see MoneyViews.relativeDate), usedTime when spent,
 * and the vendors and meal categories it is good for.
 *   coupon/count/app  -> {amount, schoolAmount, platformAmount}: the usable coupons, all and by issuer
 *   coupon/list/app   couponStatus (1 usable; 2 spent or expired), issue (1 or 3; absent: all),
 *                     enableUseTime (1 any time, 2 usable this week, 3 usable today), page, size
 *                     -> [RefactorCouponBean], soonest expiry first; useStatus 1 usable, 2 used,
 *                     3 expired; useDate "yyyy.MM.dd - yyyy.MM.dd"
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class CouponRoutes implements Routes {

    private static final DateTimeFormatter DOTS = DateTimeFormatter.ofPattern("yyyy.MM.dd");

    @Override
    public void register(CanteenBackend backend) {
        backend.seed("/seed-coupon.json");
        backend.route("coupon/count/app", this::couponCount);
        backend.route("coupon/list/app", this::couponList);
    }

    /** A coupon with its holder. */
    private static final class Owned {
        final JsonObject coupon;
        final MoneyViews.Holder holder;

        Owned(JsonObject coupon, MoneyViews.Holder holder) {
            this.coupon = coupon;
            this.holder = holder;
        }

        LocalDate start() {
            return LocalDate.parse(MoneyViews.relativeDate(Store.str(coupon, "startDate")));
        }

        LocalDate end() {
            return LocalDate.parse(MoneyViews.relativeDate(Store.str(coupon, "endDate")));
        }

        int useStatus() {
            if (Store.str(coupon, "usedTime") != null) {
                return 2;
            }
            return end().isBefore(LocalDate.now()) ? 3 : 1;
        }
    }

    private static List<Owned> couponsOf(Call c) {
        Store s = c.store();
        List<Owned> out = new ArrayList<>();
        for (MoneyViews.Holder h : MoneyViews.holders(s, c.currentUser())) {
            for (JsonObject coupon : s.where("coupons", "walletId", h.walletId())) {
                out.add(new Owned(coupon, h));
            }
        }
        return out;
    }

    private Reply couponCount(Call c) {
        int all = 0;
        int school = 0;
        int platform = 0;
        for (Owned o : couponsOf(c)) {
            if (o.useStatus() == 1) {
                all++;
                long issuer = Store.num(o.coupon, "issuer");
                school += issuer == 1 ? 1 : 0;
                platform += issuer == 3 ? 1 : 0;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("amount", all);
        data.addProperty("schoolAmount", school);
        data.addProperty("platformAmount", platform);
        return Reply.ok(data);
    }

    private Reply couponList(Call c) {
        int couponStatus = c.intField("couponStatus", 1);
        int issue = c.intField("issue", 0);
        int enableUseTime = c.intField("enableUseTime", 1);
        int page = Math.max(1, c.intField("page", 1));
        int size = Math.max(1, c.intField("size", 10));
        LocalDate today = LocalDate.now();
        LocalDate weekEnd = today.with(DayOfWeek.SUNDAY);
        List<Owned> matches = new ArrayList<>();
        for (Owned o : couponsOf(c)) {
            int useStatus = o.useStatus();
            if (couponStatus == 1 ? useStatus != 1 : useStatus == 1) {
                continue;
            }
            if (issue != 0 && Store.num(o.coupon, "issuer") != issue) {
                continue;
            }
            if (enableUseTime == 2 && o.start().isAfter(weekEnd) || enableUseTime == 3 && o.start().isAfter(today)) {
                continue;
            }
            matches.add(o);
        }
        matches.sort(Comparator.comparing(Owned::end).thenComparingLong(o -> Store.num(o.coupon, "id")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < matches.size() && i < page * size; i++) {
            list.add(bean(c, matches.get(i)));
        }
        return Reply.ok(list);
    }

    private static JsonObject bean(Call c, Owned o) {
        JsonObject k = o.coupon;
        JsonObject b = new JsonObject();
        b.addProperty("couponIssueId", Store.num(k, "id"));
        b.addProperty("couponNo", Store.num(k, "couponNo"));
        b.addProperty("userId", Store.num(o.holder.row, "id"));
        b.addProperty("userType", o.holder.roleType);
        b.addProperty("realName", o.holder.name(c));
        b.addProperty("name", Store.str(k, "name", ""));
        b.addProperty("issuer", Store.num(k, "issuer"));
        b.addProperty("type", Store.num(k, "type"));
        b.addProperty("money", Store.str(k, "money", "0"));
        b.addProperty("full", Store.str(k, "full", ""));
        b.addProperty("reduction", Store.str(k, "reduction", "0"));
        b.addProperty("useStatus", o.useStatus());
        b.addProperty("useDate", o.start().format(DOTS) + " - " + o.end().format(DOTS));
        b.addProperty("enableDay", Math.max(0, o.end().toEpochDay() - LocalDate.now().toEpochDay()));
        b.addProperty("settlementCost", Store.str(k, "settlementCost", "0"));
        b.addProperty("consumeVendorNames", Store.str(k, "consumeVendorNames", ""));
        b.addProperty("consumeVendorEnNames", Store.str(k, "consumeVendorEnNames", ""));
        b.addProperty("consumeCategoryNames", Store.str(k, "consumeCategoryNames", ""));
        b.addProperty("consumeCategoryEnNames", Store.str(k, "consumeCategoryEnNames", ""));
        b.addProperty("issueTime", MoneyViews.relativeDate(Store.str(k, "issueTime", "")));
        return b;
    }
}

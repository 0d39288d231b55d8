/*
 * Stand-in for the app's backend server: body data and nutrition charts (seed-nutrition.json).
 * The body data lives on the wallet row (birthday, sex 1 male / 2 female, isPregnant 1 yes / 2 no,
 * pregnancy 1-3 trimester, 4 lactation), which the home pages show as walletInfo. A meal's
 * nutrients come from the table nutritionFacts (id = baseItemId: energy kcal, protein, fat, car g
 * per portion) times foodNum over the wallet's consumptionOrders. The series are computed as of
 * today.
 *   sysVUser/saveInformation  schoolId, walletId, birthday yyyy-MM-dd, sex, isPregnant, pregnancy
 *   food/myNutrition          schoolId, walletId, dateType 1 (this week, per day) or 2 (this month,
 *                             per week) -> StatisticsModel {index, dateType, list}; the reference
 *                             intakes follow age, sex and pregnancy
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Locale;

final class NutritionRoutes implements Routes {

    /** Upper age bound (exclusive), energy kcal male/female, protein g male/female per day. */
    private static final int[][] REFERENCE = {
            {4, 1100, 1100, 25, 25},
            {7, 1400, 1300, 30, 30},
            {11, 1700, 1550, 40, 40},
            {14, 2050, 1800, 60, 55},
            {18, 2500, 2000, 75, 60},
            {50, 2250, 1800, 65, 55},
            {200, 2100, 1750, 65, 55},
    };
    /** Extra energy and protein per day by pregnancy stage 1-4. */
    private static final int[][] PREGNANCY = {{0, 0}, {300, 15}, {450, 30}, {500, 25}};

    @Override
    public void register(CanteenBackend backend) {
        backend.seed("/seed-nutrition.json");
        backend.route("sysVUser/saveInformation", this::saveInformation);
        backend.route("food/myNutrition", this::myNutrition);
    }

    private Reply saveInformation(Call c) {
        JsonObject wallet = wallet(c);
        LocalDate birthday = date(c.field("birthday"));
        if (birthday == null || !birthday.isBefore(LocalDate.now())) {
            throw new ApiError(Reply.BAD_PARAM, c.text("请选择正确的出生日期", "Please choose a valid date of birth"));
        }
        long sex = c.requiredLong("sex");
        long isPregnant = c.longField("isPregnant", 2);
        long pregnancy = c.longField("pregnancy", 0);
        if (sex != 1 && sex != 2 || isPregnant != 1 && isPregnant != 2 || pregnancy < 0 || pregnancy > 4
                || isPregnant == 1 && sex != 2) {
            throw new ApiError(Reply.BAD_PARAM, c.text("身体数据有误", "The body data is not valid"));
        }
        wallet.addProperty("birthday", birthday.toString());
        wallet.addProperty("sex", sex);
        wallet.addProperty("isPregnant", isPregnant);
        wallet.addProperty("pregnancy", isPregnant == 1 ? pregnancy : 0);
        return Reply.ok(null, c.text("保存成功", "Saved"));
    }

    private Reply myNutrition(Call c) {
        JsonObject wallet = wallet(c);
        LocalDate birthday = date(Store.str(wallet, "birthday"));
        if (birthday == null) {
            throw new ApiError(Reply.BAD_PARAM, c.text("请先填写身体数据", "Please enter the body data first"));
        }
        int dateType = (int) c.requiredLong("dateType");
        LocalDate today = LocalDate.now();
        double[] perDay = reference(wallet, Period.between(birthday, today).getYears());
        JsonArray list = new JsonArray();
        int index = 0;
        if (dateType == 1) {
            LocalDate monday = today.with(DayOfWeek.MONDAY);
            for (int i = 0; i < 7; i++) {
                LocalDate day = monday.plusDays(i);
                // the app writes the weekday right after the date of the chosen day
                list.add(item(c, wallet, day, day, perDay, 1, day.format(DateTimeFormatter.ofPattern("MM.dd "))));
            }
            index = today.getDayOfWeek().getValue() - 1;
        } else if (dateType == 2) {
            LocalDate from = today.withDayOfMonth(1);
            while (from.getMonth() == today.getMonth()) {
                LocalDate to = from.with(DayOfWeek.SUNDAY);
                if (to.getMonth() != today.getMonth()) {
                    to = today.withDayOfMonth(today.lengthOfMonth());
                }
                if (!today.isBefore(from) && !today.isAfter(to)) {
                    index = list.size();
                }
                list.add(item(c, wallet, from, to, perDay, 7, from.getMonthValue() + "." + from.getDayOfMonth()
                        + "-" + to.getDayOfMonth()));
                from = to.plusDays(1);
            }
        } else {
            throw new ApiError(Reply.BAD_PARAM, c.text("参数格式错误：dateType", "Malformed parameter: dateType"));
        }
        JsonObject m = new JsonObject();
        m.addProperty("index", index);
        m.addProperty("dateType", dateType);
        m.add("list", list);
        return Reply.ok(m);
    }

    /** Energy, protein, fat and carbohydrate references per day for the wallet's body data. */
    private static double[] reference(JsonObject wallet, int age) {
        int female = Store.num(wallet, "sex") == 2 ? 1 : 0;
        int[] row = REFERENCE[REFERENCE.length - 1];
        for (int[] r : REFERENCE) {
            if (age < r[0]) {
                row = r;
                break;
            }
        }
        double energy = row[1 + female];
        double protein = row[3 + female];
        long stage = Store.num(wallet, "pregnancy");
        if (female == 1 && Store.num(wallet, "isPregnant") == 1 && stage >= 1 && stage <= 4) {
            energy += PREGNANCY[(int) stage - 1][0];
            protein += PREGNANCY[(int) stage - 1][1];
        }
        return new double[]{energy, protein, energy * 0.25 / 9, energy * 0.55 / 4};
    }

    /** One point: what the wallet's orders from..to (inclusive) held, with the references for days days. */
    private static JsonObject item(Call c, JsonObject wallet, LocalDate from, LocalDate to, double[] perDay, int days, String label) {
        double[] sum = new double[4];
        for (JsonObject order : c.store().where("consumptionOrders", "walletId", Store.num(wallet, "id"))) {
            LocalDate day = date(Store.str(order, "createTime", "").split(" ")[0]);
            if (day == null || day.isBefore(from) || day.isAfter(to) || !order.has("items")) {
                continue;
            }
            for (com.google.gson.JsonElement e : order.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject facts = c.store().byId("nutritionFacts", Store.num(item, "baseItemId"));
                double n = Math.max(1, Store.dbl(item, "foodNum"));
                sum[0] += Store.dbl(facts, "energy") * n;
                sum[1] += Store.dbl(facts, "protein") * n;
                sum[2] += Store.dbl(facts, "fat") * n;
                sum[3] += Store.dbl(facts, "car") * n;
            }
        }
        boolean sameDay = from.equals(to);
        JsonObject m = new JsonObject();
        m.addProperty("date", label);
        m.addProperty("dateCn", sameDay ? from.format(DateTimeFormatter.ofPattern("MM月dd日"))
                : from.format(DateTimeFormatter.ofPattern("MM月dd日")) + "-" + to.format(DateTimeFormatter.ofPattern("MM月dd日")));
        DateTimeFormatter en = DateTimeFormatter.ofPattern("MMM d", Locale.ENGLISH);
        m.addProperty("dateEn", sameDay ? from.format(en) : from.format(en) + " - " + to.format(en));
        m.addProperty("weekCn", "周" + "一二三四五六日".charAt(from.getDayOfWeek().getValue() - 1));
        m.addProperty("weekEn", from.getDayOfWeek().getDisplayName(java.time.format.TextStyle.SHORT, Locale.ENGLISH));
        m.addProperty("energy", fmt(sum[0], 0));
        m.addProperty("protein", fmt(sum[1], 1));
        m.addProperty("fat", fmt(sum[2], 1));
        m.addProperty("car", fmt(sum[3], 1));
        m.addProperty("referenceEnergy", fmt(perDay[0] * days, 0));
        m.addProperty("referenceProtein", fmt(perDay[1] * days, 1));
        m.addProperty("referenceFat", fmt(perDay[2] * days, 1));
        m.addProperty("referenceCar", fmt(perDay[3] * days, 1));
        return m;
    }

    private static String fmt(double v, int decimals) {
        return String.format(Locale.US, "%." + decimals + "f", v);
    }

    private static JsonObject wallet(Call c) {
        PersonalAccess.walletHolder(c, c.requiredLong("walletId"));
        JsonObject wallet = c.store().byId("wallets", c.requiredLong("walletId"));
        if (wallet == null) {
            throw PersonalAccess.notFound(c);
        }
        return wallet;
    }

    private static LocalDate date(String text) {
        try {
            return text == null ? null : LocalDate.parse(text.trim());
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}

/*
 * Stand-in for the app's backend server: its in-memory data. Every top-level array of objects in
 * backend-seed.json becomes a table of rows (JsonObjects with a numeric "id"); handlers read and
 * change the rows, so a later reply shows what an earlier call changed. Top-level objects are kept
 * as settings. CanteenBackend.reset() builds a fresh Store from the seed.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, JsonObject> settings = new HashMap<>();

    Store(JsonObject seed) {
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            JsonElement value = e.getValue();
            if (value.isJsonArray()) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement row : value.getAsJsonArray()) {
                    if (row.isJsonObject()) {
                        rows.add(row.getAsJsonObject().deepCopy());
                    }
                }
                tables.put(e.getKey(), rows);
            } else if (value.isJsonObject()) {
                settings.put(e.getKey(), value.getAsJsonObject().deepCopy());
            }
        }
    }

    /** The live rows of a table (created empty if the seed has none). */
    public List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** A top-level object of the seed, or an empty object. */
    public JsonObject settings(String name) {
        JsonObject o = settings.get(name);
        return o == null ? new JsonObject() : o;
    }

    public JsonObject byId(String table, long id) {
        for (JsonObject row : table(table)) {
            if (num(row, "id") == id) {
                return row;
            }
        }
        return null;
    }

    /** Rows whose numeric field equals value, in table order. */
    public List<JsonObject> where(String table, String field, long value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull() && num(row, field) == value) {
                out.add(row);
            }
        }
        return out;
    }

    /** The first row whose field, read as text, equals value. */
    public JsonObject first(String table, String field, String value) {
        for (JsonObject row : table(table)) {
            if (value != null && value.equals(str(row, field))) {
                return row;
            }
        }
        return null;
    }

    /** Adds a row, giving it the next free id when it has none. Returns the row. */
    public JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            row.addProperty("id", nextId(table));
        }
        table(table).add(row);
        return row;
    }

    public boolean remove(String table, long id) {
        Iterator<JsonObject> it = table(table).iterator();
        while (it.hasNext()) {
            if (num(it.next(), "id") == id) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    public long nextId(String table) {
        long max = 0;
        for (JsonObject row : table(table)) {
            max = Math.max(max, num(row, "id"));
        }
        return max + 1;
    }

    // ---- field helpers ----

    /** A numeric field (numbers or numeric text); 0 when absent or not a number. */
    public static long num(JsonObject o, String field) {
        return (long) dbl(o, field);
    }

    public static double dbl(JsonObject o, String field) {
        if (o == null || !o.has(field) || !o.get(field).isJsonPrimitive()) {
            return 0;
        }
        JsonPrimitive p = o.getAsJsonPrimitive(field);
        if (p.isBoolean()) {
            return p.getAsBoolean() ? 1 : 0;
        }
        try {
            return p.isNumber() ? p.getAsDouble() : Double.parseDouble(p.getAsString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A field as text; null when absent or null. */
    public static String str(JsonObject o, String field) {
        if (o == null || !o.has(field) || o.get(field).isJsonNull()) {
            return null;
        }
        JsonElement v = o.get(field);
        return v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    /** A field as text; def when absent. */
    public static String str(JsonObject o, String field, String def) {
        String s = str(o, field);
        return s == null ? def : s;
    }

    public static boolean flag(JsonObject o, String field) {
        if (o == null || !o.has(field) || !o.get(field).isJsonPrimitive()) {
            return false;
        }
        JsonPrimitive p = o.getAsJsonPrimitive(field);
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        String s = p.getAsString().trim();
        return "1".equals(s) || "true".equalsIgnoreCase(s) || "Y".equalsIgnoreCase(s);
    }

    /** A field holding an array of numbers (e.g. "parentIds"); empty when absent. */
    public static List<Long> ids(JsonObject o, String field) {
        List<Long> out = new ArrayList<>();
        if (o != null && o.has(field) && o.get(field).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(field)) {
                if (e.isJsonPrimitive()) {
                    try {
                        out.add((long) e.getAsDouble());
                    } catch (NumberFormatException ignored) {
                        // skip non-numbers
                    }
                }
            }
        }
        return out;
    }
}

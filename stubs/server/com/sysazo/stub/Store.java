/*
 * The back-end replacement's data (stands in for the back ends' databases): in memory, seeded from stubs/data/*.json
 * (-Dstub.data, default stubs/data). Each seed file is one JSON object; its top-level keys are collections (arrays,
 * concatenated across files) or objects (merged). Routes read and change it; StubServer holds one lock around every
 * request, so routes need no locking of their own. Uploaded files are kept here and served back by URL.
 */
package com.sysazo.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {
    static final String FILES = "/stub-files/";
    private static final JsonObject data = new JsonObject();
    private static final Map<String, byte[]> files = new HashMap<>();

    static void load() throws Exception {
        File[] seeds = new File(System.getProperty("stub.data", "stubs/data")).listFiles((d, n) -> n.endsWith(".json"));
        if (seeds == null) throw new IllegalStateException("no seed data: set -Dstub.data");
        Arrays.sort(seeds);
        for (File f : seeds) {
            JsonObject o = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                JsonElement old = data.get(e.getKey());
                if (old != null && old.isJsonArray() && e.getValue().isJsonArray()) old.getAsJsonArray().addAll(e.getValue().getAsJsonArray());
                else if (old != null && old.isJsonObject() && e.getValue().isJsonObject()) e.getValue().getAsJsonObject().entrySet().forEach(x -> old.getAsJsonObject().add(x.getKey(), x.getValue()));
                else data.add(e.getKey(), e.getValue());
            }
        }
    }

    /** A collection (created empty if missing). */
    public static JsonArray list(String name) {
        if (!data.has(name) || !data.get(name).isJsonArray()) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    /** A top-level object (created empty if missing). */
    public static JsonObject obj(String name) {
        if (!data.has(name) || !data.get(name).isJsonObject()) data.add(name, new JsonObject());
        return data.getAsJsonObject(name);
    }

    /** Records of a collection whose key equals value (compared as text); key null gives all, value null none. */
    public static List<JsonObject> where(String name, String key, Object value) {
        return filter(name, o -> key == null || value != null && String.valueOf(value).equals(str(o, key)));
    }

    public static List<JsonObject> filter(String name, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) if (e.isJsonObject() && test.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    /** The first record whose key equals value, or null. */
    public static JsonObject find(String name, String key, Object value) {
        List<JsonObject> l = where(name, key, value);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Appends rec, giving it idKey = highest id + 1 unless it has one; returns rec. */
    public static JsonObject add(String name, String idKey, JsonObject rec) {
        if (idKey != null && !rec.has(idKey)) rec.addProperty(idKey, nextId(name, idKey));
        list(name).add(rec);
        return rec;
    }

    public static long nextId(String name, String idKey) {
        long max = 0;
        for (JsonObject o : where(name, null, null)) {
            try {
                max = Math.max(max, Long.parseLong(str(o, idKey)));
            } catch (NumberFormatException ignored) {
            }
        }
        return max + 1;
    }

    /** Removes every record whose key equals value; true if any was removed. */
    public static boolean remove(String name, String key, Object value) {
        List<JsonObject> gone = where(name, key, value);
        for (JsonObject o : gone) list(name).remove(o);
        return !gone.isEmpty();
    }

    /** One page (1-based) of items; size <= 0 gives all. */
    public static JsonArray page(List<JsonObject> items, int page, int size) {
        JsonArray out = new JsonArray();
        int from = size <= 0 ? 0 : (Math.max(page, 1) - 1) * size;
        int to = size <= 0 ? items.size() : Math.min(items.size(), from + size);
        for (int i = from; i < to; i++) out.add(items.get(i));
        return out;
    }

    public static JsonArray array(Collection<? extends JsonElement> items) {
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    /** A value as text ("" for JSON null), or null when the key is missing. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null) return null;
        return e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A value as text, "" when the record or the value is missing. */
    public static String text(JsonObject o, String key) {
        String v = str(o, key);
        return v == null ? "" : v;
    }

    /** A deep copy, to answer with a record changed without changing the stored one. */
    public static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    /** Any Java value (String, Number, Boolean, Map, List, JsonElement) as JSON. */
    public static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        return new Gson().toJsonTree(v);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Keeps an uploaded file (and its own name, in file_names by path) and returns the URL it is served at. */
    public static String saveFile(String filename, byte[] bytes) {
        String path = FILES + (files.size() + 1) + "/" + filename.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(path, bytes);
        obj("file_names").addProperty(path, filename);
        return "http://" + StubServer.HOST + path;
    }

    static byte[] file(String path) {
        // a thumbnail asked for by size (name_200_150.jpg) is the uploaded picture itself
        return files.containsKey(path) ? files.get(path) : files.get(path.replaceAll("_\\d+_\\d+(\\.\\w+)$", "$1"));
    }
}

// Stand-in for the Bukkit server API: only the members that WorkWithLunar calls.
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Dots in a path name nested sections: "waypoint.home.x". A missing key gives null, 0, false or an
 * empty list.
 */
public abstract class FileConfiguration {

    protected Map<String, Object> root = new LinkedHashMap<>();

    private Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) {
            // Every element, null included, becomes a string here; Bukkit keeps only strings and
            // primitive wrappers.
            values.forEach(value -> list.add(String.valueOf(value)));
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.compute(keys[i],
                    (key, child) -> child instanceof Map ? child : new LinkedHashMap<String, Object>());
        }
        // A null value is stored as an entry here, whereas Bukkit removes the key.
        section.put(keys[keys.length - 1], value);
    }
}

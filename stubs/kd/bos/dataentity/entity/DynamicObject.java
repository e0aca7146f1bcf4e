package kd.bos.dataentity.entity;

import java.util.LinkedHashMap;
import java.util.Objects;

/** Stand-in for the platform's data object: a row by field name. */
public class DynamicObject extends LinkedHashMap<String, Object> {

    public String getString(String name) {
        return Objects.toString(get(name), null);
    }

    public Long getLong(String name) {
        Object value = get(name);
        return value == null ? null : ((Number) value).longValue();
    }
}

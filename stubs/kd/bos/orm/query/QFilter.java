package kd.bos.orm.query;

import java.util.*;
import java.util.stream.Collectors;

/** Stand-in for the platform's query filter: one condition, its value a parameter. */
public class QFilter {

    private final String property;
    private final String cp;
    private final Object value;

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public static String join(String keyword, Collection<QFilter> filters, List<Object> params) {
        return filters == null || filters.isEmpty() ? "" : keyword + filters.stream().map(f -> f.toSql(params)).collect(Collectors.joining(" and "));
    }

    private String toSql(List<Object> params) {
        if (!cp.toLowerCase().endsWith("in")) {
            params.add(value);
            return property + " " + cp + " ?";
        }
        Collection<?> values = (Collection<?>) value;
        params.addAll(values);
        return values.isEmpty() ? ("in".equalsIgnoreCase(cp) ? "1=0" : "1=1")
                : property + " " + cp + " (" + String.join(",", Collections.nCopies(values.size(), "?")) + ")";
    }
}

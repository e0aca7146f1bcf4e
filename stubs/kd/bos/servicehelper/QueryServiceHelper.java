package kd.bos.servicehelper;

import java.util.*;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DB;
import kd.bos.orm.query.QFilter;

/** Stand-in for the platform's query service. */
public class QueryServiceHelper {

    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters) {
        List<Object> params = new ArrayList<>();
        String where = QFilter.join(" where ", Arrays.asList(filters), params);
        // The stub sends plain SQL with entityName as the table name, while the platform's service
        // resolves entity and field names through its ORM metadata.
        return DB.query("select " + selectFields + " from " + entityName + where, params);
    }
}

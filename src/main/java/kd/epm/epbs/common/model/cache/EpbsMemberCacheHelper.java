/*
 * Finds the dimension by model id and number and builds an EpbsMemberCache for it, querying again
 * on every call; when no such dimension exists it returns null.
 */
package kd.epm.epbs.common.model.cache;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class EpbsMemberCacheHelper {

    public static EpbsMemberCache get(Long modelId, String dimNumber) {
        return QueryServiceHelper.query("epbs_dimension", "id", new QFilter[]{new QFilter("model", "=", modelId), new QFilter("number", "=", dimNumber)})
                .stream().findFirst().map(e -> new EpbsMemberCache(modelId, e.getLong("id"))).orElse(null);
    }
}

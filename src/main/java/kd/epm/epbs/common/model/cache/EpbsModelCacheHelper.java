/*
 * Finds the model by shown number and app number and builds a full EpbsModelCache from the first
 * match, or returns null when none matches.
 */
package kd.epm.epbs.common.model.cache;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class EpbsModelCacheHelper {

    public static EpbsModelCache get(String modelNumber, String appNum) {
        // shownumber is aliased to number, so BaseBean.getNumber on the model returns the shown
        // number.
        return QueryServiceHelper.query("epbs_model", "id,shownumber as number,name", new QFilter[]{new QFilter("shownumber", "=", modelNumber),
                new QFilter("apptype", "=", appNum)}).stream().findFirst().map(EpbsModelCache::new).orElse(null);
    }
}

/*
 * Returns a biz model's field rows for the bizModelId entry of a parameter map; a map without that
 * key passes null as the id.
 */
package kd.epm.epdm.mservice.impl;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.epm.epbs.business.mservice.helper.BizModelQueryServiceHelper;

public class MainModelServiceImpl {

    public DynamicObjectCollection fields(Map<String, Object> params) {
        return BizModelQueryServiceHelper.fields(params.get("bizModelId"));
    }
}

/*
 * A domain row with the ids of its dimensions, read by EpbsModelCache from epbs_bizmodeldomaindim;
 * these are ids, so callers resolve them through getDimensionById.
 */
package kd.epm.epbs.common.model.bean;

import java.util.Collection;

import kd.bos.dataentity.entity.DynamicObject;

public class BizModelDomainBean extends BaseBean {

    private final Collection<Long> dimensions;

    public BizModelDomainBean(DynamicObject row, Collection<Long> dimensions) {
        super(row);
        this.dimensions = dimensions;
    }

    public Collection<Long> getDimensions() { return dimensions; }
}

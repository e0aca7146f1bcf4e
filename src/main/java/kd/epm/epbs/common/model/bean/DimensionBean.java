/*
 * Dimension row paired with its type bean, which EpbsModelCache finds by the dimtype id and leaves
 * null when no epbs_dimtype row has that id.
 */
package kd.epm.epbs.common.model.bean;

import kd.bos.dataentity.entity.DynamicObject;

public class DimensionBean extends BaseBean {

    private final DimTypeBean dimType;

    public DimensionBean(DynamicObject row, DimTypeBean dimType) {
        super(row);
        this.dimType = dimType;
    }

    public DimTypeBean getDimType() { return dimType; }
    public String getShortNumber() { return row.getString("shortnumber"); }
}

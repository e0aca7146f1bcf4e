/*
 * Dimension type row; getDimTypeEnum maps its type code and gives null for a code DimTypeEnum does
 * not define.
 */
package kd.epm.epbs.common.model.bean;

import kd.bos.dataentity.entity.DynamicObject;
import kd.epm.epbs.common.enums.DimTypeEnum;

public class DimTypeBean extends BaseBean {

    public DimTypeBean(DynamicObject row) {
        super(row);
    }

    public DimTypeEnum getDimTypeEnum() { return DimTypeEnum.getEnum(row.getString("type")); }
}

/*
 * A field of a biz model, giving its data type and, for a dimension field, the DimensionBean that
 * EpbsModelCache found for it.
 */
package kd.epm.epbs.common.model.bean;

import kd.bos.dataentity.entity.DynamicObject;
import kd.epm.epbs.common.enums.DataTypeEnum;

/** 业务模型字段：度量的维度为0 */
public class BizModelDimBean extends BaseBean {

    private final DimensionBean dimension;

    public BizModelDimBean(DynamicObject row, DimensionBean dimension) {
        super(row);
        this.dimension = dimension;
    }

    /**
     * Upper-cases the stored code to the enum name, e.g. "text" gives TEXT; a code with no
     * matching constant makes valueOf throw.
     */
    public DataTypeEnum getDataType() { return DataTypeEnum.valueOf(row.getString("datatype").toUpperCase()); }
    public Long getDimensionId() { return row.getLong("dimension"); }
    public DimensionBean getDimensionBean() { return dimension; }
}

/*
 * Read-only view of an epbs_member row; each getter reads one field by name, without loading any
 * related row.
 */
package kd.epm.epbs.common.model.bean;

import kd.bos.dataentity.entity.DynamicObject;

public class MemberBean extends BaseBean {

    public MemberBean(DynamicObject row) {
        super(row);
    }

    /**
     * parent, dimension, enumid, viewgp and view come back as ids only.
     */
    public Long getParentId() { return row.getLong("parent"); }
    public Long getDimensionId() { return row.getLong("dimension"); }
    /**
     * The row must hold an Integer or null here, since the value is cast, not converted.
     */
    public Integer getLevel() { return (Integer) row.get("level"); }
    public String getAggoprt() { return row.getString("aggoprt"); }
    public String getDataType() { return row.getString("datatype"); }
    public Long getEnumId() { return row.getLong("enumid"); }
    /**
     * The path of member numbers from the top, e.g. E1!E11 for E11 under E1 in the tests.
     */
    public String getLongNumber() { return row.getString("longnumber"); }
    public String getSourceType() { return row.getString("sourcetype"); }
    public String getStorageType() { return row.getString("storagetype"); }
    public Long getViewGpId() { return row.getLong("viewgp"); }
    public Long getViewId() { return row.getLong("view"); }
}

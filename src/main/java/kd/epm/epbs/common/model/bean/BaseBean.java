/*
 * Read-only view over one DynamicObject row: the getters read id, number and name by field name,
 * and subclasses read their other fields from the same row.
 */
package kd.epm.epbs.common.model.bean;

import kd.bos.dataentity.entity.DynamicObject;

public class BaseBean {

    protected final DynamicObject row;

    public BaseBean(DynamicObject row) {
        this.row = row;
    }

    public Long getId() { return row.getLong("id"); }
    public String getNumber() { return row.getString("number"); }
    public String getNameString() { return row.getString("name"); }
}

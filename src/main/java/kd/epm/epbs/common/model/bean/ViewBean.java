/*
 * A view row exposing only the id, number and name read by BaseBean.
 */
package kd.epm.epbs.common.model.bean;

import kd.bos.dataentity.entity.DynamicObject;

public class ViewBean extends BaseBean {

    public ViewBean(DynamicObject row) {
        super(row);
    }
}

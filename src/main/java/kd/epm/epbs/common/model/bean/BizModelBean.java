/*
 * Biz model row plus its field beans, both supplied by EpbsModelCache when it loads the model.
 */
package kd.epm.epbs.common.model.bean;

import java.util.Collection;

import kd.bos.dataentity.entity.DynamicObject;

public class BizModelBean extends BaseBean {

    private final Collection<BizModelDimBean> fields;

    public BizModelBean(DynamicObject row, Collection<BizModelDimBean> fields) {
        super(row);
        this.fields = fields;
    }

    /**
     * Each flag is cast from the row's value, so the row must hold a Boolean or null there; null
     * is returned as is, not turned into false.
     */
    public Boolean isExtMultiModel() { return (Boolean) row.get("isextmultimodel"); }
    public Boolean isRelationModel() { return (Boolean) row.get("isrelationmodel"); }
    public Boolean isMultiModel() { return (Boolean) row.get("ismultimodel"); }
    public Collection<BizModelDimBean> getBizModelDimCollection() { return fields; }
}

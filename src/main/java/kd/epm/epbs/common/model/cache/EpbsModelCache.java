/*
 * Builds an in-memory picture of one model in its constructor: all dimension types, then the
 * model's dimensions with their types, its views, its biz models with their field beans, and its
 * domains with their dimension ids. The order matters, since dimensions look up the types and biz
 * model fields look up the dimensions already loaded. The getters hand out the stored maps and
 * lists themselves, so every caller shares the same collections.
 */
package kd.epm.epbs.common.model.cache;

import java.util.*;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.epm.epbs.common.model.bean.*;

public class EpbsModelCache {

    private final BaseBean model;
    /**
     * Keyed by dimension id, kept in query order by the LinkedHashMap.
     */
    private final Map<Long, DimensionBean> dimensions = new LinkedHashMap<>();
    private final List<ViewBean> views = new ArrayList<>();
    /**
     * Keyed by biz model number; a later row with the same number replaces an earlier one.
     */
    private final Map<String, BizModelBean> bizModels = new LinkedHashMap<>();
    private final List<BizModelDomainBean> domains = new ArrayList<>();

    public EpbsModelCache(DynamicObject modelRow) {
        model = new BaseBean(modelRow);
        Map<Long, DimTypeBean> dimTypes = new HashMap<>();
        // Every dimension type is read, with no filter, and kept by id for the lookup below.
        QueryServiceHelper.query("epbs_dimtype", "*", new QFilter[0]).forEach(e -> dimTypes.put(e.getLong("id"), new DimTypeBean(e)));
        rows("epbs_dimension", "model", model.getId()).forEach(e -> dimensions.put(e.getLong("id"),
                new DimensionBean(e, dimTypes.get(e.getLong("dimtype")))));
        rows("epbs_view", "model", model.getId()).forEach(e -> views.add(new ViewBean(e)));
        // Runs one epbs_bizmodeldim query per biz model; a field gets null as its DimensionBean
        // when no dimension of this model has its dimension id.
        rows("epbs_bizmodel", "model", model.getId()).forEach(e -> bizModels.put(e.getString("number"), new BizModelBean(e,
                rows("epbs_bizmodeldim", "bizmodel", e.getLong("id")).stream()
                        .map(f -> new BizModelDimBean(f, dimensions.get(f.getLong("dimension")))).collect(Collectors.toList()))));
        // Runs one query per domain to collect its dimension ids.
        rows("epbs_bizmodeldomain", "model", model.getId()).forEach(e -> domains.add(new BizModelDomainBean(e,
                rows("epbs_bizmodeldomaindim", "domain", e.getLong("id")).stream()
                        .map(d -> d.getLong("dimension")).collect(Collectors.toList()))));
    }

    /**
     * Reads every field of the entity's rows whose property equals value; EpbsMemberCache in this
     * package uses it as well.
     */
    static DynamicObjectCollection rows(String entity, String property, Object value) {
        return QueryServiceHelper.query(entity, "*", new QFilter[]{new QFilter(property, "=", value)});
    }

    public BaseBean getModel() { return model; }
    public Collection<BizModelDomainBean> getBizModelDomainCollection() { return domains; }
    public DimensionBean getDimensionById(Long id) { return dimensions.get(id); }
    public Collection<DimensionBean> getDimensionCollection() { return dimensions.values(); }
    public Map<String, BizModelBean> getBizModelMap() { return bizModels; }
    public BizModelBean getBizModelByNum(String number) { return bizModels.get(number); }
    public Collection<ViewBean> getViewCollection() { return views; }
}

/*
 * Finds the models a user may use under one permission item, limited to one app type, in two
 * queries: first the model ids granted in epbs_modelperm, then only those ids whose epbs_model row
 * carries the app type's number.
 */
package kd.epm.epbs.business.permission.model;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.epm.epbs.common.enums.AppTypeEnum;

public class ModelPermHelper {

    /** 用户（为空时取当前用户）有该权限项的应用体系的id */
    public static Collection<Long> getModelPermByUser(AppTypeEnum appType, Long userId, String permItemId) {
        // A given userId wins; null falls back to the current request's user.
        Long user = userId == null ? RequestContext.get().getCurrUserId() : userId;
        List<Long> models = QueryServiceHelper.query("epbs_modelperm", "model", new QFilter[]{new QFilter("userid", "=", user),
                new QFilter("permitem", "=", permItemId)}).stream().map(e -> e.getLong("model")).collect(Collectors.toList());
        // This second query also drops granted ids that have no epbs_model row.
        return QueryServiceHelper.query("epbs_model", "id", new QFilter[]{new QFilter("id", "in", models),
                new QFilter("apptype", "=", appType.getAppNum())}).stream().map(e -> e.getLong("id")).collect(Collectors.toList());
    }
}

/*
 * Turns a BizDataModelRequest into plain SQL on the biz model's table and runs it through DB.
 * select builds the statement and fills one shared params list in the order of its ? marks; query
 * may wrap that statement once for a count and once for paging, while queryStream runs it as
 * built. table and fields read the model's metadata and are also used by the save helper and
 * MainModelServiceImpl.
 */
package kd.epm.epbs.business.mservice.helper;

import java.util.*;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DB;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.epm.epbs.business.mservice.BizDataModelRequest;

/** 数据表以业务模型编码为名，每个字段一列 */
public class BizModelQueryServiceHelper {

    public Map<String, Object> query(BizDataModelRequest request) {
        List<Object> params = new ArrayList<>();
        String sql = select(request, params);
        // Holds "count", "data" or both; countOnly returns before "data" is added.
        Map<String, Object> result = new HashMap<>(4);
        if (request.isNeedCount() || request.isCountOnly()) {
            // The count wraps the statement as a subquery before the paging values are appended,
            // so it covers every matching row and params still matches the statement's ? marks.
            result.put("count", DB.query("select count(*) as n from (" + sql + ") t", params).get(0).get("n"));
            if (request.isCountOnly()) {
                return result;
            }
        }
        BizDataModelRequest.Pager pager = request.getPager();
        // Example: pageSize 2 and currPage 2 give limit 2 offset 2, which are rows 3 and 4 of the
        // ordered result; with top also set, paging runs over the at most top rows of the inner
        // statement.
        if (pager.getPageSize() > 0) {
            sql = "select * from (" + sql + ") t limit ? offset ?";
            params.add(pager.getPageSize());
            params.add((pager.getCurrPage() - 1) * pager.getPageSize());
        }
        result.put("data", DB.query(sql, params));
        return result;
    }

    /**
     * Runs the same statement as query without counting or paging, so only top limits the rows.
     */
    public DynamicObjectCollection queryStream(BizDataModelRequest request) {
        List<Object> params = new ArrayList<>();
        return DB.query(select(request, params), params);
    }

    private static String select(BizDataModelRequest request, List<Object> params) {
        List<BizDataModelRequest.SelectField> selects = request.getSelects();
        // Without selects every field of the model is listed: a field with dimension 0 is a
        // measure and is dropped when cutMetic is set, any other is a dimension field and is
        // dropped when cutDimension is set. Example: fields entity (dimension 11) and amount (0)
        // with cutDimension give "select amount".
        String fields = selects == null || selects.isEmpty() ? fields(request.getBizModelId()).stream()
                .filter(f -> f.getLong("dimension") == 0 ? !request.isCutMetic() : !request.isCutDimension())
                .map(f -> f.getString("number")).collect(Collectors.joining(","))
                : selects.stream().map(s -> s.alias == null ? s.field : s.field + " as " + s.alias).collect(Collectors.joining(","));
        // Clauses follow SQL order where, group by, having, order by; params must receive values
        // in the order the ? marks appear, which is why the top value is appended only after the
        // where and having filters.
        String sql = "select " + fields + " from " + table(request.getBizModelId()) + QFilter.join(" where ", request.getFilters(), params)
                + (request.getGroup() == null ? "" : " group by " + request.getGroup()) + QFilter.join(" having ", request.getHaving(), params)
                + (request.getOrderBy() == null ? "" : " order by " + request.getOrderBy());
        if (request.getTop() > 0) {
            params.add(request.getTop());
            return sql + " limit ?";
        }
        return sql;
    }

    /**
     * The table is named by the biz model's number; an id with no epbs_bizmodel row makes get(0)
     * throw.
     */
    static String table(Long bizModelId) {
        return QueryServiceHelper.query("epbs_bizmodel", "number", new QFilter[]{new QFilter("id", "=", bizModelId)}).get(0).getString("number");
    }

    /**
     * Returns the model's field rows with their dimension id, 0 marking a measure; the id is taken
     * as Object so a raw value from a request map can be passed.
     */
    public static DynamicObjectCollection fields(Object bizModelId) {
        return QueryServiceHelper.query("epbs_bizmodeldim", "id,number,name,datatype,dimension", new QFilter[]{new QFilter("bizmodel", "=", bizModelId)});
    }
}

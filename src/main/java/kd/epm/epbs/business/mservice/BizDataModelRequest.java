/*
 * Holds one query against a biz model's table, which BizModelQueryServiceHelper turns into SQL:
 * the selects (or, when none are given, the model's fields trimmed by cutDimension and cutMetic),
 * filters for the where clause, group, having, orderBy, top as an inner limit, and then the count
 * flags and the pager applied around that statement. The pager object is created here and is
 * changed in place through getPager, never replaced.
 */
package kd.epm.epbs.business.mservice;

import java.util.List;

import kd.bos.orm.query.QFilter;

/** 业务模型数据查询请求；algo、session、withSourceMeasure 只随请求携带 */
public class BizDataModelRequest {

    private final Long modelId;
    private final Long bizModelId;
    /**
     * Never null, so callers set the page size on it directly; pageSize 0 leaves the query
     * unpaged.
     */
    private final Pager pager = new Pager();
    private List<QFilter> filters, having;
    private List<SelectField> selects;
    /**
     * Both are pasted into the SQL exactly as written, e.g. group "entity" or orderBy "amount
     * desc"; null leaves the clause out.
     */
    private String group, orderBy;
    /**
     * Above 0 adds limit ? to the inner statement before any paging; 0 or less means no limit.
     */
    private int top;
    /**
     * countOnly returns just the count, needCount adds the count beside the data; cutDimension and
     * cutMetic only matter when no selects are given, and they drop the dimension fields and the
     * measure fields respectively.
     */
    private boolean countOnly, needCount, cutDimension, cutMetic, algo, withSourceMeasure;
    private String session;

    public BizDataModelRequest(Long modelId, Long bizModelId) {
        this.modelId = modelId;
        this.bizModelId = bizModelId;
    }

    public Long getBizModelId() { return bizModelId; }
    public Pager getPager() { return pager; }
    public List<QFilter> getFilters() { return filters; }
    public void setFilters(List<QFilter> filters) { this.filters = filters; }
    public List<QFilter> getHaving() { return having; }
    public void setHaving(List<QFilter> having) { this.having = having; }
    public List<SelectField> getSelects() { return selects; }
    public void setSelects(List<SelectField> selects) { this.selects = selects; }
    public String getGroup() { return group; }
    public void setGroup(String group) { this.group = group; }
    public String getOrderBy() { return orderBy; }
    public void setOrderBy(String orderBy) { this.orderBy = orderBy; }
    public int getTop() { return top; }
    public void setTop(int top) { this.top = top; }
    public boolean isCountOnly() { return countOnly; }
    public void setCountOnly(boolean countOnly) { this.countOnly = countOnly; }
    public boolean isNeedCount() { return needCount; }
    public void setNeedCount(boolean needCount) { this.needCount = needCount; }
    public boolean isCutDimension() { return cutDimension; }
    public void setCutDimension(boolean cutDimension) { this.cutDimension = cutDimension; }
    public boolean isCutMetic() { return cutMetic; }
    public void setCutMetic(boolean cutMetic) { this.cutMetic = cutMetic; }
    public void setAlgo(boolean algo) { this.algo = algo; }
    public void setSession(String session) { this.session = session; }
    public void setWithSourceMeasure(boolean withSourceMeasure) { this.withSourceMeasure = withSourceMeasure; }

    /**
     * Applied only by query, not by queryStream: pageSize 0 returns all rows, otherwise rows start
     * at offset (currPage - 1) * pageSize, e.g. pageSize 20 and currPage 3 give offset 40.
     */
    public static class Pager {

        private int pageSize;
        /**
         * Pages count from 1.
         */
        private int currPage = 1;

        public int getPageSize() { return pageSize; }
        public void setPageSize(int pageSize) { this.pageSize = pageSize; }
        public int getCurrPage() { return currPage; }
        public void setCurrPage(int currPage) { this.currPage = currPage; }
    }

    /** 查询字段：field 可为表达式，如 sum(amount) */
    public static class SelectField {

        /**
         * Written into the select list as is; with alias set the item becomes "field as alias", so
         * result rows are keyed by the alias.
         */
        public String field;
        public String alias;
    }
}

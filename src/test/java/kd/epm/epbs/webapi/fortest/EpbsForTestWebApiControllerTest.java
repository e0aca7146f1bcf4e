/*
 * Drives EpbsForTestWebApiController end to end against the database data, comparing each result
 * as fastjson text with quotes removed. Biz model 202 is the write target and 201 the query
 * source. The write test runs its steps in order, each relying on the table state the previous one
 * left.
 */
package kd.epm.epbs.webapi.fortest;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

public class EpbsForTestWebApiControllerTest {

    /** the result's data without quotes: null when the call failed */
    private String call(String apiType, String params) {
        // The params text is a JSON array whose elements become the call's arguments; stripping
        // quotes lets expectations read as {entity:E1,...}.
        return JSON.toJSONString(new EpbsForTestWebApiController().execute(apiType, JSON.parseArray(params).toArray()).getData()).replace("\"", "");
    }

    private String write(String apiType, String rows) {
        // The api type names the save method, e.g. SaveFull or Upsert, and the data is the summed
        // row count.
        return call("BizModelSaveService" + apiType, "[{bizModelId:202,datas:[" + rows + "]}]");
    }

    private String query(String apiType, String request) {
        return call(apiType, "[{bizModelId:201," + request + "}]");
    }

    private String plan() {
        // Reads back the whole table of 202 ordered by entity, without paging.
        return call("BizModelQueryStream", "[{bizModelId:202,orderBy:'entity'}]");
    }

    @Test
    public void writeUpdateDeleteUpsertAndFullReplace() {
        // SaveFull empties the table and inserts two rows, so the count is 2.
        assertEquals("2", write("SaveFull", "{entity:'E1',amount:1},{entity:'E2',amount:2}"));
        assertEquals("1", write("Insert", "{entity:'E3',amount:3}"));
        assertEquals("1", write("Update", "{entity:'E1',amount:9}"));
        // No row has key E9, so the update matches 0 rows.
        assertEquals("0", write("Update", "{entity:'E9',amount:9}"));
        assertEquals("1", write("Delete", "{entity:'E2'}"));
        // E1 is updated and E4 inserted, leaving E1:4, E3:3 and E4:6 after the earlier delete of
        // E2.
        write("Upsert", "{entity:'E1',amount:4},{entity:'E4',amount:6}");
        assertEquals("[{entity:E1,amount:4},{entity:E3,amount:3},{entity:E4,amount:6}]", plan());
        // UpsertFull replaces every row, so only E5 remains.
        write("UpsertFull", "{entity:'E5',amount:5}");
        assertEquals("[{entity:E5,amount:5}]", plan());
    }

    @Test
    public void queryFiltersGroupsAndOrders() {
        // Groups entities E1 and E2, keeps groups whose sum is above 10 and orders ascending by
        // the alias total, so E2 (12) comes before E1 (30).
        assertEquals("{data:[{entity:E2,total:12},{entity:E1,total:30}]}", query("BizModelQuery",
                "filters:[{property:'entity',cp:'in',value:['E1','E2']}],selects:[{field:'entity'},{field:'sum(amount)',alias:'total'}],"
                + "group:'entity',having:[{property:'sum(amount)',cp:'>',value:10}],orderBy:'total'"));
    }

    @Test
    public void queryStreamIgnoresPager() {
        // Although pageSize is 1, both A2 rows come back, because queryStream never pages.
        assertEquals("[{entity:E1,account:A2,amount:20},{entity:E2,account:A2,amount:7}]", query("BizModelQueryStream",
                "filters:[{property:'account',cp:'=',value:'A2'}],orderBy:'entity',pager:{pageSize:1}"));
    }

    @Test
    public void pagerCountsAndTop() {
        // cutDimension leaves only the measure amount; the count of 5 covers all rows, while page
        // 2 of size 2 skips two rows and returns the third and fourth by amount.
        assertEquals("{count:5,data:[{amount:10},{amount:20}]}", query("BizModelQuery",
                "cutDimension:true,orderBy:'amount',pager:{pageSize:2,currPage:2},needCount:true"));
        // countOnly answers with the count alone; the pager is not applied.
        assertEquals("{count:5}", query("BizModelQuery", "countOnly:true,pager:{pageSize:2}"));
        // top 2 with descending order keeps the two largest amounts.
        assertEquals("{data:[{amount:50},{amount:20}]}", query("BizModelQuery", "cutDimension:true,orderBy:'amount desc',top:2"));
    }

    @Test
    public void cutMetric() {
        // cutMetic drops amount from the select list, yet the order by can still use it.
        assertEquals("[{entity:E2,account:A1}]", query("BizModelQueryStream", "cutMetic:true,orderBy:'amount',top:1"));
    }

    @Test
    public void fields() {
        // Field rows of 202: entity is a dimension field (11) and amount a measure (0).
        assertEquals("[{id:304,number:entity,name:Entity,datatype:text,dimension:11},{id:305,number:amount,name:Amount,datatype:number,"
                + "dimension:0}]", call("MainModelServiceFields", "[{bizModelId:202}]"));
    }

    @Test
    public void unknownApiTypeFails() {
        // An unknown api type comes back as a failed result whose message ends with that type.
        assertEquals("操作异常：Nope", new EpbsForTestWebApiController().execute("Nope", new Object[0]).getMessage());
    }
}

/*
 * Calls EpbsDataAiQueryController by operation code with a JSON params text and compares the
 * serialized data with sorted keys and no quotes. Codes 1 to 7 cover the user's permitted models,
 * the domains, biz models, biz model fields, dimensions, members by view and one member's detail
 * of model M1. The current user comes from the userid system property.
 */
package kd.epm.epbs.webapi.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import org.junit.Test;

public class EpbsDataAiQueryControllerTest {

    private String query(String opType, String params) {
        Object data = new EpbsDataAiQueryController().execute(opType, params).getData();
        // MapSortField writes map keys alphabetically, so the expected strings and patterns do not
        // depend on insertion order.
        return JSON.toJSONString(data, SerializerFeature.MapSortField).replace("\"", "");
    }

    @Test
    public void modelsOfUserWithPermItemInEmr() {
        // System properties are JVM-wide and stay set, so this test leaves userid 1 for any test
        // that runs after it.
        System.setProperty("userid", "2");
        assertEquals("[]", query("1", null));
        System.setProperty("userid", "3");
        assertEquals("[]", query("1", null));
        // For user 3 the domain query on M1 gives null data.
        assertEquals("null", query("2", "{modelNumber:'M1'}"));
        System.setProperty("userid", "1");
        // Only user 1 gets model M1 listed.
        assertEquals("[{id:1,name:体系一,number:M1}]", query("1", null));
    }

    @Test
    public void bizModelDomains() {
        String domains = query("2", "{modelNumber:'M1'}");
        // Checks that dimension 11 has type code 1 and that domain D1 (id 401) ends with a
        // dimension whose short number is ACC.
        assertTrue(domains, domains.contains("dimType.type:1,id:11,") && domains.endsWith("shortNumber:ACC}],id:401,name:Domain 1,number:D1}]"));
    }

    @Test
    public void bizModels() {
        // Biz model 201 is a relation model; 202, with number bm_plan, is an extended multi model.
        assertTrue(query("3", "{modelNumber:'M1'}").matches("\\[\\{id:201,isExtMultiModel:false,isMultiModel:false,isRelationModel:true,.*"
                + "\\{id:202,isExtMultiModel:true,.*number:bm_plan}]"));
    }

    @Test
    public void bizModelFields() {
        String fields = query("4", "{modelNumber:'M1',bizModelNumber:'bm_sales'}");
        // The dimension field Account carries dim.* keys, while the measure amount has none.
        assertTrue(fields, fields.contains("{dataType:text,dim.id:12,dim.name:Account,dim.number:Account,id:302,")
                && fields.contains("{dataType:number,id:303,name:Amount,number:amount}],id:201,"));
    }

    @Test
    public void dimensions() {
        // Dimensions come with their type's name and type code; 12 is Account with short number
        // ACC.
        assertTrue(query("5", "{modelNumber:'M1'}").matches("\\[\\{dimType.name:Preset,.*id:11,.*dimType.type:2,id:12,name:Account,number:Account,shortNumber:ACC}]"));
    }

    @Test
    public void membersOfDimensionByView() {
        // Members of dimension Entity grouped by view: V1 holds E1 and its child E11, V2 holds E2;
        // parent 0 marks a top member.
        assertEquals("[{id:101,members:[{id:1001,name:E1,number:E1,parent:0},{id:1002,name:E11,number:E11,parent:1001}],name:View 1,number:V1},"
                + "{id:102,members:[{id:1003,name:E2,number:E2,parent:0}],name:View 2,number:V2}]", query("6", "{modelNumber:'M1',dimNumber:'Entity'}"));
    }

    @Test
    public void memberDetail() {
        // One member found by view V1 and number E11, showing every MemberBean field.
        assertEquals("[{ViewGpId:7,ViewId:101,aggoprt:+,dataType:text,dimensionId:11,enumId:0,id:1002,level:2,longNumber:E1!E11,name:E11,"
                + "number:E11,parent:1001,sourceType:custom,storageType:sto}]", query("7", "{modelNumber:'M1',dimNumber:'Entity',viewNumber:'V1',memberNumber:'E11'}"));
    }
}

/*
 * Exposes one POST endpoint that calls a back-end service method chosen by name and returns that
 * method's result. execute turns apiType into an ApiTypeEnum constant, and invokeMethod then loads
 * the class, resolves parameter types through getClassForName and converts mismatched arguments
 * through convertParam. It then creates a fresh instance and invokes the method.
 * BizDataModelRequest arguments are assembled by buildBizDataModelRequest and buildQFilters, and
 * every failure on this path becomes one generic fail result.
 */
package kd.epm.epbs.webapi.fortest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.orm.query.QFilter;
import kd.epm.epbs.business.mservice.BizDataModelRequest;

/**
 * 统一web接口内部业务实现
 **/
@ApiController(value="fortest", desc="测试专用业务服务web接口")
@ApiMapping("fortest")
public class EpbsForTestWebApiController {
    private static final Log log = LogFactory.getLog(EpbsForTestWebApiController.class);


    @ApiPostMapping(value = "/execute", desc = "执行")
    public CustomApiResult<Object> execute(@ApiParam(value = "API类型",required = true)String apiType,@ApiParam(value = "通用参数",required = true)Object[] params){

        CustomApiResult<Object> rs;
        try{
            // valueOf needs the exact constant name, such as BizModelQuery; an unknown name throws
            // IllegalArgumentException and lands in the catch below.
            final ApiTypeEnum type = ApiTypeEnum.valueOf(apiType);
            rs = CustomApiResult.success(invokeMethod(type,params));
        }catch (Exception ex){
            // The cause is only logged. The caller gets a fixed error code and a localized message
            // naming the apiType, never the exception text.
            log.error("execute-exception", ex);
            rs = CustomApiResult.fail("excute-exception", String.format(ResManager.loadKDString("操作异常：%s", "EpbsCommonWebApiController_1", "epm-epbs-webapi", new Object[0]), apiType));
        }
        return rs;

    }

    /**
     * Lookup, construction and access errors propagate to execute, and so does any exception
     * thrown by the target, wrapped in InvocationTargetException.
     */
    protected Object invokeMethod(ApiTypeEnum type,Object[] paramValues) throws ClassNotFoundException,NoSuchMethodException, InvocationTargetException, InstantiationException, IllegalAccessException {
        // 获取类名、方法名以及参数类型数组
        String className = type.getClassName();
        String methodName = type.getMethod();
        String[] paramTypes = type.getParamsType();

        // 将类名转为Class对象
        Class<?> clazz = Class.forName(className);

        // 使用参数类型获取参数的Class对象数组
        Class<?>[] parameterClasses = new Class[paramTypes.length];
        for (int i = 0; i < paramTypes.length; i++) {
            parameterClasses[i] = getClassForName(paramTypes[i]);
        }

        // 如果类型不一致，比如Map转实体，需要反序列化。主要针对外部请求方法参数是Object类型
        Object[] convertedParams = new Object[paramValues.length];
        for (int i = 0; i < paramValues.length; i++) {
            if(paramValues[i]==null){
                convertedParams[i] = paramValues[i];
            }else{
                // Null values and values that are already instances of their target type pass
                // unchanged. Values beyond the declared parameter count are copied as they are,
                // and invoke then rejects the count mismatch with IllegalArgumentException.
                if (i < parameterClasses.length && !parameterClasses[i].isInstance(paramValues[i])) {
                    convertedParams[i] = convertParam(paramValues[i], parameterClasses[i]);
                } else {
                    convertedParams[i] = paramValues[i];
                }
            }
        }

        // 获取方法对象，并创建实例
        Method method = clazz.getDeclaredMethod(methodName, parameterClasses);
        // A new instance is made on every call, so the target class needs an accessible
        // no-argument constructor, and no instance state carries over between requests.
        Object instance = clazz.getDeclaredConstructor().newInstance();

        // 调用方法并获取返回值
        return method.invoke(instance, convertedParams);

    }

    protected Object convertParam(Object rawValue, Class<?> targetClass) {
        // Serialising and then reparsing turns whatever shape the request deserialiser produced
        // into a JSONObject, which both branches below read.
        String json = JSON.toJSONString(rawValue);
        JSONObject jsonObj = JSON.parseObject(json);

        // BizDataModelRequest gets its own builder because modelId and bizModelId go through its
        // constructor and filter entries must become QFilter objects.
        if (targetClass == BizDataModelRequest.class) {
            return buildBizDataModelRequest(jsonObj);
        }

        // 使用alibaba做默认转换（适用于普通 javabean）
        return JSON.parseObject(json, targetClass);
    }



    protected BizDataModelRequest buildBizDataModelRequest(JSONObject json) {
        Long modelId = json.getLong("modelId");
        Long bizModelId = json.getLong("bizModelId");

        BizDataModelRequest request = new BizDataModelRequest(modelId, bizModelId);

        // Each optional key is applied only when present, so otherwise the request keeps its own
        // defaults. A key that is present with a null value gives 0 or false through getIntValue
        // and getBooleanValue.
        if (json.containsKey("filters")) {
            JSONArray filtersArr = json.getJSONArray("filters");
            List<QFilter> filters = buildQFilters(filtersArr);
            request.setFilters(filters);
        }

        if (json.containsKey("having")) {
            JSONArray havingArr = json.getJSONArray("having");
            List<QFilter> having = buildQFilters(havingArr);
            request.setHaving(having);
        }

        if (json.containsKey("selects")) {
            String selectsJson = json.getJSONArray("selects").toJSONString();
            List<BizDataModelRequest.SelectField> selects = JSON.parseArray(selectsJson, BizDataModelRequest.SelectField.class);
            request.setSelects(selects);
        }

        if (json.containsKey("pager")) {
            JSONObject pagerJson = json.getJSONObject("pager");
            if (pagerJson != null) {
                // Pager values are set on the request's existing pager. For example,
                // {"pager":{"pageSize":50}} sets pageSize to 50 and leaves currPage untouched.
                if (pagerJson.containsKey("pageSize")) {
                    request.getPager().setPageSize(pagerJson.getIntValue("pageSize"));
                }
                if (pagerJson.containsKey("currPage")) {
                    request.getPager().setCurrPage(pagerJson.getIntValue("currPage"));
                }
            }
        }

        if (json.containsKey("group")) {
            request.setGroup(json.getString("group"));
        }

        if (json.containsKey("orderBy")) {
            request.setOrderBy(json.getString("orderBy"));
        }

        if (json.containsKey("top")) {
            request.setTop(json.getIntValue("top"));
        }

        if (json.containsKey("countOnly")) {
            request.setCountOnly(json.getBooleanValue("countOnly"));
        }

        if (json.containsKey("needCount")) {
            request.setNeedCount(json.getBooleanValue("needCount"));
        }

        if (json.containsKey("algo")) {
            request.setAlgo(json.getBooleanValue("algo"));
        }

        if (json.containsKey("session")) {
            request.setSession(json.getString("session"));
        }

        if (json.containsKey("cutDimension")) {
            request.setCutDimension(json.getBooleanValue("cutDimension"));
        }
        if (json.containsKey("cutMetic")) {
            request.setCutMetic(json.getBooleanValue("cutMetic"));
        }
        if (json.containsKey("withSourceMeasure")) {
            request.setWithSourceMeasure(json.getBooleanValue("withSourceMeasure"));
        }

        return request;
    }

    protected List<QFilter> buildQFilters(JSONArray arr) {
        List<QFilter> filters = new ArrayList<>(8);
        // A null or empty array gives an empty list, so the setter receives a list, never null.
        if (arr == null || arr.isEmpty()) return filters;

        for (int i = 0; i < arr.size(); i++) {
            JSONObject item = arr.getJSONObject(i);
            String property = item.getString("property");
            String cp = item.getString("cp");
            Object value = item.get("value");

            // A JSON array value, as used with an in operator, becomes a plain List. For example,
            // {"property":"id","cp":"in","value":[1,2]} becomes QFilter("id","in",[1,2]).
            if (value instanceof JSONArray) {
                value = ((JSONArray) value).toJavaList(Object.class);
            }

            filters.add(new QFilter(property, cp, value));
        }

        return filters;
    }


    // 辅助方法，处理基本类型
    protected Class<?> getClassForName(String typeName) throws ClassNotFoundException {
        // Class.forName cannot resolve primitive names, int[] or the short name String, so these
        // are mapped here. Every other name must be fully qualified, as in the enum entries.
        switch (typeName) {
            case "int":
                return int.class;
            case "long":
                return long.class;
            case "boolean":
                return boolean.class;
            case "double":
                return double.class;
            case "float":
                return float.class;
            case "byte":
                return byte.class;
            case "short":
                return short.class;
            case "char":
                return char.class;
            case "int[]":
                return int[].class;
            case "String":
                return String.class;
            default:
                return Class.forName(typeName);
        }
    }
}

/*
 * Answers read-only metadata queries about the models a user may access. These cover the model
 * list, a model's business-model domains with their dimensions, its business models, one business
 * model's fields, its dimensions, its members per view and one member's detail. execute picks the
 * query by opType and reads every other argument from the params JSON string. Access is checked
 * once per request by comparing modelNumber with the numbers that queryModel returns for permitted
 * models. Every other query then reads the model and member caches and flattens the beans into
 * maps with plain or dotted keys.
 */
package kd.epm.epbs.webapi.model;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.epm.epbs.business.permission.model.ModelPermHelper;
import kd.epm.epbs.common.enums.AppTypeEnum;
import kd.epm.epbs.common.model.bean.BizModelBean;
import kd.epm.epbs.common.model.bean.BizModelDomainBean;
import kd.epm.epbs.common.model.bean.DimensionBean;
import kd.epm.epbs.common.model.bean.MemberBean;
import kd.epm.epbs.common.model.bean.ViewBean;
import kd.epm.epbs.common.model.cache.EpbsMemberCache;
import kd.epm.epbs.common.model.cache.EpbsMemberCacheHelper;
import kd.epm.epbs.common.model.cache.EpbsModelCache;
import kd.epm.epbs.common.model.cache.EpbsModelCacheHelper;
import kd.epm.epbs.common.util.StringUtils;

/**
 * AI数据查询web接口
 * 数据包含模型、业务模型、业务模型字段、维度、成员等数据
 **/
@ApiController(value="modeldata", desc="体系模型数据查询接口")
@ApiMapping("modeldata")
public class EpbsDataAiQueryController {


    /**
     * Depending on opType, params may carry the keys modelNumber, bizModelNumber, dimNumber,
     * viewNumber and memberNumber.
     */
    @ApiPostMapping(value = "/query", desc = "查询")
    public CustomApiResult<Object> execute(@ApiParam(value = "操作类型",required = true,example = "1:查询体系；" +
                                                   "2:查询体系下业务模型；" +
                                                   "3：查询体系下模型清单；" +
                                                   "3:查询模型的字段")String opType,@ApiParam(value = "通用参数")String params){

        // Without params an empty object is used, so the getString calls below return null instead
        // of failing.
        JSONObject paramsMap = new JSONObject();
        if(StringUtils.isNotEmpty(params)){
              paramsMap = JSONObject.parseObject(params);
        }

        // opType 1 needs no model number and returns the permitted model list directly.
        if("1".equals(opType)){
             return CustomApiResult.success(queryModel());
        }

        String modelNumber = paramsMap.getString("modelNumber");
        // A modelNumber that equals none of the permitted models' numbers is rejected here, before
        // any cache is read.
        if(queryModel().stream().noneMatch(e -> e.get("number").equals(modelNumber))){
            return CustomApiResult.fail("no-permission", "无该体系的权限");
        }

        // opType 2 to 6 return, in order: business-model domains with their dimensions, business
        // models, one business model's fields, all dimensions, and members grouped by view.
        if("2".equals(opType)){
            return CustomApiResult.success(queryBizModels(modelNumber));
        }

        if("3".equals(opType)){
            return CustomApiResult.success(querySmallModels(modelNumber));
        }

        if("4".equals(opType)){
            return CustomApiResult.success(queryBizModel2Fields(modelNumber,paramsMap.getString("bizModelNumber")));
        }

        if("5".equals(opType)){
            return CustomApiResult.success(queryModel2Dims(modelNumber));
        }

        if("6".equals(opType)){
            return CustomApiResult.success(queryModel2Members(modelNumber,paramsMap.getString("dimNumber")));
        }

        // Any opType other than 1 to 6, including null, falls through to the member detail query.
        return CustomApiResult.success(queryModel2MemberDetail(modelNumber,paramsMap.getString("dimNumber"),paramsMap.getString("viewNumber"),paramsMap.getString("memberNumber")));
    }

    /**
     * 查询体系列表
     * @return
     */
    protected List<Map<String,Object>> queryModel() {
        // Only ids returned by ModelPermHelper.getModelPermByUser for the EMR application and the
        // fixed arguments shown are queried, so the list holds permitted models only.
        Collection<Long> modelPermByUser = ModelPermHelper.getModelPermByUser(AppTypeEnum.EMR, null, "47150e89000000ac");
        DynamicObjectCollection query = QueryServiceHelper.query("epbs_model", "id,name,shownumber", new QFilter[]{new QFilter("id", "in", modelPermByUser)});
        return query.stream().map(e -> {
            Map<String, Object> map = new HashMap<>();
            map.put("id", e.get("id"));
            map.put("name", e.getString("name"));
            // The number key carries shownumber, which is the value execute compares against
            // modelNumber.
            map.put("number", e.getString("shownumber"));
            return map;
        }).collect(Collectors.toList());
    }

    /**
     * 查询业务模型
     * @param modelNumber
     * @return
     */
    protected List<Map<String,Object>> queryBizModels(String modelNumber) {
        // Every query below looks up the cache by the model number together with the EMR
        // application number.
        EpbsModelCache epbsModelCache = EpbsModelCacheHelper.get(modelNumber, AppTypeEnum.EMR.getAppNum());
        Collection<BizModelDomainBean> bizModelDomainCollection = epbsModelCache.getBizModelDomainCollection();
        return bizModelDomainCollection.stream().map(e->{
            Map<String,Object> map = new HashMap<>(16);
            map.put("id",e.getId());
            map.put("name",e.getNameString());
            map.put("number",e.getNumber());
            // Each domain holds dimension ids, and each id is resolved through the model cache
            // into the same map shape that queryModel2Dims returns, so the two should change
            // together.
            List<Map<String,Object>> dims = e.getDimensions().stream().map(a -> {
                DimensionBean dim = epbsModelCache.getDimensionById(a);
                Map<String,Object> dimMap = new HashMap<>(16);
                dimMap.put("id",dim.getId());
                dimMap.put("name",dim.getNameString());
                dimMap.put("number",dim.getNumber());
                dimMap.put("dimType.number",dim.getDimType().getNumber());
                dimMap.put("dimType.name",dim.getDimType().getNameString());
                dimMap.put("dimType.type",dim.getDimType().getDimTypeEnum().getValue());
                dimMap.put("shortNumber",dim.getShortNumber());
                return dimMap;
            }).collect(Collectors.toList());
            map.put("dimensions",dims);
            return map;
        }).collect(Collectors.toList());

    }

    /**
     * 查询模型清单
     * @param modelNumber
     * @return
     */
    protected List<Map<String,Object>> querySmallModels(String modelNumber) {
        EpbsModelCache epbsModelCache = EpbsModelCacheHelper.get(modelNumber, AppTypeEnum.EMR.getAppNum());
        // Lists every business model in the model's map, with the three model-kind flags for each
        // one.
        Collection<BizModelBean> bizModelMap = epbsModelCache.getBizModelMap().values();
        return bizModelMap.stream().map(e->{
            Map<String,Object> map = new HashMap<>(16);
            map.put("id",e.getId());
            map.put("name",e.getNameString());
            map.put("number",e.getNumber());
            map.put("isExtMultiModel",e.isExtMultiModel());
            map.put("isRelationModel",e.isRelationModel());
            map.put("isMultiModel",e.isMultiModel());
            return map;
        }).collect(Collectors.toList());
    }

    /**
     * 查询模型字段
     * @param modelNumber
     * @param biznumber
     * @return
     */
    protected List<Map<String,Object>> queryBizModel2Fields(String modelNumber,String biznumber) {
        EpbsModelCache epbsModelCache = EpbsModelCacheHelper.get(modelNumber, AppTypeEnum.EMR.getAppNum());
        // The business model is found by the number passed in the params key bizModelNumber.
        BizModelBean bizModelBean = epbsModelCache.getBizModelByNum(biznumber);

        Map<String,Object> map = new HashMap<>(16);
        map.put("id",bizModelBean.getId());
        map.put("name",bizModelBean.getNameString());
        map.put("number",bizModelBean.getNumber());
        map.put("isExtMultiModel",bizModelBean.isExtMultiModel());
        map.put("isRelationModel",bizModelBean.isRelationModel());
        map.put("isMultiModel",bizModelBean.isMultiModel());
        List<Map<String,Object>> fields = new ArrayList<>(16);
        // Each entry of getBizModelDimCollection becomes one field map, and dataType holds the
        // data type's code.
        bizModelBean.getBizModelDimCollection().forEach(e->{
            Map<String,Object> cmap = new HashMap<>(16);
            cmap.put("id",e.getId());
            cmap.put("name",e.getNameString());
            cmap.put("number",e.getNumber());
            cmap.put("dataType",e.getDataType().getCode());
            // A field with dimension id 0 gets no dim.* keys; any other field adds the linked
            // dimension's id, name and number.
            if(e.getDimensionId().longValue()!=0L){
                cmap.put("dim.id",e.getDimensionId());
                cmap.put("dim.name",e.getDimensionBean().getNameString());
                cmap.put("dim.number",e.getDimensionBean().getNumber());
            }
            fields.add(cmap);
        });
        map.put("fields",fields);
         
        // The single result is still wrapped in a list, so every opType returns a list of maps.
        return Collections.singletonList(map);
    }

    /**
     * 查询所有维度
     * @param modelNumber
     * @return
     */
    protected List<Map<String,Object>> queryModel2Dims(String modelNumber) {
        EpbsModelCache epbsModelCache = EpbsModelCacheHelper.get(modelNumber, AppTypeEnum.EMR.getAppNum());
        Collection<DimensionBean> dimensionBeans = epbsModelCache.getDimensionCollection();
        return dimensionBeans.stream().map(e->{
            Map<String,Object> map = new HashMap<>(16);
            map.put("id",e.getId());
            map.put("name",e.getNameString());
            map.put("number",e.getNumber());
            // Dimension type details are flattened into dotted keys rather than put in a nested
            // map.
            map.put("dimType.number",e.getDimType().getNumber());
            map.put("dimType.name",e.getDimType().getNameString());
            map.put("dimType.type",e.getDimType().getDimTypeEnum().getValue());
            map.put("shortNumber",e.getShortNumber());
            return map;
        }).collect(Collectors.toList());
    }

    /**
     * 查询模型所有成员
     * @param modelNumber
     * @param dimNumber
     * @return
     */
    protected List<Map<String,Object>> queryModel2Members(String modelNumber,String dimNumber) {
        EpbsModelCache epbsModelCache = EpbsModelCacheHelper.get(modelNumber, AppTypeEnum.EMR.getAppNum());
        // Member data comes from a separate cache keyed by the model's id and the dimension
        // number, not by the model number.
        EpbsMemberCache epbsMemberCache = EpbsMemberCacheHelper.get(epbsModelCache.getModel().getId(), dimNumber);
        Collection<ViewBean> viewCollection = epbsModelCache.getViewCollection();
        // Produces one entry per view of the model, each holding that view's members from the
        // member cache; parent holds the parent member's id.
        return viewCollection.stream().map(viewBean -> {
            Map<String,Object> map = new HashMap<>(16);
            map.put("id",viewBean.getId());
            map.put("name",viewBean.getNameString());
            map.put("number",viewBean.getNumber());
            List<Map<String,Object>> mems = epbsMemberCache.getMembers(viewBean.getId()).stream().map(e->{
                Map<String,Object> memMap = new HashMap<>(16);
                memMap.put("id",e.getId());
                memMap.put("name",e.getNameString());
                memMap.put("number",e.getNumber());
                memMap.put("parent",e.getParentId());
                return memMap;
            }).collect(Collectors.toList());
            map.put("members",mems);
            return map;
        }).collect(Collectors.toList());
    }

    /**
     * 某个成员详情
     * @param modelNumber
     * @param dimNumber
     * @param viewNumber
     * @param memberNumber
     * @return
     */
    protected List<Map<String,Object>> queryModel2MemberDetail(String modelNumber,String dimNumber,String viewNumber,String memberNumber) {
        EpbsModelCache epbsModelCache = EpbsModelCacheHelper.get(modelNumber, AppTypeEnum.EMR.getAppNum());
        EpbsMemberCache epbsMemberCache = EpbsMemberCacheHelper.get(epbsModelCache.getModel().getId(), dimNumber);
        // The member is located by view number and member number within the chosen dimension's
        // member cache.
        MemberBean member = epbsMemberCache.getMember(viewNumber, memberNumber);
        Map<String,Object> map = new HashMap<>(16);
        map.put("id",member.getId());
        map.put("name",member.getNameString());
        map.put("number",member.getNumber());
        map.put("parent",member.getParentId());
        map.put("dimensionId",member.getDimensionId());
        map.put("level",member.getLevel());
        map.put("aggoprt",member.getAggoprt());
        map.put("dataType",member.getDataType());
        map.put("enumId",member.getEnumId());
        map.put("longNumber",member.getLongNumber());
        map.put("sourceType",member.getSourceType());
        map.put("storageType",member.getStorageType());
        map.put("ViewGpId",member.getViewGpId());
        map.put("ViewId",member.getViewId());
        return Collections.singletonList(map);
    }

}

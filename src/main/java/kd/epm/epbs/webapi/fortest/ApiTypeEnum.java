/*
 * Maps each name accepted by the test web API's execute endpoint to a fully qualified target
 * class, a method name on that class and the method's parameter type names.
 * EpbsForTestWebApiController looks an entry up by its exact constant name with valueOf, loads the
 * class by reflection and resolves each type name to find the one declared method that matches.
 * The constant names are therefore part of the request contract, so renaming one changes what
 * callers must send.
 */
package kd.epm.epbs.webapi.fortest;

public enum ApiTypeEnum {
    /**
     * The save-service entries all take one BizDataModelCUDRequest. That type has no builder of
     * its own, so an incoming value of another type is turned into it by plain JSON binding.
     */
    BizModelSaveServiceSave("kd.epm.epbs.business.mservice.helper.BizModelSaveServiceHelper","save",new String[]{"kd.epm.epbs.business.mservice.BizDataModelCUDRequest"}),
    BizModelSaveServiceDelete("kd.epm.epbs.business.mservice.helper.BizModelSaveServiceHelper","delete",new String[]{"kd.epm.epbs.business.mservice.BizDataModelCUDRequest"}),
    BizModelSaveServiceInsert("kd.epm.epbs.business.mservice.helper.BizModelSaveServiceHelper","insert",new String[]{"kd.epm.epbs.business.mservice.BizDataModelCUDRequest"}),
    BizModelSaveServiceUpdate("kd.epm.epbs.business.mservice.helper.BizModelSaveServiceHelper","update",new String[]{"kd.epm.epbs.business.mservice.BizDataModelCUDRequest"}),
    BizModelSaveServiceMerge("kd.epm.epbs.business.mservice.helper.BizModelSaveServiceHelper","merge",new String[]{"kd.epm.epbs.business.mservice.BizDataModelCUDRequest"}),
    BizModelSaveServiceUpsert("kd.epm.epbs.business.mservice.helper.BizModelSaveServiceHelper","upsert",new String[]{"kd.epm.epbs.business.mservice.BizDataModelCUDRequest"}),
    BizModelSaveServiceUpsertFull("kd.epm.epbs.business.mservice.helper.BizModelSaveServiceHelper","upsertFull",new String[]{"kd.epm.epbs.business.mservice.BizDataModelCUDRequest"}),
    BizModelSaveServiceSaveFull("kd.epm.epbs.business.mservice.helper.BizModelSaveServiceHelper","saveFull",new String[]{"kd.epm.epbs.business.mservice.BizDataModelCUDRequest"}),

    MainModelServiceFields("kd.epm.epdm.mservice.impl.MainModelServiceImpl","fields",new String[]{"java.util.Map"}),

    /**
     * The two query entries take BizDataModelRequest, which the controller builds field by field
     * rather than by generic JSON binding.
     */
    BizModelQueryStream("kd.epm.epbs.business.mservice.helper.BizModelQueryServiceHelper","queryStream",new String[]{"kd.epm.epbs.business.mservice.BizDataModelRequest"}),
    BizModelQuery("kd.epm.epbs.business.mservice.helper.BizModelQueryServiceHelper","query",new String[]{"kd.epm.epbs.business.mservice.BizDataModelRequest"});


    private final String className;

    private final String method;

    private final String[] paramsType;


    ApiTypeEnum(String className, String method, String[] paramsType){
        this.className = className;
        this.method = method;
        this.paramsType = paramsType;
    }

    public String getClassName() {
        return className;
    }

    public String getMethod() {
        return method;
    }

    public String[] getParamsType() {
        return paramsType;
    }
}

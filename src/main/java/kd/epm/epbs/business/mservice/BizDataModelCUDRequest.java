/*
 * Carries the biz model id and the rows that BizModelSaveServiceHelper writes; a field number
 * missing from a row is bound as null, since values are read with Map.get.
 */
package kd.epm.epbs.business.mservice;

import java.util.List;
import java.util.Map;

/** 业务模型数据写入请求：每行为 字段编码 -> 值 */
public class BizDataModelCUDRequest {

    private Long bizModelId;
    private List<Map<String, Object>> datas;

    public Long getBizModelId() { return bizModelId; }
    public void setBizModelId(Long bizModelId) { this.bizModelId = bizModelId; }
    public List<Map<String, Object>> getDatas() { return datas; }
    public void setDatas(List<Map<String, Object>> datas) { this.datas = datas; }
}

/*
 * Field data types; BizModelDimBean resolves them by upper-casing the stored code, e.g. "number"
 * to NUMBER, so each name must equal its code in upper case.
 */
package kd.epm.epbs.common.enums;

public enum DataTypeEnum {
    TEXT("text"),
    NUMBER("number"),
    DATE("date");

    private final String code;

    DataTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

/*
 * App types whose appNum is matched against the apptype field of epbs_model rows.
 */
package kd.epm.epbs.common.enums;

public enum AppTypeEnum {
    EMR("EMR");

    private final String appNum;

    AppTypeEnum(String appNum) {
        this.appNum = appNum;
    }

    public String getAppNum() {
        return appNum;
    }
}

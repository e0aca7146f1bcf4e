/*
 * Dimension type codes as they are stored in the type field of a dimension type row.
 */
package kd.epm.epbs.common.enums;

import java.util.Arrays;

public enum DimTypeEnum {
    PRESET("1"),
    CUSTOM("2");

    private final String value;

    DimTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Matches by code; an unknown code such as "3", or null, gives null.
     */
    public static DimTypeEnum getEnum(String value) {
        return Arrays.stream(values()).filter(e -> e.value.equals(value)).findFirst().orElse(null);
    }
}

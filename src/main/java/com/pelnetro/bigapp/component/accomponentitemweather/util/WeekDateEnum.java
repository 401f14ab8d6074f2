/*
 * Maps weekday numbers given as strings to names by a linear search over the seven constants.
 */
package com.pelnetro.bigapp.component.accomponentitemweather.util;

/**
 * 星期编号（1 为星期一）与名称
 */
public enum WeekDateEnum {
    MONDAY("1", "星期一"), TUESDAY("2", "星期二"), WEDNESDAY("3", "星期三"), THURSDAY("4", "星期四"),
    FRIDAY("5", "星期五"), SATURDAY("6", "星期六"), SUNDAY("7", "星期日");

    private final String id;
    private final String name;

    WeekDateEnum(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /** 编号对应的名称，未知编号为 null */
    public static String getTypeNameById(String id) {
        for (WeekDateEnum day : values()) {
            // Matching uses exact string equality. "1" finds 星期一, while "01", " 1" or null all
            // return null.
            if (day.id.equals(id)) {
                return day.name;
            }
        }
        return null;
    }
}

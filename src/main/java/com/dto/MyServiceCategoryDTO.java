package com.dto;

/** One service category of a plus-tab instance; the main page reads its name. */
public class MyServiceCategoryDTO {
    private String name;

    public String getName() {
        return name;
    }
}

package com.dto;

/** Same as the plus tab's MyServiceCategoryDTO; the main page reads its name. */
public class MyServiceCategoryDTO extends com.pelnetro.bigapp.component.accomponentcontainerplustab.dto.MyServiceCategoryDTO {
}

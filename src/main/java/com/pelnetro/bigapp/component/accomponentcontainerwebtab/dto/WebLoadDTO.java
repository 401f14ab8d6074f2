package com.pelnetro.bigapp.component.accomponentcontainerwebtab.dto;

/** One entry of the home service categories as the web tab requests them (WebApi). */
public class WebLoadDTO {
}

package com.pelnetro.bigapp.component.componentitemauthpersonalbase.api;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/** Certification with a Hong Kong, Macao or Taiwan card. */
public class HMTCardParams extends BaseParams {
}

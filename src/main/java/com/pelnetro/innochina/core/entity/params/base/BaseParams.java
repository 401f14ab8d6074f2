package com.pelnetro.innochina.core.entity.params.base;

import java.io.Serializable;

/**
 * 接口请求参数的基类（请求体为其 JSON）
 */
public class BaseParams implements Serializable {
}

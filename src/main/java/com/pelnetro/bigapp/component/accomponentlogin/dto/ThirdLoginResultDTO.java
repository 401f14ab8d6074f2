package com.pelnetro.bigapp.component.accomponentlogin.dto;

/** 第三方登录结果（bindUser, thirdUnid），同 innochina 的 ThirdLoginResultDTO */
public class ThirdLoginResultDTO extends com.pelnetro.innochina.entity.dto.user.ThirdLoginResultDTO {
}

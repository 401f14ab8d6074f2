package com.pelnetro.innochina.entity.params.user.auth;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

public class UserAuthenticationParams extends BaseParams {
}

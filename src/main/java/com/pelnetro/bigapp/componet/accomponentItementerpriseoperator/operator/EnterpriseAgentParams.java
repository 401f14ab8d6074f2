/*
 * Request parameters for adding an operator. The class has only setters, so nothing in it reads
 * phone or vertifyCode back.
 */
package com.pelnetro.bigapp.componet.accomponentItementerpriseoperator.operator;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/** A new operator: the phone of a registered user and the SMS code sent to it. */
public class EnterpriseAgentParams extends BaseParams {
    private String phone;
    private String vertifyCode;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVertifyCode(String vertifyCode) {
        this.vertifyCode = vertifyCode;
    }
}

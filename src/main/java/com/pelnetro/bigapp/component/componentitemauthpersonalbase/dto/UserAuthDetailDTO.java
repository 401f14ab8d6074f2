/*
 * Two private fields with no accessors, so only reflection-based serialization reads or fills
 * them.
 */
package com.pelnetro.bigapp.component.componentitemauthpersonalbase.dto;

import java.io.Serializable;

/** An earlier certification submission, handed on as JSON to the form that edits it. */
public class UserAuthDetailDTO implements Serializable {
    private String realName;
    private String cardId;
}

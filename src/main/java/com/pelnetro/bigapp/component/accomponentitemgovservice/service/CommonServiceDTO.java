package com.pelnetro.bigapp.component.accomponentitemgovservice.service;

import com.pelnetro.common.dto.ModuleDTO;

/** Module config of the recommend block. */
public class CommonServiceDTO extends ModuleDTO {
}

package com.pelnetro.bigapp.component.accommponentcontainerlisttab.dto;

import com.pelnetro.common.dto.CommonModuleDTO;
import com.pelnetro.common.dto.ModuleDTO;

import java.util.List;

/** Config of a list page: its options (title bar, hover buttons) and the modules it lists. */
public class ModuleOptionsDTO extends CommonModuleDTO<NagivationBarDTO> {
    private List<ModuleDTO> moduleList;

    public List<ModuleDTO> getModuleList() {
        return moduleList;
    }
}

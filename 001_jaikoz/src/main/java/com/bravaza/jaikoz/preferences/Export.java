package com.bravaza.jaikoz.preferences;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * There is a single propOrder entry. It must match the field name isExportNonEditableFields
 * exactly, or the JAXB context cannot be built.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "isExportNonEditableFields"
})
@XmlRootElement(name = "export")
/**
 * Export Table Settings
 */
public class Export {
    /**
     * Should read only fields also be exported to the table when exporting via the Export table button
     */
    @XmlElement(required = true)
    protected IsExportNonEditableFields isExportNonEditableFields;

    public IsExportNonEditableFields getIsExportNonEditableFields() {
        return isExportNonEditableFields;
    }

    public void setIsExportNonEditableFields(IsExportNonEditableFields value) {
        this.isExportNonEditableFields = value;
    }

}

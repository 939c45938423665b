package com.bravaza.jaikoz.table.datasheet;

/**
 * Keep reference of the two different types of Datsheet we have (for viewing and for editing) that are of the same
 * type of metadata.
 */
public class DatasheetPair {

    private MetadataDatasheet viewDatasheet;
    private MetadataEditDatasheet editDatasheet;

    /**
     * Neither datasheet is checked for null, and either can be replaced later through the setters.
     */
    public DatasheetPair(MetadataDatasheet viewDatasheet, MetadataEditDatasheet editDatasheet) {
        this.viewDatasheet = viewDatasheet;
        this.editDatasheet = editDatasheet;
    }

    public MetadataDatasheet getViewDatasheet() {
        return viewDatasheet;
    }

    public void setViewDatasheet(MetadataDatasheet viewDatasheet) {
        this.viewDatasheet = viewDatasheet;
    }

    public MetadataEditDatasheet getEditDatasheet() {
        return editDatasheet;
    }

    public void setEditDatasheet(MetadataEditDatasheet editDatasheet) {
        this.editDatasheet = editDatasheet;
    }
}

package com.bravaza.jaikoz.data;

import com.bravaza.jaikoz.text.TextLabel;

/**
 * Handles conversion of user selected cell to scipter variable which may not map easily to any of the
 * JaikozFieldNames
 */
public enum SelectedCellFieldName implements ScripterFieldName {

        /**
         * Only one constant, for whichever cell the user has selected.
         */
        SELECTED_CELL_FIELD_NAME(TextLabel.SCRIPTER_SELECTED_CELL,"selectedcell");

        private TextLabel textLabel;
        private String scriptVariable;

        SelectedCellFieldName(TextLabel textLabel, String scriptVariable) {
            this.textLabel = textLabel;
            this.scriptVariable = scriptVariable;
        }

        @Override
        public String getName() {
            return textLabel.getMsg();
        }

        @Override
        public String getScriptVar() {
            return scriptVariable;
        }

    @Override
    public boolean isMultiScriptVar() {
        // Always true, so selectedcell is treated as multi-valued whatever cell is selected.
        return true;
    }
 }

/*
 * Contract for fields a script can reference: label, variable, multiplicity.
 */
package com.bravaza.jaikoz.data;

public interface ScripterFieldName {

    String getName();

    String getScriptVar();

    boolean isMultiScriptVar();
}

package com.bravaza.jaikoz.manipulate.duplicateshelper;

/**
 * How to Create an Alias
 */
public enum AliasNaming {
    /**
     * Declaration order fixes each constant's ordinal, so do not reorder.
     */
    ALIAS_KEEP,
    ALIAS_POINT,
    ALIAS_BOTH
}

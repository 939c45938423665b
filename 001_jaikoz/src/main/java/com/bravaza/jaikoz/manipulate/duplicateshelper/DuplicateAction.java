package com.bravaza.jaikoz.manipulate.duplicateshelper;

/**
 * What action to take on duplicate
 */
public enum DuplicateAction {

    /**
     * Reordering these constants changes their ordinal values.
     */
    DUPLICATE_DELETE,
    DUPLICATE_MOVE,
    DUPLICATE_ALIAS

}

package com.bravaza.jaikoz.table.datasheet.id3;

/**
 * Indicates that the datasheet represents a true ID3 based datastore.
 */
public interface ID3 {
}

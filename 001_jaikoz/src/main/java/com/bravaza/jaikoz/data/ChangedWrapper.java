package com.bravaza.jaikoz.data;

/**
 * Represents a Wrapper that has been Displayed to the User to Change
 * <p/>
 * We Only need this Interface for Tag Wrappers
 *
 */
public interface ChangedWrapper {
}

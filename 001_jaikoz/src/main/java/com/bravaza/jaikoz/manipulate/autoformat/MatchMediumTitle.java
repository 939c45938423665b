/*
 * Three choices for adding disc information to a medium title.
 */
package com.bravaza.jaikoz.manipulate.autoformat;

public enum MatchMediumTitle
{
    NEVER_ADD_DISC_INFO ,
    ADD_IF_HAS_TITLE,
    ALWAYS_ADD_DISC_INFO
}

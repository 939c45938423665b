/*
 * Three choices for adding disc information to an album title.
 */
package com.bravaza.jaikoz.manipulate.autoformat;

public enum MutiDiscAddToAlbumTitle
{
    NEVER_ADD_DISC_INFO ,
    ADD_IF_HAS_TITLE,
    ALWAYS_ADD_DISC_INFO
}

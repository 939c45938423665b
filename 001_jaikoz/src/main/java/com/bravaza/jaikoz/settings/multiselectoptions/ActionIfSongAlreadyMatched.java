package com.bravaza.jaikoz.settings.multiselectoptions;

/**
 * What a match run does with songs that were matched before.
 */
public enum ActionIfSongAlreadyMatched
{
    IGNORE, /*Dont rematch existing songs only match new songs*/
    UPDATE, /*Dont rematch but update non-music field from the source they were matched with*/
    REMATCH /*Always rematch everything*/
}

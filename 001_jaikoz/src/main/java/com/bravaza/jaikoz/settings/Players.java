/*
 * Holds a fixed set of players as jaudiotagger Tagger constants, filled once in a static block;
 * getList returns a new array in insertion order (ITUNES, MEDIAPLAYER, MEDIA_MONKEY) on each call.
 */
package com.bravaza.jaikoz.settings;

import java.util.ArrayList;

import org.jaudiotagger.tag.reference.Tagger;

/**
 * Players supported by Jaikoz
 *
 */
public class Players
{
    private static ArrayList<Tagger> players = new ArrayList<Tagger>();

    /**
     * Add the Players
     */
    static
    {
        players.add(Tagger.ITUNES);
        players.add(Tagger.MEDIAPLAYER);
        players.add(Tagger.MEDIA_MONKEY);
    }

    /**
     * @return Players
     */
    public static final Tagger[] getList()
    {
        return players.toArray(new Tagger[players.size()]);
    }
}

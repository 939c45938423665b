package com.bravaza.jthinksearch.client.schema;

/**
 * Stand-in for the search-server client's assignment solver (the library can't be had); the program's own
 * HungarianAlgorithm does the work.
 */
public class HungarianAlgorithm extends com.bravaza.jaikoz.manipulate.musicbrainzhelper.HungarianAlgorithm
{
}

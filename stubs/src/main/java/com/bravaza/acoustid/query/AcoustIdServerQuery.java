package com.bravaza.acoustid.query;

/**
 * Stand-in for the AcoustID client library's submission query (the library can't be had). The program submits
 * through its own AcoustIdServerQuery and calls this one only to set the user agent, which all queries share.
 */
public class AcoustIdServerQuery extends AbstractAcoustidQuery
{
}

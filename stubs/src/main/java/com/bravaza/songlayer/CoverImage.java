package com.bravaza.songlayer;

/**
 * Stand-in for the song layer library's cover image; the program only names the type.
 */
public class CoverImage
{
}

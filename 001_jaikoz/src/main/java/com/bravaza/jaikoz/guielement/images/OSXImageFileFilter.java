package com.bravaza.jaikoz.guielement.images;

/**
 * Image filter used on OSX, it accepts the same formats as ImageFileFilter
 */
public class OSXImageFileFilter extends ImageFileFilter
{
}

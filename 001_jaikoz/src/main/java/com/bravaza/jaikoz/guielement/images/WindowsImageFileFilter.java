package com.bravaza.jaikoz.guielement.images;

/**
 * Image filter used on Windows, it accepts the same formats as ImageFileFilter
 */
public class WindowsImageFileFilter extends ImageFileFilter
{
}

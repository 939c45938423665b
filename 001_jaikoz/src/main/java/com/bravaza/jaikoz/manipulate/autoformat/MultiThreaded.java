package com.bravaza.jaikoz.manipulate.autoformat;

/**
 * Marks a formatter that can be used across multiple threads
 *
 */
public interface MultiThreaded
{

}

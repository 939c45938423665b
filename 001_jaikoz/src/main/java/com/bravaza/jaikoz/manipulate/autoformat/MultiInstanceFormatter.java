package com.bravaza.jaikoz.manipulate.autoformat;

import com.bravaza.jaikoz.MainWindow;

import java.util.logging.Logger;

/**
 * Base of the formatters that hold one instance for each field, the field given by its index.
 */
public abstract class MultiInstanceFormatter extends StringFormatter
{
    protected static final Logger logger = MainWindow.logger;

    /**
     * Ordinal of the field that this instance formats
     */
    protected final int index;

    MultiInstanceFormatter(int index)
    {
        this.index = index;
    }
}

package com.bravaza.jaikoz.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Formatter of the console and the debug log file that JaikozLogProperties sets up: one plain line a record, with
 * the stack trace of a thrown exception below it
 */
public final class JaikozLogFormatter extends Formatter
{
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    @Override
    public synchronized String format(LogRecord record)
    {
        StringWriter line = new StringWriter();
        line.append(timeFormat.format(new Date(record.getMillis()))).append(' ').append(record.getLevel().getName())
            .append(' ').append(record.getLoggerName()).append(": ").append(formatMessage(record)).append('\n');
        if (record.getThrown() != null)
        {
            record.getThrown().printStackTrace(new PrintWriter(line));
        }
        return line.toString();
    }
}

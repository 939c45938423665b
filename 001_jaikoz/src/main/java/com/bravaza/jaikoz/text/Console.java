/*
 * Keeps one console, made on the first getInstanceOf call, that turns log records into timestamped
 * lines in a read-only text area. Its Handler formats each loggable record with the console's
 * Formatter and queues the append on the Swing event thread.
 */
package com.bravaza.jaikoz.text;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The console pane, showing the messages logged for the user
 */
public class Console
{
    private static Console console;

    private final JTextArea consoleWindow = new JTextArea();

    private final Formatter consoleFormatter = new Formatter()
    {
        private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

        // The method is synchronized because SimpleDateFormat is not safe to share between
        // threads.
        @Override
        public synchronized String format(LogRecord record)
        {
            // A record logged at 14:05:09 with the message Saved gives "14:05:09 Saved" and a
            // newline; formatMessage fills in the record's parameters.
            return timeFormat.format(new Date(record.getMillis())) + " " + formatMessage(record) + "\n";
        }
    };

    private final Handler consoleHandler = new Handler()
    {
        @Override
        public void publish(LogRecord record)
        {
            // The handler's own level and filter decide what reaches the console.
            if (isLoggable(record))
            {
                String text = consoleFormatter.format(record);
                // Formatting runs on the logging thread; only the append is handed to the event
                // thread, where Swing components are changed.
                SwingUtilities.invokeLater(() -> consoleWindow.append(text));
            }
        }

        @Override
        public void flush()
        {
        }

        @Override
        public void close()
        {
        }
    };

    private Console()
    {
        consoleWindow.setEditable(false);
    }

    /**
     * Synchronized so that two threads asking at the same time cannot make two consoles.
     */
    public static synchronized Console getInstanceOf()
    {
        if (console == null)
        {
            console = new Console();
        }
        return console;
    }

    public Handler getConsoleHandler()
    {
        return consoleHandler;
    }

    public Formatter getConsoleFormatter()
    {
        return consoleFormatter;
    }

    public JTextArea getConsoleWindow()
    {
        return consoleWindow;
    }
}

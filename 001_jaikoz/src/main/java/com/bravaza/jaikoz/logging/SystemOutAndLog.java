package com.bravaza.jaikoz.logging;

import com.bravaza.jaikoz.MainWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

/**
 * Use this for messages that should be shown to users in console and included in support file
 */
public class SystemOutAndLog
{
    private static List<String> messages = new ArrayList<>();

    public static void println(String text)
    {
        System.out.println(text);
        // Each line is kept until sendMessagesToLog passes it to the user info logger.
        messages.add(text);
    }

    public static void sendMessagesToLog()
    {
        for (String msg : messages)
        {
            MainWindow.userInfoLogger.log(Level.INFO, msg);
        }
        // Cleared after logging, so each message is logged only once.
        messages.clear();
    }
}

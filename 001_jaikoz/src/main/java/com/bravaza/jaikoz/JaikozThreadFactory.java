/*
 * Creates threads in the shared JaikozThreadGroup, naming each with the factory's name, a colon
 * and a number from a counter shared by all factories; getCurrentThreadNo parses that number back
 * out of the current thread's name.
 */
package com.bravaza.jaikoz;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

public class JaikozThreadFactory implements ThreadFactory
{
    /**
     * Static, so numbers keep rising across every factory instance and no two factories hand out
     * the same number.
     */
    private static final AtomicInteger threadNumber = new AtomicInteger(0);
    /** Easier to filter threads using name like CacheResetThread*/
    private String name;

    public JaikozThreadFactory(String name)
    {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable r)
    {
        return new Thread(
                JaikozThreadGroup.getInstanceOf(), r,
                name + ":" + threadNumber.getAndIncrement());
    }


    private static int getThreadNo(Thread thread)  {
        String index = null;
        try {
            // Takes the text after the last colon, so "Cache:7" yields 7; a name without a colon
            // is parsed whole, and a non-numeric result is logged and returned as 0.
            index = thread.getName().substring(thread.getName().lastIndexOf(':') + 1);
            return Integer.valueOf(index);
        } catch (IndexOutOfBoundsException ibe) {
            MainWindow.logger.log(Level.SEVERE, "Unable to get threadno from name " + thread.getName() + "index:" + index, ibe);
            return 0;
        } catch (NumberFormatException ne) {
            MainWindow.logger.log(Level.SEVERE, "Unable to get threadno from name " + thread.getName() + "index:" + index, ne);
            return 0;
        }
    }

    public static int getCurrentThreadNo() {
        return getThreadNo(Thread.currentThread());
    }

}

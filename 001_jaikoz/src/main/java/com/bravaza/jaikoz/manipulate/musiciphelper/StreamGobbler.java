/*
 * Drains a process output stream line by line into a list the caller supplies, logging each line
 * at the finest level. Each gobbler either runs on a thread of its own through start and join, or
 * is submitted as a Callable to the shared pool. The result is true once the stream is read to its
 * end and false if reading fails.
 */
package com.bravaza.jaikoz.manipulate.musiciphelper;

import com.bravaza.jaikoz.JaikozThreadFactory;
import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.MainWindow;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads every line of a process stream into a list, so that the process never blocks on a full pipe.
 * Runs either on its own thread (start/join) or submitted to the shared executor service.
 */
public class StreamGobbler implements Callable<Boolean>
{
    /**
     * Static, so every gobbler submitted to it shares this cached pool, whose threads are named by
     * the Jaikoz thread factory.
     */
    private static final ExecutorService executorService = Executors.newCachedThreadPool(new JaikozThreadFactory(JaikozThreadGroup.THREAD_STREAM_GOBBLER));

    private final InputStream is;
    private final String type;
    private final List<String> lines;
    private Thread thread;

    public StreamGobbler(InputStream is, String type, List<String> lines)
    {
        this.is = is;
        this.type = type;
        this.lines = lines;
    }

    public static ExecutorService getExecutorService()
    {
        return executorService;
    }

    public void start()
    {
        thread = new Thread(JaikozThreadGroup.getInstanceOf(), this::call, JaikozThreadGroup.THREAD_STREAM_GOBBLER + ":" + type);
        thread.start();
    }

    public void join() throws InterruptedException
    {
        // thread is only assigned in start, so calling join first throws NullPointerException.
        thread.join();
    }

    @Override
    public Boolean call()
    {
        // Closing the reader also closes the wrapped stream, whether reading ends normally or
        // fails.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(is)))
        {
            String line;
            while ((line = br.readLine()) != null)
            {
                MainWindow.logger.finest(type + ">" + line);
                lines.add(line);
            }
            return true;
        }
        catch (IOException ioe)
        {
            MainWindow.logger.warning(type + ":" + ioe.getMessage());
            return false;
        }
    }
}

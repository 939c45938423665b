/*
 * Runs tasks on a thread pool and, when timeout is positive, schedules a watchdog for each task as
 * it starts. beforeExecute registers the watchdog in runningTasks keyed by the task, and
 * afterExecute removes and cancels it, so a watchdog acts only on a task still running at the
 * deadline. For tasks built by newTaskFor it logs the worker's stack and sets the cancel flag on
 * CancelableTask callables. Only when that stack shows a CosineSimilarity frame does it go on to
 * interrupt and then stop the thread.
 */
package com.bravaza.jaikoz.memory;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.manipulate.CancelableTask;
import com.bravaza.jaikoz.manipulate.FutureCallable;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread Pool Executor which can cancel tasks if they take take too long
 */

public class TimeoutThreadPoolExecutor extends ThreadPoolExecutor
{
    private final long timeout;
    private final TimeUnit timeoutUnit;
    /**
     * Milliseconds passed to Thread.sleep: the watchdog waits 10 seconds before interrupting and
     * 10 more before stopping, so a stuck thread is stopped about 20 seconds after the timeout
     * fires.
     */
    private final static int WAIT_BEFORE_INTERRUPT = 10000;

    private final static int WAIT_BEFORE_STOP = 10000;
    /**
     * Its single thread runs all watchdogs one at a time, so a watchdog sleeping through its
     * escalation delays any other deadline that falls due meanwhile.
     */
    private final ScheduledExecutorService timeoutExecutor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Maps each running task to its watchdog so afterExecute can find and cancel it; it is
     * concurrent because workers add and remove entries in parallel.
     */
    private final ConcurrentMap<Runnable, ScheduledFuture> runningTasks = new ConcurrentHashMap<Runnable, ScheduledFuture>();

    public long getTimeout()
    {
        return timeout;
    }

    public TimeUnit getTimeoutUnit()
    {
        return timeoutUnit;
    }

    public TimeoutThreadPoolExecutor(int workerSize, ThreadFactory threadFactory, long timeout, TimeUnit timeoutUnit)
    {
        // Fixed-size pool: core and maximum both equal workerSize and the queue is unbounded, so
        // extra tasks wait rather than adding threads.
        super(workerSize, workerSize, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory);
        MainWindow.logger.severe("Init:" + workerSize + ":Timeout:" + timeout + ":" + timeoutUnit);
        this.timeout = timeout;
        this.timeoutUnit = timeoutUnit;
    }

    public TimeoutThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, long timeout, TimeUnit timeoutUnit)
    {
        // No ThreadFactory is passed here, so ThreadPoolExecutor uses its default one.
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        this.timeout = timeout;
        this.timeoutUnit = timeoutUnit;
    }

    /**
     * Wrapping each submitted Callable in FutureCallable is what lets TimeoutTask recover the
     * Callable; tasks not created here have no callable, so their watchdog does nothing.
     */
    @Override
    public <T> FutureCallable<T> newTaskFor(Callable<T> callable)
    {
        return new FutureCallable<T>(callable);
    }

    /**
     * Drops pending watchdogs at once too, instead of waiting for terminated to shut the scheduler
     * down.
     */
    @Override
    public List<Runnable> shutdownNow()
    {
        timeoutExecutor.shutdownNow();
        return super.shutdownNow();
    }

    @Override
    protected void beforeExecute(Thread thread, Runnable task)
    {
        // A timeout of 0 or less disables the watchdog, and afterExecute then finds no entry to
        // cancel.
        if (timeout > 0)
        {
            ScheduledFuture<?> scheduled = timeoutExecutor.schedule(new TimeoutTask(thread, task), timeout, timeoutUnit);
            runningTasks.put(task, scheduled);
        }
    }

    @Override
    protected void afterExecute(Runnable task, Throwable throwable)
    {
        ScheduledFuture timeoutTask = runningTasks.remove(task);
        if (timeoutTask != null)
        {
            // true interrupts the sleep of a TimeoutTask that has already started, so it gives up
            // instead of acting on this worker thread once it runs another task.
            timeoutTask.cancel(true);
        }
    }

    @Override
    protected void terminated()
    {
        MainWindow.logger.severe("---Shutdown TimeoutExecutor");
        timeoutExecutor.shutdown();
    }

    /**
     * Cancels the task running on the given thread once the timeout has elapsed
     */
    class TimeoutTask implements Runnable
    {
        private final Thread thread;
        /**
         * Stays null unless the task is a FutureCallable, and run skips all work when it is null.
         */
        private Callable callable;

        public TimeoutTask(Thread thread, Runnable task)
        {
            this.thread = thread;
            if (task instanceof FutureCallable)
            {
                this.callable = ((FutureCallable)(task)).getCallable();
            }
        }

        public void run()
        {
            String msg="";
            if(callable!=null)
            {
                msg=callable.getClass() + ":";
                // The worker's stack is read at the deadline, so it shows where the overrunning
                // task is stuck; the same array decides the escalation below.
                StackTraceElement[] stackTrace = thread.getStackTrace();
                StringBuilder sb = new StringBuilder();
                if (stackTrace.length > 0)
                {
                    for (StackTraceElement st : stackTrace)
                    {
                        sb.append("\n" + st.toString());
                    }
                }

                MainWindow.logger.severe("+++Cancelling " + msg + " task because taking too long:" + sb);
                if (callable != null)
                {
                    if(callable instanceof CancelableTask)
                    {
                        ((CancelableTask)(callable)).setCancelTask(true);
                        // Only the cancel flag has been set so far; the thread is interrupted only
                        // if this check finds a matching frame.
                        boolean isKnownProblem= false;
                        if (stackTrace.length > 0) {

                            for(int i=0;i<stackTrace.length;i++)
                            {

                                // Matches any frame whose class name merely contains this text,
                                // whatever its package.
                                if (stackTrace[i].getClassName().contains("CosineSimilarity"))
                                {
                                    isKnownProblem=true;
                                    break;
                                }
                            }

                            //Give the task time to finish, then interrupt it and finally stop the thread
                            if (isKnownProblem && thread.isAlive())
                            {
                                try
                                {
                                    Thread.sleep(WAIT_BEFORE_INTERRUPT);
                                }
                                catch (InterruptedException ie)
                                {
                                    MainWindow.logger.severe("+++Interrupted TimeoutTask Sleep "+msg+ " task because taking too long");
                                    return;
                                }

                                // The interrupt lets blocking calls in the task throw
                                // InterruptedException; the second wait gives the task time to
                                // unwind.
                                thread.interrupt();
                                try
                                {
                                    Thread.sleep(WAIT_BEFORE_STOP);
                                }
                                catch (InterruptedException ie)
                                {
                                    MainWindow.logger.severe("+++Interrupted TimeoutTask Sleep 2 "+msg+ " task because taking too long");
                                    return;
                                }

                                if(thread.isAlive())
                                {
                                    MainWindow.logger.severe("Stopping Timeout Task");
                                    // ThreadDeath thrown in the worker propagates like an Error
                                    // from the task, so the pool calls afterExecute with it and
                                    // then replaces the dead worker.
                                    thread.stop();
                                }

                            }
                        }
                    }
                }
            }
        }
    }
}

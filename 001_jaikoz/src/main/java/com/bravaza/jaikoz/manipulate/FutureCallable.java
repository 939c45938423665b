package com.bravaza.jaikoz.manipulate;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * A FutureTask that keeps the callable it runs, so that the callable can be reached while the task runs.
 */
public class FutureCallable<T> extends FutureTask<T>
{
    private final Callable<T> callable;

    public FutureCallable(Callable<T> callable)
    {
        super(callable);
        this.callable = callable;
    }

    public Callable<T> getCallable()
    {
        return callable;
    }
}

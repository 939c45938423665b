/*
 * Holds a fixed task id and name, and orders tasks by name alone through compareTo, using String's
 * case-sensitive comparison. The id is ignored, so two tasks with the same name compare as equal
 * in a sorted collection.
 */
package com.bravaza.jaikoz.settings;

/**
 * Task (ie what action to apply)
 */
public final class Task implements Comparable<Task>
{
    private final int taskID;

    private final String taskName;

   
    Task(int taskID, String taskName)
    {
        this.taskID = taskID;
        this.taskName = taskName;
    }

    public final int getTaskID()
    {
        return taskID;
    }

    public final String getTaskName()
    {
        return taskName;
    }

    @Override
    public int compareTo(Task task)
    {
        return (this.getTaskName().compareTo(task.getTaskName()));
    }

    public static final String IDENT = "$Id: Task.java,v 1.3 2005/03/17 09:52:53 devuser Exp $";
}

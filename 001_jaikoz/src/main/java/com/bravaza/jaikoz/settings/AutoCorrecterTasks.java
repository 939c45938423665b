/*
 * Keeps one shared static list of all 29 autocorrect tasks, built once when the class is
 * initialized by reading each task's display name from the language preferences. The index
 * constants run from 0 to 28 and equal each task's position in that list, so getTaskName can index
 * it directly. getTasksForList turns the ids stored in the user's autocorrector setting into new
 * Task objects.
 */
package com.bravaza.jaikoz.settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Autocorrecter tasks require registering so they can be loaded into the Autocorrect Toolbar
 */
public final class AutoCorrecterTasks
{

    public static final int INDEX_CORRECT_ARTIST                = 0;

    public static final int INDEX_CORRECT_ALBUM                 = 1;

    public static final int INDEX_CORRECT_TITLE                 = 2;

    public static final int INDEX_CORRECT_TRACK                 = 3;

    public static final int INDEX_CORRECT_GENRE                 = 4;

    public static final int INDEX_CORRECT_YEAR                  = 5;

    public static final int INDEX_CORRECT_COMMENT               = 6;

    public static final int INDEX_CORRECT_TAGS_FROM_FILENAME    = 7;

    public static final int INDEX_CORRECT_SUBDIRECTORY_FROM_TAGS = 8;

    public static final int INDEX_CORRECT_FILENAME_FROM_TAGS    = 9;

    public static final int INDEX_CORRECT_TAGS_FROM_MUSICBRAINZ = 10;

    public static final int INDEX_CORRECT_COMPOSER              = 11;

    public static final int INDEX_CORRECT_LOCAL_ARTWORK         = 12;

    public static final int INDEX_RETRIEVE_ACOUSTIC_IDS         = 13;

    public static final int INDEX_SAVE_CHANGES                  = 14;

    public static final int INDEX_UPDATE_TAGS_FROM_MUSICBRAINZ  = 15;

    public static final int INDEX_CORRECT_TAGS_FROM_DISCOGS      = 16;

    public static final int INDEX_UPDATE_TAGS_FROM_DISCOGS      = 17;

    public static final int INDEX_DELETE_DUPLICATES             = 18;

    public static final int INDEX_SAVE_AND_MOVE                 = 19;

    public static final int INDEX_SAVE_AND_MOVE_IF_MATCHED      = 20;

    public static final int INDEX_SAVE_ARTWORK                  = 21;

    public static final int INDEX_SUBMIT_ACOUSTIDS              = 22;

    public static final int INDEX_SUBMIT_GENRES                 = 23;

    public static final int INDEX_SUBMIT_BARCODES               = 24;

    public static final int INDEX_SUBMIT_RATINGS                = 25;

    public static final int INDEX_SAVE_IF_MATCHED               = 26;

    public static final int INDEX_CORRECT_TAGS_FROM_BANDCAMP    = 27;

    public static final int INDEX_UPDATE_TAGS_FROM_BANDCAMP      = 28;

    //This defines the default tasklist, to change the default just edit this string
    public static final String DEFAULT_TASK_LIST_NAME           = "default";


    /**
     * Must stay one more than the highest index constant, since loadTasks creates exactly this
     * many entries and getTaskName indexes by constant; a new task needs both a constant and a
     * larger total.
     */
    public static final int TASKS_TOTAL = 29;

    private final static List<Task> tasks = new ArrayList<Task>(TASKS_TOTAL);

    private static AutoCorrecterTasks autoCorrecterTasks;

    public static final String IDENT = "$Id: AutoCorrecterTasks.java,v 1.16 2009/08/05 14:01:49 dev Exp $";

    /**
     * Static initializers run in textual order, so the tasks list above already exists when
     * loadTasks fills it.
     */
    static
    {
        loadTasks();
    }

    private AutoCorrecterTasks()
    {
    }

    public static AutoCorrecterTasks getInstanceOf()
    {
        if (autoCorrecterTasks == null)
        {
            autoCorrecterTasks = new AutoCorrecterTasks();
        }
        return autoCorrecterTasks;
    }

    private static void loadTasks()
    {
        String root = "autocorrecter.all";
        for (int i = 0; i < AutoCorrecterTasks.TASKS_TOTAL; i++)
        {
            // Names are read from section autocorrecter.all with keys c0 to c28, so list entry i
            // holds task i.
            String tmpTaskName = LanguagePreferences.getInstanceOf().getValue("autocorrecter.all", "c" + i);
            tasks.add(new Task(i, tmpTaskName));
        }
    }

    public List<Task> getTasksForList(String name)
    {
        List<Task> currentTaskList = new ArrayList<Task>();
        // The ids come from the user's stored autocorrector property, split into strings by
        // UserProperties.
        List<String> taskIds = UserProperties.convertUserPropertyToList(UserProperties.getInst().getAutoCorrector());
        for(String next:taskIds)
        {
            // A non-numeric entry makes Integer.valueOf throw NumberFormatException; ids of 29 or
            // more are dropped, so entries 0, 14 and 40 give tasks 0 and 14. Repeated ids give
            // repeated tasks, and each Task is a new object, not the shared one.
            int taskId = Integer.valueOf(next);
            if (taskId < TASKS_TOTAL)
            {
                String taskName = AutoCorrecterTasks.getTaskName(taskId);
                currentTaskList.add(new Task(taskId, taskName));
            }
        }
        return currentTaskList;
    }

    public static String getTaskName(int i)
    {
        return tasks.get(i).getTaskName();
    }

    public static List<Task> getAllTasks()
    {
        // Returns the shared static list itself, so a caller that modifies it changes what every
        // later call sees.
        return tasks;
    }
}

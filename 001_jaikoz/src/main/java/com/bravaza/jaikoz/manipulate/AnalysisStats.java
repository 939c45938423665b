package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.text.InfoMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counters for one analysis run. The counters are atomic and the error flag volatile, so worker
 * threads can update them while another thread reads them.
 */
public class AnalysisStats
{
    public Integer taskNo;
    
    public AnalysisStats()
    {
    }

    public AnalysisStats(Integer taskNo)
    {
        this.taskNo = taskNo;
    }

    /**
     * Prefix for user log lines. Returns an empty string when there is no task number, so a
     * standalone run logs without a prefix; task 3 gives the MSG_TASK text followed by " 3:".
     */
    public String getFormattedTaskNo()
    {
        if(taskNo == null)
        {
            return "";
        }
        return InfoMessage.MSG_TASK.getMsg() + " " + taskNo + ":";
    }



    /**
     * Total ids to process
     */
    private AtomicInteger total = new AtomicInteger(0);

    /**
     * Number of ids processed
     */
    private AtomicInteger processedIds = new AtomicInteger(0);

    /**
     * Number of ids correctly corrected
     */
    private AtomicInteger successfulIds = new AtomicInteger(0);

    /**
     * A summary error message to the users exists
     */
    private volatile boolean isErrorShown = false;


    /**
     * The track already has the field specified
     */
    private AtomicInteger alreadyHasId = new AtomicInteger(0);

    /**
     * Unable to find matching metadata due to lack of matches or too many matches
     */
    private AtomicInteger unableToMatchIds = new AtomicInteger(0);

    public void setTotal(int total)
    {
        this.total.set(total);
    }

    public int getTotal()
    {
        return total.get();
    }

    public void incProcessedIds()
    {
        processedIds.incrementAndGet();
    }

    public void addProcessedIds(int count)
    {
        processedIds.addAndGet(count);
    }

    public void incSuccessfulIds()
    {
        successfulIds.incrementAndGet();
    }

    /**
     * Overwrites the count and discards any earlier increments.
     */
    public void setSuccessfulIds(int successfulIds)
    {
        this.successfulIds.set(successfulIds);
    }

    /**
     * Overwrites the count and discards any earlier increments.
     */
    public void setProcessedIds(int processedIds)
    {
            this.processedIds.set(processedIds);
    }

     public void incAlreadyHasId()
    {
        alreadyHasId.incrementAndGet();
    }

    public void incUnableToMatchIds()
    {
        unableToMatchIds.incrementAndGet();
    }

    public void addUnableToMatchIds(int count)
    {
        unableToMatchIds.addAndGet(count);
    }

    public void setUnableToMatchIds(int unableToMatchIds)
    {
        this.unableToMatchIds.set(unableToMatchIds);
    }

    public int getProcessedIds()
    {
        return processedIds.get();
    }

    /**
     * Package-private, unlike the other getters.
     */
    int getSuccessfulIds()
    {
        return successfulIds.get();
    }

    public boolean isErrorShown()
    {
        return isErrorShown;
    }

    public int getAlreadyHasId()
    {
        return alreadyHasId.get();
    }

    public int getUnableToMatchIds()
    {
        return unableToMatchIds.get();
    }

    /**
     * The flag is only ever set to true; nothing in this class clears it.
     */
    public void setErrorShown()
    {
        isErrorShown = true;
    }

    /**
     * Sets the flag and tells whether this call set it, so of several workers that fail at once
     * only one shows its error.
     */
    public synchronized boolean markErrorShown()
    {
        boolean first = !isErrorShown;
        isErrorShown = true;
        return first;
    }

    /**
     * Output start stats about the analyses
     */
    public void outputStartStats()
    {
    }

    /**
     * Output the results from the analysis
     */
    public void outputStats()
    {
    }

    private String errorText;

    /**
     * Used by Record based analyser to output a informational statement about an error
     * that occurred.
     */
    public String getErrorText()
    {
        return errorText;
    }

    public void setErrorText(String errorText)
    {
        this.errorText = errorText;
    }

    private List<String> secondaryErrorText = new ArrayList<String>();
    /**
     * Used by Record based analyser to store any further optional errors that occurred
      * during an analysis, these will be output after the main error text
     * @return any further optional errors that occurred during an analysis,
     */
    public List<String> getSecondaryErrorTexts()
    {
        // Returns the field itself, so a caller that adds to the returned list changes what later
        // calls see.
        return secondaryErrorText;
    }

    public void addSecondaryErrorText(String errorText)
    {
          // Appended in call order; duplicates are kept.
          secondaryErrorText.add(errorText);
    }

}

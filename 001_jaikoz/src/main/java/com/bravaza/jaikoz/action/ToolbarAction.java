/*
 * Mutable holder that pairs a Swing Action with an Integer index. The constructor goes through the
 * setters, and neither value is checked, so either may be null.
 */
package com.bravaza.jaikoz.action;

import javax.swing.Action;

public class ToolbarAction
{
    private Integer actionIndex;
    private Action action;

    public ToolbarAction(Integer actionIndex, Action action)
    {
        this.setActionIndex(actionIndex);
        this.setAction(action);
    }

    public Integer getActionIndex()
    {
        return actionIndex;
    }

    public void setActionIndex(Integer actionIndex)
    {
        this.actionIndex = actionIndex;
    }

    public Action getAction()
    {
        return action;
    }

    public void setAction(Action action)
    {
        this.action = action;
    }
}

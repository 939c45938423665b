package com.bravaza.jaikoz.table;

/**
 * Represents an Unknown Id3v23Frame
 *
 */
public final class UnknownFrame
{
    //Identifier of the frame.
    private String identifier;
    //Description of the frame's contents.
    private String description;

    /**
     * Create a new UnknownFrame from its String contents.
     *
     * @param newIdentifier The unknown frame's identifier.
     * @param newDescription The unknown frame's description.
     */
    public UnknownFrame(String newIdentifier, String newDescription) 
    {
        // Fields are set through the setters. The class is final, so no subclass can override them
        // during construction.
        setIdentifier(newIdentifier);
        setDescription(newDescription);
    }

    /**
     * Outputs the frame as "Identifier:Description"
     *
     * @return The string-encoded unknown frame.
     */
    @Override
    public final String toString() 
    {
        // A null field prints as "null"; for example, ("ABCD", "x") gives "ABCD:x".
        return(identifier + ":" + description);
    }

    
    /**
     * Provides a copy of the visual object.
     *
     * @return The copied UnknownFrame
     */
    @Override
    public final Object clone()
    {
        // Builds a new instance instead of calling super.clone, so Cloneable is not needed. The
        // two Strings are shared, which is harmless because Strings are immutable.
        UnknownFrame clonedCell = new UnknownFrame(getIdentifier(),getDescription());
        return clonedCell;
    }

    String getIdentifier()
    {
        return identifier;
    }

    public void setIdentifier(String identifier)
    {
        this.identifier = identifier;
    }

    public String getDescription()
    {
        return description;
    }

    void setDescription(String description)
    {
        this.description = description;
    }
}

package com.bravaza.jaikoz.ituneshelper;

/**
 * Represents a single itunes track
 * <p/>
 * <p>This is stored in the model.
 * <p/>
 */
public class ITunesTrack
{
    //Track name and location, as provided by iTunes
    private String name;
    /**
     * Set only by the seven-argument constructor or the setter.
     */
    private String originalLocation;
    private String location;


    //ID supplied by iTunes
    private int id;

    private int databaseId;

    //Persistent id split into high and low parts
    private int persistentHigh;
    private int persistentLow;

    //Some models have a combined persistent id
    private String persistent;

    /**
     * @param name
     * @param originalLocation
     * @param location
     * @param id
     * @param databaseId
     * @param persistentHigh
     * @param persistentLow
     */
    public ITunesTrack(String name, String originalLocation, String location, int id, int databaseId,
                       int persistentHigh, int persistentLow)
    {
        this.name = name;
        this.originalLocation = originalLocation;
        this.location = location;
        this.id = id;
        this.databaseId = databaseId;
        this.persistentHigh= persistentHigh;
        this.persistentLow = persistentLow;
    }

    /**
     * @param name
     * @param location
     * @param id
     * @param databaseId
     * @param persistentId
     */
    public ITunesTrack(String name, String location, int id, int databaseId,
                       String persistentId)
    {
        this.name = name;
        this.location = location;
        this.id = id;
        this.databaseId = databaseId;
        // High and low stay 0 here. The persistent string is used instead.
        this.persistent= persistentId;
    }

    /**
     * Initialise when create itunes model
     */
    public ITunesTrack()
    {

    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getLocation()
    {
        return location;
    }

    public void setLocation(String location)
    {
        this.location = location;
    }

    public String getOriginalLocation()
    {
        return originalLocation;
    }

    public void setOriginalLocation(String originalLocation)
    {
        this.originalLocation = originalLocation;
    }

    public String toString()
    {
        // Single colons are used here, not the "::" model-file layout.
        return getPersistentAsString() + ":" + getName() + ":" + getLocation() + " ";
    }

    /**
     * @return the combined persistent id if set, otherwise the high and low parts as upper case hex
     */
    public String getPersistentAsString()
    {
        if(persistent!=null)
        {
            return persistent;
        }
        // No zero padding: high 0x1A2B and low 0xFF give "1A2BFF", and low 0x0F contributes "F". A
        // negative part prints as eight hex digits, e.g. -1 gives "FFFFFFFF".
        return Integer.toHexString(persistentHigh).toUpperCase() + Integer.toHexString(persistentLow).toUpperCase();
    }

    public int getPersistentHigh()
    {
        return persistentHigh;
    }

    public void setPersistentHigh(int persistentHigh)
    {
        this.persistentHigh = persistentHigh;
    }

    public String getPersistent()
    {
        return persistent;
    }

    public void setPersistent(String persistent)
    {
        this.persistent = persistent;
    }

    public int getPersistentLow()
    {
        return persistentLow;
    }

    public void setPersistentLow(int persistentLow)
    {
        this.persistentLow = persistentLow;
    }


    public String formatForTextDatabase()
    {
        // The field order must match the column order createDatabase binds by index. The trailing
        // newline keeps one track per line.
        return name + "::" + location + "::" + id + "::" + databaseId +  "::" + persistentHigh +  "::" + persistentLow + "::" + getPersistentAsString() + "\n";
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getDatabaseId()
    {
        return databaseId;
    }

    public void setDatabaseId(int databaseId)
    {
        this.databaseId = databaseId;
    }
}

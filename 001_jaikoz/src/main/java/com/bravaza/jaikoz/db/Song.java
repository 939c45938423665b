/*
 * Holds one audio file's size, checksum and modification time together with six metadata wrappers,
 * each set and read independently. setRecno pushes a single record number into every wrapper
 * present at the time of the call, keeping them aligned with the file's position.
 */
package com.bravaza.jaikoz.db;

import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.data.id3.ID3ChangedWrapper;
import com.bravaza.jaikoz.data.id3.ID3MergedWrapper;
import com.bravaza.jaikoz.data.id3.ID3V1Wrapper;
import com.bravaza.jaikoz.data.id3.ID3V2Wrapper;

import java.util.Date;

/**
 * Represents a file in the model
 */
public class Song
{
    /**
     * fileSize and checksum default to 0 and lastModified to null until their setters run.
     */
    private long fileSize;
    private int checksum;
    private Date lastModified;

    //Each file has six different wrappers, kept separate from each other
    private MetadataWrapper wrapperView = null;
    private MetadataChangedWrapper wrapperEdit = null;
    private ID3V1Wrapper wrapperv1 = null;
    private ID3V2Wrapper wrapperv2 = null;
    private ID3MergedWrapper wrapperMixedID3 = null;
    private ID3ChangedWrapper wrapperEditID3 = null;

    /**
     * Updates only wrappers that are non-null now. If only the view and v2 wrappers are set, just
     * those two receive the number. Wrappers assigned afterwards keep their old value, so call
     * this after all setters.
     */
    public void setRecno(int recno)
    {
        if (wrapperView != null)
        {
            wrapperView.setRecNo(recno);
        }
        if (wrapperEdit != null)
        {
            wrapperEdit.setRecNo(recno);
        }
        if (wrapperv1 != null)
        {
            wrapperv1.setRecNo(recno);
        }
        if (wrapperv2 != null)
        {
            wrapperv2.setRecNo(recno);
        }
        if (wrapperMixedID3 != null)
        {
            wrapperMixedID3.setRecNo(recno);
        }
        if (wrapperEditID3 != null)
        {
            wrapperEditID3.setRecNo(recno);
        }
    }

    /**
     * Each wrapper getter returns null until its setter has been called.
     */
    public MetadataWrapper getWrapperView()
    {
        return wrapperView;
    }

    public void setWrapperView(MetadataWrapper wrapperView)
    {
        this.wrapperView = wrapperView;
    }

    public MetadataChangedWrapper getWrapperEdit()
    {
        return wrapperEdit;
    }

    public void setWrapperEdit(MetadataChangedWrapper wrapperEdit)
    {
        this.wrapperEdit = wrapperEdit;
    }

    public ID3V1Wrapper getWrapperv1()
    {
        return wrapperv1;
    }

    public void setWrapperv1(ID3V1Wrapper wrapperv1)
    {
        this.wrapperv1 = wrapperv1;
    }

    public ID3V2Wrapper getWrapperv2()
    {
        return wrapperv2;
    }

    public void setWrapperv2(ID3V2Wrapper wrapperv2)
    {
        this.wrapperv2 = wrapperv2;
    }

    public ID3MergedWrapper getWrapperMixedID3()
    {
        return wrapperMixedID3;
    }

    public void setWrapperMixedID3(ID3MergedWrapper wrapperMixedID3)
    {
        this.wrapperMixedID3 = wrapperMixedID3;
    }

    public ID3ChangedWrapper getWrapperEditID3()
    {
        return wrapperEditID3;
    }

    public void setWrapperEditID3(ID3ChangedWrapper wrapperEditID3)
    {
        this.wrapperEditID3 = wrapperEditID3;
    }

    public long getFileSize()
    {
        return fileSize;
    }

    public void setFileSize(long fileSize)
    {
        this.fileSize = fileSize;
    }

    public int getChecksum()
    {
        return checksum;
    }

    public void setChecksum(int checksum)
    {
        this.checksum = checksum;
    }

    public Date getLastModified()
    {
        return lastModified;
    }

    public void setLastModified(Date lastModified)
    {
        this.lastModified = lastModified;
    }
}

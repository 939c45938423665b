package com.bravaza.jaikoz.text;

import com.bravaza.jaikoz.Start;
import com.bravaza.jaikoz.settings.LAF;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Jaikoz Icons
 */
public enum JaikozIcon
{
    /**
     * Each name ends in an underscore because the look-and-feel icon prefix is appended straight
     * after it.
     */
    OPEN_FOLDER("open_folder_","png"),
    ADD_FOLDER("add_folder_","png"),
    SAVE_CHANGES("save_","png"),
    LOCAL_AUTOCORRECT("autocorrect_","png"),
    TAG_FROM_MUSICBRAINZ("mb_correcttrack_","png"),
    CLUSTER_ALBUMS("mb_cluster_","png"),
    SUBMIT_MB_PUID_PAIRS("mb_submittrack_","png"),
    CREATE_MUSICIP_PUID("create_musicip_puid_","png"),
    REMOTE_ARTWORK_CORRECT("remote_artwork_correct_","png"),
    FIND_MISSING_TRACKS("find_tracks_","png"),
    UPDATE_FROM_EXISTING_MB("mb_update_","png"),
    MANUAL_TAG_FROM_MUSICBRAINZ("mb_manual_correcttrack_","png"),
    UP("up_","jpg"),
    UP_PRESSED("up_pressed_","jpg"),
    DOWN("down_","jpg"),
    DOWN_PRESSED("down_pressed_","jpg");
    
    private String name;
    private String filetype;

    private JaikozIcon(String name,String filetype)
    {
        this.name=name;
        this.filetype=filetype;
    }
    public Icon getIcon()
    {
        try
        {
            // With a prefix of 2, OPEN_FOLDER loads "/icons/open_folder_2.png". A missing file
            // makes getResource return null, and ImageIcon(URL) then throws the
            // NullPointerException that the catch relies on.
            return new ImageIcon(Start.class.getResource("/icons/"+name+LAF.getIconPrefix()+"."+filetype));
        }
        //Doesn't exist for this LAF so use version 0
        catch(NullPointerException npe)
        {
            // If the "0" file is missing too, the NullPointerException reaches the caller. Every
            // call builds a new ImageIcon.
            return new ImageIcon(Start.class.getResource("/icons/"+name+"0"+"."+filetype));
        }
    }    
}

package com.bravaza.jaikoz.data.id3;

import com.bravaza.jaikoz.celldata.VersionCell;
import com.bravaza.jaikoz.data.AudioFormat;
import com.bravaza.jaikoz.settings.LanguagePreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Lookup of display names for ID3 tag versions, plus cached lists of VersionCell.Version
 * combinations for combo boxes. All state is static and each list is built on first use.
 */
public final class ID3TagVersions
{
    //List all reference versions used to identify tag type
    private static final int INDEX_LANG_ID3V1 = 0;                  //ID3 v1
    /**
     * The INDEX_LANG values are positions in tagVersions, so each one is also the number in its
     * "c<n>" language key. The numbers in between are loaded but not read here.
     */
    private static final int INDEX_LANG_ID3V22 = 4;                 //ID3 v2.2
    private static final int INDEX_LANG_ID3V23 = 5;                 //ID3 v2.3
    private static final int INDEX_LANG_ID3V24 = 6;                 //ID3 v2.4
    private static final int INDEX_LANG_SAMEAS = 7;                 //Same as exists
    private static final int INDEX_LANG_SAMEASORID3V22 = 12;        //Always write ID3 v2.2 (same as exists)
    private static final int INDEX_LANG_SAMEASORID3V23 = 13;        //Always write ID3 v2.3 (same as exists)
    private static final int INDEX_LANG_SAMEASORID3V24 = 14;        //Always write ID3 v2.4 (same as exists)

    //Current Number of Tag Versions available
    private static int NUMBER_OF_TAG_VERSIONS = 15;

    /**
     * Only loadTagVersions fills tagVersions. Every other list below copies strings out of it at
     * the time that list is first built.
     */
    private static ArrayList tagVersions;
    private static ArrayList idv1tag;
    private static ArrayList idv1tagAlwaysWrite;
    private static ArrayList idv1tagIfExists;
    private static HashMap idv2tag;
    private static ArrayList idv2tagAlwaysWrite;
    private static ArrayList idv2tagIfExists;
    private static ArrayList versions;
    private static ArrayList versionsCombo;
    private static ArrayList v2VersionsOnly;
    private static ArrayList v2VersionsOnlyCombo;

    //Versions Indexes (Basic ID3 Tags only)
    public static final int INDEX_V1_VERSION_V1 = 0;       //ID3v1
    public static final int INDEX_V1_VERSION_V11 = 1;      //ID3v1.1

    //If Exists version for ID3 V1
    public static final int INDEX_V1_IFEXISTS_VERSION_V10 = 0;          //same as exists: ID3v1
    public static final int INDEX_V1_IFEXISTS_VERSION_V11 = 1;          //same as exists: ID3v1.1
    public static final int INDEX_V1_IFEXISTS_VERSION_SAMEAS = 2;       //same as exists: same as or ID3 v1

    //Always write versions for ID3 V1
    public static final int INDEX_V1_ALWAYSWRITE_VERSION_V10 = 0;        //always write: ID3v1
    public static final int INDEX_V1_ALWAYSWRITE_VERSION_V11 = 1;        //always write: ID3v1.1
    public static final int INDEX_V1_ALWAYSWRITE_VERSION_SAMEASORID3V10 = 2;        //always write: same as or ID3 v1
    public static final int INDEX_V1_ALWAYSWRITE_VERSION_SAMEASORID3V11 = 3;        //always write: same as or ID3 v1.1

    /**
     * These values match the Integer keys that loadID3V2Tags puts in idv2tag (2, 3 and 4).
     */
    private static final int INDEX_V2_VERSION_V22 = 2;
    private static final int INDEX_V2_VERSION_V23 = 3;
    private static final int INDEX_V2_VERSION_V24 = 4;

    //If exists version for ID3 V2
    public static final int INDEX_V2_IFEXISTS_VERSION_V22 = 0;
    public static final int INDEX_V2_IFEXISTS_VERSION_V23 = 1;
    public static final int INDEX_V2_IFEXISTS_VERSION_V24 = 2;
    public static final int INDEX_V2_IFEXISTS_VERSION_SAMEAS = 3;

     //Always write versions for ID3 V2
    public static final int INDEX_V2_ALWAYSWRITE_VERSION_V22 = 0;
    public static final int INDEX_V2_ALWAYSWRITE_VERSION_V23 = 1;
    public static final int INDEX_V2_ALWAYSWRITE_VERSION_V24 = 2;
    public static final int INDEX_V2_ALWAYSWRITE_VERSION_SAMEASORID3V22 = 3;
    public static final int INDEX_V2_ALWAYSWRITE_VERSION_SAMEASORID3V23 = 4;
    public static final int INDEX_V2_ALWAYSWRITE_VERSION_SAMEASORID3V24 = 5;

    //Load tag version names
    static
    {
        // This must run before any getter, because every load method reads tagVersions by index.
        loadTagVersions();
    }

    private static void loadID3V1Tags()
    {
        idv1tag=new ArrayList();
        idv1tag.add((String) tagVersions.get(INDEX_LANG_ID3V1));     //v1
    }

    //changes according to languange so must be done after we load languages
    private static void loadID3V2Tags()
    {
        idv2tag = new HashMap();
        // The Integer keys become the v2 part of each Version built in loadVersions and
        // loadV2VersionsOnly.
        idv2tag.put(INDEX_V2_VERSION_V22, (String) tagVersions.get(INDEX_LANG_ID3V22));     //v2.2
        idv2tag.put(INDEX_V2_VERSION_V23, (String) tagVersions.get(INDEX_LANG_ID3V23));     //v2.3
        idv2tag.put(INDEX_V2_VERSION_V24, (String) tagVersions.get(INDEX_LANG_ID3V24));     //v2.4
    }

    //changes according to languange so must be done after we load languages
    private static void loadID3V2TagsIfExists()
    {
        idv2tagIfExists = new ArrayList();
        idv2tagIfExists.add((String)tagVersions.get(INDEX_LANG_ID3V22));    //v2.2
        idv2tagIfExists.add((String)tagVersions.get(INDEX_LANG_ID3V23));    //v2.3
        idv2tagIfExists.add((String)tagVersions.get(INDEX_LANG_ID3V24));    //v2.4
        idv2tagIfExists.add((String)tagVersions.get(INDEX_LANG_SAMEAS));    //same as exists    
    }

    //changes according to languange so must be done after we load languages
    private static void loadID3V2TagsAlwaysWrite()
    {
        idv2tagAlwaysWrite = new ArrayList();
        idv2tagAlwaysWrite.add((String)tagVersions.get(INDEX_LANG_ID3V22));                 //v2.2
        idv2tagAlwaysWrite.add((String)tagVersions.get(INDEX_LANG_ID3V23));                 //v2.3
        idv2tagAlwaysWrite.add((String)tagVersions.get(INDEX_LANG_ID3V24));                 //v2.4
        idv2tagAlwaysWrite.add((String)tagVersions.get(INDEX_LANG_SAMEASORID3V22));         //same as or v2.2
         idv2tagAlwaysWrite.add((String)tagVersions.get(INDEX_LANG_SAMEASORID3V23));         //same as or v2.3
        idv2tagAlwaysWrite.add((String)tagVersions.get(INDEX_LANG_SAMEASORID3V24));         //same as or v2.4
    }

    /**
     * Reads NUMBER_OF_TAG_VERSIONS names, keys "c0" to "c14" under "save.versions.". Lists that
     * are already cached are not rebuilt by this method.
     */
    public static void loadTagVersions()
    {
        tagVersions=new ArrayList();
        LanguagePreferences langPrefs=LanguagePreferences.getInstanceOf();
        for(int i=0;i<NUMBER_OF_TAG_VERSIONS;i++)
        {
            String        tagVersionName = langPrefs.getValue("save.versions.","c"+ i);
            tagVersions.add(tagVersionName);
        }
    }

    /**
     *
     * @return all id3v1 versions
     */
    public static ArrayList getV1Versions()
    {
        if(idv1tag==null)
        {
            loadID3V1Tags();
        }
        return idv1tag;
    }

    /**
     *
     * @return all id3v2 versions
     */
    public static HashMap getV2Versions()
    {
        if(idv2tag==null)
        {
            loadID3V2Tags();
        }
        return idv2tag;
    }

    /**
     *
     * @return all id3v2 versions using IfExists flag
     */
    public static ArrayList getV2VersionsIfExists()
    {
        if(idv2tagIfExists==null)
        {
            loadID3V2TagsIfExists();
        }
        return idv2tagIfExists;
    }

    /**
     *
     * @return all id3v2 versions using AlwaysWrite flag
     */
    public static ArrayList getV2VersionsAlwaysWrite()
    {
        if(idv2tagAlwaysWrite==null)
        {
            loadID3V2TagsAlwaysWrite();
        }
        return idv2tagAlwaysWrite;
        
    }

    /**
     * Rebuilds only the if-exists and always-write lists from the current tagVersions. idv1tag,
     * idv2tag and the Version lists keep their old strings. New names appear only if
     * loadTagVersions has run first.
     */
    public static void updateToNewlanguage()
    {
        loadID3V2TagsIfExists();
        loadID3V2TagsAlwaysWrite();
    }

    //Get all versions
    private static void loadVersions()
    {
        // Order is every v1 and v2 pair first, then v1 alone (v2 = -1), then v2 alone (v1 = -1).
        // With one v1 entry and three v2 keys that gives 3 + 1 + 3 = 7 entries.
        versions=new ArrayList();
        // The v1 part is the position in getV1Versions(), not a version number.
        for(int i=0;i<ID3TagVersions.getV1Versions().size();i++)
        {
            for(Iterator it2= ID3TagVersions.getV2Versions().keySet().iterator();it2.hasNext();)
            {
                Integer nextKey=(Integer)it2.next();
                versions.add(new VersionCell.Version(i,nextKey,AudioFormat.MP3));
            }
        }
        for(int i=0;i<ID3TagVersions.getV1Versions().size();i++)
        {
            versions.add(new VersionCell.Version(i,-1,AudioFormat.MP3));
        }
        for(Iterator it= ID3TagVersions.getV2Versions().keySet().iterator();it.hasNext();)
        {
            Integer nextKey=(Integer)it.next();
            versions.add(new VersionCell.Version(-1,nextKey,AudioFormat.MP3));
        }
    }

    //Get All V2 Versions
    private static void loadV2VersionsOnly()
    {
        v2VersionsOnly=new ArrayList();

        for(Iterator it= ID3TagVersions.getV2Versions().keySet().iterator();it.hasNext();)
        {
            Integer nextKey=(Integer)it.next();
            // Marked WAV, unlike the MP3 entries in the full list.
            v2VersionsOnly.add(new VersionCell.Version(-1,nextKey,AudioFormat.WAV));
        }
    }

    /**
     * Get versions available
     *
     * @return list of versions
     */
    public static ArrayList getVersionsInfo()
    {
        if(versions==null)
        {
            loadVersions();
        }
        return versions;
    }

    /**
     * Get versions available, for use with combobox
     *
     */
    private static void loadVersionsCombo()
    {
        if(versions==null)
        {
            loadVersions();
        }
        // A separate list holding the same Version objects as versions. Adding to or removing from
        // one list does not change the other.
        versionsCombo=new ArrayList();

        for(Iterator it= versions.iterator();it.hasNext();)
        {
            Object next=it.next();
            versionsCombo.add(next);
        }
    }

    /**
     * Get v2 versions available, for use with combobox
     *
     */
    private static void loadVersionsV2OnlyCombo()
    {
        if(v2VersionsOnly==null)
        {
            loadV2VersionsOnly();
        }
        v2VersionsOnlyCombo=new ArrayList();

        for(Iterator it= v2VersionsOnly.iterator();it.hasNext();)
        {
            Object next=it.next();
            v2VersionsOnlyCombo.add(next);
        }
    }

    /**
     * Get versions available, for use with combobox
     */
    private static ArrayList getVersions()
    {
        if(versionsCombo==null)
        {
            loadVersionsCombo();
        }
        return versionsCombo;
    }
    

    /**
     * Get versions available as an array, for use with combobox
     */
    public static VersionCell.Version[] getVersionsAsArray()
    {
        // The one-element seed only fixes the runtime array type. Its blank entry never survives:
        // it is overwritten, replaced by a larger array, or set to null when the list is empty.
        VersionCell.Version[] versions=new VersionCell.Version[1];
        versions[0]= new VersionCell.Version("");
        return (VersionCell.Version[]) getVersions().toArray(versions);
    }

    /**
     * Get v2 versions available, for use with combobox
     */
    private static ArrayList getV2VersionsOnly()
    {
        if(v2VersionsOnlyCombo==null)
        {
            loadVersionsV2OnlyCombo();
        }
        return v2VersionsOnlyCombo;
    }

    /**
     * Get v2 versions available as an array, for use with combobox
     */
    public static VersionCell.Version[] getV2VersionsOnlyAsArray()
    {
        // Same seed rule as getVersionsAsArray: the blank entry never appears in the result.
        VersionCell.Version[] versions=new VersionCell.Version[1];
        versions[0]= new VersionCell.Version("");
        return (VersionCell.Version[]) getV2VersionsOnly().toArray(versions);
    }
}

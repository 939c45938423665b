/*
 * Holds a fixed table of short audio type codes and their display names, built once when the class
 * loads. The static block fills the code-to-name map, inverts it into a name-to-code map, and
 * copies the names into an alphabetically sorted array for combo boxes. After that, the three
 * lookups only read.
 */
package com.bravaza.jaikoz.data.id3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;

public final class AudioFileTypes
{
    private AudioFileTypes()
    {

        //prevent instantiation
    }

    private static final TreeMap audioFileTypes = new TreeMap();
    private static final TreeMap reverseAudioFileTypes = new TreeMap();
    private static final ArrayList audioList = new ArrayList();
    private static String[] audioFileTypesCombo;
    public static final String IDENT = "$Id: AudioFileTypes.java,v 1.5 2009/11/05 14:53:51 devuser Exp $";


    static
    {
        audioFileTypes.put("MPG", "MPEG Audio");
        audioFileTypes.put("MPG/1", "MPEG Audio 1/2 layer I");
        audioFileTypes.put("MPG/2", "MPEG Audio 1/2 layer II");
        audioFileTypes.put("MPG/3", "MPEG Audio 1/2 layer III");
        audioFileTypes.put("MPG/2.5", "MPEG Audio 2.5");
        audioFileTypes.put("MPG/AAC", "MPEG Audio/advanced audio compression");
        audioFileTypes.put("VQF", "VCF (vector quantization)");
        audioFileTypes.put("PCM", "PCM (pulse code modulated)");

        // The inversion is one-to-one because all eight names differ; a duplicate name would keep
        // only the code iterated last.
        Iterator iterator = audioFileTypes.keySet().iterator();
        String key;
        String value;
        while (iterator.hasNext())
        {
            key = (String) iterator.next();
            value = (String) audioFileTypes.get(key);
            reverseAudioFileTypes.put(value, key);
        }

        iterator = audioFileTypes.keySet().iterator();
        while (iterator.hasNext())
        {
            key = (String) iterator.next();
            audioList.add(audioFileTypes.get(key));
        }

        // TreeMap gives key order, so sorting is needed to order by name; for example, "MPEG
        // Audio" comes before "PCM (pulse code modulated)".
        Collections.sort(audioList);
        audioFileTypesCombo = (String[]) audioList.toArray(new String[]{""});
    }

    /**
     * Get the value assoc with this key
     */
    public static String getByKey(String key)
    {
        return (String) audioFileTypes.get(key);

    }

    /**
     * Get the key associated with the value
     */
    public static String getByName(String name)
    {
        return (String) reverseAudioFileTypes.get(name);
    }


    /**
     * @return the audio file type names as array (sorted on name)
     */
    public static String[] getAsArray()
    {
        // Returns the same array instance on every call, so a change made by one caller is seen by
        // all.
        return audioFileTypesCombo;
    }
}

/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.reference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** ISO 639-2 language codes and their English names, taken from the platform's locale data. */
public final class Languages
{
    private static final Languages INSTANCE = new Languages();

    private final Map<String, String> nameForId = new HashMap<String, String>();
    private final Map<String, String> idForName = new HashMap<String, String>();
    private final List<String> alphabetical = new ArrayList<String>();

    private Languages()
    {
        // Only languages that the platform lists under a two-letter code are loaded, so
        // three-letter codes without one, which the library's table holds, give null here.
        for (String code : Locale.getISOLanguages())
        {
            Locale locale = new Locale(code);
            String name = locale.getDisplayLanguage(Locale.ENGLISH);
            String id = locale.getISO3Language();
            if (!name.isEmpty() && id.length() == 3 && !nameForId.containsKey(id) && !idForName.containsKey(name))
            {
                nameForId.put(id, name);
                idForName.put(name, id);
                alphabetical.add(name);
            }
        }
        Collections.sort(alphabetical);
    }

    public static Languages getInstanceOf()
    {
        return INSTANCE;
    }

    public List<String> getAlphabeticalValueList()
    {
        return alphabetical;
    }

    public String getValueForId(String id)
    {
        return id == null ? null : nameForId.get(id.toLowerCase(Locale.ROOT));
    }

    public String getIdForValue(String value)
    {
        return idForName.get(value);
    }
}

/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.reference;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** ISO 15924 script codes with their English names, taken from the platform's locale data. */
public final class ISOScript
{
    private static final String[] CODES = {
        "Arab", "Armn", "Beng", "Bopo", "Brai", "Cans", "Cher", "Copt", "Cyrl", "Deva", "Dsrt", "Ethi", "Geor",
        "Goth", "Grek", "Gujr", "Guru", "Hang", "Hani", "Hans", "Hant", "Hebr", "Hira", "Ital", "Jpan", "Kana",
        "Khmr", "Knda", "Kore", "Laoo", "Latn", "Mlym", "Mong", "Mymr", "Ogam", "Orya", "Runr", "Sinh", "Syrc",
        "Taml", "Telu", "Tfng", "Thaa", "Thai", "Tibt", "Yiii", "Zinh", "Zsym", "Zxxx", "Zyyy"};

    private static final Map<String, Script> BY_CODE = new LinkedHashMap<String, Script>();
    private static final Map<String, Script> BY_DESCRIPTION = new LinkedHashMap<String, Script>();

    static
    {
        for (String code : CODES)
        {
            String name = new Locale.Builder().setScript(code).build().getDisplayScript(Locale.ENGLISH);
            // Where the platform has no English name, the code itself becomes the description,
            // whereas the library's table gives every script a fixed name.
            Script script = new Script(code, name.isEmpty() ? code : name);
            BY_CODE.put(code, script);
            BY_DESCRIPTION.put(script.getDescription(), script);
        }
    }

    private ISOScript()
    {
    }

    public static String[] getDescriptionsAsArray()
    {
        return BY_DESCRIPTION.keySet().toArray(new String[0]);
    }

    public static Script getScriptByCode(String code)
    {
        return BY_CODE.get(code);
    }

    public static Script getScriptByDescription(String description)
    {
        return BY_DESCRIPTION.get(description);
    }

    public static final class Script
    {
        private final String code;
        private final String description;

        private Script(String code, String description)
        {
            this.code = code;
            this.description = description;
        }

        public String getCode()
        {
            return code;
        }

        public String getDescription()
        {
            return description;
        }

        @Override
        public String toString()
        {
            return description;
        }
    }
}

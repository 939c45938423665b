/*
 * Classifies the running Java from the java.version system property into one of three levels,
 * working it out on the first request and keeping it in a static field.
 */
package com.bravaza.jaikoz.settings;

/** Get Java Version that is being used
 */
public class JavaVersion
{
    private static Version javaVersion = null;

    private static void setJavaVersion()
    {
        String version = System.getProperty("java.version");
        if (version.startsWith("1.5"))
        {
            javaVersion = Version.JAVA_1_5;
        }
        else if (version.startsWith("1.6"))
        {
            javaVersion = Version.JAVA_1_6;
        }
        //Later versions are treated as 1.6
        else if (version.startsWith("1.7"))
        {
            javaVersion = Version.JAVA_1_6;
        }
        else if (version.startsWith("1.8") || !version.startsWith("1."))
        {
            // Also covers strings without the "1." prefix, so "11.0.2" maps to JAVA_1_6, while
            // "1.4.2" falls through to JAVA_UNSUPPORTED.
            javaVersion = Version.JAVA_1_6;
        }
        else
            javaVersion = Version.JAVA_UNSUPPORTED;
    }

    public static Version getJavaVersion()
    {
       // Null means not yet worked out; later calls return the stored value.
       if (javaVersion == null)
       {
          setJavaVersion();
       }

       return javaVersion;
    }

    public enum Version
    {
        JAVA_1_5,

        JAVA_1_6,

        JAVA_UNSUPPORTED

    }


}

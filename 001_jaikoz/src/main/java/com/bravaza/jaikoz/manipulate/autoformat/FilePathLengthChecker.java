/*
 * Splits a path at the platform separator, cuts each component longer than MAX_FILELENGTH down to
 * its first 254 characters, and rejoins the components with File.separator.
 */
package com.bravaza.jaikoz.manipulate.autoformat;

import com.bravaza.jaikoz.settings.Platform;

import java.io.File;

public class FilePathLengthChecker
{
    public final static int MAX_FILELENGTH = 255;

    public static String checkLengthOfEachComponent(String s)
    {
        StringBuilder sb = new StringBuilder();
        String filenameSeperatorAsRegexp;
        if(Platform.isWindows())
        {
            // The backslash must be escaped to serve as a regex for split.
            filenameSeperatorAsRegexp = "\\\\";
        }
        else
        {
            filenameSeperatorAsRegexp = File.separator;
        }

        String[] pathComponents = s.split(filenameSeperatorAsRegexp);
        for (int i=0;i<pathComponents.length-1;i++)
        {
            if(pathComponents[i].length()>MAX_FILELENGTH)
            {
                sb.append(pathComponents[i].substring(0,MAX_FILELENGTH-1)+File.separator);
            }
            else
            {        
                sb.append(pathComponents[i] + File.separator);
            }
        }

        // The last component gets no trailing separator; trailing empty components are dropped by
        // split, so "a/b/" comes back as "a/b", and an empty path comes back empty.
        if(pathComponents[pathComponents.length-1].length()>MAX_FILELENGTH)
        {
            sb.append(pathComponents[pathComponents.length-1].substring(0,MAX_FILELENGTH-1));
        }
        else
        {
            sb.append(pathComponents[pathComponents.length-1]);
        }
        return sb.toString();
    }
}

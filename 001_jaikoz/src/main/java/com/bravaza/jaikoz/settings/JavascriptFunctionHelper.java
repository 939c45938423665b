package com.bravaza.jaikoz.settings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.script.Compilable;
import javax.script.ScriptException;

import org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory;

/**
 * Checks the text of a user defined javascript function
 */
public class JavascriptFunctionHelper
{
    private static final Pattern FUNCTION_KEYWORD = Pattern.compile("\\bfunction\\b");
    private static final Pattern PROTOTYPE = Pattern.compile("^\\s*function\\s+([\\w$]+\\s*\\([^)]*\\))");

    /**
     * @return true if the text defines exactly one function
     */
    public static boolean isOneFunction(String text)
    {
        Matcher matcher = FUNCTION_KEYWORD.matcher(text);
        int count = 0;
        while (matcher.find())
        {
            count++;
        }
        return count == 1;
    }

    /**
     * @return the name and argument list of the function, such as pad(s, n), or empty if the text does not start
     * with a named function
     */
    public static String deriveNameFromFunction(String text)
    {
        Matcher matcher = PROTOTYPE.matcher(text);
        return matcher.find() ? matcher.group(1) : "";
    }

    /**
     * @return true if the text compiles as javascript
     */
    public static boolean isFunctionValid(String text)
    {
        try
        {
            ((Compilable) new NashornScriptEngineFactory().getScriptEngine()).compile(text);
            return true;
        }
        catch (ScriptException se)
        {
            return false;
        }
    }
}

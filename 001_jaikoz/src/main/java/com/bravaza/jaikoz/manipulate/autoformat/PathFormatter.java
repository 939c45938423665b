package com.bravaza.jaikoz.manipulate.autoformat;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.settings.JavascriptFunction;
import com.bravaza.jaikoz.settings.RenameMaskProperties;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.settings.mask.FilenameDiscogsScriptFields;
import com.bravaza.jaikoz.settings.mask.FilenameMetadataScriptFields;
import com.bravaza.jaikoz.settings.mask.FilenameMusicBrainzScriptFields;
import com.bravaza.jaikoz.settings.scripter.ScriptProcessor;
import com.bravaza.jaikoz.settings.scripter.UsedScriptFields;
import com.bravaza.jaikoz.text.TextNormalizer;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.script.Bindings;
import javax.script.ScriptContext;
import javax.script.ScriptEngine;

import org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory;

/**
 * Builds a path from a script mask evaluated against one song's data. Subclasses supply the masks
 * in applyPreferences and shape the result in correctValue.
 */
public abstract class PathFormatter extends Formatter
{
    static final String EL_RENAME_FILENAME  = "renamefilename";

    //Indicates whether any data was found in the mask, starts as false and once set to true it remains true.
    private boolean isDataFoundInMask = false;

    private boolean isMaskCreation = false;

    //Masks
    String formatMask;
    String compilationFormatMask;;

    /**
     * subpath is ignored. applyPreferences runs here, before the subclass's own field
     * initialisers, so an override may only set inherited fields such as the masks.
     */
    PathFormatter(String subpath)
    {
        applyPreferences();
        setMaskOptions();
    }

    @Override
    public abstract void applyPreferences();

    public boolean isDataFoundInMask(){
        return this.isDataFoundInMask;
    }

    //Masks for Display in Edit Mask Dialogs
    List <List> pathFormatDisplayList;

    /**
     * Each inner list is a display name followed by its script variable; fields without a script
     * variable are left out.
     */
    void setMaskOptions(){
        pathFormatDisplayList = new ArrayList<List>();

        //Any field that has a script var shuld go
        for(JaikozFieldName fieldName :JaikozFieldName.getFilenameMaskList())
        {
            if(fieldName.getScriptVar()!=null)
            {
                List <String> tmpList = new ArrayList<String>();
                tmpList.add(fieldName.getName());
                tmpList.add(fieldName.getScriptVar());
                pathFormatDisplayList.add(tmpList);
            }
        }
    }

    public final List <List> getMaskDisplayOptions(){
        return pathFormatDisplayList;
    }

    private Pattern p = Pattern.compile("(\\$if\\(%[a-z0-9]*%,[^)]*\\)){1}|(%[a-z0-9]*%){1}",Pattern.CASE_INSENSITIVE);
    private Pattern ifPattern = Pattern.compile("\\$if\\((%[a-z0-9]*%),([^)]*)\\)",Pattern.CASE_INSENSITIVE);
    private Pattern ifThenPattern = Pattern.compile("(%[a-z0-9]*%)",Pattern.CASE_INSENSITIVE);


    String getFormatMask()
    {
        return formatMask;
    }

    String getCompilationFormatMask()
    {
        return compilationFormatMask;
    }

    boolean isMaskCreation()
    {
        return isMaskCreation;
    }

    void setMaskCreation(boolean maskCreation)
    {
        isMaskCreation = maskCreation;
    }

    /**
     * Adds the functions that have the function keyword to the mask
     *
     * @param mask
     */
    public static String includeUserDefinedFunctions(String mask)
    {
        // Every configured function is prepended with a trailing newline, so a mask "f()" with one
        // function becomes "function f(){...}\nf()" and can call it.
        StringBuilder fns = new StringBuilder();

        List<JavascriptFunction> functions = RenameMaskProperties.getInstance().getJavascriptFunctions();
        for (JavascriptFunction function : functions)
        {
            fns.append(function.getFunction()).append("\n");
        }

        //Add the functions before evaluating the mask
        mask = fns + mask;

        return mask;
    }

    public static final String IDENT = "$Id: PathFormatter.java,v 1.30 2010/02/11 12:45:31 devuser Exp $";

    static final String BEST_ARTIST_SCRIPTVAR = "%bestartist%";

    /**
     * @param data
     * @return formated
     * @throws com.bravaza.jaikoz.exception.JaikozException
     */
    public String formatValue(Object data) throws JaikozException
    {
        isDataFoundInMask = true;

        MetadataChangedWrapper tag = (MetadataChangedWrapper)data;

        // Only the exact value "true" selects the compilation mask; an empty or any other value
        // uses the normal mask.
        String mask;
        //But we may want to use compilation format
        if(tag.getFieldValueOrEmptyString(JaikozFieldName.IS_COMPILATION.ordinal()).equals("true"))
        {
            mask = getCompilationFormatMask();
        }
        else
        {
            mask = getFormatMask();
        }

        // An unset or empty mask yields an empty path without starting a script engine.
        if(mask == null || mask.length() == 0)
        {
            return "";
        }
        return evaluateMask(mask,tag);
    }

    /**
     * Process a javascript masks and insert values from Tag
     *
     * @param mask
     * @param song
     * @return
     */
    public String evaluateMask(String mask, MetadataChangedWrapper song) throws JaikozException
    {
        try
        {
            // A fresh engine per call keeps variables bound for one song from carrying over to the
            // next.
            mask = includeUserDefinedFunctions(mask);

            //Create the Script Engine
            ScriptEngine engine = new NashornScriptEngineFactory().getScriptEngine();

            //To remove any bindings previously remaining
            engine.getBindings(ScriptContext.ENGINE_SCOPE).clear();
            Bindings bindings = engine.createBindings();
            engine.setBindings(bindings, ScriptContext.ENGINE_SCOPE);

            //Scan to see what fields used in script
            UsedScriptFields usf = new ScriptProcessor().identifyFieldsWeUseInScript(mask);

            //Add all those fields from tag that are non null to binding
            new FilenameMetadataScriptFields().addFields(usf, engine, song, 0, false, false);

            //Add all those fields from musicbrainz that have not been set from tag
            new FilenameMusicBrainzScriptFields(usf).addFields(engine, song);

            //Add all those fields from discogs that have not been set from tag
            new FilenameDiscogsScriptFields(usf).addFields(engine, song);

            // A null result gives an empty path; numbers and other objects go through toString,
            // and every non-null result passes through correctValue.
            Object result = engine.eval(mask);
            if (result == null)
            {
                return "";
            }
            else if (result instanceof String)
            {
                return correctValue((String)result);
            }
            else
            {
                return correctValue(result.toString());
            }
        }
        catch(Exception re)
        {
            // Any failure, including a script syntax error, surfaces as JaikozException carrying
            // only the original message.
            throw new JaikozException(re.getMessage());
        }
    }

    /**
     * Replacement characters are applied before slashes become "-", so a mapping that produces "/"
     * still cannot add a directory level; "AC/DC" gives "AC-DC".
     */
    private String cleanValue(String str1)
    {
        return convertPsuedoPathSeparator(convertReplaceWithChars(str1));
    }

    private String convertPsuedoPathSeparator(String str1)
    {
        str1 = str1.replace("/", "-");
        str1 = str1.replace("\\", "-");
        return str1;
    }

    /**
     * Convert any from characters specified by the setting to the to characters specified
     *
     * @param str1
     * @return
     */
    public static String convertReplaceWithChars(String str1)
    {
        // With the setting off the input is returned unchanged. Pairs apply in list order, so each
        // later pair sees the output of the earlier ones.
        if(UserProperties.getInst().isFilenameReplaceFromWithToChar())
        {
            List<List<String>> replaceWithPairs = UserProperties.convertUserPropertyToListOfPairs(UserProperties.getInst().getFilenameReplaceWith());
            for (List<String> pair : replaceWithPairs)
            {
                String from = pair.get(0);
                String to = pair.get(1);
                //We cannot specify the path separator because this will prevent use of directories
                if (from.equals(File.separator))
                {
                    continue;
                }
                str1 = str1.replace(from, to);
            }
        }
        return str1;
    }

    /**
     * Used to replace non Ascii characters in filenames
     *
     * @param str1
     * @return
     */
    public static String convertNonAscii(String str1)
    {
        // Text is simplified only when the setting is on and some character cannot be encoded as
        // ASCII; pure ASCII input is returned as is.
        if(UserProperties.getInst().isReplaceAsciiChars())
        {
            CharsetEncoder encoder = (Charset.forName("ASCII")).newEncoder();
            if(!encoder.canEncode(str1))
            {
                String normalizedString = TextNormalizer.simplifyToAscii(str1);
                return normalizedString;
            }
        }
        return str1;
    }

}

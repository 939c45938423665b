/*
 * Turns a user's mask script into the preview string for one example song. Each call first adds
 * the user-defined functions to the script and creates a new Nashorn engine with empty
 * engine-scope bindings. It then finds which fields the script refers to and binds values for them
 * from three sources in the example container: the song's own metadata, MusicBrainz data and
 * Discogs data. All three adders write into one shared ordered map. The script is then evaluated
 * and its result is returned as a string.
 */
package com.bravaza.jaikoz.settings.mask;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.settings.OldNewValue;
import com.bravaza.jaikoz.settings.scripter.ScriptProcessor;
import com.bravaza.jaikoz.settings.scripter.ScripterExampleContainer;
import com.bravaza.jaikoz.settings.scripter.UsedScriptFields;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.script.Bindings;
import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory;

/**
 * Evaluates Mask Script for Example
 */
public class MaskProcessor extends ScriptProcessor
{

    public static Logger logger = Logger.getLogger("com.bravaza.songkong.analyse.scripter.ScriptProcessor");

    /**
     * Created once per class load in the static block below.
     */
    private static ScriptEngineManager manager;

    static
    {
        try
        {
            MainWindow.logger.severe("InstantantingScriptManager");
            manager = new ScriptEngineManager();
            MainWindow.logger.severe("InstantiatedScriptManager");
        }
        catch (Exception ex)
        {
            logger.log(Level.SEVERE, ex.getMessage(), ex);
            // Rethrowing here makes class initialization fail, so the first use of the class
            // throws ExceptionInInitializerError.
            throw ex;
        }
    }

    public String evaluateMaskExample(String script, ScripterExampleContainer exampleFields) throws ScriptException
    {
        // A LinkedHashMap keeps entries in the order the three field adders insert them.
        Map<String, OldNewValue> map = new LinkedHashMap<>();

        // User-defined functions are added before the field scan, so the scan sees the combined
        // script.
        script = includeUserDefinedFunctions(script);

        //Engine
        NashornScriptEngineFactory factory = new NashornScriptEngineFactory();
        // A new engine on every call means nothing bound by an earlier preview stays visible to
        // this one.
        ScriptEngine engine = factory.getScriptEngine();

        engine.getBindings(ScriptContext.ENGINE_SCOPE).clear();

        //This is done so that we optimise the script to compile only those field classes
        //that are required for this script to execute
        ScriptProcessor processor = new ScriptProcessor();
        UsedScriptFields usedFields = processor.identifyFieldsWeUseInScript(script);

        // Fresh bindings replace the engine scope, so the only names visible to the script are
        // those added by the three adders below.
        Bindings bindings = engine.createBindings();
        //Set Engine Scope
        engine.setBindings(bindings, ScriptContext.ENGINE_SCOPE);

        //We are also using external fields from the data sources
        new FilenameMetadataScriptFields().addFields(usedFields, engine, exampleFields.getSong(), map, true);
        new FilenameMusicBrainzScriptFields(usedFields).addFieldsForExample(engine, exampleFields.getMbMap(), map);
        new FilenameDiscogsScriptFields(usedFields).addFieldsForExample(engine, exampleFields.getDiscogsMap(), map);

        //Run Script
        Object result = engine.eval(script);
        // A null result becomes an empty string, and a String is returned unchanged. Any other
        // type, such as a number, is returned through its toString.
        if (result == null)
        {
            return "";
        }
        else if (result instanceof String)
        {
            return (String) result;
        }
        else
        {
            return result.toString();
        }
    }

}

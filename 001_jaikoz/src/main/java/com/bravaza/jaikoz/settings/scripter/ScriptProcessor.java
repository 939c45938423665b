package com.bravaza.jaikoz.settings.scripter;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.celldata.VersionCell;
import com.bravaza.jaikoz.data.DiscogsFieldName;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MusicBrainzFieldName;
import com.bravaza.jaikoz.data.SelectedCellFieldName;
import com.bravaza.jaikoz.settings.JavascriptFunction;
import com.bravaza.jaikoz.settings.OldNewValue;
import com.bravaza.jaikoz.settings.RenameMaskProperties;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.script.Bindings;
import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptException;

import org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory;

/**
 * Process the script when come to actually using it
 *
 *Goes through this in 3 Steps

 Parsing the script, just to call identifyFieldsWeUseInScript, this provides us with a list of which fields are being used
 so on next step we can do the minimum amount of work to retrieve them.

 Adding the fields to the scripter engine which the script can then use. addFields in this code causes the scripter
 engine to get these tags from the song.

 The running the script evaluateScripletXXX. By this time the script engine is set up with all the fields the script
 needs.
 */
public class ScriptProcessor
{
    public static  Logger logger = Logger.getLogger("com.bravaza.songkong.analyse.scripter.ScriptProcessor");


    public ScriptProcessor()
    {
    }

    /**
     * Rather than parsing the script we just check to see if it contains each field's script variable name.
     *
     * @param script
     * @return the fields used by the script
     */
    public UsedScriptFields identifyFieldsWeUseInScript(String script)
    {
        UsedScriptFields usf = new UsedScriptFields();

        Set<JaikozFieldName> scriptFields = new HashSet<>();
        for (JaikozFieldName next : JaikozFieldName.values())
        {
            if (next.getScriptVar() != null)
            {
                if (script.contains(next.getScriptVar()))
                {
                    scriptFields.add(next);
                }
            }

        }
        usf.setScriptFields(scriptFields);
        Set<MusicBrainzFieldName> mbScriptFields = new HashSet<>();
        for (MusicBrainzFieldName next : MusicBrainzFieldName.values())
        {
            if (next.getScriptVar() != null)
            {
                if (script.contains(next.getScriptVar()))
                {
                    mbScriptFields.add(next);
                }
            }

        } 
        usf.setMbScriptFields(mbScriptFields); 

        Set<DiscogsFieldName> discogsScriptFields = new HashSet<>();
        for (DiscogsFieldName next : DiscogsFieldName.values())
        {
            if (next.getScriptVar() != null)
            {
                if (script.contains(next.getScriptVar()))
                {
                    discogsScriptFields.add(next);
                }
            }

        }
        usf.setDiscogsScriptFields(discogsScriptFields);

        return usf;
    }

    /**
     * Can be setting scripter script on edit pane when selected cell in
     * Main Window
     */
    public void addSelectedCellValueFromEditPane(ScriptEngine engine, Cell existingCell)
    {
        //Cannot use image or version cell.
        if (existingCell == null || existingCell instanceof ImageCell || existingCell instanceof VersionCell)
        {
            engine.put(SelectedCellFieldName.SELECTED_CELL_FIELD_NAME.getScriptVar(), "");
        }
        else
        {
            //Use whole selected cell, and the array, as plain values, so a comment cell gives its comments' text
            List<Object> values = existingCell.getSimpleValues();
            engine.put(SelectedCellFieldName.SELECTED_CELL_FIELD_NAME.getScriptVar(), String.join(";", (List) values));

            if (values.size() > 0 && values.get(0).equals("") == false)
            {
                String[] value = new String[values.size()];
                for (int i = 0; i < values.size(); i++)
                {
                    value[i] = (String) values.get(i);
                }
                //Put array as field_vars and place this in the engine
                engine.put(SelectedCellFieldName.SELECTED_CELL_FIELD_NAME.getScriptVar() + ScriptFields.INDEX_SUBSTRING, value);
            }
            else
            {
                String[] value = new String[0];
                //Put array as field_vars and place this in the engine
                engine.put(SelectedCellFieldName.SELECTED_CELL_FIELD_NAME.getScriptVar() + ScriptFields.INDEX_SUBSTRING, value);
            }
        }

    }

    /**
     * The script is evaluated and its result returned as a string, errors are logged and null returned.
     *
     * @param usf - Which fields used in script
     * @param engine - script engine
     * @param script - the script to process
     * @param song - the song to fetch fields from for use in the script
     * @param existingCell - cell selected in Main Window
     * @return the result of the script, or null
     */
    public String evaluateScriptlet(UsedScriptFields usf, ScriptEngine engine, String script, MetadataChangedWrapper song, Cell existingCell)
    {
        Map<String, OldNewValue> map = new LinkedHashMap<String, OldNewValue>();
        try
        {
            new MetadataScriptFields().addFields(usf, engine, song, map, false);
            new MusicBrainzScriptFields(usf).addFields(engine, song);
            new DiscogsScriptFields(usf).addFields(engine, song);
            addSelectedCellValueFromEditPane(engine, existingCell);

            Object result = engine.eval(script);
            if (result == null)
            {
                return null;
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
        catch (ScriptException se)
        {
            MainWindow.logger.log(Level.SEVERE, String.format("Invalid Javascript Mask Eval %d, %s, %s", song.getRecNo(), song.getFieldValueOrEmptyString(JaikozFieldName.FILENAME), script), se);
            return null;
        }
    }

    /**
     * Evaluates the script and reads back the new value of each field added to the engine.
     *
     * @param usf - Which fields used in script
     * @param engine - script engine
     * @param script - the script to process
     * @param song - the song to fetch fields from for use in the script
     * @return map of fields we replace
     */
    public Map<String, OldNewValue> evaluateScript(UsedScriptFields usf, ScriptEngine engine, String script, MetadataChangedWrapper song) throws ScriptException
    {
        Map<String, OldNewValue> map = new LinkedHashMap<String, OldNewValue>();
        try
        {
            new MetadataScriptFields().addFields(usf, engine, song, map, false);
            new MusicBrainzScriptFields(usf).addFields(engine, song);
            new DiscogsScriptFields(usf).addFields(engine, song);

            // Javascript script assigns the new result to one or more of the keys from the map that was put in the engine
            // via addFields()
            engine.eval(script);


            for (Map.Entry<String, OldNewValue> mapEntry : map.entrySet())
            {
                Object newValueAsObject = engine.get(mapEntry.getKey());
                if (newValueAsObject instanceof String)
                {
                    String newValue = String.valueOf(newValueAsObject);
                    mapEntry.getValue().setNewValue(newValue);
                }
                else if(newValueAsObject instanceof String[])
                {
                    MainWindow.logger.severe(String.format("BindingLimit:%d, OldValue:%s,ArraySize:%d",engine.getBindings(ScriptContext.ENGINE_SCOPE).size() , mapEntry.getValue().getOldValue(),((String[]) newValueAsObject).length));
                    mapEntry.getValue().setNewValue(mapEntry.getValue().getOldValue());
                }
            }

            return map;
        }
        catch (ScriptException se)
        {
            MainWindow.logger.log(Level.SEVERE, String.format("Invalid Javascript Mask Eval %d, %s, %s", song.getRecNo(), song.getFieldValueOrEmptyString(JaikozFieldName.FILENAME), script), se);
            throw se;
        }
    }


    /**
     * Runs the script against an example song in a fresh engine
     */
    class ScriptProcess implements Callable<Map<String, OldNewValue>>
    {
        UsedScriptFields usf;
        String script;
        ScripterExampleContainer exampleFields;

        public ScriptProcess(UsedScriptFields usf, String script, ScripterExampleContainer exampleFields)
        {
            this.script = script;
            this.exampleFields = exampleFields;
            this.usf = usf;

        }

        @Override
        public Map<String, OldNewValue> call() throws ScriptException
        {
            Map<String, OldNewValue> map = new LinkedHashMap<String, OldNewValue>();

            ScriptEngine engine = new NashornScriptEngineFactory().getScriptEngine();


            engine.getBindings(ScriptContext.ENGINE_SCOPE).clear();
            Bindings bindings = engine.createBindings();
            engine.setBindings(bindings,ScriptContext.ENGINE_SCOPE);

            new MetadataScriptFields().addFields(usf, engine, exampleFields.getSong(), map, true);
            new MusicBrainzScriptFields(usf).addFieldsForExample(engine, exampleFields.getMbMap(), map);
            new DiscogsScriptFields(usf).addFieldsForExample(engine, exampleFields.getDiscogsMap(), map);

            engine.eval(script);


            for (Map.Entry<String, OldNewValue> mapEntry : map.entrySet())
            {
                Object newValueAsObject = engine.get(mapEntry.getKey());
                if (newValueAsObject instanceof String)
                {
                    String newValue = String.valueOf(newValueAsObject);
                    mapEntry.getValue().setNewValue(newValue);
                }
                else if(newValueAsObject instanceof String[])
                {
                    MainWindow.logger.severe(String.format("BindingLimit:%d, OldValue:%s,ArraySize:%d",engine.getBindings(ScriptContext.ENGINE_SCOPE).size() , mapEntry.getValue().getOldValue(),((String[]) newValueAsObject).length));
                    System.out.println(String.format("BindingLimit:%d, OldValue:%s,ArraySize:%d",engine.getBindings(ScriptContext.ENGINE_SCOPE).size() , mapEntry.getValue().getOldValue(),((String[]) newValueAsObject).length));
                    mapEntry.getValue().setNewValue(mapEntry.getValue().getOldValue());
                }
            }

            return map;
        }
    }


    /**
     * Called to evaluate a script against an example song, the user defined functions are prepended, the fields
     * used by the script identified, and the script then run on its own thread.
     *
     * @param script
     * @param exampleFields
     * @return map of fields with their old and new values
     */
    public synchronized Map<String, OldNewValue> evaluateScriptExample(String script, ScripterExampleContainer exampleFields)
        throws ScriptException
    {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try
        {

            script = includeUserDefinedFunctions(script);
            UsedScriptFields usf = new ScriptProcessor().identifyFieldsWeUseInScript(script);
            ScriptProcess sp = new ScriptProcess(usf, script, exampleFields);

            Future<Map<String, OldNewValue>>future = executor.submit(sp);
            return future.get();
        }
        catch (InterruptedException ex)
        {
            return new LinkedHashMap<String, OldNewValue>();
        }
        catch (ExecutionException ex)
        {
            ex.printStackTrace();
            throw (ScriptException)ex.getCause();
        }
        finally
        {
            executor.shutdown();
        }


    }

    /**
     * Prepend the user defined javascript functions to the script
     * @param userScript
     * @return the script with the functions included
     */
    public static String includeUserDefinedFunctions(String userScript)
    {

        StringBuilder fns = new StringBuilder();

        List<JavascriptFunction> functions = RenameMaskProperties.getInstance().getJavascriptFunctions();
        for (JavascriptFunction function:functions)
        {
            fns.append(function.getFunction()).append("\n");
        }

        userScript = fns + userScript;
        return userScript;
    }

    private void addSelectedCellValueForExample(ScriptEngine engine, ScripterExampleContainer exampleFields)
    {
        String[] selectedCellValues = exampleFields.getSelectedCell().split(";;;");

        //Use whole selected cell
        engine.put(SelectedCellFieldName.SELECTED_CELL_FIELD_NAME.getScriptVar(), exampleFields.getSelectedCell());

        //Use array, split on marker
        if (selectedCellValues.length > 0 && selectedCellValues[0].equals("") == false)
        {
            String[] value = new String[selectedCellValues.length];
            for (int i = 0; i < selectedCellValues.length; i++)
            {
                Object next = selectedCellValues[i];
                value[i] = (String) next;
            }
            //Put array as field_vars and place this in the engine
            engine.put(SelectedCellFieldName.SELECTED_CELL_FIELD_NAME.getScriptVar() + ScriptFields.INDEX_SUBSTRING, value);
        }
        else
        {
            String[] value = new String[0];
            engine.put(SelectedCellFieldName.SELECTED_CELL_FIELD_NAME.getScriptVar() + ScriptFields.INDEX_SUBSTRING, value);

        }
    }

    /**
     * Called to evaluate a scriptlet against an example song in a fresh engine, returning its result as a string.
     *
     * @param script
     * @param exampleFields
     * @return the result of the script, or empty string if none
     * @throws ScriptException
     */
    public String evaluateScripletExample(String script, ScripterExampleContainer exampleFields)
        throws ScriptException
    {
        Map<String, OldNewValue> map = new LinkedHashMap<String, OldNewValue>();


        script = includeUserDefinedFunctions(script);
        ScriptEngine engine = new NashornScriptEngineFactory().getScriptEngine();

        engine.getBindings(ScriptContext.ENGINE_SCOPE).clear();

        //Identify which fields the script uses
        ScriptProcessor sp = new ScriptProcessor();
        UsedScriptFields usf = sp.identifyFieldsWeUseInScript(script);

        Bindings bindings = engine.createBindings();
        engine.setBindings(bindings,ScriptContext.ENGINE_SCOPE);

        new MetadataScriptFields().addFields(usf, engine, exampleFields.getSong(), map, true);
        new MusicBrainzScriptFields(usf).addFieldsForExample(engine, exampleFields.getMbMap(), map);
        new DiscogsScriptFields(usf).addFieldsForExample(engine, exampleFields.getDiscogsMap(), map);

        addSelectedCellValueForExample(engine, exampleFields);

        Object result = engine.eval(script);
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

/*
 * Runs scripts through ScriptProcessor as the scripter does: the mask is joined with the user's
 * saved functions, the fields it uses are found, and a fresh Nashorn engine evaluates it against
 * one song, giving each used field's old and new value by name. The first test saves a user
 * function in RenameMaskProperties before running the mask that calls it, so that order matters,
 * and the function stays saved for later runs.
 */
package com.bravaza.jaikoz.settings.scripter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.TestSongs;
import com.bravaza.jaikoz.settings.JavascriptFunctionHelper;
import com.bravaza.jaikoz.settings.OldNewValue;
import com.bravaza.jaikoz.settings.RenameMaskProperties;

import java.util.Map;

import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory;

/**
 * A script run over a song as the scripter runs it, with a user function that the function dialog accepts.
 */
class ScripterRunTest
{
    private static final String SHOUT = "function shout(s) { return s.toUpperCase(); }";

    @BeforeAll
    static void prefs() throws Exception
    {
        TestSongs.prefs();
    }

    private static Map<String, OldNewValue> run(String mask, MetadataChangedWrapper song) throws ScriptException
    {
        // The saved user functions are added to the script text here, so a mask can call shout
        // only once it has been saved.
        String script = ScriptProcessor.includeUserDefinedFunctions(mask);
        ScriptEngine engine = new NashornScriptEngineFactory().getScriptEngine();
        // Emptied before the fields are found and the script is evaluated.
        engine.getBindings(ScriptContext.ENGINE_SCOPE).clear();
        // The fields found here are what evaluateScript receives, and the result's keys are their
        // names, such as "title", "artist" and "genre".
        UsedScriptFields usf = new ScriptProcessor().identifyFieldsWeUseInScript(script);
        return new ScriptProcessor().evaluateScript(usf, engine, script, song);
    }

    @Test
    void scriptChangesFieldsWithAUserFunction() throws Exception
    {
        assertTrue(JavascriptFunctionHelper.isOneFunction(SHOUT));
        assertTrue(JavascriptFunctionHelper.isFunctionValid(SHOUT));
        String name = JavascriptFunctionHelper.deriveNameFromFunction(SHOUT);
        assertEquals("shout(s)", name);
        RenameMaskProperties functions = RenameMaskProperties.getInstance();
        // Using the current count as the index adds the function after any already saved; the
        // value is its name, a colon, then its source.
        functions.setJavascriptFunctions(functions.getJavascriptFunctionsCount(), name + ":" + SHOUT);

        MetadataChangedWrapper song = new MetadataChangedWrapper();
        // The surrounding spaces are gone from the old value read back: "hey jude" becomes "HEY
        // JUDE" through shout, then " by The Beatles" is appended.
        song.setField(JaikozFieldName.TITLE, " hey jude ");
        song.setField(JaikozFieldName.ARTIST, "The Beatles");
        Map<String, OldNewValue> result = run("title = shout(title) + ' by ' + artist;", song);

        assertEquals("hey jude", result.get("title").getOldValue());
        assertEquals("HEY JUDE by The Beatles", result.get("title").getNewValue());
        // Artist is only read, yet it appears in the result with its value unchanged.
        assertEquals("The Beatles", result.get("artist").getNewValue());
    }

    @Test
    void multipleValuesAreGivenAsOneValueAndAsAnIndex() throws Exception
    {
        MetadataChangedWrapper song = new MetadataChangedWrapper();
        song.addField(JaikozFieldName.GENRE, "Rock");
        song.addField(JaikozFieldName.GENRE, "Pop");
        // Two values read as "Rock;;;Pop" through genre, while genre_index[1] is "Pop", counting
        // from 0; the assignment gives "Pop;;;Jazz".
        Map<String, OldNewValue> result = run("genre = genre_index[1] + ';;;Jazz';", song);

        assertEquals("Rock;;;Pop", result.get("genre").getOldValue());
        assertEquals("Pop;;;Jazz", result.get("genre").getNewValue());
    }

    @Test
    void invalidScriptsAreRefused()
    {
        // Two functions in one text are not one function.
        assertFalse(JavascriptFunctionHelper.isOneFunction(SHOUT + " function twice() {}"));
        assertFalse(JavascriptFunctionHelper.isFunctionValid("function broken( {"));
        // Text that declares no function yields an empty name.
        assertEquals("", JavascriptFunctionHelper.deriveNameFromFunction("var x = 1;"));
        // A syntax error in the mask comes out of run as a ScriptException.
        assertThrows(ScriptException.class, () -> run("title = ;", new MetadataChangedWrapper()));
    }
}

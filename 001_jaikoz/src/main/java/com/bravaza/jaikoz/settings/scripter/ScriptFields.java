package com.bravaza.jaikoz.settings.scripter;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.CommentCell;
import com.bravaza.jaikoz.data.FieldName;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.ScripterFieldName;

import java.util.List;

import javax.script.ScriptEngine;

/**
 * Common Methods to insert and retrieve specific field or field titles
 * <p/>
 */
public class ScriptFields
{
   /**
    * substring suffix for fields
    */
   public static final String INDEX_SUBSTRING = "_index";

   /**
    * Add multiple values in index
    *
    * @param engine
    * @param fieldName
    * @param values
    */
   public void addIndexedValues(ScriptEngine engine, ScripterFieldName fieldName, String[] values)
   {
      // An empty array gives the plain variable "" and an empty index array, so neither keeps an
      // earlier value.
      if(values.length > 0)
      {
         StringBuilder sb = new StringBuilder();
         for(String next:values)
         {
            // Each value is followed by "; ". A null element is appended as "null".
            sb.append(next + "; ");
         }
         // Removes the final "; ". For example {"a","b"} becomes "a; b".
         sb.setLength(sb.length() - 2);
         engine.put(fieldName.getScriptVar(),sb.toString());
         engine.put(fieldName.getScriptVar() + INDEX_SUBSTRING, values);
      }
      else
      {
         engine.put(fieldName.getScriptVar(),"");
         engine.put(fieldName.getScriptVar() + INDEX_SUBSTRING, values);
      }

   }

   /**
    * Add a single value to the engine
    *
    * @param engine
    * @param scriptField
    * @param val
    */
   public void addSingleValueOnlyToEngine(ScriptEngine engine, ScripterFieldName scriptField, String val)
   {
      // A null value becomes "" so the script never sees null.
      engine.put(scriptField.getScriptVar(),Strings.nullToEmpty(val));
   }

   /**
    * Add an empty value to the engine
    *
    * @param engine
    * @param next
    */
   public void addEmptyValToEngine(ScriptEngine engine, ScripterFieldName next)
   {
      engine.put(next.getScriptVar(), "");
      // Multi-value variables also need their index array reset.
      if(next.isMultiScriptVar())
      {
         addEmptyIndexedVal(engine,next.getScriptVar());
      }
   }


   /**
    * Set an indexed value to zero length otherwise returnd code will try and use previous value
    *
    * @param engine
    * @param scriptvar
    */
   public void addEmptyIndexedVal(ScriptEngine engine,String scriptvar)
   {
      String[] value = new String[0];
      engine.put(scriptvar + INDEX_SUBSTRING, value);
   }

   /**
    * Add multiple values in index
    *
    * @param engine
    * @param song
    * @param fieldName
    */
   public void addIndexedValues(ScriptEngine engine, MetadataChangedWrapper song, JaikozFieldName fieldName)
   {
      Cell cell = song.getCell(fieldName.ordinal());
      if (cell != null)
      {
         List<Object> values = cell.getValues();
         // If the first value is "", the whole list is treated as empty, even if later values are
         // not.
         if(values.size() > 0 && !values.get(0).equals(""))
         {
            String[] value = new String[values.size()];
            for(int i=0;i<values.size();i++)
            {
               Object next = values.get(i);
               // Values that are neither String nor Comment leave a null at that position in the
               // array.
               if(next instanceof String)
               {
                  value[i] = cleanValue(fieldName,(String)next);
               }
               else if(next instanceof CommentCell.Comment)
               {
                  value[i] = cleanValue(fieldName,((CommentCell.Comment)next).getValue());

               }
            }
            // Only the indexed variable is set here, not the joined plain variable.
            engine.put(fieldName.getScriptVar()+INDEX_SUBSTRING, value);
         }
         else
         {
            String[] value = new String[0];
            engine.put(fieldName.getScriptVar()+INDEX_SUBSTRING, value);
         }
      }
      else
      {
         String[] value = new String[0];
         engine.put(fieldName.getScriptVar()+INDEX_SUBSTRING, value);
      }
   }

   /**
    * Trims leading and trailing whitespace from the value
    * @param key
    * @param value
    * @return the trimmed value
    */
   public String cleanValue(FieldName key,String value)
   {
      //Remove leading and trailing whitespace
      value = value.trim();
      return value;
   }

}

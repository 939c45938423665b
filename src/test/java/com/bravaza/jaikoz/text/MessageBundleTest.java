package com.bravaza.jaikoz.text;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.jupiter.api.Test;

/**
 * Every message constant reads its text from the bundle that JaikozResourceBundle loads; a key
 * that the bundle lacks throws MissingResourceException when the text is shown. No text reads as
 * a placeholder that numbers or names the parts of its key, such as "Rename mask c0" or
 * "No rows selected one".
 */
class MessageBundleTest
{
    private static int readEveryConstant(Class<?> messageClass) throws Exception
    {
        int count = 0;
        for (Field field : messageClass.getFields())
        {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == messageClass)
            {
                String text = (String) messageClass.getMethod("getMsg").invoke(field.get(null));
                assertFalse(text.isEmpty(), field.getName());
                assertFalse(text.matches(".*\\b(one|two|c\\d+|recno|URL label)(: \\{0\\})?"), field.getName() + ": " + text);
                count++;
            }
        }
        return count;
    }

    @Test
    void bundleHoldsAReadableTextForTheKeyOfEveryMessageConstant() throws Exception
    {
        assertNotEquals(0, readEveryConstant(TextLabel.class));
        assertNotEquals(0, readEveryConstant(InfoMessage.class));
        assertNotEquals(0, readEveryConstant(MessageTitle.class));
    }
}

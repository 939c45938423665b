/*
 * Maps Bandcamp credit roles to the tag fields they are written to. updatePerformers asks for each
 * role in turn and skips any role that gets null back.
 */
package com.bravaza.jaikoz.manipulate.bandcamphelper;

import com.bravaza.bandcamp.Role;
import com.bravaza.jaikoz.data.JaikozFieldName;

import java.util.EnumMap;

public class BandcampRoleToFieldKeyMap
{
    private static EnumMap<Role,JaikozFieldName> map = new EnumMap<Role,JaikozFieldName>(Role.class);

    static
    {
        //Roles without a matching JaikozFieldName are not mapped
        map.put(Role.COMPOSER, JaikozFieldName.COMPOSER);
        map.put(Role.PRODUCER, JaikozFieldName.PRODUCER);
        map.put(Role.REMIXER, JaikozFieldName.REMIXER);
        map.put(Role.ENGINEER, JaikozFieldName.ENGINEER);
        map.put(Role.DJMIXER, JaikozFieldName.DJMIXER);
        map.put(Role.MIXER, JaikozFieldName.MIXER);
        map.put(Role.LYRICIST,JaikozFieldName.LYRICIST);
        map.put(Role.ARRANGER,JaikozFieldName.ARRANGER);
    }

    public static JaikozFieldName getFieldKeyForRole(Role role)
    {
        // Returns null for any role not put in the map above, including a null role.
        return map.get(role);
    }
}

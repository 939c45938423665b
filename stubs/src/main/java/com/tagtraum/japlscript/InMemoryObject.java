/* Stand-in for the JaplScript bridge to Mac applications (com.tagtraum.japlscript): a plain stand-in for a host program that is not here. The application, its playlists and their tracks are held in memory. */
package com.tagtraum.japlscript;

import com.tagtraum.japlscript.execution.JaplScriptException;
import com.tagtraum.japlscript.language.JaplScriptFile;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One object of a scripted application; the application's interfaces are views on it. Properties are
 * read and written by their getters and setters; the application holds its playlists, a playlist its
 * tracks, and playlist 0 is the library.
 */
public final class InMemoryObject implements InvocationHandler
{
    private static final Map<Class<?>, InMemoryObject> applications = new HashMap<>();

    private static final Pattern WHOSE = Pattern.compile("\\s*(.+?)\\s*=\\s*\"(.*)\"\\s*");

    private static int lastId = 0;

    private final Class<?> kind;

    private final Map<String, Object> properties = new HashMap<>();

    private final List<InMemoryObject> elements = new ArrayList<>();

    private Class<?> fileTrackType;

    private InMemoryObject(Class<?> kind)
    {
        this.kind = kind;
        properties.put("id", ++lastId);
        properties.put("databaseid", lastId);
        properties.put("persistentid", UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase());
    }

    /**
     * The application of this type, made with an empty library playlist of the given type; the
     * files that it adds become tracks of the given file track type.
     */
    public static synchronized <T> T application(Class<T> type, Class<?> libraryPlaylistType, Class<?> fileTrackType)
    {
        InMemoryObject app = applications.get(type);
        if (app == null)
        {
            app = new InMemoryObject(type);
            app.fileTrackType = fileTrackType;
            InMemoryObject library = new InMemoryObject(libraryPlaylistType);
            library.properties.put("name", "Library");
            app.elements.add(library);
            applications.put(type, app);
        }
        return type.cast(app.view(type));
    }

    private Object view(Class<?> type)
    {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this);
    }

    private static InMemoryObject of(Object reference)
    {
        return (InMemoryObject) Proxy.getInvocationHandler(reference);
    }

    private static String key(String name)
    {
        return name.replace(" ", "").toLowerCase();
    }

    @Override
    public synchronized Object invoke(Object proxy, Method method, Object[] args)
    {
        String name = method.getName();
        switch (name)
        {
            case "equals":
                return args[0] != null && Proxy.isProxyClass(args[0].getClass()) && Proxy.getInvocationHandler(args[0]) == this;
            case "hashCode":
                return System.identityHashCode(this);
            case "toString":
                return kind.getSimpleName() + " " + properties.get("id");
            case "cast":
                return view((Class<?>) args[0]);
            case "isInstanceOf":
                return ((Class<?>) args[0]).isAssignableFrom(kind);
            case "getPlaylist":
                return elements.get((Integer) args[0]).view(elements.get((Integer) args[0]).kind);
            case "getPlaylists":
                return select(method.getReturnType().getComponentType(), args == null ? null : "name = \"" + args[0] + "\"");
            case "getTracks":
            case "getFileTracks":
            case "getWindows":
                return select(method.getReturnType().getComponentType(), args == null ? null : (String) args[0]);
            case "make":
                return make((Class<?>) args[0], args.length > 1 && args[1] != null ? of(args[1]) : null);
            case "add":
                return add((JaplScriptFile[]) args[0], of(args[1]), method.getReturnType().getComponentType());
            case "duplicate":
                of(args[1]).elements.add(of(args[0]));
                return null;
            case "delete":
                delete(of(args[0]));
                return null;
            // Refresh does nothing in this stub, unlike the Music app's refresh command, which
            // re-reads a file track's information from its file.
            case "refresh":
                return null;
            default:
                return property(name, method.getReturnType(), args);
        }
    }

    private Object property(String name, Class<?> returnType, Object[] args)
    {
        if (name.startsWith("set") && args != null && args.length == 1)
        {
            properties.put(key(name.substring(3)), args[0]);
            return null;
        }
        String property = name.startsWith("get") ? name.substring(3) : name.startsWith("is") ? name.substring(2) : null;
        if (property == null || args != null)
        {
            throw new JaplScriptException(kind.getSimpleName() + " does not understand " + name);
        }
        Object value = properties.get(key(property));
        if (value == null && returnType.isPrimitive())
        {
            return Array.get(Array.newInstance(returnType, 1), 0);
        }
        return value;
    }

    /**
     * The playlists, tracks or windows held here that are of the given type, those whose property
     * matches when a filter such as {@code persistent ID = "ABC"} is given.
     */
    private Object select(Class<?> type, String filter)
    {
        // Only one property = "value" clause is understood here, and any other filter throws;
        // AppleScript whose clauses also take other comparisons and can be joined with and and or.
        Matcher whose = filter == null ? null : WHOSE.matcher(filter);
        if (whose != null && !whose.matches())
        {
            throw new JaplScriptException("Filter not understood: " + filter);
        }
        List<InMemoryObject> found = new ArrayList<>();
        for (InMemoryObject next : elements)
        {
            boolean matches = whose == null || whose.group(2).equals(String.valueOf(next.properties.get(key(whose.group(1)))));
            if (type.isAssignableFrom(next.kind) && matches)
            {
                found.add(next);
            }
        }
        return toArray(found, type);
    }

    private static Object toArray(List<InMemoryObject> objects, Class<?> type)
    {
        Object array = Array.newInstance(type, objects.size());
        for (int i = 0; i < objects.size(); i++)
        {
            Array.set(array, i, objects.get(i).view(objects.get(i).kind));
        }
        return array;
    }

    /**
     * The properties argument of make is ignored, unlike AppleScript's make with properties, which
     * sets them on the new object. The new object is always added to the application's own
     * elements, with the container kept only as its parent property, unlike make at a location,
     * which creates it there.
     */
    private Object make(Class<?> type, InMemoryObject container)
    {
        InMemoryObject made = new InMemoryObject(type);
        if (container != null)
        {
            made.properties.put("parent", container.view(container.kind));
        }
        elements.add(made);
        return made.view(type);
    }

    /**
     * Adds each file to the library, once for each location, and to the given playlist.
     */
    private Object add(JaplScriptFile[] files, InMemoryObject playlist, Class<?> trackType)
    {
        InMemoryObject library = elements.get(0);
        List<InMemoryObject> added = new ArrayList<>();
        for (JaplScriptFile file : files)
        {
            InMemoryObject track = null;
            for (InMemoryObject next : library.elements)
            {
                JaplScriptFile location = (JaplScriptFile) next.properties.get("location");
                if (location != null && location.getPath().equals(file.getPath()))
                {
                    track = next;
                }
            }
            if (track == null)
            {
                track = new InMemoryObject(fileTrackType);
                track.properties.put("location", file);
                track.properties.put("name", file.getPath().getFileName().toString());
                library.elements.add(track);
            }
            if (playlist != library)
            {
                playlist.elements.add(track);
            }
            added.add(track);
        }
        return toArray(added, trackType);
    }

    private void delete(InMemoryObject deleted)
    {
        elements.remove(deleted);
        for (InMemoryObject next : elements)
        {
            next.elements.remove(deleted);
        }
    }
}

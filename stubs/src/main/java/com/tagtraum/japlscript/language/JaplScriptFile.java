/* Stand-in for the JaplScript bridge to Mac applications (com.tagtraum.japlscript): a plain stand-in for a host program that is not here. */
package com.tagtraum.japlscript.language;

import java.nio.file.Path;

public class JaplScriptFile
{
    private final Path path;

    public JaplScriptFile(Path path)
    {
        this.path = path;
    }

    public Path getPath()
    {
        return path;
    }
}

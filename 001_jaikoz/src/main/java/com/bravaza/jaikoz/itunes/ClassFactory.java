package com.bravaza.jaikoz.itunes;

import com4j.COM4J;

@SuppressWarnings("all")
public abstract class ClassFactory {

  private ClassFactory() {}

  /**
   * The main iTunes application object. This provides access to the iTunes playlists as well as interaction with the iTunes user interface.
   */
  public static IiTunes createiTunesApp() {
    // Fails unless this COM class ID is registered on the machine.
    return COM4J.createInstance( IiTunes.class, "{DC0C2640-1415-4644-875C-6F4D769839BA}" );
  }
}

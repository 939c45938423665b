/*
 * Declares an empty package-private class that has no fields, constructors or methods.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

class AdvancedReleaseSearch$1 {}

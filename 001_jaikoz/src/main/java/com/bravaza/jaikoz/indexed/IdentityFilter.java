/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.bravaza.jaikoz.indexed;

class IdentityFilter
{
}

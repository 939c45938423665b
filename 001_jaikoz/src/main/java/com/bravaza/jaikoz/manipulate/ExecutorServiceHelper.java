/*
 * Declares an empty package-private class with no members.
 */
package com.bravaza.jaikoz.manipulate;

class ExecutorServiceHelper
{
}

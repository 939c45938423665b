package com.bravaza.jaikoz.manipulate;

/**
 * Package-private with no members, so it has only the implicit no-argument constructor and holds
 * no state.
 */
class Analyser$1 {
}

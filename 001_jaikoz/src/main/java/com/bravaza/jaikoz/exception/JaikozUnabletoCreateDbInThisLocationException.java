/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.bravaza.jaikoz.exception;

public class JaikozUnabletoCreateDbInThisLocationException extends RuntimeException{

    public JaikozUnabletoCreateDbInThisLocationException(String msg) {
        super(msg);
    }
}

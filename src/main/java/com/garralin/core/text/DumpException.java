package com.garralin.core.text;

/**
 * Thrown by IndentedWriter for a value of a type it cannot dump.
 */
public class DumpException extends RuntimeException {

    public DumpException(String message)
    {
        super(message);
    }

}

package com.garralin.core.text;

/**
 * An object that dumps itself through IndentedWriter. display writes its own lines at indent
 * tabs, each ending with '\n'; the writer puts them between braces.
 */
public interface Dumpable {

    void display(StringBuilder builder, int indent);

}

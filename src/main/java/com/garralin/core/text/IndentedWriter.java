/*
 * Renders values as an indented text dump, one value per line, into a StringBuilder the caller
 * supplies. Each write appends tab indentation, an optional "label: " prefix and the value
 * followed by a newline, then returns this for chaining. Arrays, maps and collections print their
 * size and an opening bracket on the label line. Their elements then go through a child writer
 * that shares the same builder at one deeper indent, and the closing bracket comes back at the
 * original indent. The generic write(T, String) dispatches by runtime type back into these
 * overloads, which is how nested containers recurse; unsupported types throw DumpException.
 */
package com.garralin.core.text;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class IndentedWriter {

    /**
     * Shared with every child writer created for nested elements, so all output lands in this one
     * builder in call order.
     */
    private StringBuilder builder;
    /**
     * Number of tab characters written before each line. Child writers use indent + 1 or indent +
     * 2.
     */
    private int indent = 0;

    public IndentedWriter(StringBuilder builder, int indent)
    {
        this.builder = builder;
        this.indent = indent;
    }

    private void writeLabel(String label)
    {
        // The tabs are written even when label is null, so element lines stay indented but carry
        // no "label: " prefix.
        for (int i = 0; i < indent; i++)
        {
            builder.append('\t');
        }

        if (label != null)
        {
            builder.append(label).append(": ");
        }
    }

    public IndentedWriter write(boolean b, String label)
    {
        writeLabel(label);
        // Booleans print as a single letter, T or F.
        builder.append(b ? 'T' : 'F').append('\n');
        return this;
    }

    public IndentedWriter write(byte b, String label)
    {
        writeLabel(label);
        builder.append(b).append('\n');
        return this;
    }

    public IndentedWriter write(char c, String label)
    {
        writeLabel(label);
        builder.append(c).append('\n');
        return this;
    }

    public IndentedWriter write(short s, String label)
    {
        writeLabel(label);
        builder.append(s).append('\n');
        return this;
    }

    public IndentedWriter write(int i, String label)
    {
        writeLabel(label);
        builder.append(i).append('\n');
        return this;
    }

    public IndentedWriter write(long l, String label)
    {
        writeLabel(label);
        builder.append(l).append('\n');
        return this;
    }

    public IndentedWriter write(float f, String label)
    {
        writeLabel(label);
        builder.append(f).append('\n');
        return this;
    }

    public IndentedWriter write(double d, String label)
    {
        writeLabel(label);
        builder.append(d).append('\n');
        return this;
    }

    public IndentedWriter write(String s, String label)
    {
        writeLabel(label);
        // A null string prints the word null, exactly as the string "null" would.
        if (s == null)
        {
            builder.append("null").append('\n');
        }
        else
        {
            builder.append(s).append('\n');
        }
        return this;
    }

    /**
     * Every primitive-array overload below uses this same layout: a null line, a one-line empty
     * form, or a size line, element lines and a closing bracket.
     */
    public IndentedWriter write(byte[] array, String label)
    {
        writeLabel(label);
        if (array == null)
        {
            builder.append("null").append('\n');
            return this;
        }
        else if (array.length == 0)
        {
            // An empty array stays on one line, for example "xs: 0, []".
            builder.append(array.length).append(", []").append('\n');
            return this;
        }
        else
        {
            // For example, byte[]{1, 2} labelled b at indent 0 gives "b: 2, [", "\t1", "\t2", "]".
            builder.append(array.length).append(", [").append('\n');
            IndentedWriter w = new IndentedWriter(builder, indent + 1);
            for (byte b : array)
            {
                w.write(b, null);
            }
            // The closing bracket is written by this writer, at the original indent with no label,
            // after the child writer's element lines.
            write(']', null);
            return this;
        }
    }

    public IndentedWriter write(boolean[] array, String label)
    {
        writeLabel(label);
        if (array == null)
        {
            builder.append("null").append('\n');
            return this;
        }
        else if (array.length == 0)
        {
            builder.append(array.length).append(", []").append('\n');
            return this;
        }
        else
        {
            builder.append(array.length).append(", [").append('\n');
            IndentedWriter w = new IndentedWriter(builder, indent + 1);
            for (boolean b : array)
            {
                w.write(b, null);
            }
            write(']', null);
            return this;
        }
    }

    public IndentedWriter write(short[] array, String label)
    {
        writeLabel(label);
        if (array == null)
        {
            builder.append("null").append('\n');
            return this;
        }
        else if (array.length == 0)
        {
            builder.append(array.length).append(", []").append('\n');
            return this;
        }
        else
        {
            builder.append(array.length).append(", [").append('\n');
            IndentedWriter w = new IndentedWriter(builder, indent + 1);
            for (short s : array)
            {
                w.write(s, null);
            }
            write(']', null);
            return this;
        }
    }

    public IndentedWriter write(int[] array, String label)
    {
        writeLabel(label);
        if (array == null)
        {
            builder.append("null").append('\n');
            return this;
        }
        else if (array.length == 0)
        {
            builder.append(array.length).append(", []").append('\n');
            return this;
        }
        else
        {
            builder.append(array.length).append(", [").append('\n');
            IndentedWriter w = new IndentedWriter(builder, indent + 1);
            for (int i : array)
            {
                w.write(i, null);
            }
            write(']', null);
            return this;
        }
    }

    public IndentedWriter write(long[] array, String label)
    {
        writeLabel(label);
        if (array == null)
        {
            builder.append("null").append('\n');
            return this;
        }
        else if (array.length == 0)
        {
            builder.append(array.length).append(", []").append('\n');
            return this;
        }
        else
        {
            builder.append(array.length).append(", [").append('\n');
            IndentedWriter w = new IndentedWriter(builder, indent + 1);
            for (long l : array)
            {
                w.write(l, null);
            }
            write(']', null);
            return this;
        }
    }

    public IndentedWriter write(float[] array, String label)
    {
        writeLabel(label);
        if (array == null)
        {
            builder.append("null").append('\n');
            return this;
        }
        else if (array.length == 0)
        {
            builder.append(array.length).append(", []").append('\n');
            return this;
        }
        else
        {
            builder.append(array.length).append(", [").append('\n');
            IndentedWriter w = new IndentedWriter(builder, indent + 1);
            for (float f : array)
            {
                w.write(f, null);
            }
            write(']', null);
            return this;
        }
    }

    public IndentedWriter write(double[] array, String label)
    {
        writeLabel(label);
        if (array == null)
        {
            builder.append("null").append('\n');
            return this;
        }
        else if (array.length == 0)
        {
            builder.append(array.length).append(", []").append('\n');
            return this;
        }
        else
        {
            builder.append(array.length).append(", [").append('\n');
            IndentedWriter w = new IndentedWriter(builder, indent + 1);
            for (double d : array)
            {
                w.write(d, null);
            }
            write(']', null);
            return this;
        }
    }

    /**
     * Each entry becomes a "(" line at indent+1, then the key and the value on their own lines at
     * indent+2, then a ")" line. For example, {a=1} labelled m at indent 0 gives "m: 1, {", "\t(",
     * "\t\ta", "\t\t1", "\t)", "}". Entry order follows the map's entrySet iteration.
     */
    public <K, V> IndentedWriter write(Map<K, V> map, String label)
    {
        writeLabel(label);
        if (map == null)
        {
            builder.append("null").append('\n');
            return this;
        }
        else if (map.isEmpty())
        {
            builder.append(map.size()).append(", {}").append('\n');
            return this;
        }
        else
        {
            builder.append(map.size()).append(", {").append('\n');
            IndentedWriter w = new IndentedWriter(builder, indent + 1);
            IndentedWriter inner = new IndentedWriter(builder, indent + 2);
            for (Map.Entry<K, V> entry : map.entrySet())
            {
                w.write('(', null);
                // Keys and values go through write(T, String), so they can themselves be
                // containers. A nested map prints its size line at indent+2 and its entries
                // deeper.
                inner.write(entry.getKey(), null);
                inner.write(entry.getValue(), null);
                w.write(')', null);
            }
            write('}', null);
            return this;
        }
    }

    /**
     * Elements are dispatched by runtime type through write(T, String). An element type that
     * method rejects throws partway through the dump, leaving the lines written so far in the
     * builder.
     */
    public <T> IndentedWriter write(T[] array, String label)
    {
        writeLabel(label);
        if (array == null)
        {
            builder.append("null").append('\n');
            return this;
        }
        else if (array.length == 0)
        {
            builder.append(array.length).append(", []").append('\n');
            return this;
        }
        else
        {
            builder.append(array.length).append(", [").append('\n');
            IndentedWriter w = new IndentedWriter(builder, indent + 1);
            for (T t : array)
            {
                w.write(t, null);
            }
            write(']', null);
            return this;
        }
    }

    public <T> IndentedWriter write(Collection<T> collection, String label)
    {
        // The null case must write the label here because no delegate call is made. Otherwise the
        // collection is copied to an array in its iteration order and printed exactly like an
        // Object array, label included.
        if (collection == null)
        {
            writeLabel(label);
            builder.append("null").append('\n');
            return this;
        }
        else
        {
            return write(collection.toArray(), label);
        }
    }

    /**
     * Checks run in order and the first match wins; boxed values are unboxed to their primitive
     * overloads. A Set that is not Dumpable fails every check and throws here. Passing one with a
     * static Collection type selects the Collection overload instead.
     */
    public <T> IndentedWriter write(T obj, String label)
    {
        if (obj == null)
        {
            writeLabel(label);
            builder.append("null").append('\n');
        }
        else if (obj instanceof Byte)
        {
            write(((Byte) obj).byteValue(), label);
        }
        else if (obj instanceof Boolean)
        {
            write(((Boolean) obj).booleanValue(), label);
        }
        else if (obj instanceof Short)
        {
            write(((Short) obj).shortValue(), label);
        }
        else if (obj instanceof Integer)
        {
            write(((Integer) obj).intValue(), label);
        }
        else if (obj instanceof Long)
        {
            write(((Long) obj).longValue(), label);
        }
        else if (obj instanceof Float)
        {
            write(((Float) obj).floatValue(), label);
        }
        else if (obj instanceof Double)
        {
            write(((Double) obj).doubleValue(), label);
        }
        else if (obj instanceof String)
        {
            write((String) obj, label);
        }
        else if (obj instanceof Map<?, ?>)
        {
            // Map is checked before List and Dumpable, so an object that is both a Map and a List
            // prints as a map.
            write((Map<?, ?>) obj, label);
        }
        else if (obj instanceof List<?>)
        {
            // The List cast makes the Collection overload the most specific match, so this does
            // not call this method again.
            write((List<?>) obj, label);
        }
        else if (obj instanceof Dumpable)
        {
            write((Dumpable) obj, label);
        }
        else if (obj instanceof byte[])
        {
            write((byte[]) obj, label);
        }
        else if (obj instanceof boolean[])
        {
            write((boolean[]) obj, label);
        }
        else if (obj instanceof short[])
        {
            write((short[]) obj, label);
        }
        else if (obj instanceof int[])
        {
            write((int[]) obj, label);
        }
        else if (obj instanceof long[])
        {
            write((long[]) obj, label);
        }
        else if (obj instanceof float[])
        {
            write((float[]) obj, label);
        }
        else if (obj instanceof double[])
        {
            write((double[]) obj, label);
        }
        else if (obj instanceof Object[])
        {
            // Arrays with a reference component type, such as String[], go to the T[] overload.
            // A char[], like a Character, has no branch and throws DumpException below.
            write((Object[]) obj, label);
        }
        else
        {
            // Nothing has been written for this value when this throws, because the label is only
            // written inside a matched branch.
            throw new DumpException("write object error: unsupport type.");
        }
        return this;
    }

    /**
     * Wraps the object's own output in braces: "{" with the label at this indent, the object's
     * display output at indent+1, and "}" back at this indent.
     */
    public IndentedWriter write(Dumpable obj, String label)
    {
        write('{', label);
        if (obj == null)
        {
            // A null Dumpable still gets braces, unlike a null passed through write(T, String),
            // which prints a bare null line.
            new IndentedWriter(builder, indent + 1).write("null", null);
        }
        else
        {
            obj.display(builder, indent + 1);
        }
        write('}', null);
        return this;
    }

}

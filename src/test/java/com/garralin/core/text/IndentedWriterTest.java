/*
 * Checks the text format of IndentedWriter. Scalars print as "label: value" and booleans as T or
 * F. Arrays and lists print "count, [" with one element per line one tab deeper. Maps print
 * "count, {" with each entry in parentheses, key then value. Dumpables print between braces. write
 * returns the writer, so calls chain. Character and HashSet values throw DumpException, and nulls
 * still print with their label and line.
 */
package com.garralin.core.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class IndentedWriterTest {

    @Test
    public void dumpsScalarsArraysMapsAndLists()
    {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("n", 7L);
        map.put("flags", new boolean[]{true, false});
        map.put("list", Arrays.asList("a", new int[]{1}, new double[0]));
        StringBuilder sb = new StringBuilder();
        // The byte -1 is printed signed, as -1.
        new IndentedWriter(sb, 0).write(1.5f, "f").write("s", "str").write(new byte[]{-1}, "b")
                .write(map, "m");
        // An empty double array prints "0, []" on one line. Each map entry opens "(" one tab in,
        // with its key and value two tabs in.
        assertEquals("f: 1.5\nstr: s\nb: 1, [\n\t-1\n]\nm: 3, {\n"
                + "\t(\n\t\tn\n\t\t7\n\t)\n"
                + "\t(\n\t\tflags\n\t\t2, [\n\t\t\tT\n\t\t\tF\n\t\t]\n\t)\n"
                + "\t(\n\t\tlist\n\t\t3, [\n\t\t\ta\n\t\t\t1, [\n\t\t\t\t1\n\t\t\t]\n\t\t\t0, []\n\t\t]\n\t)\n"
                + "}\n", sb.toString());
    }

    @Test
    public void dumpsDumpableBetweenBraces()
    {
        Dumpable d = new Dumpable() {
            @Override
            public void display(StringBuilder builder, int indent)
            {
                // display receives an indent one tab deeper than its braces: the braces sit at two
                // tabs and x and y at three.
                new IndentedWriter(builder, indent).write(3, "x").write(true, "y");
            }
        };
        StringBuilder sb = new StringBuilder();
        new IndentedWriter(sb, 1).write(Arrays.asList(d), "l");
        assertEquals("\tl: 1, [\n\t\t{\n\t\t\tx: 3\n\t\t\ty: T\n\t\t}\n\t]\n", sb.toString());
    }

    @Test
    public void unsupportedTypeThrowsDumpException()
    {
        // A Character is rejected even though numbers, strings and booleans are accepted, and a
        // Set is neither a list nor a map.
        Object[] bad = {Character.valueOf('c'), new HashSet<String>()};
        for (Object o : bad)
        {
            StringBuilder sb = new StringBuilder();
            try
            {
                new IndentedWriter(sb, 0).write(o, "o");
                fail();
            }
            catch (DumpException e)
            {
                assertEquals("write object error: unsupport type.", e.getMessage());
            }
        }
    }

    @Test
    public void nullsKeepLabelIndentAndLine()
    {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("k", null);
        StringBuilder sb = new StringBuilder();
        // The casts select the write overloads. A null object or list prints "null" inline, while
        // a null Dumpable still opens braces with "null" inside.
        new IndentedWriter(sb, 0).write((Object) null, "o").write((List<String>) null, "c")
                .write((Dumpable) null, "d").write(map, "m");
        assertEquals("o: null\nc: null\nd: {\n\tnull\n}\nm: 1, {\n\t(\n\t\tk\n\t\tnull\n\t)\n}\n",
                sb.toString());
    }

}

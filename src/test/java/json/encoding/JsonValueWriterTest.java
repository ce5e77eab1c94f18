/*
 * Checks that JsonValueWriter picks an encoding by the runtime type of each value. It also checks
 * that the ignoreNulls flag decides whether null map entries are dropped or written. Each
 * assertion goes through write(), which builds a fresh StringWriter and writer, so no state
 * carries over between assertions.
 */
package json.encoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import encoders.EncodingException;

import java.io.StringWriter;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class JsonValueWriterTest {
    enum Mode { FAST }

    /**
     * Builds two class-keyed encoder tables and passes a further MapEntryEncoder on its own, then
     * returns everything written into the StringWriter. The table entries are String and Boolean
     * as values and AbstractMap.SimpleEntry as an object.
     */
    private static String write(Object value, boolean ignoreNulls) throws Exception {
        StringWriter out = new StringWriter();
        HashMap<Class<?>, Object> valueEncoders = new HashMap<>();
        valueEncoders.put(String.class, new ValueEncoder(0));
        valueEncoders.put(Boolean.class, new ValueEncoder(1));
        HashMap<Class<?>, Object> objectEncoders = new HashMap<>();
        objectEncoders.put(AbstractMap.SimpleEntry.class, new MapEntryEncoder(1));
        new JsonValueWriter(out, objectEncoders, valueEncoders, new MapEntryEncoder(0), ignoreNulls).writeValue(value);
        return out.toString();
    }

    @Test
    public void writesValuesByTypeAndDropsNullsWhenAsked() throws Exception {
        // A LinkedHashMap keeps insertion order, so the expected string can list the keys in the
        // same order they are put here.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("n", 1);
        // With ignoreNulls true, this entry is left out entirely: the expected text has no "gone"
        // key at all.
        map.put("gone", null);
        map.put("list", Arrays.asList(true, "a", new AbstractMap.SimpleEntry<>("k", 2)));
        map.put("ints", new int[]{1, 2});
        // A byte array is written as Base64 text: bytes 1, 2, 3 become "AQID". The int array above
        // stays a JSON array of numbers.
        map.put("bytes", new byte[]{1, 2, 3});
        map.put("mode", Mode.FAST);
        assertEquals("{\"n\":1,\"list\":[true,\"a\",{\"key\":\"k\",\"value\":2}],\"ints\":[1,2],\"bytes\":\"AQID\",\"mode\":\"FAST\"}", write(map, true));
        // singletonMap allows a null value; with ignoreNulls false, that null is written as a JSON
        // null.
        assertEquals("{\"k\":null}", write(java.util.Collections.singletonMap("k", null), false));
        // A bare Object matches none of the registered classes or other handled shapes, so the
        // test expects an EncodingException.
        assertThrows(EncodingException.class, () -> write(new Object(), true));
    }
}

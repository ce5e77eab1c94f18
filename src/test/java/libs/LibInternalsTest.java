/*
 * Independent unit tests for small library pieces: a header builder, a delimiter-driven range
 * iterator, a bounded object pool, single-call provisioning, a JSON tree reader and a channel
 * cancellation handler. No test shares objects with another.
 */
package libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import app.coroutines.channels.CancellationHandler;
import app.headers.HeaderSet;
import app.headers.HeadersBuilder;
import app.inject.DoubleCheck;
import app.json.JsonArray;
import app.json.JsonObject;
import app.json.JsonPrimitive;
import app.json.reader.ElementReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.ranges.IntRange;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

import org.junit.Test;

import pool.ObjectPool;
import tokenizer.Data;

public class LibInternalsTest {
    @Test
    public void headersBuilderChecksTrimsAndRemoves() {
        HeadersBuilder builder = new HeadersBuilder();
        builder.add("X-Key", "  abc ");
        builder.add("Accept", "text/plain");
        // Removal ignores case: "x-key" removes the entry added as "X-Key", so get returns null
        // for it.
        builder.removeAll("x-key");
        HeaderSet headers = builder.build();
        assertNull(headers.get("X-Key"));
        assertEquals("text/plain", headers.get("Accept"));
        // A space in a name and a newline in a value are both refused with an
        // IllegalArgumentException; neither call adds a header.
        assertThrows(IllegalArgumentException.class, () -> builder.add("Bad Name", "v"));
        assertThrows(IllegalArgumentException.class, () -> builder.add("Name", "line\nbreak"));
    }

    /**
     * The finder lambda returns the next comma's index with a delimiter length of 1, or null once
     * none is left. Each yielded range is turned back into a substring of the text.
     */
    private static List<String> split(String text, int limit) {
        Data data = new Data(text, 0, limit, (chars, from) -> {
            int index = text.indexOf(',', from);
            return index < 0 ? null : new Pair<>(index, 1);
        });
        List<String> parts = new ArrayList<>();
        for (Iterator<IntRange> it = data.iterator(); it.hasNext(); ) {
            IntRange range = it.next();
            // The range's last index is inclusive, so one is added to reach substring's exclusive
            // end.
            parts.add(text.substring(range.getFirst(), range.getLast() + 1));
        }
        return parts;
    }

    @Test
    public void splitIteratorYieldsRangesBetweenDelimitersAndHonoursLimit() {
        // With limit 0, every comma splits; two adjacent commas yield an empty part, so "a,bc,,d"
        // gives four parts.
        assertEquals(Arrays.asList("a", "bc", "", "d"), split("a,bc,,d", 0));
        // With limit 2, splitting stops after the first comma, and the rest, commas included,
        // becomes the last part.
        assertEquals(Arrays.asList("a", "bc,,d"), split("a,bc,,d", 2));
    }

    @Test
    public void objectPoolIsLifoAndRejectsDoubleRelease() {
        // With these arguments, two releases are accepted and a third is refused with false
        // instead of an exception.
        ObjectPool pool = new ObjectPool(2, 1);
        Object a = new Object();
        Object b = new Object();
        pool.release(a);
        pool.release(b);
        assertFalse(pool.release(new Object()));
        // The most recently released object comes back first.
        assertSame(b, pool.acquire());
        // a is still in the pool, so releasing it again throws an IllegalStateException; a pool
        // built with zeros is refused at construction.
        assertThrows(IllegalStateException.class, () -> pool.release(a));
        assertThrows(IllegalArgumentException.class, () -> new ObjectPool(0, 0));
    }

    @Test
    public void doubleCheckCallsItsProviderOnce() {
        // A one-element array lets the lambda increment a counter, since a captured local must be
        // effectively final.
        int[] calls = {0};
        DoubleCheck check = new DoubleCheck();
        check.provider = () -> {
            calls[0]++;
            return "value";
        };
        // The second get returns the stored value without calling the provider again, so the
        // counter stays at 1.
        assertEquals("value", check.get());
        assertEquals("value", check.get());
        assertEquals(1, calls[0]);
    }

    @Test
    public void readElementBuildsNestedTree() {
        Map<String, Object> inner = new LinkedHashMap<>();
        // The second argument is true only for the quoted "x"; the unquoted literals true, 1 and
        // null are built with false.
        inner.put("b", new JsonPrimitive("true", false));
        Map<String, Object> outer = new LinkedHashMap<>();
        outer.put("a", new JsonArray(Arrays.asList(new JsonPrimitive("1", false), new JsonPrimitive("x", true),
                new JsonObject((Map) inner))));
        outer.put("c", new JsonPrimitive("null", false));
        // The comparison relies on content equality of the nested objects; the whitespace after
        // colons and commas in the input does not change the tree.
        assertEquals(new JsonObject((Map) outer), new ElementReader("{\"a\": [1, \"x\", {\"b\": true}], \"c\": null}").read());
        // A closing brace with no opening one is rejected with an IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new ElementReader("}").read());
    }

    @Test
    public void cancellationHandlerHandsElementToChannelsUndeliveredHandler() {
        List<Object> undelivered = new ArrayList<>();
        // Capacity 2; the lambda collects every element the channel reports as undelivered.
        Channel<Object> channel = ChannelKt.Channel(2, BufferOverflow.SUSPEND, element -> {
            undelivered.add(element);
            return Unit.INSTANCE;
        });
        // The handler gets a cause, the element 7 and a context; the test expects 7, and only 7,
        // to be handed to the channel's undelivered-element lambda.
        new CancellationHandler(0, channel).invoke(new RuntimeException(), 7, EmptyCoroutineContext.INSTANCE);
        assertEquals(Arrays.asList(7), undelivered);
    }
}

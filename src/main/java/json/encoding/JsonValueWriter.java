/*
 * Streams objects as JSON through android.util.JsonWriter. It serves both as the field-level
 * context that object encoders write into and as the value-level context for primitive encoders.
 * writeValue picks a JSON form by runtime type and recurses into arrays, collections and maps.
 * Object encoders and the fallback encoder call back into the add methods, so nested objects reach
 * writeValue again through writeNamedValue. ignoreNullValues decides whether null fields are
 * written as JSON null or left out.
 */
package json.encoding;

import encoders.EncodingException;
import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import encoders.PrimitiveEncoder;
import encoders.ValueEncoderContext;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class JsonValueWriter implements ObjectEncoderContext, ValueEncoderContext {
    /**
     * Used for any non-enum object with no registered encoder; it writes into an object that
     * writeValue has already opened.
     */
    public final ObjectEncoder fallbackEncoder;
    public final boolean ignoreNullValues;
    /**
     * Looked up by exact runtime class, so a subclass does not inherit its parent's encoder.
     */
    public final Map<Class<?>, ObjectEncoder> objectEncoders;
    public final boolean open = true;
    public final JsonWriter writer;
    /**
     * Encoders for values written bare, without surrounding braces, such as strings or booleans.
     */
    public final Map<Class<?>, PrimitiveEncoder> valueEncoders;

    public JsonValueWriter(Writer writer, HashMap objectEncoders, HashMap valueEncoders, MapEntryEncoder fallbackEncoder, boolean ignoreNullValues) {
        this.writer = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, double value) throws IOException {
        // Primitive fields are always written, even when ignoreNullValues is set, since they
        // cannot be null.
        String name = fieldDescriptor.name;
        checkOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(name);
        checkOpen();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, int value) throws IOException {
        String name = fieldDescriptor.name;
        checkOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(name);
        checkOpen();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, long value) throws IOException {
        String name = fieldDescriptor.name;
        checkOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(name);
        checkOpen();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, boolean value) throws IOException {
        String name = fieldDescriptor.name;
        checkOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(name);
        checkOpen();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, Object obj) throws IOException {
        // Object fields go through writeNamedValue so that null handling and type dispatch apply.
        writeNamedValue(obj, fieldDescriptor.name);
        return this;
    }

    @Override
    public final ValueEncoderContext add(String str) throws IOException {
        checkOpen();
        this.writer.value(str);
        return this;
    }

    @Override
    public final ValueEncoderContext add(boolean value) throws IOException {
        checkOpen();
        this.writer.value(value);
        return this;
    }

    public final JsonValueWriter writeValue(Object obj) throws IOException {
        int index = 0;
        JsonWriter jsonWriter = this.writer;
        if (obj == null) {
            jsonWriter.nullValue();
            return this;
        }
        if (obj instanceof Number) {
            jsonWriter.value((Number) obj);
            return this;
        }
        if (obj.getClass().isArray()) {
            if (obj instanceof byte[]) {
                byte[] bytes = (byte[]) obj;
                checkOpen();
                // Byte arrays become one Base64 string without line breaks, not a JSON array of
                // numbers.
                jsonWriter.value(Base64.encodeToString(bytes, 2));
                return this;
            }
            jsonWriter.beginArray();
            if (obj instanceof int[]) {
                int[] ints = (int[]) obj;
                int length = ints.length;
                while (index < length) {
                    jsonWriter.value(ints[index]);
                    index++;
                }
            } else if (obj instanceof long[]) {
                for (long value : (long[]) obj) {
                    checkOpen();
                    jsonWriter.value(value);
                }
            } else if (obj instanceof double[]) {
                for (double value : (double[]) obj) {
                    jsonWriter.value(value);
                }
            } else if (obj instanceof boolean[]) {
                for (boolean value : (boolean[]) obj) {
                    jsonWriter.value(value);
                }
            } else if (obj instanceof Number[]) {
                // Boxed elements recurse, so a null element becomes JSON null.
                for (Number number : (Number[]) obj) {
                    writeValue(number);
                }
            } else {
                for (Object element : (Object[]) obj) {
                    writeValue(element);
                }
            }
            jsonWriter.endArray();
            return this;
        }
        // Number, array, Collection and Map checks run before the encoder lookups, so encoders
        // registered for those types are never consulted.
        if (obj instanceof Collection) {
            Collection<?> collection = (Collection) obj;
            jsonWriter.beginArray();
            for (Object element : collection) {
                writeValue(element);
            }
            jsonWriter.endArray();
            return this;
        }
        if (obj instanceof Map) {
            Map<?, ?> map = (Map) obj;
            jsonWriter.beginObject();
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                Object key = entry.getKey();
                try {
                    // Map keys must be Strings; any other key type raises ClassCastException,
                    // which is rewrapped as EncodingException naming the key and its class.
                    writeNamedValue(entry.getValue(), (String) key);
                } catch (ClassCastException exception) {
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), exception);
                }
            }
            jsonWriter.endObject();
            return this;
        }
        ObjectEncoder objectEncoder = this.objectEncoders.get(obj.getClass());
        if (objectEncoder != null) {
            // The writer opens and closes the object here, so the encoder only emits fields.
            jsonWriter.beginObject();
            objectEncoder.encode(obj, this);
            jsonWriter.endObject();
            return this;
        }
        PrimitiveEncoder primitiveEncoder = this.valueEncoders.get(obj.getClass());
        if (primitiveEncoder != null) {
            primitiveEncoder.encode(obj, this);
            return this;
        }
        // An enum gets here only when no encoder is registered for its class; every other object
        // falls to the fallback encoder.
        if (!(obj instanceof Enum)) {
            jsonWriter.beginObject();
            this.fallbackEncoder.encode(obj, this);
            jsonWriter.endObject();
            return this;
        }
        // ProtoEnum values are written as their number, so a constant numbered 3 becomes 3; other
        // enums are written as their constant name.
        if (obj instanceof ProtoEnum) {
            int number = ((ProtoEnum) obj).getNumber();
            checkOpen();
            jsonWriter.value(number);
            return this;
        }
        String name = ((Enum) obj).name();
        checkOpen();
        jsonWriter.value(name);
        return this;
    }

    public final JsonValueWriter writeNamedValue(Object obj, String str) throws IOException {
        boolean ignoreNulls = this.ignoreNullValues;
        JsonWriter jsonWriter = this.writer;
        // When nulls are kept, the name is always written and a null value becomes JSON null; when
        // nulls are ignored, a null value skips the name too, so the key is absent.
        if (!ignoreNulls) {
            checkOpen();
            jsonWriter.name(str);
            if (obj == null) {
                jsonWriter.nullValue();
            } else {
                writeValue(obj);
            }
            return this;
        }
        if (obj == null) {
            return this;
        }
        checkOpen();
        jsonWriter.name(str);
        writeValue(obj);
        return this;
    }

    /**
     * Guard run before writes; it throws IllegalStateException whenever open is false.
     */
    public final void checkOpen() {
        if (this.open) {
            return;
        }
        throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
    }
}

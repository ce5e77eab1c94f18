// Stand-in for Crashlytics' report JSON transform: writes a session event as JSON through json.encoding.
package serialization;

import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.util.HashMap;

import json.encoding.JsonValueWriter;
import json.encoding.MapEntryEncoder;
import json.encoding.ValueEncoder;

import reports.SessionEvent;

public final class EventSerializer {
    public static final Encoder ENCODER = new Encoder();

    public static final class Encoder {
        public String encode(Object value) {
            HashMap objectEncoders = new HashMap();
            // Only SessionEvent gets an encoder here, and it writes just timestamp, type and log.
            // Crashlytics' report encoder covers every report class and also writes an event's app
            // and device.
            objectEncoders.put(SessionEvent.class, (ObjectEncoder) (obj, context) -> {
                SessionEvent event = (SessionEvent) obj;
                ObjectEncoderContext fields = (ObjectEncoderContext) context;
                fields.add(new FieldDescriptor("timestamp"), event.timestamp);
                fields.add(new FieldDescriptor("type"), event.type);
                fields.add(new FieldDescriptor("log"), event.log);
            });
            HashMap valueEncoders = new HashMap();
            valueEncoders.put(String.class, new ValueEncoder(0));
            valueEncoders.put(Boolean.class, new ValueEncoder(1));
            StringWriter out = new StringWriter();
            try {
                new JsonValueWriter(out, objectEncoders, valueEncoders, new MapEntryEncoder(0), true).writeValue(value);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toString();
        }
    }
}

/*
 * ObjectEncoder whose behaviour is chosen by kind. Kind 1 writes a Map.Entry as two fields, KEY
 * and VALUE, into the context. Any other kind throws EncodingException naming the value's class.
 */
package json.encoding;

import encoders.EncodingException;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;

import fields.MapEntryFields;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

public final class MapEntryEncoder implements ObjectEncoder {
    public final int kind;

    public MapEntryEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        switch (this.kind) {
            case 0:
            default:
                // Kind 0 and every unknown kind fail here; the canonical class name identifies the
                // type that had no encoder.
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
            case 1:
                Map.Entry entry = (Map.Entry) obj;
                ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
                Charset charset = MapEntryFields.CHARSET;
                // Key and value go through the Object overload of add, so each is dispatched by
                // its own runtime type.
                context.add(MapEntryFields.KEY, entry.getKey());
                context.add(MapEntryFields.VALUE, entry.getValue());
                break;
        }
    }
}

/*
 * PrimitiveEncoder that writes a bare value: kind 0 writes the object as a String, and any other
 * kind writes it as a boolean.
 */
package json.encoding;

import encoders.PrimitiveEncoder;
import encoders.ValueEncoderContext;

import java.io.IOException;

public final class ValueEncoder implements PrimitiveEncoder {
    public final int kind;

    public ValueEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object obj, Object valueEncoderContext) throws IOException {
        // The cast must match the kind: a non-String for kind 0, or a non-Boolean for any other
        // kind, throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((ValueEncoderContext) valueEncoderContext).add((String) obj);
                break;
            default:
                ((ValueEncoderContext) valueEncoderContext).add(((Boolean) obj).booleanValue());
                break;
        }
    }
}

// Stand-in for Firebase encoders' ValueEncoder: writes an object as one bare value to a ValueEncoderContext.
package encoders;

import java.io.IOException;

public interface PrimitiveEncoder {
    void encode(Object obj, Object valueEncoderContext) throws IOException;
}

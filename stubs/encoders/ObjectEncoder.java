// Stand-in for Firebase encoders' ObjectEncoder: writes an object's fields to an ObjectEncoderContext.
package encoders;

import java.io.IOException;

public interface ObjectEncoder {
    void encode(Object obj, Object objectEncoderContext) throws IOException;
}

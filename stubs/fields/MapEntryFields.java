// Stand-in for Firebase encoders' map-entry field descriptors ("key" and "value").
package fields;

import encoders.FieldDescriptor;

import java.nio.charset.Charset;

public final class MapEntryFields {
    public static final Charset CHARSET = Charset.forName("UTF-8");
    public static final FieldDescriptor KEY = new FieldDescriptor("key");
    public static final FieldDescriptor VALUE = new FieldDescriptor("value");

    private MapEntryFields() {
    }
}

// Stand-in for protobuf's enum interface (Internal.EnumLite): an enum value with a wire number.
package json.encoding;

public interface ProtoEnum {
    int getNumber();
}

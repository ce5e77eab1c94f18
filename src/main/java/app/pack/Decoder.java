package app.pack;

/**
 * Marks a streaming audio decoder.
 */
public interface Decoder {
}

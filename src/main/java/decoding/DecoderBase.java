package decoding;

/**
 * Base of the MP3 decoders: holds the native handle that Mp3Decoder.createDecoder returns.
 */
public abstract class DecoderBase {
    public long handle;
}

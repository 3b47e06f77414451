package unnamed;

/**
 * Unsigned byte array (app copy of kotlin UByteArray) over its byte[] storage.
 */
public final class ByteArrayHolder {
    public byte[] bytes;
}

/*
 * Stateless singleton mapping a Kotlin Char: decoding boxes the decoder's char, encoding unboxes a
 * value that must be a Character, and both share one CHAR descriptor.
 */
package unnamed;

public final class CharSerializer
  implements Serializer
{
  public static final CharSerializer INSTANCE = new CharSerializer();
  public static final PrimitiveDescriptor descriptor = new PrimitiveDescriptor("kotlin.Char", PrimitiveKind.CHAR);
  
  @Override
  public final Object deserialize(ValueNode decoder)
  {
    return Character.valueOf(decoder.asChar()); }
  
  @Override
  public final void serialize(Encoder encoder, Object value) {
    encoder.encodeChar(((Character)value).charValue()); }
  
  @Override
  public final SerialDescriptor getDescriptor() {
    return descriptor;
  }
}

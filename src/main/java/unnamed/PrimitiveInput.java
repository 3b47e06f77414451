/*
 * TagInput holding one primitive, returned for tag "primitive" or as root; other tags are rejected
 * and countFor returns 0.
 */
package unnamed;

public final class PrimitiveInput extends TagInput {
   public ReadOnlyMapBase primitive;

   @Override
   public final ReadOnlyMapBase getByTag(String tag) {
      if (tag == "primitive") {
         return this.primitive;
      }

      Errors.throwInvalidArgument("This input can only handle primitives with 'primitive' tag");
      return null;
   }

   @Override
   public final ReadOnlyMapBase getRootPrimitive() {
      return this.primitive;
   }

   @Override
   public final int countFor(SerialDescriptor descriptor) {
      return 0;
   }

   public PrimitiveInput(Scope map, String tag) {
      super(map, tag);
   }
}

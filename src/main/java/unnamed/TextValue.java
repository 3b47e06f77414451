/*
 * Represents a NullableLabel backed by a string, plus a flag saying whether the string should
 * print quoted. label() always returns the raw text, while toString escapes and quotes it through
 * JsonEscapes when the flag is set. Equality requires the exact same class, an equal flag and
 * equal text.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class TextValue extends NullableLabel {
   public final boolean quoted;
   public final String text;

   public TextValue(String text, boolean quoted) {
      super();
      this.quoted = quoted;
      // Calling toString on text means a null text fails here, in the constructor, rather than
      // later in use.
      this.text = text.toString();
   }

   @Override
   public final String label() {
      return this.text;
   }

   @Override
   public final int hashCode() {
      return Boolean.hashCode(this.quoted) * 31 + this.text.hashCode();
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }

      if (other != null) {
         Class otherClass = other.getClass();
         // The exact-class check means a subclass instance never equals a TextValue, even with the
         // same fields.
         if (TextValue.class == otherClass) {
            TextValue that = (TextValue)other;
            if (this.quoted == that.quoted && Intrinsics.areEqual(this.text, that.text)) {
               return true;
            }
         }
      }

      return false;
   }

   @Override
   public final String toString() {
      if (this.quoted) {
         StringBuilder builder = new StringBuilder();
         JsonEscapes.printQuoted(builder, this.text);
         return builder.toString();
      }

      return this.text;
   }
}

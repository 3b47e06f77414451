/*
 * Value record for where a bubble sits and where its tail points: position, width, a height cap,
 * the tail's x, the edge it attaches to and its base x; equals and hashCode cover all seven
 * fields.
 */
package unnamed;

public final class BubblePlacement {
   public float left;
   public float top;
   public float width;
   public float maxHeight;
   public float tailCenterX;
   public Edge tailEdge;
   public float tailBaseCenterX;

   public final String toString() {
      StringBuilder sb = new StringBuilder("BubblePlacement(left=");
      sb.append(this.left);
      sb.append(", top=");
      sb.append(this.top);
      sb.append(", width=");
      sb.append(this.width);
      sb.append(", maxHeight=");
      sb.append(this.maxHeight);
      sb.append(", tailCenterX=");
      sb.append(this.tailCenterX);
      sb.append(", tailEdge=");
      sb.append(this.tailEdge);
      sb.append(", tailBaseCenterX=");
      sb.append(this.tailBaseCenterX);
      sb.append(")");
      return sb.toString();
   }

   public final boolean equals(Object obj) {
      // The same instance is equal at once; otherwise fields are checked in declaration order, and
      // the first mismatch or a non-BubblePlacement argument falls through to return false.
      if (this != obj) {
         if (obj instanceof BubblePlacement) {
            BubblePlacement bubblePlacement = (BubblePlacement) obj;
            // Floats use Float.compare, so NaN equals NaN and 0.0f differs from -0.0f.
            if (Float.compare(this.left, bubblePlacement.left) == 0) {
               if (Float.compare(this.top, bubblePlacement.top) == 0) {
                  if (Float.compare(this.width, bubblePlacement.width) == 0) {
                     if (Float.compare(this.maxHeight, bubblePlacement.maxHeight) == 0) {
                        if (Float.compare(this.tailCenterX, bubblePlacement.tailCenterX) == 0) {
                           // tailEdge is compared by reference with ==.
                           if (this.tailEdge == bubblePlacement.tailEdge) {
                              return Float.compare(this.tailBaseCenterX, bubblePlacement.tailBaseCenterX) == 0;
                           }
                        }
                     }
                  }
               }
            }
         }
         return false;
      }
      return true;
   }

   public final int hashCode() {
      // tailEdge.hashCode is called directly, so tailEdge must be non-null before hashing; fields
      // fold in from left through tailBaseCenterX.
      return Float.hashCode(this.tailBaseCenterX) + ((this.tailEdge.hashCode() + ObjectUtils.hashFloatCombine(this.tailCenterX, ObjectUtils.hashFloatCombine(this.maxHeight, ObjectUtils.hashFloatCombine(this.width, ObjectUtils.hashFloatCombine(this.top, Float.hashCode(this.left) * 31, 31), 31), 31), 31)) * 31);
   }
}

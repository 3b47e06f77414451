/*
 * Value holder for a fence character, its run length and a hasTrailingContent flag, with equality
 * and hashing over all three fields.
 */
package unnamed;

public final class Fence {
    public char character;
    public int length;
    public boolean hasTrailingContent;

    public String toString() {
        return "Fence(character=" + this.character + ", length=" + this.length + ", hasTrailingContent=" + this.hasTrailingContent + ")";
    }

    public int hashCode() {
        // Hash starts from the character's hash times 31, folds in length through
        // ObjectUtils.hashIntCombine, then adds the flag's hash, so fences that are equal by
        // equals hash alike.
        int hash = Character.hashCode(this.character) * 31;
        int combined = ObjectUtils.hashIntCombine(this.length, hash, 31);
        return Boolean.hashCode(this.hasTrailingContent) + combined;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Fence)) {
            return false;
        }
        Fence fence = (Fence) obj;
        return this.character == fence.character && this.length == fence.length && this.hasTrailingContent == fence.hasTrailingContent;
    }
}

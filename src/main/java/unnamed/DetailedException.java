/*
 * Serialization exception that keeps its message in a public field. The two-argument form adds the
 * detail on a new line only when the detail is non-null and not blank.
 */
package unnamed;

public final class DetailedException extends kotlinx.serialization.SerializationException {
    public final String message;
    public DetailedException(String msg){
        super(msg);
        this.message = msg;
    }
    public DetailedException(String msg, String detail){
        this(msg.concat((detail != null && !StringUtils.isBlank(detail)) ? "\n".concat(detail) : ""));
    }
    @Override
   public final String getMessage(){
      return message;
   }
}

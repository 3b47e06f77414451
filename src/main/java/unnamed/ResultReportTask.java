/*
 * Runnable that forwards argByte and arg to one of two callbacks. Kind 0 goes to the
 * AssetFileLoader's compressionHandler.onError, and any other kind goes to
 * ProfileInstallHelper.onResult, with target cast to match.
 */
package unnamed;

public final class ResultReportTask implements Runnable
{
   public final byte kind;
   public Object target;
   public Object arg;
   public byte argByte;

   public ResultReportTask(final byte kind) {
      this.kind = kind;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         ((AssetFileLoader)this.target).compressionHandler.onError(this.argByte, this.arg);
         return;
      default:
         ((ProfileInstallHelper)this.target).onResult(this.argByte, this.arg);
         return;
      }
   }
}

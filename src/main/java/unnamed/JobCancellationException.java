/*
 * Defines a CancellationException that carries the job it belongs to and has value equality based
 * on its message, its job and its cause. A null job is treated as NonCancellableJob.INSTANCE in
 * toString, equals and hashCode, so a null job and that instance compare and hash the same.
 * fillInStackTrace leaves an empty stack trace.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.jvm.internal.Intrinsics;

public final class JobCancellationException extends CancellationException {
   public final transient JobSupport job;

   public JobCancellationException(String message, Throwable cause, JobSupport job) {
      super(message);
      this.job = job;
      if (cause != null) {
         this.initCause(cause);
      }

   }

   @Override
   public final Throwable fillInStackTrace() {
      this.setStackTrace(new StackTraceElement[0]);
      return this;
   }

   @Override
   public final String toString() {
      String base = super.toString();
      Object job = this.job;
      if (job == null) {
         job = NonCancellableJob.INSTANCE;
      }

      return base + "; job=" + job;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      }

      if (other instanceof JobCancellationException) {
         JobCancellationException that = (JobCancellationException)other;
         if (Intrinsics.areEqual(that.getMessage(), this.getMessage())) {
            Object otherJob = that.job;
            if (otherJob == null) {
               otherJob = NonCancellableJob.INSTANCE;
            }

            Object ownJob = this.job;
            if (ownJob == null) {
               ownJob = NonCancellableJob.INSTANCE;
            }

            // The cause is compared with Intrinsics.areEqual, so two null causes count as equal.
            if (otherJob.equals(ownJob) && Intrinsics.areEqual(that.getCause(), this.getCause())) {
               return true;
            }
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      String message = this.getMessage();
      int result = message.hashCode() * 31;
      Object job = this.job;
      if (job == null) {
         job = NonCancellableJob.INSTANCE;
      }

      // hashCode is built from the same three parts as equals, in the order message, job, cause,
      // each step multiplied by 31.
      result = (job.hashCode() + result) * 31;
      Throwable cause = this.getCause();
      return result + (cause != null ? cause.hashCode() : 0);
   }
}

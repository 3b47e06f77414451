/*
 * Mutable holder for one notification action's parts: icon or icon resource, title, intent,
 * extras, semantic action, and reply and UI flags.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

public final class NotificationActionData {
   public int semanticAction;
   public IconCompat icon;
   public int iconRes;
   public boolean allowGeneratedReplies;
   public CharSequence title;
   public PendingIntent actionIntent;
   public boolean showsUserInterface;
   public Bundle extras;
}

/*
 * Backs RemotePreferences with a local Binder that answers two transaction codes. One returns the
 * whole group as a Bundle holding "map". The other applies a Bundle of "delete" keys and "put"
 * entries to the service's map. The test commits an edit, checks that it landed in that map, and
 * checks that a fresh open reads it back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RemotePreferencesTest {
    /** The framework side of the two preference calls: 21 hands out the group, 22 takes a diff. */
    static final class Service extends Binder {
        final HashMap<String, Object> config = new HashMap<>();

        @Override
        @SuppressWarnings("unchecked")
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Rejects a parcel not written with this interface token; the string after it is read
            // only to move past it.
            data.enforceInterface("io.github.libxposed.service.IXposedService");
            data.readString();
            if (code == 21) {
                Bundle group = new Bundle();
                group.putSerializable("map", new HashMap<>(config));
                reply.writeNoException();
                // The 1 marks that a non-null Bundle follows, the usual form for a parcelable
                // return value.
                reply.writeInt(1);
                group.writeToParcel(reply, 0);
            } else {
                // Skips the matching non-null marker before the Bundle.
                data.readInt();
                Bundle diff = Bundle.CREATOR.createFromParcel(data);
                // Deletes are applied before puts, so a key that is both removed and set in one
                // diff ends up set.
                config.keySet().removeAll((java.util.Set<String>) diff.getSerializable("delete"));
                config.putAll((Map<String, Object>) diff.getSerializable("put"));
                reply.writeNoException();
            }
            return true;
        }
    }

    @Test
    public void anEditReachesTheServiceAndReadsBack() throws Exception {
        Service service = new Service();
        service.config.put("disable_splash_screen", false);
        RemoteService bound = new RemoteService();
        bound.service = new XposedServiceProxy();
        // The proxy sends its calls to this local Binder.
        bound.service.remote = service;
        RemotePreferences prefs = RemotePreferences.open(bound, "config");

        // commit() returns true only after the diff transaction completes.
        assertTrue(prefs.edit().putBoolean("disable_splash_screen", true).putInt("min_duration", 500).commit());

        assertEquals(true, service.config.get("disable_splash_screen"));
        // A second open reads the group anew from the service, so the value shows that the service
        // itself holds it.
        assertEquals(500, RemotePreferences.open(bound, "config").getInt("min_duration", 0));
        // apply() holds the edit at once, before the service has it.
        prefs.edit().remove("min_duration").apply();
        assertEquals(0, prefs.getInt("min_duration", 0));
    }
}

// Stands in for the Xposed framework's side of libxposed's IXposedService (the framework is not
// served): a Binder answering the calls the app makes (2 API version, 3 framework name, 6
// framework flags, 21 requestRemotePreferences, 22 updateRemotePreferences), keeping each
// preference group in the framework's store (StandInFramework.remotePreferences), which the module reads.
package io.github.libxposed.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import io.github.libxposed.api.StandInFramework;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import unnamed.RemoteConfigStore;

public final class StandInXposedService extends Binder {
    private final Context context;

    public StandInXposedService(Context context) {
        this.context = context;
    }

    /** Does what the framework does when the app starts: hands the app this service's binder. */
    public static void bind(Context context) {
        Bundle extras = new Bundle();
        extras.putBinder("binder", new StandInXposedService(context));
        context.getContentResolver().call(Uri.parse("content://" + context.getPackageName() + ".XposedService"), "SendBinder", null, extras);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface("io.github.libxposed.service.IXposedService");
        if (code == 2) {
            reply.writeNoException();
            reply.writeInt(StandInFramework.API_VERSION);
        } else if (code == 3) {
            reply.writeNoException();
            reply.writeString("Stand-in");
        } else if (code == 6) {
            // Both capability bits the app checks.
            reply.writeNoException();
            reply.writeLong(3L);
        } else if (code == 21) {
            Bundle group = new Bundle();
            group.putSerializable("map", new HashMap<>(groupFile(data.readString()).getAll()));
            reply.writeNoException();
            reply.writeInt(1);
            group.writeToParcel(reply, 0);
        } else if (code == 22) {
            SharedPreferences.Editor editor = groupFile(data.readString()).edit();
            data.readInt();
            Bundle diff = Bundle.CREATOR.createFromParcel(data);
            for (String key : (Collection<String>) diff.getSerializable("delete")) {
                editor.remove(key);
            }
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) diff.getSerializable("put")).entrySet()) {
                RemoteConfigStore.putTypedValue(editor, entry.getKey(), entry.getValue());
            }
            editor.commit();
            reply.writeNoException();
        } else {
            return false;
        }
        return true;
    }

    private SharedPreferences groupFile(String group) {
        return StandInFramework.remotePreferences(context, group);
    }
}

// Stands in for the receiving end of libxposed's service library (XposedProvider with
// XposedServiceHelper.onBinderReceived), which is not served: the framework calls this provider
// (authority <package>.XposedService, method "SendBinder", the binder in extra "binder") and the
// binder is handed to the app's listener, or kept pending until one registers.
package io.github.libxposed.service;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import unnamed.BinderDeathRecipient;
import unnamed.RegistryHolder;
import unnamed.RemoteService;
import unnamed.XposedServiceProxy;

public final class XposedProvider extends ContentProvider {
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        IBinder binder = extras == null ? null : extras.getBinder("binder");
        if ("SendBinder".equals(method) && binder != null) {
            RemoteService service = new RemoteService();
            service.service = new XposedServiceProxy();
            service.service.remote = binder;
            synchronized (RegistryHolder.registry) {
                if (RegistryHolder.currentListener == null) {
                    RegistryHolder.registry.add(service);
                } else {
                    BinderDeathRecipient recipient = new BinderDeathRecipient((byte) 0);
                    recipient.listener = service;
                    try {
                        binder.linkToDeath(recipient, 0);
                    } catch (RemoteException e) {
                        return null;
                    }
                    RegistryHolder.currentListener.onServiceBound(service);
                }
            }
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

/*
 * Answers file-open requests for cached icons: openFile passes the uri to fileFor and opens the
 * File it returns read only, whatever mode is asked for. fileFor checks the shape of the path,
 * looks the package up in the index that IconCache.loadIndex returns on every call, swaps the
 * primary file for a sized variant when asked, and turns the chosen name into a File with
 * IconCache.getFile. Only file opening and getType do anything; query and insert return null, and
 * delete and update return 0.
 */
package com.JaltaTix.xposedmodule.utils.sr;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import unnamed.CacheEntry;
import unnamed.IconCache;
import unnamed.Variant;

/**
 * Serves the scanned icons to the hooks: content://com.JaltaTix.xposedmodule.iconcache/icon/<pkg>
 * (GlassUtils.iconUri) opens the cached webp of that package, read only. With ?size=N the
 * smallest variant of at least N px is chosen, else the largest; without it the primary file.
 */
public final class IconCacheProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    /** The cached file the uri names; FileNotFoundException for another path or an unknown package. */
    public File fileFor(Uri uri) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        // The path must be exactly two segments: /icon/com.example.app splits into ["icon",
        // "com.example.app"], while /icon and /icon/a/b are both refused.
        if (segments.size() != 2 || !"icon".equals(segments.get(0))) {
            throw new FileNotFoundException(uri.toString());
        }
        CacheEntry entry = (CacheEntry) IconCache.loadIndex(getContext()).entries.get(segments.get(1));
        if (entry == null) {
            throw new FileNotFoundException(uri.toString());
        }
        String name = entry.file;
        String size = uri.getQueryParameter("size");
        if (size != null) {
            // A non-numeric size throws NumberFormatException here, not FileNotFoundException.
            int wanted = Integer.parseInt(size);
            Variant best = null;
            Variant largest = null;
            for (Variant variant : (List<Variant>) entry.variants) {
                if (largest == null || variant.size > largest.size) {
                    largest = variant;
                }
                // With variants of 48, 96 and 192 px, size=100 picks 192 and size=96 picks 96.
                // With size=300 none qualifies, so the largest, 192, is used; with no variants at
                // all the primary file is kept.
                if (variant.size >= wanted && (best == null || variant.size < best.size)) {
                    best = variant;
                }
            }
            best = best != null ? best : largest;
            if (best != null) {
                name = best.file;
            }
        }
        return IconCache.getFile(getContext(), name);
    }

    @Override
    public String getType(Uri uri) {
        return "image/webp";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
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

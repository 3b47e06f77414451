/*
 * Checks that the content provider behind a font query is the expected package, signed with one of
 * the expected certificate sets, and reads font rows from a provider. getProvider resolves the
 * authority and throws NameNotFoundException when there is no provider or the package differs. It
 * then compares the package's signatures against each certificate set, with both sides sorted by
 * the same comparator, so the order inside a set does not matter. queryFonts does no checks of its
 * own: it queries the given authority with the query string and turns each row into a FontInfo.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;

import androidx.core.provider.FontsContractCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Finds a font provider and asks it for fonts (androidx FontProvider). */
public final class FontProviderHelper {
    /**
     * Both the package signatures and each certificate set are sorted with this comparator, so
     * that equal sets line up element by element.
     */
    public static final SignatureComparator signatureComparator = new SignatureComparator();

    /**
     * The provider of query's authority when it belongs to query's package and is signed with one
     * of query's certificate sets; null when no set matches.
     */
    public static ProviderInfo getProvider(PackageManager packageManager, FontQuery query) throws PackageManager.NameNotFoundException {
        String authority = query.authority;
        // Flag 0 asks for no extra provider metadata. An unknown authority comes back as null.
        ProviderInfo info = packageManager.resolveContentProvider(authority, 0);
        if (info == null) {
            throw new PackageManager.NameNotFoundException("No package found for authority: " + authority);
        }
        if (!info.packageName.equals(query.packageName)) {
            throw new PackageManager.NameNotFoundException("Found content provider " + authority + ", but package was not " + query.packageName);
        }
        // GET_SIGNATURES gives the package's signing certificates, and their encoded bytes are
        // what gets compared.
        Signature[] signatures = packageManager.getPackageInfo(info.packageName, PackageManager.GET_SIGNATURES).signatures;
        List<byte[]> signed = new ArrayList<>();
        for (Signature signature : signatures) {
            signed.add(signature.toByteArray());
        }
        Collections.sort(signed, signatureComparator);
        for (Object set : query.certificates) {
            // The set is copied before sorting, so the query's own list keeps its order.
            List<byte[]> certificates = new ArrayList<>((List<byte[]>) set);
            Collections.sort(certificates, signatureComparator);
            // Sets of a different size never match: a package signed with two certificates needs a
            // set of exactly two.
            if (certificates.size() == signed.size()) {
                boolean same = true;
                // The loop stops at the first differing certificate.
                for (int i = 0; i < signed.size() && same; i++) {
                    same = Arrays.equals(signed.get(i), certificates.get(i));
                }
                if (same) {
                    // The first matching set wins, and any later sets are not checked.
                    return info;
                }
            }
        }
        return null;
    }

    /** The fonts the provider at authority returns for query's query string. */
    public static FontsContractCompat.FontInfo[] queryFonts(Context context, FontQuery query, String authority) {
        // Rows with no file id column point into this base URI by _id. Otherwise they point into
        // the file path by their file id.
        Uri base = new Uri.Builder().scheme("content").authority(authority).build();
        Uri files = new Uri.Builder().scheme("content").authority(authority).appendPath("file").build();
        String[] columns = {"_id", FontsContractCompat.Columns.FILE_ID, FontsContractCompat.Columns.TTC_INDEX,
                FontsContractCompat.Columns.VARIATION_SETTINGS, FontsContractCompat.Columns.WEIGHT,
                FontsContractCompat.Columns.ITALIC, FontsContractCompat.Columns.RESULT_CODE};
        ArrayList<FontsContractCompat.FontInfo> fonts = new ArrayList<>();
        // try-with-resources closes the cursor. A null cursor leaves the list empty, so the result
        // is an empty array.
        try (Cursor cursor = context.getContentResolver().query(base, columns, "query = ?", new String[]{query.query}, null)) {
            if (cursor != null) {
                int resultColumn = cursor.getColumnIndex(FontsContractCompat.Columns.RESULT_CODE);
                int idColumn = cursor.getColumnIndex("_id");
                int fileIdColumn = cursor.getColumnIndex(FontsContractCompat.Columns.FILE_ID);
                int ttcColumn = cursor.getColumnIndex(FontsContractCompat.Columns.TTC_INDEX);
                int weightColumn = cursor.getColumnIndex(FontsContractCompat.Columns.WEIGHT);
                int italicColumn = cursor.getColumnIndex(FontsContractCompat.Columns.ITALIC);
                while (cursor.moveToNext()) {
                    // getColumnIndex gives -1 for an absent column, and an absent result column
                    // reads as 0 on every row.
                    int resultCode = resultColumn != -1 ? cursor.getInt(resultColumn) : 0;
                    Uri uri = fileIdColumn == -1
                            ? ContentUris.withAppendedId(base, cursor.getLong(idColumn))
                            : ContentUris.withAppendedId(files, cursor.getLong(fileIdColumn));
                    int ttcIndex = ttcColumn != -1 ? cursor.getInt(ttcColumn) : 0;
                    // Absent columns fall back to ttc index 0, weight 400 and not italic. Italic
                    // needs a stored value of exactly 1, so a stored 2 reads as false.
                    int weight = weightColumn != -1 ? cursor.getInt(weightColumn) : 400;
                    boolean italic = italicColumn != -1 && cursor.getInt(italicColumn) == 1;
                    fonts.add(new FontsContractCompat.FontInfo(uri, ttcIndex, weight, italic, resultCode));
                }
            }
        }
        // Rows keep the cursor's order, and the array is empty when the provider returned no rows.
        return fonts.toArray(new FontsContractCompat.FontInfo[0]);
    }
}

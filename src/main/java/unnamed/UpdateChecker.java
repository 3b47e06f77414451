/*
 * Looks up releases through the GitHub API with a proxy fallback. endpoints builds the direct and
 * proxied addresses, firstSuccessful applies a fetch to them in order until one succeeds,
 * fetchReleaseJson downloads one response within status and size limits, and parseRelease turns a
 * release object into ReleaseInfo. Every page and APK address passes validateReleaseUrl, whose
 * IOExceptions are raised unchecked through sneakyThrow.
 */
package unnamed;
import kotlin.ResultKt;

import kotlin.jvm.functions.Function1;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UpdateChecker {
   /**
    * Endpoints are tried in list order, so the GitHub API is asked first and the proxy only after
    * an I/O failure.
    */
   // Built at each check from the system properties jaltatix.releases.api (the releases API's base
   // address) and jaltatix.releases.proxy (the fallback's proxy prefix); runs and tests point both
   // at this machine.
   public static List<ReleaseEndpoint> latestEndpoints() {
      return endpoints("/repos/example-dev/JaltaTix/releases/latest");
   }
   public static List<ReleaseEndpoint> releasesEndpoints() {
      // per_page=20 caps the listing at twenty releases.
      return endpoints("/repos/example-dev/JaltaTix/releases?per_page=20");
   }
   /**
    * The second endpoint's address is the proxy prefix followed by the whole direct address, not
    * just the path.
    */
   private static List<ReleaseEndpoint> endpoints(String path) {
      String apiBase = System.getProperty("jaltatix.releases.api", "https://api.github.com");
      String proxy = System.getProperty("jaltatix.releases.proxy", "https://gh-proxy.com/");
      return CollectionsKt.listOf(new ReleaseEndpoint[]{new ReleaseEndpoint("GitHub", apiBase + path), new ReleaseEndpoint("gh-proxy.com", proxy + apiBase + path)});
   }
   public static final UpdateChecker INSTANCE = new UpdateChecker();

   /**
    * fallbackTag is stored as the tag and also replaces a blank trimmed name as the title. A bad
    * release page address throws IOException, whereas a bad APK address only skips that asset.
    */
   public static ReleaseInfo parseRelease(JSONObject json, String fallbackTag, boolean prerelease) {
      String pageUrl = json.optString("html_url");
      validateReleaseUrl(pageUrl, "release page");
      JSONArray assets = json.optJSONArray("assets");
      String apkUrl = null;
      // An APK whose name mentions the app wins; otherwise the last valid APK is used.
      search: {
         if (assets != null) {
            int count = assets.length();
            String fallbackApk = null;

            for (int i = 0; i < count; ++i) {
               JSONObject asset = assets.optJSONObject(i);
               if (asset != null) {
                  String assetName = asset.optString("name");
                  String lowerCase = assetName.toLowerCase(Locale.US);
                  if (lowerCase.endsWith(".apk")) {
                     Object downloadUrl;
                     try {
                        String url = asset.optString("browser_download_url");
                        downloadUrl = url;
                        // Its IOException is caught below and turned into a Result failure, so an
                        // invalid asset link becomes null instead of ending the parse.
                        validateReleaseUrl(url, "APK asset");
                     } catch (Throwable e) {
                        downloadUrl = ResultKt.createFailure(e);
                     }
                     if (downloadUrl instanceof Result.Failure) {
                        downloadUrl = null;
                     }

                     apkUrl = (String) downloadUrl;
                     if (apkUrl != null) {
                        if (StringsKt.startsWith(assetName, "JaltaTix", true)) {
                           break search;
                        }
                        fallbackApk = apkUrl;
                     }
                  }
               }
            }
            // Reached only when no APK name starts with the app name: for valid a.apk then b.apk,
            // b's link is kept; with no valid APK the result is null.
            apkUrl = fallbackApk;
         }
      }

      String body = json.optString("body");
      MarkdownResult notes = ProfileInstallerCallback.sanitizeText(body);
      String name = json.optString("name");
      String title = StringsKt.trim((CharSequence) name).toString();
      if (title.length() == 0) {
         title = fallbackTag;
      }

      return new ReleaseInfo(fallbackTag, title, notes.text, pageUrl, apkUrl, prerelease, notes.truncated);
   }

   /**
    * Sends one GET with 8-second connect and read timeouts and redirects followed; any status
    * outside 200 to 299 becomes an IOException naming the endpoint, which lets firstSuccessful
    * move to the next one.
    */
   public static String fetchReleaseJson(ReleaseEndpoint endpoint) throws IOException {
      HttpURLConnection connection = (HttpURLConnection) new URL(endpoint.url).openConnection();
      connection.setRequestMethod("GET");
      connection.setConnectTimeout(8000);
      connection.setReadTimeout(8000);
      connection.setInstanceFollowRedirects(true);
      connection.setRequestProperty("Accept", "application/vnd.github+json");
      connection.setRequestProperty("X-GitHub-Api-Version", "2022-11-28");
      connection.setRequestProperty("User-Agent", "JaltaTix-Android");
      try {
         int responseCode = connection.getResponseCode();
         if (200 > responseCode || responseCode >= 300) {
            throw new IOException(endpoint.name + " returned HTTP " + responseCode);
         }

         BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), Charsets.UTF_8), 8192);
         String text;
         try {
            StringBuilder builder = new StringBuilder();
            char[] buffer = new char[8192];

            while (true) {
               int read = reader.read(buffer);
               if (read < 0) {
                  break;
               }

               // Refuse responses larger than 512 KiB.
               if (builder.length() + read > 524288) {
                  // The limit counts decoded characters, 512 × 1024 = 524288, and the chunk that
                  // would cross it is rejected before appending.
                  throw new IOException("GitHub release response is too large");
               }

               builder.append(buffer, 0, read);
            }

            text = builder.toString();
         } catch (Throwable e) {
            // closeFinally closes the reader and adds a failing close as suppressed on e, so the
            // read error stays the one rethrown.
            CloseableKt.closeFinally(reader, e);
            throw e;
         }

         reader.close();
         return text;
      } finally {
         connection.disconnect();
      }
   }

   /**
    * Returns the first endpoint's block result; an IOException is wrapped with that endpoint's
    * name and kept, and any other exception propagates at once.
    */
   public static Object firstSuccessful(List<ReleaseEndpoint> list, Function1 block) {
      if (list.isEmpty()) {
         Errors.throwInvalidArgument("At least one release endpoint is required");
         return null;
      } else {
         List<IOException> failures = new ArrayList<>(list.size());

         for (ReleaseEndpoint endpoint : list) {
            try {
               return block.invoke(endpoint);
            } catch (Exception e) {
               // Only I/O failures move on to the next mirror.
               if (!(e instanceof IOException)) {
                  throw e;
               }
               failures.add(new IOException(endpoint.name + " update check failed", e));
            }
         }

         // Reaching here means every endpoint failed, so failures has one entry per endpoint. The
         // last becomes the cause and the rest are suppressed: with the two endpoints from
         // endpoints, fromIndex is 1, so the direct failure is suppressed and the proxy failure is
         // the cause.
         IOException error = new IOException("GitHub and all update-check mirrors are unavailable", (Throwable) CollectionsKt.last(failures));
         int fromIndex = failures.size() - 1;
         if (fromIndex < 0) {
            fromIndex = 0;
         }

         Iterator suppressedFailures = CollectionsKt.take(failures, fromIndex).iterator();

         while (suppressedFailures.hasNext()) {
            Throwable suppressed = (Throwable) suppressedFailures.next();
            error.addSuppressed(suppressed);
         }

         throw sneakyThrow(error);
      }
   }

   /**
    * label only names the link in the messages; an address that does not parse raises the Invalid
    * form with the parse error as cause.
    */
   public static void validateReleaseUrl(String rawUrl, String label) {
      Object parsed;
      try {
         parsed = new URL(rawUrl);
      } catch (Throwable e) {
         parsed = ResultKt.createFailure(e);
      }

      Throwable exception = parsed instanceof Result.Failure ? ((Result.Failure) parsed).exception : null;
      if (exception != null) {
         throw sneakyThrow(new IOException(ObjectUtils.concatThreeStrings("Invalid GitHub ", label, " URL"), exception));
      }

      URL url = (URL) parsed;
      // Path and prefix are both lowercased, so the check ignores case; a link into another
      // repository or outside its releases path fails.
      String path = url.getPath().toLowerCase(Locale.US);
      String prefix = "/example-dev/JaltaTix/releases/".toLowerCase(Locale.US);
      boolean inRepository = StringsKt.startsWith(path, prefix, false);
      // getPort() gives -1 when no port is written, so a default or explicit 443 passes while, for
      // example, 8443 is rejected; user info is refused.
      if (!Intrinsics.areEqual(url.getProtocol(), "https") || !StringsKt.equals(url.getHost(), "github.com", true) || url.getUserInfo() != null
              || url.getPort() != -1 && url.getPort() != 443 || !inRepository) {
         throw sneakyThrow(new IOException(ObjectUtils.concatThreeStrings("Unexpected GitHub ", label, " URL")));
      }
   }

   // Throws a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The erased cast is unchecked, so the original checked exception escapes as is; the
      // RuntimeException return type only lets callers write throw sneakyThrow(...).
      throw (T) thrown;
   }
}

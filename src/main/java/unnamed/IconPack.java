/*
 * Turns an installed icon pack's appfilter into a map from component string to drawable name, then
 * answers lookups from that map. The constructor gets the pack's Resources, parses the XML into
 * drawables, and logs any failure instead of throwing. Both finders pass the stored name to load,
 * which resolves it as a drawable of the pack.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * An installed icon pack: its appfilter (res/xml/appfilter or assets/appfilter.xml) maps
 * "ComponentInfo{pkg/cls}" to a drawable of the pack. Read once, when created; a pack that cannot
 * be read finds nothing.
 */
public final class IconPack {
    public final String packageName;
    public Resources resources;
    public final Map<String, String> drawables = new HashMap<>();

    public IconPack(Context context, String packageName) {
        this.packageName = packageName;
        try {
            resources = context.getPackageManager().getResourcesForApplication(packageName);
            // getIdentifier gives 0 when the pack has no xml resource named appfilter, which
            // selects the assets file instead.
            int id = resources.getIdentifier("appfilter", "xml", packageName);
            if (id != 0) {
                try (XmlResourceParser xml = resources.getXml(id)) {
                    read(xml);
                }
            } else {
                try (InputStream in = resources.getAssets().open("appfilter.xml")) {
                    XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                    parser.setInput(in, null);
                    read(parser);
                }
            }
        } catch (Throwable t) {
            SettingsHub.logMessage(Log.WARN, "JaltaTix", "IconPack: cannot read " + packageName + ": " + t, null);
        }
    }

    private void read(XmlPullParser parser) throws Exception {
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                String component = parser.getAttributeValue(null, "component");
                String drawable = parser.getAttributeValue(null, "drawable");
                if (component != null && drawable != null) {
                    // When a component appears twice, the first item wins. Two items for
                    // "ComponentInfo{a/b}" keep the earlier drawable.
                    drawables.putIfAbsent(component, drawable);
                }
            }
        }
    }

    /** The pack's icon for the component ("ComponentInfo{pkg/cls}"), or null. */
    public final Drawable findIcon(String component) {
        return load(drawables.get(component));
    }

    /** The pack's icon for any component of the package, or null. */
    public final Drawable findDefaultIcon(String packageName) {
        String prefix = "ComponentInfo{" + packageName + "/";
        // HashMap order is unspecified, so with several components of one package the chosen icon
        // is not fixed. The trailing "/" in the prefix keeps "com.a" from matching "com.ab".
        for (Map.Entry<String, String> entry : drawables.entrySet()) {
            if (entry.getKey().startsWith(prefix)) {
                return load(entry.getValue());
            }
        }
        return null;
    }

    public final Drawable getIcon(String packageName) {
        return findDefaultIcon(packageName);
    }

    private Drawable load(String name) {
        // resources is null only when getResourcesForApplication failed.
        if (name == null || resources == null) {
            return null;
        }
        int id = resources.getIdentifier(name, "drawable", packageName);
        // A name the pack does not define as a drawable resolves to id 0 and returns null.
        return id != 0 ? resources.getDrawable(id, null) : null;
    }
}

/*
 * Loads layouts and drawables from files under the app's assets instead of from compiled
 * resources. XML goes through an XML resource parser, and images go through an asset stream with
 * screen-density scaling. Each method prints I/O or parse errors and returns null instead of
 * throwing.
 */
package cn.welvatra;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class ResourceLoader {
    public static XmlResourceParser openXmlResource(Context context, String name, boolean isLayout) {
        XmlResourceParser parser = null;

        try {
            String path = "";
            if (isLayout) {
                path = "assets/res/layout/";
            } else {
                path = "assets/res/drawable/";
            }
            // This path carries the "assets/" prefix, while loadDrawable opens its asset path
            // without it; the parser reads a compiled XML file.
            parser = context.getAssets().openXmlResourceParser(path + name);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return parser;
    }

    /**
     * A missing file gives a null parser, and then this returns null.
     */
    public static Drawable loadXmlDrawable(Context context, String name) {
        Drawable drawable = null;
        XmlResourceParser parser = openXmlResource(context, name, false);
        if (parser == null) {
            return null;
        }

        try {
            // A parse or I/O error is printed and leaves the result null.
            drawable = Drawable.createFromXml(context.getResources(), parser);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return drawable;
    }

    public static Drawable loadDrawable(Context context, String name) {
        Drawable d = null;
        try {
            // Images are always read from the mdpi folder, and the name doubles as the drawable's
            // source name.
            d = Drawable.createFromStream(context.getAssets().open("res/drawable-mdpi/" + name), name);
            // Setting the target density to the display metrics makes a bitmap or nine-patch scale
            // to the screen; other drawable types are returned as they are.
            if (d instanceof BitmapDrawable) {
                ((BitmapDrawable) d).setTargetDensity(context.getResources().getDisplayMetrics());
            } else if (d instanceof NinePatchDrawable) {
                ((NinePatchDrawable) d).setTargetDensity(context.getResources().getDisplayMetrics());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return d;
    }
}

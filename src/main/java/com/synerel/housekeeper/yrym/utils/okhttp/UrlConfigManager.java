/*
 * Looks up request urls by key in the XML resource url, parsing it afresh on every call.
 */
package com.synerel.housekeeper.yrym.utils.okhttp;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.synerel.housekeeper.yrym.R;
import com.synerel.housekeeper.yrym.bean.URLData;

import org.xmlpull.v1.XmlPullParser;

public class UrlConfigManager {

    /**
     * The request key of res/xml/url.xml, new on each call; null when there is none.
     */
    public static URLData getURLData(Context context, String key) {
        XmlResourceParser parser = context.getResources().getXml(R.xml.url);
        try {
            // Walks the parse events until the end of the document. The first start tag whose Key
            // attribute equals key wins, so a later duplicate is never seen.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && key.equals(parser.getAttributeValue(null, "Key"))) {
                    URLData urlData = new URLData();
                    urlData.setUrl(parser.getAttributeValue(null, "Url"));
                    return urlData;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

// Stand-in for the jSoup library wrapper: hands on to org.jsoup; each result is a List of the matching
// elements' outer HTML, or of their texts or attribute values where the name says so.
package uk.co.gingerscrack.jSoup;

import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

import anywheresoftware.b4a.objects.collections.List;

public class jSoup {
    private static List outerHtml(Elements elements) {
        List list = new List();
        list.Initialize();
        for (org.jsoup.nodes.Element e : elements)
            list.Add(e.outerHtml());
        return list;
    }

    public static List getElementsByAttributeValue(String html, String attribute, String value) {
        return outerHtml(Jsoup.parse(html).getElementsByAttributeValue(attribute, value));
    }

    public static List getElementsByClass(String html, String className) {
        return outerHtml(Jsoup.parse(html).getElementsByClass(className));
    }

    public static List selectorElementText(String html, String selector) {
        List list = new List();
        list.Initialize();
        for (org.jsoup.nodes.Element e : Jsoup.parse(html).select(selector))
            list.Add(e.text());
        return list;
    }

    public static List selectorElementAttr(String html, String selector, String attribute) {
        List list = new List();
        list.Initialize();
        for (org.jsoup.nodes.Element e : Jsoup.parse(html).select(selector))
            list.Add(e.attr(attribute));
        return list;
    }
}

/*
 * Turns fetched page markup into paragraph text. content holds the raw markup until processContent
 * runs. That method unescapes XML entities and parses the result as XML, collecting the text of p
 * elements that are not inside tables. If parsing fails, it extracts p elements with a regular
 * expression instead. Either way the processed text replaces content, so getContent and
 * getDescription return raw markup before processing and paragraphs after it.
 */
package gartalor.utils.wiki;

import android.util.Log;

import java.io.StringReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class WikiParser {

    private String content;

    private String url;

    public WikiParser(String content) {
        this.content = content;
    }

    public String getDescription() {
        return getContent();
    }

    public String getContent() {
        return content;
    }

    /**
     * First tries a DOM parse. On any exception it falls back to regex extraction of <p> elements
     * from the unescaped content.
     */
    public void processContent() {

        String input = unescapeXMLChars(content);

        try {
            StringBuilder newContent = new StringBuilder();

            // HTML writes line breaks as <br> with no closing slash, which an XML parser rejects;
            // rewriting them as <br/> lets more pages parse.
            input = input.replaceAll("<br>", "<br/>");

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // External entities are turned off so the parse does not load outside resources named
            // in the markup; parsers lacking these features go on with their defaults.
            dbf.setValidating(false);
            try {
                dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignored) {
                // parser does not support these features
            }

            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource(new StringReader(input));
            Document doc = db.parse(is);

            visitRecursively(doc, newContent);

            // content changes only after a complete walk; any failure before this leaves it
            // untouched for the fallback, which works on the same unescaped input.
            this.content = newContent.toString();
        } catch (Exception e) {

            Log.e("ERROR", "", e);

            StringBuilder newContent = new StringBuilder();

            // Non-greedy and without DOTALL, so each match is a single p element whose body sits
            // on one line; paragraphs spanning lines are not matched.
            Pattern pattern = Pattern.compile("<p\\b[^>]*>(.*?)</p>");
            Matcher matcher = pattern.matcher(input);
            while (matcher.find()) {
                // An empty paragraph ends the scan, so every paragraph after it is dropped.
                if (matcher.group().equalsIgnoreCase("<p></p>"))
                    break;

                // Strips footnote markers and link tags but keeps the link text and the p tags.
                // For example, <p>Rome<sup>1</sup></p> becomes <p>Rome</p>.
                String line = matcher.group().replaceAll("<sup(.*?)</sup>", "")
                        .replaceAll("<a href(.*?)>", "").replace("</a>", "");
                newContent.append(line + "\n");
            }
            this.content = newContent.toString();

        }

    }

    private void visitRecursively(Node node, StringBuilder newContent) {

        NodeList list = node.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            Node childNode = list.item(i);

            if (childNode.getNodeName().trim().equalsIgnoreCase("table")) {
                // tables are skipped
            } else if (childNode.getNodeName().trim().equalsIgnoreCase("p")) {

                // getTextContent returns the text of all descendants without their tags, and the
                // result is wrapped in p tags again.
                String nodeValue = childNode.getTextContent();
                if (nodeValue != null && !nodeValue.isEmpty()) {
                    nodeValue = nodeValue.replaceAll("<sup(.*?)</sup>", "")
                            .replaceAll("<a href(.*?)>", "")
                            .replace("</a>", "");
                    newContent.append("<p>" + nodeValue + "</p>");
                }
            } else {
                visitRecursively(childNode, newContent);
            }
            // Runs for every child, including skipped tables, so each visited node is printed to
            // standard output.
            System.out.println("Found Node: " + childNode.getNodeName()
                    + " - with value: " + childNode.getNodeValue());
        }
    }

    /**
     * &amp; is replaced first, so "&amp;lt;" ends up as "<".
     */
    public static String unescapeXMLChars(String s) {
        return s.replaceAll("&amp;", "&").replaceAll("&apos;", "'")
                .replaceAll("&quot;", "\"").replaceAll("&lt;", "<")
                .replaceAll("&gt;", ">");
    }

    /**
     * Cuts from each "<table" through the first "/table>" after it. 7 is the length of
     * "/table>".
     */
    public static String removeTables(String s) {
        int start = s.indexOf("<table");
        while (start != -1) {
            // The search starts at start, so it finds this table's close. For example,
            // "a<table>x</table>b" gives start 1 and end 10 and becomes "ab".
            int end = s.indexOf("/table>", start);
            // A table that is never closed is cut to the end of the string.
            s = s.substring(0, start) + (end == -1 ? "" : s.substring(end + 7));
            start = s.indexOf("<table");
        }
        return s;
    }

}

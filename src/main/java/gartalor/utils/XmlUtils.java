/*
 * Reads an asset into a UTF-8 string, parses XML text into one static Document, and runs XPath
 * queries against that Document. setXmlSource must run before getNodeList, and each call replaces
 * the source for all callers. Every failure is rethrown unchecked, with the file name, the query
 * or a fixed message.
 */
package gartalor.utils;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads XML text from the assets and answers XPath queries on the last source set.
 */
public class XmlUtils {

	/**
	 * Shared by all callers and replaced by each setXmlSource call.
	 */
	private static Document source;

	public static String getXml(String fileName, AssetManager assets) {
		// try-with-resources closes the stream even when reading fails.
		try (InputStream in = assets.open(fileName)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// Copies 8 KB at a time until read returns -1, so the asset can be any length.
			for (int read; (read = in.read(buffer)) != -1;) {
				out.write(buffer, 0, read);
			}
			return out.toString("UTF-8");
		} catch (Exception e) {
			throw new RuntimeException("Cannot read " + fileName, e);
		}
	}

	public static void setXmlSource(String xml) {
		try {
			source = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			throw new RuntimeException("Cannot parse questions", e);
		}
	}

	public static NodeList getNodeList(String xpath) {
		try {
			// A new XPath object is built for each query; the NODESET result is cast to NodeList.
			return (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath, source,
					XPathConstants.NODESET);
		} catch (Exception e) {
			throw new RuntimeException("Bad query " + xpath, e);
		}
	}
}

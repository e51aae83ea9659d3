package ca.melsatia.sportsbetter.utils;

import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Fetches a feed address and parses the answer as XML; an address that answers with an error
 * status throws an IOException.
 */
public class URLHandler {

    public static Document readXML(String url) throws IOException, ParserConfigurationException, SAXException {
        // parse(String) takes the argument as a URI and opens it itself; a reply that is not
        // well-formed XML throws SAXException.
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(url);
    }
}

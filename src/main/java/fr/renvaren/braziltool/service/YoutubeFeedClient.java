package fr.renvaren.braziltool.service;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import fr.renvaren.braziltool.feed.FeedHandler;
import fr.renvaren.braziltool.feed.VideoFeed;

public final class YoutubeFeedClient {

  private static HttpClient httpClient = new DefaultHttpClient();

  /**
   * Calls the YouTube video feed API and returns a {@link VideoFeed}
   * which contains all video entries found for the search query.
   *
   * @param search the search query.
   * @return A video feed for the specified search query.
   */
  public static VideoFeed search(String search) throws ServiceException {

    VideoFeed feed = null;
      
    // Fixed start-index=1 and max-results=10, so this always returns the first ten results. The
    // one-argument URLEncoder.encode uses the platform default charset.
    String data = "https://gdata.youtube.com/feeds/api/videos?start-index=1&max-results=10&v=2&q="+URLEncoder.encode(search);

    Log.i("ForecastService", data);

    try {

      // A new factory and parser per call, so concurrent searches never share parser state.
      SAXParserFactory spf = SAXParserFactory.newInstance();
      // FeedHandler matches local names such as "entry" and "group", which need a namespace-aware parser.
      spf.setNamespaceAware(true);
      SAXParser sp = spf.newSAXParser();

      XMLReader xr = sp.getXMLReader();
      // Do not resolve external entities from the remote document
      try {
        // A reader that rejects either feature throws SAXException, which is swallowed so parsing
        // still goes ahead with its defaults.
        xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
        xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      } catch (SAXException ignored) {
      }

      URL sourceUrl = new URL(data);
      // Create a new ContentHandler and apply it to the XML-Reader
      FeedHandler myExampleHandler = new FeedHandler();
      // The handler creates its VideoFeed in startDocument, so getFeed only returns a feed once
      // parsing has started.
      xr.setContentHandler(myExampleHandler);

      // Parse the xml-data from our URL.
      InputStream in = sourceUrl.openStream();
      try {
        InputSource inStr = new InputSource(in);
        // Forces UTF-8 whatever encoding the document declares.
        inStr.setEncoding("UTF-8");
        xr.parse(inStr);
      } finally {
        in.close();
      }

      // Our ExampleHandler now provides the parsed data to us.
      feed = myExampleHandler.getFeed();

      return feed;

    }
    
    catch (IOException e) {
      // Network and parse failures all reach the caller as ServiceException, never as the raw
      // exception.
      throw new ServiceException("Problem calling forecast API", e);
    }
    catch (SAXException e) {
      throw new ServiceException("Problem calling forecast API when parsing", e);
    }
    catch (ParserConfigurationException e) {
      throw new ServiceException("Problem calling forecast API when parsing", e);
    }
    
  }        
    
  /**
   * Same as search but pages through results: start is the 1-based start-index, so with
   * max-results=10, start=11 gives results 11 to 20.
   */
  public static VideoFeed searchPage(String search, int start) throws ServiceException {

      VideoFeed feed = null;

      // start is passed through unchecked.
      String data = "https://gdata.youtube.com/feeds/api/videos?max-results=10&v=2&q="+URLEncoder.encode(search)+"&start-index="+start;

      Log.i("ForecastService", data);

      try {

        SAXParserFactory spf = SAXParserFactory.newInstance();
        spf.setNamespaceAware(true);
        SAXParser sp = spf.newSAXParser();

        XMLReader xr = sp.getXMLReader();
        // Do not resolve external entities from the remote document
        try {
          xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
          xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException ignored) {
        }

        URL sourceUrl = new URL(data);
        // Create a new ContentHandler and apply it to the XML-Reader
        FeedHandler myExampleHandler = new FeedHandler();
        xr.setContentHandler(myExampleHandler);

        // Parse the xml-data from our URL.
        InputStream in = sourceUrl.openStream();
        try {
          InputSource inStr = new InputSource(in);
          inStr.setEncoding("UTF-8");
          xr.parse(inStr);
        } finally {
          in.close();
        }

        // Our ExampleHandler now provides the parsed data to us.
        feed = myExampleHandler.getFeed();

        return feed;

      }

      catch (IOException e) {
        throw new ServiceException("Problem calling forecast API", e);
      }
      catch (SAXException e) {
        throw new ServiceException("Problem calling forecast API when parsing", e);
      }
      catch (ParserConfigurationException e) {
        throw new ServiceException("Problem calling forecast API when parsing", e);
      }

    }


}

package fr.renvaren.braziltool.feed;

import android.util.Log;

import fr.renvaren.braziltool.model.VideoEntry;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A SAX Hander that parses the xml document and populates
 * the VideoFeed and VideoEntry with the corresponding info.
 *
 */
public final class FeedHandler extends DefaultHandler {

  /**
   * Null until startDocument, so getFeed before parsing returns null.
   */
  private VideoFeed feed = null;

  private boolean inFeed = false;
  private boolean inGroup = false;
  private boolean inEntry = false;

  /**
   * Holds only the latest characters chunk, not the whole element text.
   */
  public String text = "";

  public String lastElement = "";
	public String elementName = "";
  public StringBuffer textBuffer = null;
  public boolean inText = false;

  private boolean atStart = true;

  // The following method returns the VideoFeed.
  public final VideoFeed getFeed() {
    return feed;
  }

  // The following methods are inherited from
  // DefaultHandler. They are called when the xml
  // document starts, ends, its elements start and end.
  // Actual parsing of the xml document is handled by this
  // class.
  @Override
  public final void startDocument () throws SAXException {
    feed = new VideoFeed();
  }

  @Override
  public final void endDocument () throws SAXException {  }

  @Override
  public final void startElement (String namespaceURI, String localName,
      String qName, Attributes atts) throws SAXException {
	Log.i("XML", " " + localName);
    Log.i("qName", " " + qName);
	  
    // The buffer is reset at every start tag, so it holds only text read since the most recent
    // one.
    elementName = localName;
    textBuffer = null;

    if (localName.equals("feed")) {
        inFeed = true;
    }
    else if (localName.equals("entry")) {
        // The new entry becomes getLatest, which every nested element below writes into.
        feed.getEntries().add(new VideoEntry());
        inEntry = true;
    }
    else if (localName.equals("statistics")) {
        // Statistics are read only inside an entry.
        if (inEntry) {
            feed.getLatest().setViewCount(atts.getValue("viewCount"));
        }
    }
    else if (localName.equals("group")) {
        inGroup = true;
    }
    else if (localName.equals("content")) {
        if (inGroup) {
            // Format "1" becomes the media URL and "6" the embed URL; other formats are ignored.
            if (atts.getValue("format").equalsIgnoreCase("1")) {
                feed.getLatest().setMediaUrl(atts.getValue("url"));
            }
            if (atts.getValue("format").equalsIgnoreCase("6")) {
                feed.getLatest().setEmbedUrl(atts.getValue("url"));
            }
        }
    }
    else if (localName.equals("thumbnail")) {
        if (inGroup) {
            // Only the thumbnail named "default" is kept.
            if (atts.getValue("name").equalsIgnoreCase("default")) {
                feed.getLatest().setThumbnailUrl(atts.getValue("url"));
            }
        }
    }
    else if (localName.equals("duration")) {
        if (inGroup) {
            // Stored as the seconds attribute string, unconverted.
            feed.getLatest().setDuration(atts.getValue("seconds"));
        }
    }
    else {
       // title, videoid
         inText = true;
    }
  }

  @Override
  public final void endElement (String namespaceURI, String localName, String qName)
      throws SAXException {

      // Cleared so characters arriving after this end tag are not collected.
      inText = false;
	  lastElement = localName;
      
      String t = text;
      
      Log.i("XML", " " + t);

      // if size(entries) == 0 then may not
      // have been initialized already
      // for example if you try to do
      // "feed.getLatest().setTitle" before
      // the feed-object even exixts.
      if (localName.equals("title") && inEntry) {
    	  // Uses the full buffer because characters may deliver the title in pieces; the check on
    	  // inEntry skips the feed's own title.
    	  t = textBuffer == null ? "" : textBuffer.toString();
          feed.getLatest().setTitle(t);
      }
      if (localName.equals("feed")) {
          inFeed = false;
      }
      else if (localName.equals("entry")) {
          inEntry = false;
      }
      else if (localName.equals("group")) {
          inGroup = false;
      }
      else if (localName.equals("videoid")) {
          if (inGroup) {
              // The video id comes from the full buffer, and is kept
              // only inside a group.
              feed.getLatest().setVideoId(textBuffer == null ? "" : textBuffer.toString());
          }
      }

  }

  /**
   * Method called when the xml parser encounters text
   * in the xml data that is has parsed.
   * 
   * Since the parser does not neccessarily pass the complete
   * text data to this method in one chunk, unexpected results showed.
   * 
   * So in order to prevent our text from being sliced to pieces, we need 
   * to store it in a buffer and enxtend that buffer in this method.
   * When the inText flag is not set (representing that we are not reading 
   * text anymore, we are ready to set the text to any private property 
   * within this class.
   */
  @Override
  public final void characters (char[] ch, int start, int length)
      throws SAXException {
	  // Text is gathered only while inText is set and the element just started is not the same as
	  // the last one closed.
	  if(inText && elementName != lastElement){
		   text = new String(ch, start, length);
           if(textBuffer == null){
               textBuffer = new StringBuffer(text);
           } else {
               textBuffer.append(text);
           }	    
	  }
}

}

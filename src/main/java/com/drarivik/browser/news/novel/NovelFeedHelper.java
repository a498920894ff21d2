/*
 * A process-wide singleton for the novel feed card. It adds the channel parameter to book URLs and
 * lets the card switch itself off, which also deactivates the insert manager when one is set.
 */
package com.drarivik.browser.news.novel;

import com.drarivik.browser.news.insert.InsertManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class NovelFeedHelper
{
  private static NovelFeedHelper instance;
  private int counter = 0;
  private int maxCount = 9; // 0x9
  private int showCount = 0;
  private boolean enabled = false;
  private boolean disabled = false;
  private InsertManager insertManager;
  private List<NovelBookGroup> bookGroups = new ArrayList(10); // 0xa
  private HashMap<String, NovelBookGroup> groupMap = new HashMap(); 
  private HashMap<String, Object> cacheMap = new HashMap(); 
  private LinkedList<NovelLink> links = new LinkedList();
  
  public static String appendChannelParam(String url)
  {
    if (url != null)
    {
      // A URL that already carries the parameter is returned as is, so repeated calls add it only
      // once.
      if (url.contains("g_f=100019"))
      {
        return url;
      }
      else
      {
        // read?id=5 gets the parameter after an &, while a bare read gets it after a ?; null comes
        // back as null.
        if (url.contains("?"))
        {
          url = url + "&g_f=100019";
          return url;
        } 
        else
        {
        	url = url + "?g_f=100019";
        	return url;
        }
      }
    } 
    return url;
  }

  public static synchronized NovelFeedHelper getInstance()
  {
    if (instance == null)
    {
      instance = new NovelFeedHelper();
    }
    return instance;
  }

  public void resetCounter()
  {
    counter = 0;
  }
  public void disable() {
	  this.disabled = true;
	    	if (this.insertManager != null)
	        	this.insertManager.active = false;
	    }
}

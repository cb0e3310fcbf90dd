/*
 * Parses a SAX stream of promoted views, apps and config pairs into three lists, which callers
 * read through the getters after parsing. startDocument allocates the lists, so the getters return
 * null until a parse has begun. A ret tag's tj value and the llist sprite attributes are also
 * written into static MbappComm fields. Each v or a tag builds one pending item that following m
 * tags can redirect to a market, and endElement files it into the list chosen by the latest slist
 * or llist tag; c tags go straight into the config list.
 */
package com.rensara.smartsystem;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ParseSSListXML extends DefaultHandler
{
	
	// These are the lists which shall be populated while parsing the XML.
	private List<SSItem> mSSList = null;	
	/**
	 * Items met while the latest list tag was llist; mSSList receives those met under slist.
	 */
	private List<SSItem> mSLList = null;
	/**
	 * Key/value pairs from c tags, appended on their start tag whatever list tag is current.
	 */
	private List<ConfigItem> mConfigList = null;	

	// Item currently being parsed; added to its list when its tag closes.
	private SSItem mSSItem = null;
	private ConfigItem mConfigItem = null;

	// preTag: This stores the name of the tag we encountered.
	private String preTag = null;	
	
	private Context context = null;
	
	/**
	 * Last tj value from a ret tag; items started before any ret tag get the empty string.
	 */
	private String strTjUrl = "";
	/**
	 * Set by slist, llist or cnf and never cleared between items; endElement reads it to decide
	 * which list an item joins.
	 */
	private String strListType = "";
	
	public List<SSItem> getSSList() {
		return mSSList;
	}
	
	public List<SSItem> getSLList() {
		return mSLList;
	}	
	
	public List<ConfigItem> getConfigList() {
		return mConfigList;
	}
	
	public ParseSSListXML(Context ctx){
		context = ctx;
	}

	// Called when the document starts
	@Override
	public void startDocument() throws SAXException {
		// Fresh lists on each parse, so reusing the handler drops the results of the previous
		// document.
		mSSList = new ArrayList<SSItem>();
		mSLList = new ArrayList<SSItem>();
		mConfigList = new ArrayList<ConfigItem>();
	}

	@Override
	public void endDocument() throws SAXException {
	}
	
	// Called when tag starts
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		if (qName.equalsIgnoreCase("ret")) {
			for (int i = 0; i < attributes.getLength(); i++) { 
				if (attributes.getQName(i).equalsIgnoreCase("tj")) {
					// Names match case-insensitively, so TJ or Tj are read too; this value is
					// stamped on every item started after this tag.
					strTjUrl = attributes.getValue(attributes.getQName(i));
					MbappComm.tjUrl = strTjUrl;
				}
			}			
		}
		else if (qName.equalsIgnoreCase("slist")) {
			strListType = "slist";
		}
		else if (qName.equalsIgnoreCase("llist")) {
			strListType = "llist";	
			for (int i = 0; i < attributes.getLength(); i++) { 
				if (attributes.getQName(i).equalsIgnoreCase("lpic")) {
					MbappComm.spritePicUrl = attributes.getValue(attributes.getQName(i));
					// The sprite file name is the MD5 of its URL, the same naming used for item
					// pictures below.
					MbappComm.spritePicName = MbappComm.getMD5(MbappComm.spritePicUrl);
				}
				else if (attributes.getQName(i).equalsIgnoreCase("ltype")) {
					MbappComm.spriteType = attributes.getValue(attributes.getQName(i));
				}
			}
		}		
		else if (qName.equalsIgnoreCase("cnf")) {
			strListType = "cnf";
		}
		else if (qName.equalsIgnoreCase("v")) {
			// A view item starts here and stays pending until its closing tag, where the current
			// list type decides its list.
			mSSItem = new SSItem();
			mSSItem.setType("view");
			for (int i = 0; i < attributes.getLength(); i++) {
				if (attributes.getQName(i).equalsIgnoreCase("id")) {
					mSSItem.setId(attributes.getValue(attributes.getQName(i)));
				}
				else if (attributes.getQName(i).equalsIgnoreCase("ptype")) {
					mSSItem.setPtype(attributes.getValue(attributes.getQName(i)));
				}
				else if (attributes.getQName(i).equalsIgnoreCase("name")) {
					mSSItem.setName(attributes.getValue(attributes.getQName(i)));
				}
				else if (attributes.getQName(i).equalsIgnoreCase("desc")) {
					mSSItem.setDesc(attributes.getValue(attributes.getQName(i)));
				}	
				else if (attributes.getQName(i).equalsIgnoreCase("jump")) {
					mSSItem.setJumpType(attributes.getValue(attributes.getQName(i)));					
				}
				else if (attributes.getQName(i).equalsIgnoreCase("pic")) {
					mSSItem.setPicUrl(attributes.getValue(attributes.getQName(i)));					
				}
				else if (attributes.getQName(i).equalsIgnoreCase("url")) {
					mSSItem.setUrl(attributes.getValue(attributes.getQName(i)));
				}	
				else if (attributes.getQName(i).equalsIgnoreCase("vs")) {
					mSSItem.setAppVersion(attributes.getValue(attributes.getQName(i)));
				}			
			}
			mSSItem.setTjUrl(strTjUrl);
			// The picture name is derived only after the loop, since the pic attribute may come in
			// any position.
			mSSItem.setPicName(MbappComm.getMD5(mSSItem.getPicUrl()));
		}
		else if (qName.equalsIgnoreCase("a")) {
			mSSItem = new SSItem();
			mSSItem.setType("app");
			for (int i = 0; i < attributes.getLength(); i++) { 
				if (attributes.getQName(i).equalsIgnoreCase("id")) {
					mSSItem.setId(attributes.getValue(attributes.getQName(i)));
				}
				else if (attributes.getQName(i).equalsIgnoreCase("ptype")) {
					mSSItem.setPtype(attributes.getValue(attributes.getQName(i)));
				}
				else if (attributes.getQName(i).equalsIgnoreCase("name")) {
					mSSItem.setName(attributes.getValue(attributes.getQName(i)));
				}	
				else if (attributes.getQName(i).equalsIgnoreCase("desc")) {
					mSSItem.setDesc(attributes.getValue(attributes.getQName(i)));
				}	
				else if (attributes.getQName(i).equalsIgnoreCase("jump")) {
					mSSItem.setJumpType(attributes.getValue(attributes.getQName(i)));					
				}
				else if (attributes.getQName(i).equalsIgnoreCase("package")) {
					mSSItem.setPackageName(attributes.getValue(attributes.getQName(i)));					
				}	
				else if (attributes.getQName(i).equalsIgnoreCase("pic")) {
					mSSItem.setPicUrl(attributes.getValue(attributes.getQName(i)));					
				}	
				else if (attributes.getQName(i).equalsIgnoreCase("url")) {
					mSSItem.setUrl(attributes.getValue(attributes.getQName(i)));
				}	
				else if (attributes.getQName(i).equalsIgnoreCase("vs")) {
					mSSItem.setAppVersion(attributes.getValue(attributes.getQName(i)));
				}								
			}
			mSSItem.setTjUrl(strTjUrl);
			// Apps already installed are skipped
			if (MbappComm.isSetup(context, mSSItem.getPackageName()))
			{
				mSSItem = null;
			}
			else
			{
				mSSItem.setPicName(MbappComm.getMD5(mSSItem.getPicUrl()));
			}			
		}	
		else if (qName.equalsIgnoreCase("m")) {
				// Only a pending item whose jump type is not already 4 is redirected; once one m
				// tag succeeds the type becomes 4, so later m tags for the same item are skipped.
				// A jump value that is not a base-10 integer makes parseInt throw
				// NumberFormatException.
				if (mSSItem != null && Integer.parseInt(mSSItem.getJumpType(),10) != 4)
				{
					String marketUrl = "";
					String marketName = "";
					String marketPackage = "";
					for (int i = 0; i < attributes.getLength(); i++) { 
						if (attributes.getQName(i).equalsIgnoreCase("url")) {
							marketUrl = attributes.getValue(attributes.getQName(i));
						}
						else if (attributes.getQName(i).equalsIgnoreCase("market")) {
							marketName = attributes.getValue(attributes.getQName(i));
						}
						else if (attributes.getQName(i).equalsIgnoreCase("p")) {
							marketPackage = attributes.getValue(attributes.getQName(i));
						}					
					}
					
					Intent marketIntent = new Intent(Intent.ACTION_VIEW);
					marketIntent.setData(Uri.parse(marketUrl));

					// Only use the market link if something can open it
					List<ResolveInfo> marketActs = this.context.getPackageManager().queryIntentActivities(marketIntent, 0);
		 	
					if (marketActs.size() > 0)
					{ 		
						// With no p attribute any handler of the URL is enough and the market name
						// becomes list; with one, that package must have a launch intent, or the
						// item keeps its original jump type and URL.
						if (marketPackage.equals(""))
						{
						    mSSItem.setJumpType("4");        
						    mSSItem.setUrl(marketUrl);
							mSSItem.setMarketName("list");
						}
						else
						{
							Intent launchIntent = this.context.getPackageManager().getLaunchIntentForPackage(marketPackage);
				 
							if (launchIntent != null)
							{ 			 	  
							    mSSItem.setJumpType("4");        
							    mSSItem.setUrl(marketUrl);
							    mSSItem.setMarketName(marketName);
							    mSSItem.setMarketPackage(marketPackage);
							}
						}
					  
					} 		
				}
		}
		else if (qName.equalsIgnoreCase("c")) {
			mConfigItem = new ConfigItem();
			for (int i = 0; i < attributes.getLength(); i++) { 
				if (attributes.getQName(i).equalsIgnoreCase("k")) {
					mConfigItem.setKey(attributes.getValue(attributes.getQName(i)));
				}
				else if (attributes.getQName(i).equalsIgnoreCase("v")) {
					mConfigItem.setValue(attributes.getValue(attributes.getQName(i)));
				}			
			}
			
			// Added at once, not at the closing tag, so a c tag counts even under slist or llist.
			mConfigList.add(mConfigItem);
		}		
		preTag = qName;
	}

	// Called when tag closing
	public void endElement(String uri, String localName, String qName)
			throws SAXException {		
		if (qName.equalsIgnoreCase("v") || qName.equalsIgnoreCase("a"))
		{
			if (mSSItem != null)
			{
				// Under cnf or before any list tag the item matches neither branch and is dropped
				// by the reset below.
				if (strListType.equals("slist")) {
					mSSList.add(mSSItem);
				}
				else if (strListType.equals("llist")) {
					mSLList.add(mSSItem);
				}				
				mSSItem = null;
			}
		}
		preTag = null;
	}

	// Called to get tag characters
	public void characters(char[] ch, int start, int length)
			throws SAXException {
	}// characters
	
}

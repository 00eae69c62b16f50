/*
 * Reads the component configuration XML from the app's assets under
 * AppConstants.COMPONENT_CONFIG_FILE and returns the text of chosen elements in document order.
 * readConfigEntries collects every config element and readLifecycleClasses every lifecycleclass
 * element, with tag names compared case-insensitively. Both open the asset through AppContext, so
 * AppContext must be initialized before either is called.
 */
package mobi.lorvirio.frameowrk.core.lifecycle;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import mobi.lorvirio.frameowrk.core.constants.AppConstants;
import mobi.lorvirio.frameowrk.core.context.AppContext;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ComponentConfigReader {
	
	/**
	 * 读取组件配置项
	 * 
	 * @return 组件配置项
	 */
	public List<String> readConfigEntries() {
		// The list is created on the first match only, so null comes back when no element matches
		// or the asset cannot be opened.
		List<String> data = null;
		
		try {
			InputStream config = AppContext.getInstance().getContext().getAssets().open(AppConstants.COMPONENT_CONFIG_FILE);
			XmlPullParser parser = Xml.newPullParser();
			// Parse and read errors are swallowed, and the method returns whatever was collected
			// before the failure.
			try {
				parser.setInput(config, "UTF-8");

				int eventType = parser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						String name = parser.getName();
						if ("config".equalsIgnoreCase(name)) {
							if (data == null) {
								data = new ArrayList<String>();
							}

							// nextText returns the element's text and leaves the parser on its end
							// tag; an element holding child tags makes it throw, which ends the
							// scan.
							data.add(parser.nextText());
						}
						break;
					default:
						break;
					}
					eventType = parser.next();
				}

			} catch (XmlPullParserException e) {
			} catch (IOException e) {
			} finally {
				// The stream is closed on both success and failure; an IOException from close
				// reaches the outer catch and is swallowed as well.
				if (config != null) {
					config.close();
					config = null;
				}
			}
		} catch (IOException e) {
		}

		return data;

	}
	
	/**
	 * 读取配置项中的生命周期管理类
	 * 
	 * @return 生命周期管理类的类名列表
	 */
	public List<String> readLifecycleClasses() {		
		List<String> data = null;
		
		try {
			InputStream config = AppContext.getInstance().getContext().getAssets().open(AppConstants.COMPONENT_CONFIG_FILE);
			XmlPullParser parser = Xml.newPullParser();
			try {
				parser.setInput(config, "UTF-8");

				int eventType = parser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						String name = parser.getName();
						if ("lifecycleclass".equalsIgnoreCase(name)) {
							if (data == null) {
								data = new ArrayList<String>();
							}

							data.add(parser.nextText());
						}
						break;
					default:
						break;
					}
					eventType = parser.next();
				}

			} catch (XmlPullParserException e) {
			} catch (IOException e) {
			} finally {
				if (config != null) {
					config.close();
					config = null;
				}
			}
		} catch (IOException e) {
		}

		return data;
	}
}

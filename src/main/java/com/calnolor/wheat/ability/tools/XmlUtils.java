/*
 * Turns XML, read from a string or a UTF-8 stream, into either a Java object or a list of element
 * texts. The two convertXmlToObject overloads walk the pull-parser events. When a start tag has
 * the same name as a field declared on the target class, they move one event on and store that
 * event's text in the field. The two getDataByNodeName overloads use the same one-step lookahead.
 * They collect the text after every start tag with the given name, in document order.
 */
package com.calnolor.wheat.ability.tools;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.LinkedList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlUtils {
	public static final String TAG = "XmlUtils";

	public static <T> T convertXmlToObject(InputStream input, Class<T> clazz)
			throws Exception {
		// Needs an accessible no-argument constructor. Only fields declared on the class itself
		// are matched, not inherited ones.
		T t = clazz.newInstance();
		Field[] fields = t.getClass().getDeclaredFields();

		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(input, "UTF-8");
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				for (int i = 0; i < fields.length; i++) {
					Field field = fields[i];
					field.setAccessible(true);
					// Example: for a class with a field named name and the input
					// <user><name>Tom</name></user>, the tag user matches nothing. The tag name
					// matches, so next() lands on the text event and the field becomes "Tom".
					if (parser.getName().equals(fields[i].getName())) {
						parser.next();
						// The value is always a String, so every field whose name matches a tag
						// must be String-typed or the set throws.
						field.set(t, parser.getText());
						break;
					}
				}
				break;
			}
			eventType = parser.next();
		}
		return t;
	}

	public static LinkedList<String> getDataByNodeName(String xmlString,
			String nodeName) {
		LinkedList<String> datas = new LinkedList<String>();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlParser = factory.newPullParser();
			// Each call builds its own parser through the factory, so no parser state is shared
			// between calls.
			xmlParser.setInput(new StringReader(xmlString));
			int evtType = xmlParser.getEventType();

			while (evtType != XmlPullParser.END_DOCUMENT) {
				String name = xmlParser.getName();
				if (evtType == XmlPullParser.START_TAG
						&& nodeName.equals(name)) {
					// Reads the text from the event right after the matching start tag, one entry
					// per matching tag, so repeated tags give repeated entries.
					xmlParser.next();
					String data = xmlParser.getText();
					datas.add(data);
				}
				evtType = xmlParser.next();
			}
		} catch (XmlPullParserException e) {
			// Parse and read errors are only printed, so the caller gets whatever was collected
			// before the failure, possibly an empty list.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return datas;
	}

	public static <T> T convertXmlToObject(String xmlString, Class<T> clazz)
			throws Exception {
		T t = clazz.newInstance();
		Field[] fields = t.getClass().getDeclaredFields();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(xmlString));
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			// 判断解析到那一个段了
			switch (eventType) {
			case XmlPullParser.START_TAG: { // 判断开始标签元素是那个标签
				for (int i = 0; i < fields.length; i++) {
					Field field = fields[i];
					field.setAccessible(true);
					if (parser.getName().equals(fields[i].getName())) {
						parser.next();
						field.set(t, parser.getText());
						break;
					}
				}
			}
				break;
			}
			eventType = parser.next(); // 下一个
		}
		return t;
	}

	public static LinkedList<String> getDataByNodeName(InputStream input,
			String nodeName) {
		LinkedList<String> datas = new LinkedList<String>();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlParser = factory.newPullParser();
			// Unlike the string overload, the bytes are decoded explicitly as UTF-8.
			xmlParser.setInput(input, "UTF-8");
			int evtType = xmlParser.getEventType();

			while (evtType != XmlPullParser.END_DOCUMENT) {
				String name = xmlParser.getName();
				if (evtType == XmlPullParser.START_TAG
						&& nodeName.equals(name)) {
					xmlParser.next();
					String data = xmlParser.getText();
					datas.add(data);
				}
				evtType = xmlParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return datas;
	}

}

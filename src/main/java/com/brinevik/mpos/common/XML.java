/*
 * Builds the ISO 8583 field list from an XML stream with a pull parser. The ArrayOfIso8583Field
 * start tag creates the list, each Iso8583Field start tag creates a Field that its child tags
 * fill, and its end tag appends that Field. Parse and IO errors are logged, and the list built so
 * far is returned, or null if the root tag never appeared.
 */
package com.brinevik.mpos.common;

import android.util.Log;
import android.util.Xml;

import com.brinevik.mpos.common.msg8583.DataType;
import com.brinevik.mpos.common.msg8583.Field;
import com.brinevik.mpos.common.msg8583.Format;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * only for getField8583
 */
public class XML {
	public static List<Field> getField8583(InputStream in) {
		List<Field> list = null;
		Field etField = null;
		XmlPullParser par = Xml.newPullParser();
		try {
			par.setInput(in, "utf-8");
			int type = par.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_TAG:
					if ("ArrayOfIso8583Field".equals(par.getName())) {
						list = new ArrayList<Field>();
					} else if ("Iso8583Field".equals(par.getName())) {
						etField = new Field();
					} else if ("BitNum".equals(par.getName())) {
						// Child tags are read only inside an Iso8583Field, where etField is set;
						// nextText consumes the element's text up to its end tag.
						etField.setBitNum(Integer.parseInt(par.nextText()));
					} else if ("FieldName".equals(par.getName())) {
						etField.setFieldName(par.nextText());
					} else if ("DataType".equals(par.getName())) {
						// The text must spell a DataType constant exactly; any other name throws
						// IllegalArgumentException, which the catches below do not handle.
						etField.setDataType(Enum.valueOf(DataType.class,
								par.nextText()));
					} else if ("Length".equals(par.getName())) {
						etField.setLength(Integer.parseInt(par.nextText()));
					} else if ("Format".equals(par.getName()))
						etField.setFormat(Enum.valueOf(Format.class,
								par.nextText()));
					else if ("UseBcd".equals(par.getName())) {
						// Boolean.parseBoolean yields true only for "true" in any case, so a
						// missing or misspelt value reads as false.
						etField.setBcdCode(Boolean.parseBoolean(par.nextText()));
					} else if ("PadLeft".equals(par.getName())) {
						etField.setPadLeft(Boolean.parseBoolean(par.nextText()));
					}
					break;
				case XmlPullParser.END_TAG:
					if ("Iso8583Field".equals(par.getName())) {
						list.add(etField);
						etField = null;
					} else if ("ArrayOfIso8583Field".equals(par.getName())) {
					}
					break;
				}
				type = par.next();
			}
		} catch (XmlPullParserException e) {
			Log.e("XmlReader-getField8583", "xml parser errror!");
		} catch (IOException e) {
			Log.e("XmlReader-getField8583", "xml next errror!");
		}
		return list;
	}
}

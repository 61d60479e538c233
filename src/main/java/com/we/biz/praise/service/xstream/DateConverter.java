/*
 * XStream converter that reads `Date` and `Timestamp` elements written as "yyyy-MM-dd HH:mm:ss"
 * into `Timestamp` values. Blank text falls back to the current time. Its `marshal` writes
 * nothing, so it only serves reading XML.
 */
package com.we.biz.praise.service.xstream;

import com.thoughtworks.xstream.converters.ConversionException;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;
import com.we.core.common.util.DateUtil;
import com.we.core.common.util.Util;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateConverter implements Converter {

	@Override
	public boolean canConvert(Class type) {
		// The class must be exactly `Date` or `Timestamp`, not any other subclass.
		return Date.class == type || Timestamp.class == type;
	}

	@Override
	public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
	}

	@Override
	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		GregorianCalendar calendar = new GregorianCalendar();
		// A new formatter is made per call, because `SimpleDateFormat` is not thread-safe and must
		// not be shared.
		SimpleDateFormat dateFm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			String date = reader.getValue();
			// Empty element text is replaced by `DateUtil`'s current date-time string, which is
			// then parsed with the same pattern.
			if(Util.isEmpty(date)){
				date = DateUtil.nowDateTimeString();
			}
			return new Timestamp(dateFm.parse(date).getTime());
		} catch (ParseException e) {
			// Parse failures are rethrown as XStream's `ConversionException`, which aborts the
			// whole `fromXML` call.
			throw new ConversionException(e.getMessage(), e);
		}
	}
}

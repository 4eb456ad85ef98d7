/*
 * Turns an input stream into a list of Record objects and turns such a list back into a string.
 */
package com.lk.qf.pay.beans;

import java.io.InputStream;
import java.util.List;

public interface RecordParser{
	public abstract List<Record> parse(InputStream is) throws Exception;

	public abstract String serialize(List<Record> records) throws Exception;
}

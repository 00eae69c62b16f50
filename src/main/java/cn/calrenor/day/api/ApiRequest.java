package cn.calrenor.day.api;

import cn.calrenor.day.config2.StringPair;

/**
 * The Class ApiRequest.
 */
public class ApiRequest extends StringPair {

	/** The Constant SERIAL_VERSION_UID. */
	private static final long SERIAL_VERSION_UID = 1L;
	
	/**
	 * Instantiates a new api request.
	 *
	 * @param name the name
	 * @param value the value
	 */
	public ApiRequest(String name, String value) {
		super(name, value);
	}

}

/*
 * Signals a failed API request with an error code and a detail text, both passed unchanged to
 * CodedException, whose getters return them.
 */
package cn.calrenor.day.api;

import cn.calrenor.day.config2.CodedException;

/**
 * Thrown when an API request fails.
 */
public class ApiRequestException extends CodedException {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Instantiates a new api request exception.
	 *
	 * @param code the error code
	 * @param detail the detail
	 */
	public ApiRequestException(String code, String detail) {
		super(code, detail);
	}

}

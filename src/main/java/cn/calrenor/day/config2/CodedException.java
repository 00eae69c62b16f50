/*
 * Base exception carrying an error code and a detail text; the constructor hands both to
 * FrameworkException, and the overridden getters return its inherited code and detail fields
 * unchanged.
 */
package cn.calrenor.day.config2;

import mobi.lorvirio.frameowrk.core.exception.FrameworkException;

/**
 * Only the same package or subclasses can construct it; the getters return the code and detail
 * passed to FrameworkException.
 */
public class CodedException extends FrameworkException {
    private static final long serialVersionUID = 1;

    protected CodedException(String code, String detail) {
        super(code, detail);
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getDetail() {
        return detail;
    }

}

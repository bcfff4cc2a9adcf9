/*
 * What a host executor returns: the status code, error message, content length, headers and body
 * stream.
 */
package com.oppo.mobad.api.params;

import java.io.InputStream;
import java.util.Map;

/**
 * The host executor's answer.
 */
public interface INetResponse {
	int getCode();

	String getErrMsg();

	long getContentLength();

	Map<String, String> getHeaderMap();

	InputStream getInputStream();
}

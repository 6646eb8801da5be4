/*
 * Stand-in for xUtils3 (not served by any registry), written from the project's own calls:
 * the URL, headers, parameters and body of one HTTP request.
 */
package org.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {

    private final String uri;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    // GET: query string; POST: body fields
    private final List<String[]> stringParams = new ArrayList<String[]>();
    private final Map<String, File> fileParams = new LinkedHashMap<String, File>();
    private String bodyContent;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    /** A null value leaves the header out. */
    public void setHeader(String name, String value) {
        if (value == null) {
            headers.remove(name);
        } else {
            headers.put(name, value);
        }
    }

    public void addParameter(String name, Object value) {
        stringParams.add(new String[]{name, value == null ? null : String.valueOf(value)});
    }

    public void addBodyParameter(String name, String value) {
        stringParams.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, File value) {
        fileParams.put(name, value);
    }

    public void setBodyContent(String content) {
        this.bodyContent = content;
    }

    /** The body is always JSON (or multipart with a file), the form every caller asks for. */
    public void setAsJsonContent(boolean asJsonContent) {
    }

    String getUri() {
        return uri;
    }

    Map<String, String> getHeaders() {
        return headers;
    }

    List<String[]> getStringParams() {
        return stringParams;
    }

    Map<String, File> getFileParams() {
        return fileParams;
    }

    String getBodyContent() {
        return bodyContent;
    }

    @Override
    public String toString() {
        return uri;
    }
}

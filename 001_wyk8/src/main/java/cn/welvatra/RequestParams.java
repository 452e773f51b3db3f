/*
 * Collects request parameters and turns them into an HTTP body: multipart when any file parameter
 * exists, otherwise a UTF-8 URL-encoded form. Both maps are ConcurrentHashMaps, so iteration does
 * not follow insertion order and nulls cannot be stored.
 */
package cn.welvatra;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class RequestParams {
    /**
     * Charset used for the URL-encoded form.
     */
    private static String CHARSET = "UTF-8";
    protected ConcurrentHashMap<String, String> stringParams;
    protected ConcurrentHashMap<String, FileParam> fileParams;

    public RequestParams() {
        initMaps();
    }

    private void initMaps() {
        stringParams = new ConcurrentHashMap<String, String>();
        fileParams = new ConcurrentHashMap<String, FileParam>();
    }

    public HttpEntity toHttpEntity() {
        HttpEntity entity = null;

        // Any file parameter switches the whole request to multipart, and the string parameters go
        // in as text parts ahead of the files.
        if (!fileParams.isEmpty()) {
            MultipartBuilder b = new MultipartBuilder();
            entity = b;

            for (Entry<String, String> entry : stringParams.entrySet()) {
                b.addPart(entry.getKey(), entry.getValue());
            }

            // isLast is true only for the final file entry in iteration order, e.g. index 2 of
            // three files.
            int lastIndex = fileParams.entrySet().size() - 1;
            int index = 0;
            for (Entry<String, FileParam> entry : fileParams.entrySet()) {
                FileParam fileWrapper = entry.getValue();
                boolean isLast = index == lastIndex;

                // Entries without a stream are skipped but still advance the index.
                if (fileWrapper.stream != null) {
                    if (fileWrapper.contentType != null) {
                        b.addFile(entry.getKey(), fileWrapper.getFileName(), fileWrapper.stream, fileWrapper.contentType, isLast);
                    } else {
                        b.addFile(entry.getKey(), fileWrapper.getFileName(), fileWrapper.stream, isLast);
                    }
                }
                index++;
            }
        } else {
            try {
                // An encoding failure leaves entity null, and null is returned.
                entity = new UrlEncodedFormEntity(toNameValuePairs(), CHARSET);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return entity;
    }

    public void put(String key, String value) {
        // Null keys or values are dropped silently, since ConcurrentHashMap rejects nulls.
        if (key != null && value != null) {
            stringParams.put(key, value);
        }
    }

    protected List<BasicNameValuePair> toNameValuePairs() {
        List<BasicNameValuePair> pairs = new LinkedList<BasicNameValuePair>();
        for (Entry<String, String> entry : stringParams.entrySet()) {
            pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        return pairs;
    }


    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        for (Entry<String, String> entry : stringParams.entrySet()) {
            if (buffer.length() > 0)
                buffer.append("&");
            buffer.append(entry.getKey());
            buffer.append("=");
            buffer.append(entry.getValue());
        }

        for (Entry<String, FileParam> entry : fileParams.entrySet()) {
            if (buffer.length() > 0)
                buffer.append("&");
            buffer.append(entry.getKey());
            buffer.append("=");
            buffer.append("FILE");
        }
        return buffer.toString();
    }
}

/*
 * A final checked IOException subclass whose only constructor passes a message string to its
 * parent.
 */
package cn.fenbelix.gson.stream;

import java.io.IOException;

public final class JsonParseIOException extends IOException {
    public JsonParseIOException(String message) {
        super(message);
    }
}

/*
 * Skips a pending JSON name: a reader that implements SkippableNameReader skips it itself.
 * Otherwise the peeked code is remapped 13 to 9, 12 to 8 and 14 to 10, and any other code throws
 * IllegalStateException with the path, line and column.
 */
package cn.fenbelix.gson.stream;

import cn.welvatra.ReaderHandler;
import cn.welvatra.SkippableNameReader;

class ExpectNameHandler extends ReaderHandler {

    @Override
    public void handle(JsonReader reader) {
        if (reader instanceof SkippableNameReader) {
            ((SkippableNameReader) reader).skipName();
            return;
        }

        // Turn a peeked name token into the matching value token
        int p = reader.peeked;
        // A cached code of 0 means nothing has been peeked yet, so doPeek fills it before the
        // mapping is checked.
        if (p == 0) {
            p = reader.doPeek();
        }
        if (p == 13) {
            reader.peeked = 9;
        } else if (p == 12) {
            reader.peeked = 8;
        } else if (p == 14) {
            reader.peeked = 10;
        } else {
            throw new IllegalStateException("Expected a name but was " + reader.getPath() + "  at line " + reader.getLineNumber() + " column " + reader.getColumnNumber());
        }
    }
}

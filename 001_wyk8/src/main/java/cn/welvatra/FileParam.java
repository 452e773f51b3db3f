/*
 * Holds one file to upload for RequestParams: its stream, name and content type.
 */
package cn.welvatra;

import java.io.InputStream;

class FileParam {
    public InputStream stream;
    public String fileName;
    public String contentType;

    public String getFileName() {
        // Falls back to "nofilename" so the multipart part always gets a name.
        return fileName != null ? fileName : "nofilename";
    }
}

/*
 * An HttpEntity that sends a multipart/related body built from XOP parts. The Content-Type header,
 * with its random boundary and optional start parameter, is fixed in the constructor and also
 * placed on a mime4j message that parents the multipart. addPart wraps each content body in an
 * XopBodyPart and marks the cached length stale, and getContentLength recomputes it on the next
 * call. The entity counts as repeatable only while every part reports a non-negative length;
 * otherwise it reports itself as chunked and streaming. writeTo hands serialisation to the
 * multipart.
 */
package com.belnonex.rsi.client.content;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.HttpMultipart;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.message.BasicHeader;
import org.apache.james.mime4j.field.Fields;
import org.apache.james.mime4j.message.Message;

/**
 * 
 * Multipart/related HTTP entity made of XOP body parts.
 * 
 *
 */

public class MultiPartXopEntity implements HttpEntity{
    private final Message message;
    private final HttpMultipart multipart;
    private final Header contentType;
    private String startid;
    private long length;

    /**
     * Set by the constructor and by addPart, and cleared once getContentLength has recomputed the
     * length.
     */
    private volatile boolean dirty;
    /**
     * Filled as a side effect of generateContentType during construction. It holds only the 16 hex
     * digits, without the "MIMEBoundaryurn_uuid_" prefix that the header carries.
     */
    private String boundary;
    
    public MultiPartXopEntity(String startid, String action) {
        this.startid = startid;
        this.multipart = new HttpMultipart("related");
        this.contentType = new BasicHeader("Content-Type", 
                generateContentType(startid, action));
        
        this.dirty = true;
        
        this.message =new Message();
        org.apache.james.mime4j.message.Header header = 
                new org.apache.james.mime4j.message.Header();
        this.message.setHeader(header);
        multipart.setParent(this.message);
        multipart.setMode(HttpMultipartMode.STRICT);

        // The multipart takes its boundary from its parent message's Content-Type field, so that
        // field must carry the same value as the entity header.
        message.getHeader().addField(Fields.contentType(contentType.getValue()));
    }
    
    public String getBoundary(){
        return boundary;
    }
    
    protected String generateContentType(String startid, String action){
        StringBuilder buffer = new StringBuilder();
        buffer.append("multipart/related; boundary=");
        
        UUID uuid = UUID.randomUUID();
        long least = uuid.getLeastSignificantBits();
        long most = uuid.getMostSignificantBits();
        // XOR folds the two UUID halves into one 64-bit value, and %016X pads it to 16 upper-case
        // hex digits; for example, 0xAB gives "00000000000000AB".
        boundary = String.format("%016X", least ^ most);

        buffer.append( "MIMEBoundary" + "urn_uuid_" + boundary);
        buffer.append("; type=\"application/xop+xml\"");
        
        // The start parameter is left out entirely when startid is null.
        if(startid != null){
            buffer.append("; start=\"");
            buffer.append(startid);
            buffer.append("\"");
        }
        
        buffer.append("; start-info=\"application/soap+xml\"");
        
        return buffer.toString();
    }
    
    public void addPart(final ContentBody contentBody) {
        this.multipart.addBodyPart(new XopBodyPart(contentBody));
        this.dirty = true;
  }
    
    /**
     * Repeatable entities hold nothing to release, so this is a no-op for them.
     */
    public void consumeContent() throws IOException {
        if (isStreaming()) {
            throw new UnsupportedOperationException(
                    "Streaming entity does not implement #consumeContent()");
        }
    }

    public InputStream getContent() throws IOException, IllegalStateException {
        throw new UnsupportedOperationException(
                "Multipart form entity does not implement #getContent()");
    }

    public Header getContentEncoding() {
        return null;
    }

    public long getContentLength() {
        if (this.dirty) {
            this.length = this.multipart.getTotalLength();
            this.dirty = false;
        }
        return this.length;
    }

    public Header getContentType() {
        return this.contentType;
    }

    public boolean isChunked() {
        return !isRepeatable();
    }

    /**
     * Every part is cast to XopBodyPart. An empty part list counts as repeatable, and a single
     * part with a negative length makes the entity non-repeatable.
     */
    public boolean isRepeatable() {
        List<?> parts = this.multipart.getBodyParts();
        for (final Object part: parts) {
            XopBodyPart bodyPart = (XopBodyPart)part;
            ContentBody body = (ContentBody) bodyPart.getBody();
            if (body.getContentLength() < 0) {
                return false;
            }
        }
        return true;
    }

    public boolean isStreaming() {
        return !isRepeatable();
    }

    public void writeTo(OutputStream outputStream) throws IOException {
        this.multipart.writeTo(outputStream);
    }
}

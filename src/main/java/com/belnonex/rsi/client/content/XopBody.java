/*
 * An abstract content body for XOP parts that adds a content ID, generated from a random UUID in
 * angle brackets when the caller passes null. By default it reports no filename or charset, binary
 * transfer encoding, and a length of zero unless a subclass overrides it.
 */
package com.belnonex.rsi.client.content;

import java.util.UUID;

import org.apache.http.entity.mime.content.AbstractContentBody;

public abstract class XopBody extends AbstractContentBody{
    private String contentid;
    
    public XopBody(String mimeType, String contentid){
        super(mimeType);
        if(contentid == null){
            UUID uuid = UUID.randomUUID();
            long least = uuid.getLeastSignificantBits();
            long most = uuid.getMostSignificantBits();
            // As in the entity boundary, the UUID halves are XORed and formatted as 16 hex digits.
            String uuidString = String.format("%016X", least ^ most);
            
            this.contentid = "<" + "0.urn:uuid:" + uuidString + "@apache.org" + ">";
        }else{
            this.contentid = contentid;
        }
    }
    
    public XopBody(String mimeType){
        this(mimeType, null);
    }
    
    public String getFilename() {
        return null;
    }

    public String getCharset() {
        return null;
    }

    @Override
    public long getContentLength() {
        return 0;
    }

    public String getTransferEncoding() {
        return "binary";
    }

    public String getContentID(){
        return contentid;
    }

}

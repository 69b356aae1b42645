/*
 * Serialises a SOAP envelope to bytes once, in the constructor, by wrapping the given header and
 * body XML strings in soapenv tags behind an XML declaration. writeTo copies those stored bytes,
 * and the length is the array's size.
 */
package com.belnonex.rsi.client.content;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class XopSoapBody extends XopBody{

    private byte[] content;
    private Charset charset;
    
    public XopSoapBody(final String header, final String body, final String mimeType, 
            final Charset charset) throws UnsupportedEncodingException {
        super(mimeType);
        
        Charset actualCharset = charset;
        // When charset is null, the platform default charset is used both for encoding and for
        // getCharset.
        if(charset == null){
            actualCharset = Charset.defaultCharset();
        }
        
        String headerWithTag = "<soapenv:Header>" + header + "</soapenv:Header>";
        String bodyWithTag = "<soapenv:Body>" + body + "</soapenv:Body>";
        String soapEnvelop = "<soapenv:Envelope " +
                "xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
                headerWithTag + bodyWithTag +
                "</soapenv:Envelope>";
        // The declaration names the same charset that getBytes uses, so the declared and actual
        // encodings agree.
        String xmlDeclaration = "<?xml version='1.0' encoding='" + actualCharset.name() + "'?>";
        
        this.content = (xmlDeclaration + soapEnvelop).getBytes(actualCharset.name());
        this.charset = actualCharset;
    }

    public void writeTo(final OutputStream out) throws IOException {
        if (out == null) {
            throw new IllegalArgumentException("Output stream may not be null");
        }
        
        // A fresh stream over the same array is made on each call, so the body can be written more
        // than once.
        InputStream in = new ByteArrayInputStream(this.content);

        byte[] tmp = new byte[4096];
        int l;
        while ((l = in.read(tmp)) != -1) {
            out.write(tmp, 0, l);
        }
        out.flush();

    }

    public String getCharset() {
        return charset.name();
    }

    @Override
    public long getContentLength() {
        return this.content.length;
    }

}

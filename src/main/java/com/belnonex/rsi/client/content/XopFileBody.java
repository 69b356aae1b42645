package com.belnonex.rsi.client.content;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Writes and measures the byte array, or the file when the body was built from a file.
 */
public class XopFileBody extends XopBody{
    
    private File file;
    // TODO: Is it possible not to use "byte[]"?  (Makes huge file to memory)
    private byte[] byteArray;

    public XopFileBody(final File file, final String mimeType, final String contentid) 
            throws UnsupportedEncodingException {
        super(mimeType, contentid);
        
        this.file = file;
    }
    
    public XopFileBody(final byte[] byteArray, final String mimeType, final String contentid) 
            throws UnsupportedEncodingException {
        super(mimeType, contentid);
        
        // A null array becomes empty, so writeTo writes nothing and getContentLength reports 0.
        if(byteArray == null){
            this.byteArray = new byte[0];
        }else{
            this.byteArray = byteArray;
        }
    }

    public void writeTo(final OutputStream out) throws IOException {
        if (out == null) {
            throw new IllegalArgumentException("Output stream may not be null");
        }
        
        InputStream in = this.byteArray != null ? new ByteArrayInputStream(this.byteArray) : new FileInputStream(this.file);

        try {
            // Copies in 4 KB chunks; the read loop ends at -1, end of stream.
            byte[] tmp = new byte[4096];
            int l;
            while ((l = in.read(tmp)) != -1) {
                out.write(tmp, 0, l);
            }
            out.flush();
        } finally {
            in.close();
        }

    }
    
    @Override
    public String getFilename() {
        // Bodies built from a byte array have no file
        return file != null ? file.getName() : null;
    }
    @Override
    public long getContentLength() {
        return this.byteArray != null ? this.byteArray.length : this.file.length();
    }

}

package com.belnonex.rsi.client.content;

import org.apache.http.entity.mime.content.ContentBody;
import org.apache.james.mime4j.message.BodyPart;
import org.apache.james.mime4j.message.Header;
import org.apache.james.mime4j.parser.Field;
import org.apache.james.mime4j.util.ByteSequence;
import org.apache.james.mime4j.util.ContentUtil;

/**
 * One part of a MultiPartXopEntity: the XOP body with its Content-Type (and charset, where the body
 * has one), Content-Transfer-Encoding and Content-ID header fields. The Content-ID is written in
 * angle brackets, as the receiving side takes the ID from between them.
 */
public class XopBodyPart extends BodyPart {

    public XopBodyPart(final ContentBody body) {
        super();
        Header header = new Header();
        setHeader(header);
        setBody(body);

        String contentType = body.getMimeType();
        if (body.getCharset() != null) {
            contentType += "; charset=" + body.getCharset();
        }
        header.addField(field("Content-Type", contentType));
        header.addField(field("Content-Transfer-Encoding", body.getTransferEncoding()));

        String contentId = ((XopBody) body).getContentID();
        if (!contentId.startsWith("<")) {
            contentId = "<" + contentId + ">";
        }
        header.addField(field("Content-ID", contentId));
    }

    private static Field field(final String name, final String body) {
        return new Field() {
            public String getName() {
                return name;
            }

            public String getBody() {
                return body;
            }

            public ByteSequence getRaw() {
                return ContentUtil.encode(name + ": " + body);
            }
        };
    }
}

/*
 * Builds or wraps the DOM tree of an RSi message. One constructor creates a new document with a
 * skeleton: an rsi:RSi element holding the operation element, whose first child is a
 * cp:robo_header. The other constructor wraps an existing RSi element or a SOAP envelope. For an
 * envelope it records the comm header, the RSi element and the operation element, then scans the
 * operation for robo_header, attached_files and detail_info. Attached-file metadata goes into an
 * insertion-ordered map keyed by content ID, and setByteArray later fills in the bytes for each
 * entry. The operation and robo_header getters look up their element on first use when
 * construction did not set it, and cache the result.
 */
package com.belnonex.rsi.client.content;

import com.belnonex.rsi.client.ServiceClient;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.alvetra.v02.profile.common.AttachedFile;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MessageContents {
    private Document _doc;
    private Element _comm_header; // cp:comm_header
    private Element _rsi;    // rsi:RSi
    
    private Element _operation;  // ex.) ns:RTotalDistanceRequest
    private Element _robo_header;  // cp:robo_header
    private Element _attached_files;  // cp:attached_files
    private Element _detail_info; // cp:detail_info
    /**
     * Stays null until createFileMap runs, which happens when attached_files is parsed or on the
     * first setAttachedFile or setByteArray call. Being a LinkedHashMap, it iterates in the order
     * keys were first put.
     */
    Map<String, AttachedFile> fileMap;
    
    /**
     * Call this constructor to build an RSi message from scratch
     * @param nameSpaceURI NameSpace URI of the operation element
     * @param operationName name of operation element without namespace prefix like "RNotifyMessage"
     */
    public MessageContents(String nameSpaceURI, String operationName){
        
        //pre-build
        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder = null;
        try {
            docBuilder = docBuilderFactory.newDocumentBuilder();
            _doc = docBuilder.newDocument();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        String prefix;
        
        // The robo_header children are created empty, in the order version, direction,
        // message_type, message_id, reply_to_message_id, last_reply, timestamp. Of these,
        // last_reply is the only one given text, "0".
        prefix = "cp:";
        _robo_header = _doc.createElementNS("http://www.alvetra.org/schemas/V02/Common_profile",prefix + "robo_header");
        _robo_header.appendChild(_doc.createElementNS("http://www.alvetra.org/schemas/V02/Common_profile", prefix + "version"));
        _robo_header.appendChild(_doc.createElementNS("http://www.alvetra.org/schemas/V02/Common_profile",prefix + "direction"));
        _robo_header.appendChild(_doc.createElementNS("http://www.alvetra.org/schemas/V02/Common_profile", prefix + "message_type"));
        _robo_header.appendChild(_doc.createElementNS("http://www.alvetra.org/schemas/V02/Common_profile", prefix + "message_id"));
        _robo_header.appendChild(_doc.createElementNS("http://www.alvetra.org/schemas/V02/Common_profile", prefix + "reply_to_message_id"));
        
        
        Element elem_last_reply = _doc.createElementNS("http://www.alvetra.org/schemas/V02/Common_profile", prefix + "last_reply");
        Node textNode = _doc.createTextNode("0");
        elem_last_reply.appendChild(textNode);
        _robo_header.appendChild(elem_last_reply);
        _robo_header.appendChild(_doc.createElementNS("http://www.alvetra.org/schemas/V02/Common_profile", prefix + "timestamp"));
        
        
        prefix = "ns:";
        // The operation element takes its namespace from the caller but always uses the ns:
        // prefix, and robo_header becomes its first child.
        _operation = _doc.createElementNS(nameSpaceURI,prefix + operationName);
        _operation.appendChild(_robo_header);
        
        prefix = "rsi:";
        // The RSi element is created by the document but not appended to it, so callers reach the
        // tree through getRSiElement rather than the document element.
        _rsi = _doc.createElementNS("http://www.alvetra.org/schemas", prefix + "RSi");
        _rsi.appendChild(_operation);
    }

    /**
     * Constructs MessageContents object directly from DOM tree. 
     * The argument elem could be RSi or SOAP Envelope
     */
    public MessageContents(Element elem){
        _doc = elem.getOwnerDocument();
        String prefix = elem.getPrefix();
        NodeList nodeList;
        
        // Only the literal prefixes "rsi" and "soapenv" are recognised, not namespace URIs; an
        // unprefixed element (null prefix) is neither. For a bare RSi element nothing is parsed, so the
        // operation and robo_header are found lazily by the getters and hasAttachedFiles returns
        // false.
        if("rsi".equals(prefix)){
            /* Argument is Element of RSi */
            _rsi = elem;
            
        } else if ("soapenv".equals(prefix)){
            /* Argument is Element of SOAP Envelope */
            nodeList = elem.getChildNodes();
            // Each child of the envelope is expected to be Header or Body. Header's first child
            // becomes the comm header; Body's first child is the RSi element, and the RSi
            // element's first child is the operation. The operation is parsed at once, so
            // robo_header, attached_files, detail_info and fileMap are ready after construction.
            for(int i=0; i<nodeList.getLength(); i++){
                Element elem2 = (Element)nodeList.item(i);
                if(elem2.getLocalName().equals("Header")){
                    _comm_header = (Element) elem2.getFirstChild();
                }else if(elem2.getLocalName().equals("Body")){
                    _rsi = (Element) elem2.getFirstChild();
                    _operation = (Element) _rsi.getFirstChild();
                    parseOperationElement();
                }else {
                    // assert only fires when assertions are enabled; otherwise other children are
                    // passed over.
                    assert(false);
                }
                
            }
        } else{
            // With assertions disabled, an unrecognised prefix leaves _rsi null, so the later
            // getters that dereference it cannot be used.
            assert(false);
        }
        
    }

    /**
     * Idempotent: a second call keeps the existing map and its entries.
     */
    private void createFileMap() {
        if(fileMap == null){
            fileMap = new LinkedHashMap<String, AttachedFile>();
        } 
    }

    /**
     * Only direct element children of the operation are examined. If a local name repeats, the
     * later element overwrites the field.
     */
    private void parseOperationElement() {
        
        if(_operation == null){
            return;
        }
        
        NodeList nodeList = _operation.getChildNodes();
        
        for(int i=0; i<nodeList.getLength(); i++){
            
            if (!(nodeList.item(i).getNodeType() == Node.ELEMENT_NODE)){
                // Ignore non-element nodes such as text
                continue;
            }
             
            Element elem = (Element) nodeList.item(i);
            String localName = elem.getLocalName();
            // Matching is by local name, so any prefix or namespace is accepted.
            if(localName.equals("robo_header")){
                _robo_header = elem;
            } else if(localName.equals("attached_files")){
                _attached_files = elem;
                parseAttachedFilesElement();
            } else if(localName.equals("detail_info")){
                _detail_info = elem;
            }
        }
    }


    /**
     * Each element child of attached_files is one file entry; text between elements is skipped. The
     * map key comes from byte_array's include href with "cid:" removed, e.g. "cid:abc@x" becomes
     * "abc@x"; an entry without byte_array has no content ID and is left out.
     */
    private void parseAttachedFilesElement() {
        
        if(_attached_files == null){
            return;
        }
        
        createFileMap();
        
        String id = null;
        NodeList attachedFileList = _attached_files.getChildNodes();
        for(int i = 0; i<attachedFileList.getLength(); i++){
            if(attachedFileList.item(i).getNodeType() != Node.ELEMENT_NODE){
                continue;
            }
            // The ID is reset for each entry so that an entry lacking byte_array is not stored
            // under the previous entry's ID.
            id = null;
            NodeList nodeList = attachedFileList.item(i).getChildNodes();
            AttachedFile af = new AttachedFile();
            
            for(int j = 0; j<nodeList.getLength(); j++){
                Node node = nodeList.item(j);
                if(node.getNodeType() != Node.ELEMENT_NODE){
                    continue;
                }
                String name = node.getLocalName();
                NodeList nodeList2;
                Node includeNode;
                
                if(name.equals("byte_array")){
                    nodeList2 = node.getChildNodes();
                    // The first child of byte_array is taken as the include element.
                    // String.replace removes every occurrence of "cid:" in the href, not just a
                    // leading one.
                    includeNode = nodeList2.item(0);
                    NamedNodeMap nvMap = includeNode.getAttributes();
                    String temp = nvMap.getNamedItem("href").getNodeValue();
                    id = temp.replace("cid:", "");
                    
                }else if(name.equals("capture_time")){
                    // An empty element yields "" rather than null, and only the first child node's
                    // value is read.
                    String value = "";
                    if(node.getFirstChild() != null){
                        value = node.getFirstChild().getNodeValue();
                    }
                    af.set_capture_time(value);
                    
                }else if(name.equals("file_name")){
                    String value = "";
                    if(node.getFirstChild() != null){
                        value = node.getFirstChild().getNodeValue();
                    }
                    af.set_file_name(value);
                    
                }else if(name.equals("mime_type")){
                    String value = "";
                    if(node.getFirstChild() != null){
                        value = node.getFirstChild().getNodeValue();
                    }
                    af.set_mime_type(value);
                    
                }else{
                    // When assertions are off, unknown child elements are ignored.
                    assert(false);
                }
            }
            
           // A repeated ID replaces the earlier metadata, but the key keeps its original position
           // in the LinkedHashMap.
           if(id != null){
               fileMap.put(id, af);
           }
        }
    }

    /**
     * This is true only after parsing an envelope that contains attached_files. setAttachedFile
     * does not change it.
     */
    public boolean hasAttachedFiles(){
        return _attached_files != null;
    }
    
    /**
     * This updates only the map; the DOM's attached_files element is not touched.
     */
    public void setAttachedFile(String id, AttachedFile file){
        createFileMap();
        fileMap.put(id, file);
    }
    
    /**
     * contentId must already be in the map, from parsing or from setAttachedFile. Otherwise get
     * returns null and the call throws a NullPointerException.
     */
    public void setByteArray(String contentId, byte[] byteArray){
        createFileMap();
        fileMap.get(contentId).set_byte_array(byteArray);
    }
    
    
    /**
     * Returns the live map, which is null if no file was ever registered or parsed.
     */
    public Map<String, AttachedFile> getFileMap(){
        return fileMap;
    }
    
    public Document getDocument(){
        return _doc;
    }
    
    public Element getRSiElement(){
        return _rsi;
    }
    
    public Element getAttachedFilesElement(){
        return _attached_files;
    }
    
    public Element getDetailInfoElement(){
        return _detail_info;
    }

    /**
     * The first child of RSi is taken as the operation and cached for later calls.
     */
    public Element getOperationElement(){
        if(_operation == null){
            Element elem = (Element) _rsi.getFirstChild(); // This could be operation element
            _operation = elem;
        }
        return _operation;
    }

    public String getOperationName(){
        Element elem = getOperationElement();
        // The local name drops the prefix; for example, ns:RNotifyMessage gives "RNotifyMessage".
        return elem != null ? elem.getLocalName() : null;
    }
    
    /**
     * The search covers the children of RSi's first child. If several children are named
     * robo_header, the last one wins, and the result is cached.
     */
    public Element getRoboHeaderElement(){
        if(_robo_header == null){
            if(_rsi.getFirstChild() == null){
                return null;
            }
            NodeList nodeList = _rsi.getFirstChild().getChildNodes();
            
            for(int j=0; j<nodeList.getLength(); j++){
                Element elem = (Element) nodeList.item(j);
                
                if(elem.getLocalName().equals("robo_header")){
                    _robo_header = elem;
                }
            }
        }
        
        return _robo_header;
    }
    
    public String getRoboHeaderString(){
        // return _robo_header in String
        Element elem = getRoboHeaderElement();
        if(elem == null){
            return null;
        }
        return ServiceClient.elementToString(elem);
    }
    
    /**
     * This needs the SOAP-envelope constructor, since _comm_header is only set there. Matching is
     * by local name, and the result is the text of the matching element's first child, or null
     * when no element matches.
     */
    public String getCommHeaderParam(String paramName){
        NodeList nodeList = _comm_header.getChildNodes();
        for(int i=0; i<nodeList.getLength(); i++){
            Element elem = (Element)nodeList.item(i);
            if(elem.getLocalName().equals(paramName)){
                return elem.getFirstChild().getNodeValue();
            }
        }
        return null; // Not found
    }
}

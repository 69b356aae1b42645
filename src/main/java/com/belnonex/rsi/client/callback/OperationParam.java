/*
 * Turns the child elements of an operation element into named parameters and converts their text
 * to typed values. The constructor walks only direct children, skipping non-element nodes and any
 * robo_header. A name seen once stays in params; a repeated name is moved, with every occurrence
 * in document order, to dupparams, so each name sits in exactly one of the two maps. The typed
 * getters read params only, the dup getters read either map, and fileMap is kept for resolving
 * attached_files.
 */
package com.belnonex.rsi.client.callback;

import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.util.RSiElementUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.alvetra.v02.profile.common.AttachedFile;
import org.alvetra.v02.profile.common.AttachedFiles;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class OperationParam {
	private static final long serialVersionUID = -5298571538166308073L;

	/**
	 * Names that occurred exactly once, in document order.
	 */
	private Map<String, Element> params = new LinkedHashMap<String, Element>();
	/**
	 * Names that occurred more than once, each mapped to all of its elements in document order.
	 */
	private Map<String, List<Element>> dupparams = new LinkedHashMap<String, List<Element>>();
	private Map<String, AttachedFile> fileMap = null;

	public OperationParam(Element operation, Map<String, AttachedFile> fileMap) {

		this.fileMap = fileMap;

		NodeList ndl = operation.getChildNodes();
		// robo_header と要素以外のノードは引数ではない
		for(int i = 0; i < ndl.getLength(); i++) {
			// The match is on the local name, so a robo_header in any namespace is skipped.
			if(!(ndl.item(i) instanceof Element) || "robo_header".equals(ndl.item(i).getLocalName())) {
				continue;
			}
			Element child = (Element)ndl.item(i);
			String tagName = child.getLocalName();
			// Children a, b, a give params {a1, b} during the loop and dupparams {a: [a1, a2]}; a
			// third a only appends to the existing list.
			if (params.containsKey(tagName)){
				List<Element> duplist = dupparams.get(tagName);
				if (duplist == null){
					duplist = new ArrayList<Element>();
					dupparams.put(tagName, duplist);
					Element first = params.get(tagName);
					duplist.add(first);
				}
				duplist.add(child);
			}
			else{
				params.put(tagName, child);
			}
		}
		// Removal waits until after the loop because the first occurrence must stay in params so
		// that later repeats of the name are detected; removing it early would let a third
		// occurrence start over in params.
		Iterator<String> it = dupparams.keySet().iterator();
		while (it.hasNext()){
			String key = it.next();
			params.remove(key);
		}
	}

	public Element[] getElements(){
		Collection<Element> col = params.values();
		// Repeated names are missing from this array.
		return col.toArray(new Element[0]);
	}

	/**
	 * Returns a one-element array for a name seen once, every occurrence for a repeated name, and
	 * null for an unknown name.
	 */
	public Element[] getDupElements(String name){
		Element[] ret = null;
		Element value = params.get(name);
		if (value != null){
			ret = new Element[]{value};
		}
		else{
			List<Element> duplist = dupparams.get(name);
			if (duplist != null){
				ret = duplist.toArray(new Element[0]);
			}
		}
		return ret;
	}
	public long[] getDupLongValues(String name){
		long[] ret = null;
		Element[] elems = getDupElements(name);
		if (elems!=null){
			ret = new long[elems.length];
			for (int i = 0; i < elems.length; i++){
				Element elem = elems[i];
				// An empty element gives "" and a non-text first child gives null; either makes
				// Long.parseLong throw NumberFormatException.
				ret[i] = Long.parseLong(getElementValue(elem));
			}
		}
		return ret;
	}
	// *********************************************
	// Getterメソッド
	// *********************************************
	public String getStringValue(String name) {
		
		// Never throws: null for an absent or repeated name or a non-text first child, "" for an
		// empty element.
		Element elem = params.get(name);
		return getElementValue(elem);
	}
	
	public int getIntValue(String name) throws InnerException {
		
		Element elem = params.get(name);
		
		if(elem == null)
			throw new InnerException("指定されたパラメタタグがありません。" + name);
	
		String value = getElementValue(elem);
		if(value == null || value.equals("")){
			throw new InnerException("指定されたパラメタタグに値が指定されていない、もしくは不正です。" + name);
		}
		// Integer.parseInt may still throw NumberFormatException; it is not converted to
		// InnerException.
		return Integer.parseInt(value);
	}

	public long getLongValue(String name) throws InnerException {

		Element elem = params.get(name);
		if(elem == null)
			throw new InnerException("指定されたパラメタタグがありません。" + name);

		String value = getElementValue(elem);
		if(value == null || value.equals("")){
			throw new InnerException("指定されたパラメタタグに値が指定されていない、もしくは不正です。" + name);
		}
		// Long.parseLong may throw NumberFormatException on non-numeric text.
		return Long.parseLong(value);
	}
	
	public double getDoubleValue(String name) throws InnerException {
		
		Element elem = params.get(name);
		if(elem == null)
			throw new InnerException("指定されたパラメタタグがありません。" + name);
		
		String value = getElementValue(elem);
		if(value == null || value.equals("")){
			throw new InnerException("指定されたパラメタタグに値が指定されていない、もしくは不正です。" + name);
		}
		// Double.parseDouble may throw NumberFormatException on non-numeric text.
		return Double.parseDouble(value);
	}
	
	public boolean getBoolValue(String name) throws InnerException {
		
		Element elem = params.get(name);
		if(elem == null)
			throw new InnerException("指定されたパラメタタグがありません。" + name);
		
		String value = getElementValue(elem);
		if(value == null || value.equals("")){
			throw new InnerException("指定されたパラメタタグに値が指定されていない、もしくは不正です。" + name);
		}
		// Boolean.parseBoolean yields false for anything other than "true" in any letter case, so
		// "yes" or "1" gives false without an error.
		return Boolean.parseBoolean(value);
	}
	
	public AttachedFiles getAttachedFiles() {
		AttachedFiles afs = null;
		// A repeated attached_files tag sits in dupparams, so it also yields null here.
		Element elem = params.get("attached_files");
		if (elem != null) {
			afs = RSiElementUtil.createAttachedFiles(elem, this.fileMap);
		}
		return afs;
	}

	/**
	 * Only the first child is read: "<a>x<b/>y</a>" gives "x", while a first child that is a
	 * comment or a CDATA section gives null.
	 */
	private String getElementValue(Element elem){
		
		String value = null;
		if(elem != null) {
			Node child = elem.getFirstChild();
			if(child == null)
				value = "";
			else if(child.getNodeType() == Node.TEXT_NODE)
				value = child.getNodeValue();
		}
		return value;
	}
}

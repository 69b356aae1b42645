/*
 * Converts between robot-messaging domain objects and DOM elements, in both directions. Each
 * instance wraps one MessageContents, and every instance method reaches the same shared state
 * through it: the document, its header element, its operation element and a map of attached files
 * keyed by content ID. Building attached_files puts files into that map, and getRet_value later
 * reads them back from it. The static getXxxElement methods write a task-profile object as a
 * namespaced element tree under a document the caller supplies, and the matching getXxx methods
 * read such a tree back by walking the local names of its children. The remaining helpers build
 * comm headers, an empty message skeleton, timestamps and text nodes.
 */
package com.belnonex.rsi.util;

import com.belnonex.rsi.client.content.MessageContents;
import com.belnonex.rsi.exception.InnerException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.profile.common.AttachedFile;
import org.alvetra.v02.profile.common.AttachedFiles;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.profile.common.task.Event;
import org.alvetra.v02.profile.common.task.Event_handler;
import org.alvetra.v02.profile.common.task.Iterated_schedule;
import org.alvetra.v02.profile.common.task.Robot_state;
import org.alvetra.v02.profile.common.task.Schedule;
import org.alvetra.v02.profile.common.task.Service;
import org.alvetra.v02.profile.common.task.Service_hash;
import org.alvetra.v02.profile.common.task.Service_state;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * 
 * RSi Element操作のutilityクラス
 * 
 */
public class RSiElementUtil {

	/**
	 * ロギング
	 */
	private static Log _logger = LogFactory.getLog(RSiElementUtil.class);

	/**
	 * Message state shared by every instance method: the document used to create nodes, the
	 * operation element that parameters are appended to, the header element, and the attached-file
	 * map that getAttachedElement fills.
	 */
	private MessageContents _contents;
	
	/**
	 * コンストラクタ
	 * @param 	name_space -- メッセージのネームスペース
	 * 			operation_name -- ルート要素に設定する要素名
	 */
	public RSiElementUtil(String	name_space,
						  String	operation_name) {
		// Builds new contents from the namespace and the operation name, and everything added
		// later through this utility goes under that operation element.
		_contents = new MessageContents(name_space, operation_name);
	}
	
	/**
	 * コンストラクタ
	 * @param contents -- メッセージコンテンツ
	 */
	public RSiElementUtil(MessageContents	contents) {
		// Keeps a reference to the given contents, so changes made through this utility are seen
		// by every other holder of the same MessageContents.
		_contents = contents;
	}
	
	/**
	 * Ret_valueをもとにRSi要素を出力します。
	 */
	public RSiElementUtil(Ret_value ret) {
		// Delegates with the Common_profile namespace and the operation name Ret_value, so the
		// operation element exists even when ret turns out to be null.
		this("http://www.alvetra.org/schemas/V02/Common_profile", "Ret_value");
		
		// A null ret leaves an empty Ret_value operation element with no children.
		if (ret == null)		return;
	
		//	文法は共通プロファイルと一致
		setOperationParam("result", Long.toString(ret.get_result()));
		setOperationParam("detail_code", Long.toString(ret.get_detail_code()));
		Document doc = _contents.getDocument();
		// Detail info is optional. Its element is built against the same document, so it can be
		// appended without importing it.
		if (ret.get_detail_info() != null) {
			_contents.getOperationElement().appendChild(
					DetailInfoUtil.getDetailInfoElem(ret.get_detail_info(), doc));
		}

		// Delegates to the AttachedFiles overload, which returns at once on null, so a Ret_value
		// without files gets no attached_files child.
		setOperationParam(ret.get_attached_files());
	}
	
	/**
	 * RSiコンテンツを取得します。
	 * @return コンテンツ
	 */
	public MessageContents getMessageContents() { 
		return _contents; 
	}

	/**
	 * RSi ヘッダー部のメッセージ要素を取得します。
	 * @param item	取得したい項目の名称
	 * @return		上記項目の取得に成功した場合、当該要素の値
	 * 				失敗した場合、""
	 */
	public String getHeaderItem(String	item) {
		_logger.trace("--- RSiElementUtil.getHeaderItem start ---");
		// Only direct children of the header element are searched; nested items are never reached.
		NodeList nodeList = _contents.getRoboHeaderElement().getChildNodes();
		
		// Stays empty when nothing matches or when every match is empty, so a caller cannot tell a
		// missing item from an empty one.
		String val = "";
		for(int i=0; i<nodeList.getLength(); i++) {
			Node node =  nodeList.item(i);
			// Every child must be a namespace-aware element. A text node, such as indentation
			// whitespace, has a null local name, and calling equals on it throws
			// NullPointerException.
			if (node.getLocalName().equals(item)) {
				if (node.getFirstChild()!=null) {
					// The loop does not stop at the first hit, so with duplicate items the last
					// non-empty one wins. Only the first child node's value is read, so text split
					// across nodes is cut down to its first piece.
					val = node.getFirstChild().getNodeValue();
				}
			}
		}
		
		_logger.trace("--- RSiElementUtil.getHeaderItem end ---");
		return val;
	}
	
	/**
	 * RSiヘッダーに項目を登録します。
	 * @param item  項目の名称
	 * @param value	項目の値
	 */
	public void setHeaderItem(String	item,	String	value) {
		_logger.trace("--- RSiElementUtil.setHeaderItem start ---");
		// Only updates items already present in the header. A name with no matching child is
		// ignored, not added.
		NodeList nodeList = _contents.getRoboHeaderElement().getChildNodes();
		Document doc = _contents.getDocument();
		
		for(int i=0; i<nodeList.getLength(); i++) {
			Node node =  nodeList.item(i);
			if (node.getLocalName().equals(item)) {
				// Setting the text content to null removes all existing children before the new
				// text goes in, so the item ends up holding exactly one text node; every matching
				// duplicate is overwritten the same way.
				node.setTextContent(null);
				// createTextNode turns a null value into an empty string, so passing null clears
				// the item instead of failing.
				node.appendChild(createTextNode(value, doc));
			}
		}
		_logger.trace("--- RSiElementUtil.setHeaderItem end ---");
	}
	
	/**
	 * operationタグを返します。
	 * @return  operationタグ
	 */
	public Element getOperationElem() { 
		// Returns the operation element held by the contents, so appending to it changes the
		// message directly.
		return _contents.getOperationElement();
	}
	
	/**
	 * operationタグの名称を取得します。
	 * @return	operationタグの名称
	 */
	public String getOperationName() {
		// Returns the local name without its prefix, for example Ret_value for the operation built
		// by the Ret_value constructor.
		return _contents.getOperationElement().getLocalName();
	}

	/**
	 * operationタグの名前空間URIを取得します。
	 * @return	operationタグの名前空間URI
	 */
	public String getOperationNamespace() {
		// This is the namespace that setOperationParam reuses for every child it creates.
		return _contents.getOperationElement().getNamespaceURI();
	}

	/**
	 * Operationタグに指定された項目名称を設定します。
	 * @param item	項目名称
	 * @param value	設定する値
	 */
	public void setOperationParam(String	item,
								  String	value) {
		_logger.trace("--- RSiElementUtil.setOperationParam start ---");
		
		//	値がnullの場合何もしない
		if (value == null) {
			// Null means the item is left out: no element is created, so an optional item is
			// absent rather than empty.
			return;
		}
		
		// The new child takes the operation element's namespace and prefix: with prefix p and item
		// result, the child is p:result in that namespace.
		String ns = _contents.getOperationElement().getNamespaceURI();
		String prefix = _contents.getOperationElement().getPrefix();
    	Element elem = _contents.getDocument().createElementNS(ns, prefix + ":" + item);
    	elem.appendChild(_contents.getDocument().createTextNode(value));
    	// Always appends. Calling twice with the same item leaves two children, and
    	// getOperationParamElem returns the first of them.
    	_contents.getOperationElement().appendChild(elem);

    	_logger.trace("--- RSiElementUtil.setOperationParam end ---");
	}

	/**
	 * Operationタグにattached_filesタグを登録します。
	 * @param files 添付ファイル情報
	 */
	public void setOperationParam(AttachedFiles	files) {
		_logger.trace("--- RSiElementUtil.setOperationParam start ---");

		// Null files mean no attached_files element at all.
		if (files == null)		return;
		
		// Building the element also stores every file that has a byte array in the contents' file
		// map, as a side effect of getAttachedElement.
		Element elemAttachedFiles = getAttachedFilesElement(files);
		
		//	operationタグにattached_files要素を挿入
		_contents.getOperationElement().appendChild(elemAttachedFiles);

		_logger.trace("--- RSiElementUtil.setOperationParam end ---");
	}
	
	/**
	 * attached_filesタグの値からattached_filesタグを取得します。
	 * @return attached_filesタグ
	 */
	public Element getAttachedFilesElement(AttachedFiles files) {
		_logger.trace("--- RSiElementUtil.getAttachedFilesElement start ---");
		
		// Attached-file markup always uses the Common_profile namespace with prefix cp, whatever
		// namespace the operation element has.
		String ns = "http://www.alvetra.org/schemas/V02/Common_profile";
		String prefix = "cp:";
		
		//	attached_filesタグ要素の作成
		Element elemAttachedFiles = _contents.getDocument().createElementNS(ns, prefix + "attached_files");

		//	mime_type属性を挿入
		if (files.get_mime_type() != null) {
			// The attributes are namespace-qualified, which is why getRet_value and
			// createAttachedFiles look them up by this namespace plus local name.
			Attr attr = _contents.getDocument().createAttributeNS(ns, prefix + "mime_type");
			attr.setNodeValue(files.get_mime_type());
			elemAttachedFiles.setAttributeNodeNS(attr);
		}

		//	capture_time属性を挿入
		if (files.get_capture_time() != null) {
			Attr attr = _contents.getDocument().createAttributeNS(ns, prefix + "capture_time");
			attr.setNodeValue(files.get_capture_time());
			elemAttachedFiles.setAttributeNodeNS(attr);
		}

		//	file_count属性を挿入
		Attr fileCount = _contents.getDocument().createAttributeNS(ns, prefix + "file_count");
		// file_count is written even when it is zero, so it is always present for getRet_value,
		// which needs it. It records the count the object reports, not a count of children.
		fileCount.setNodeValue(Integer.toString(files.get_file_count()));
		elemAttachedFiles.setAttributeNodeNS(fileCount);
		
		//	attached_fileタグ要素の登録
		//	xopの仕様でinclude内容は通常の要素の下に記述
		for (int	i=0;	i < files.get_file_count();	i++) {
			// Sequence numbers start at 1: with a file count of 3 the children get 1, 2 and 3, and
			// each number starts that file's content ID.
			Element elem = getAttachedElement(files.get_attached_file(i), i+1);
			elemAttachedFiles.appendChild(elem);
		}

		_logger.trace("--- RSiElementUtil.getAttachedFilesElement end ---");
		return elemAttachedFiles;
	}
	
	/**
	 * attached_fileの値をattached_fileタグとして取得します。
	 * @return attached_fileタグ
	 */
	private Element getAttachedElement(AttachedFile file,
									   int	sequenceNum) {
		_logger.trace("--- RSiElementUtil.getAttachedElement start ---");
		//	プレフィックスをつけて名前空間を把握
		Element elem = null ;
		
		String prefix = "cp:";
		
		String nsURI = "http://www.alvetra.org/schemas/V02/Common_profile";

		Document doc = _contents.getDocument();
		// Children follow the fixed order mime_type, file_name, capture_time, byte_array, and each
		// is written only when its value is non-null. A file with no data therefore produces an
		// attached_file without byte_array.
		elem = doc.createElementNS(nsURI, prefix + "attached_file");

		//	mime_typeタグ
		if (file.get_mime_type() != null) {
			Element elemMimetype = doc.createElementNS(nsURI, prefix + "mime_type");
			elemMimetype.appendChild(createTextNode(file.get_mime_type(), doc));
			elem.appendChild(elemMimetype);
		}

		//	file_nameタグ
		if (file.get_file_name() != null) {
			Element elemFilename = doc.createElementNS(nsURI, prefix + "file_name");
			elemFilename.appendChild(createTextNode(file.get_file_name(), doc));
			elem.appendChild(elemFilename);
		}

		//	capture_timeタグ
		if (file.get_capture_time() != null) {
			Element elemCaptureTime = doc.createElementNS(nsURI, prefix + "capture_time");
			elemCaptureTime.appendChild(createTextNode(file.get_capture_time(), doc));
			elem.appendChild(elemCaptureTime);
		}
		
		//	byte_arrayタグ
		if (file.get_byte_array() != null) {
			Element elemBytearray = doc.createElementNS(nsURI, prefix + "byte_array");

			// Includeタグの作成
			Element elemXop = doc.createElementNS("http://www.w3.org/2004/08/xop/include", "xop:Include");

			// href is a plain attribute with no namespace, set on the xop:Include element that
			// points at the binary part.
			Attr attrHref = doc.createAttribute("href");
			
			//	SOAP生成領域と重複しないcid名を設定
			String uuid = sequenceNum + ".urn:uuid:" + getUniqueID() + "@apache.org";
			// The map key is the ID without the cid: scheme, while href carries the scheme. For
			// sequence number 2 the key is 2.urn:uuid: followed by 16 hex digits and the fixed
			// suffix, so the leading sequence digits decide how the keys sort.
			attrHref.setNodeValue("cid:" + uuid);
			elemXop.setAttributeNode(attrHref);
			elemBytearray.appendChild(elemXop);
			
			elem.appendChild(elemBytearray);
			// Only the reference goes into the XML. The byte data stays on the AttachedFile
			// object, which is kept in the contents' file map under this key.
			_contents.setAttachedFile(uuid, file);
						
		}

		_logger.trace("--- RSiElementUtil.getAttachedElement end ---");
		return elem;
	}
	
	/**
	 * Derives a 64-bit ID by XORing the two halves of a random UUID and printing it as upper-case
	 * hex, zero-padded to 16 digits. For example, a XOR result of 0x1F gives 000000000000001F, and
	 * a negative result prints as its two's-complement bits, so the string is always exactly 16
	 * characters long. Uniqueness is only probabilistic.
	 */
	public static String getUniqueID() {
	
		UUID uuid = java.util.UUID.randomUUID();
	
		long l;
		l  = (long)(uuid.getLeastSignificantBits() ^ uuid.getMostSignificantBits());
	
		return String.format("%016X", l);  
	}
	

	/**
	 * Operationタグに存在する要素からパラメータを取得します。<br>
	 * 存在しない場合、例外が発生します。<br>
	 * 要素にコンテンツが存在しない場合は、nullが返されます。
	 * @param item	取り出す項目名
	 * @return 項目の値
	 * @throws InnerException 
	 */
	public String getOperationParam(String	item) throws InnerException {
		// There are three outcomes: a missing element raises InnerException, an empty element
		// gives null, and otherwise the value of the first child alone is returned.
		Element elem = getOperationParamElem(item);

		if (elem == null) {
			throw new InnerException("該当項目が見つかりません。（項目名 : " + item + "）");
		}
		Node node = elem.getFirstChild();
		if (node == null) {
			return null;
		}
		// If the first child is an element rather than text, getNodeValue yields null, the same
		// result as an empty element.
		return node.getNodeValue();
	}

	/**
	 * operationタグから引数に指定された項目に対応する要素を取得します。
	 * @param item 取得対象の項目名
	 * @return	対応する項目の要素を返す
	 */
	protected Element getOperationParamElem(String	item) {
		_logger.trace("--- RSiElementUtil.getOperationParamElem start ---");
		try {
			// Searches direct children only and returns the first match, unlike getHeaderItem,
			// which keeps the last. Every child must be an element, because a text node's null
			// local name makes equals throw.
			NodeList nodeList = _contents.getOperationElement().getChildNodes();
			
			for(int i=0; i<nodeList.getLength(); i++) {
				Node node =  nodeList.item(i);
				
				if (node.getLocalName().equals(item)) {
					return (Element)node;
				}
			}
			return null;
		}
		finally {
			// The finally block logs the end trace on both the found and the not-found return.
			_logger.trace("--- RSiElementUtil.getOperationParamElem end ---");
		}
		
	}
	
	/**
	 * Ret_valueを取得します。
	 * @return Ret_value
	 * @throws InnerException
	 */
	public Ret_value getRet_value() throws InnerException{
		_logger.trace("--- RSiElementUtil.getRet_value start ---");
		
		// The attribute lookups below match on this namespace URI and the local name alone.
		String ns = "http://www.alvetra.org/schemas/V02/Common_profile";
		String prefix = "cp:";
		
		try {
			Ret_value ret = new Ret_value();
			
			_logger.debug("システムエンコーディング : " + System.getProperty("file.encoding"));

			// result and detail_code are required. A missing element raises InnerException from
			// getOperationParam, and an empty one passes null to Long.parseLong, which throws
			// NumberFormatException.
			ret.set_result(Long.parseLong(getOperationParam("result")));
			ret.set_detail_code(Long.parseLong(getOperationParam("detail_code")));		

			// Detail info comes from its own accessor on the contents rather than from the
			// operation children, and it is left unset when absent.
			if (_contents.getDetailInfoElement() != null) {
				ret.set_detail_info(DetailInfoUtil.getDetailInfoByElem(_contents.getDetailInfoElement()));
			}
		
		
			Element attachedFilesElem = _contents.getAttachedFilesElement();
			// The files come from the contents' file map, not from the attached_file children. The
			// element supplies only its attributes and a count to check against.
			if (attachedFilesElem != null) {
				ret.set_attached_files(new AttachedFiles());

				int	count = 0;
				Map<String, AttachedFile> map = _contents.getFileMap();
	
				Set<String> keys = _contents.getFileMap().keySet();
			    // Copying the keys into a TreeSet orders the files by the natural String order of
			    // their keys, so content IDs such as 1.urn... and 2.urn... come back in that
			    // order, whatever order the map itself iterates in.
			    keys = new TreeSet<String>(keys);
			    
			    Iterator<String> it = keys.iterator();
			    
				while(it.hasNext()) {
					String key = it.next();
					// set_attached_file is called once per key, in sorted order, and count tallies
					// how many files were handed over, for the check below.
					ret.set_attached_file(map.get(key));
					count++;
				}
				
				NamedNodeMap	nnMap = attachedFilesElem.getAttributes();
				
				//	capture_time属性
				Node nodeCaptureTime;
				// capture_time and mime_type are optional attributes and are copied only when
				// present.
				if ((nodeCaptureTime = nnMap.getNamedItemNS(ns, "capture_time")) != null) {
					ret.get_attached_files().set_capture_time(nodeCaptureTime.getNodeValue());
				}
				
				//	mime_type属性
				Node nodeMimetype;
				if ((nodeMimetype = nnMap.getNamedItemNS(ns, "mime_type")) != null) {
					ret.get_attached_files().set_mime_type(nodeMimetype.getNodeValue());
				}
				
				//	file_count属性
				Node nodeFileCount = nnMap.getNamedItemNS(ns, "file_count");
				// file_count must be present: a missing attribute leaves nodeFileCount null, so
				// getNodeValue throws. A non-numeric value throws NumberFormatException.
				int at_count = Integer.parseInt(nodeFileCount.getNodeValue());
				
				// A mismatch is only logged as a warning. For example, file_count 3 with two map
				// entries still returns a Ret_value holding those two files.
				if (at_count != count) {
					_logger.warn("attached_filesのfile_count属性に指定された数と実際のattached_file要素の数が一致しません。");
				}	
			}
			return ret;
		}
		finally {
			_logger.trace("--- RSiElementUtil.getRet_value end ---");
		}
	}

	
	/**
	 * サービス情報を内部に保持する要素を作成します。
	 * @param srv サービス情報
	 * @param doc ドキュメント
	 * @return サービス要素
	 */
	public static Element getServiceElement(Service	srv, Document doc) { 
		_logger.trace("--- RSiElementUtil.getServiceElement start ---");

		String ns = "http://www.alvetra.org/schemas/V02/Task_profile";
		String prefix = "ns:";
		
		// Children are written in the fixed order id, name, detail, span, in the Task_profile
		// namespace with prefix ns, and getService reads the same local names back.
		Element elemService = doc.createElementNS(ns, prefix + "service");
		
		//	サービスIDをエレメントに格納
		Element elemId = doc.createElementNS(ns, prefix + "id");
		// Null strings from the service become empty text through createTextNode, so every child
		// is always present. The ID is written as a decimal long.
		elemId.appendChild(createTextNode(Long.toString(srv.get_service_id()), doc));
		elemService.appendChild(elemId);

		//	サービス名称をエレメントに格納
		Element elemName = doc.createElementNS(ns, prefix + "name");
		elemName.appendChild(createTextNode(srv.get_name(), doc));
		elemService.appendChild(elemName);

		//	サービス概要をエレメントに格納
		Element elemDetail = doc.createElementNS(ns, prefix + "detail");
		elemDetail.appendChild(createTextNode(srv.get_detail(), doc));
		elemService.appendChild(elemDetail);

		//	spanをエレメントに格納
		Element elemSpan = doc.createElementNS(ns, prefix + "span");
		elemSpan.appendChild(createTextNode(srv.get_span(), doc));
		elemService.appendChild(elemSpan);
		
		_logger.trace("--- RSiElementUtil.getServiceElement end ---");
		return elemService;
	}
	
	/**
	 * サービス要素からサービス情報を取得します。
	 * @param elemService サービス要素
	 * @return サービス
	 */
	public static Service getService(Element elemService) { 
		_logger.trace("--- RSiElementUtil.getService start ---");

		Service service = new Service();
		
		// Reads the children by local name in any order and ignores unknown names. Every child
		// must be an element, because a whitespace text node has a null local name and equals on
		// it throws.
		NodeList serviceParams = elemService.getChildNodes();
		for (int i = 0; i < serviceParams.getLength(); i++) {
			Node param = serviceParams.item(i);
			String localName = param.getLocalName();
			// Only id must hold text: an empty id has no first child, so dereferencing it throws.
			// name, detail and span fall back to an empty string instead.
			if (localName.equals("id")) {
				//	サービスIDを取得
				service.set_service_id(Long.parseLong(param.getFirstChild().getNodeValue()));
			}
			else if (localName.equals("name")) {
				//	サービス名称を取得
				String name = "";
				if ( param.getFirstChild() != null) {
					name = param.getFirstChild().getNodeValue();
				}				
				service.set_name(name);
			}
			else if (localName.equals("detail")) {
				//	サービス概要を取得
				String detail = "";
				if ( param.getFirstChild() != null) {
					detail = param.getFirstChild().getNodeValue();
				}				
				service.set_detail(detail);
			}
			else if (localName.equals("span")) {
				//	spanを取得
				String span = "";
				if ( param.getFirstChild() != null) {
					span = param.getFirstChild().getNodeValue();
				}				
				service.set_span(span);
			}
		}
		_logger.trace("--- RSiElementUtil.getService end ---");

		return service;
	}
	
	/**
	 * スケジュール情報を内部に保持する要素を作成します。
	 * @param sch スケジュール情報
	 * @param doc ドキュメント
	 * @return スケジュール要素
	 */
	public static Element getScheduleElement(Schedule	sch, Document doc) { 
		_logger.trace("--- RSiElementUtil.getScheduleElement start ---");

		String ns = "http://www.alvetra.org/schemas/V02/Task_profile";
		String prefix = "ns:";
		
		//　scheduleエレメント作成
		Element elemSchedule = doc.createElementNS(ns, prefix + "schedule");
		
		//	スケジュールIDをエレメントに格納
		Element elemScheduleId = doc.createElementNS(ns, prefix + "schedule_id");
		// Writes eight children in a fixed order. Numeric fields become decimal strings and
		// reserved becomes the literal true or false from Boolean.toString, so getSchedule can
		// parse each one back.
		elemScheduleId.appendChild(createTextNode(Long.toString(sch.get_schedule_id()), doc));
		elemSchedule.appendChild(elemScheduleId);

		//	開始日付・時刻をエレメントに格納
		Element elemStartTime = doc.createElementNS(ns, prefix + "start_time");
		elemStartTime.appendChild(createTextNode(sch.get_start_time(), doc));
		elemSchedule.appendChild(elemStartTime);

		//	終了日付・時刻をエレメントに格納
		Element elemEndTime = doc.createElementNS(ns, prefix + "end_time");
		elemEndTime.appendChild(createTextNode(sch.get_end_time(), doc));
		elemSchedule.appendChild(elemEndTime);

		//	サービスIDをエレメントに格納
		Element elemServiceId = doc.createElementNS(ns, prefix + "service_id");
		elemServiceId.appendChild(createTextNode(Long.toString(sch.get_service_id()), doc));
		elemSchedule.appendChild(elemServiceId);

		//	予約スケジュールIDをエレメントに格納
		Element elemReserveId = doc.createElementNS(ns, prefix + "iterated_schedule_id");
		elemReserveId.appendChild(createTextNode(Long.toString(sch.get_iterated_schedule_id()), doc));
		elemSchedule.appendChild(elemReserveId);

		//	予約済・予約無しをエレメントに格納
		Element elemServiceDetail = doc.createElementNS(ns, prefix + "reserved");
		elemServiceDetail.appendChild(createTextNode(Boolean.toString(sch.get_reserved()), doc));
		elemSchedule.appendChild(elemServiceDetail);

		//	状態をエレメントに格納
		Element elemState = doc.createElementNS(ns, prefix + "state");
		elemState.appendChild(createTextNode(sch.get_state(), doc));
		elemSchedule.appendChild(elemState);

		//	サービス優先度をエレメントに格納
		Element elemPriority = doc.createElementNS(ns, prefix + "priority");
		elemPriority.appendChild(createTextNode(Integer.toString(sch.get_priority()), doc));
		elemSchedule.appendChild(elemPriority);
		
		_logger.trace("--- RSiElementUtil.getScheduleElement end ---");
		return elemSchedule;
	}
	
	/**
	 * スケジュール要素からスケジュール情報を取得します。
	 * @param elemSchedule スケジュール要素
	 * @return スケジュール
	 */
	public static Schedule getSchedule(Element elemSchedule) { 
		_logger.trace("--- RSiElementUtil.getSchedule start ---");

		Schedule schedule = new Schedule();
		
		// Only start_time, end_time and state accept empty elements, which default to empty
		// strings. schedule_id, service_id, iterated_schedule_id, reserved and priority need text
		// and throw on an empty element, because their first child is dereferenced.
		NodeList scheduleParams = elemSchedule.getChildNodes();
		// Boolean.parseBoolean on reserved gives true only for the text true in any letter case;
		// any other text reads as false rather than failing.
		for (int i = 0; i < scheduleParams.getLength(); i++) {
			Node param = scheduleParams.item(i);
			String localName = param.getLocalName();
			if (localName.equals("schedule_id")) {
				//	スケジュールIDを取得
				schedule.set_schedule_id(Long.parseLong(param.getFirstChild().getNodeValue()));
			}
			else if (localName.equals("start_time")) {
				//	開始日付・時刻を取得
				String start_time = "";
				if ( param.getFirstChild() != null) {
					start_time = param.getFirstChild().getNodeValue();
				}				
				schedule.set_start_time(start_time);
			}
			else if (localName.equals("end_time")) {
				//	終了日付・時刻を取得
				String end_time = "";
				if ( param.getFirstChild() != null) {
					end_time = param.getFirstChild().getNodeValue();
				}				
				schedule.set_end_time(end_time);
			}
			else if (localName.equals("service_id")) {
				//	サービスIDを取得
				schedule.set_service_id(Long.parseLong(param.getFirstChild().getNodeValue()));
			}
			else if (localName.equals("iterated_schedule_id")) {
				//	予約スケジュールIDを保持
				schedule.set_iterated_schedule_id(Long.parseLong(param.getFirstChild().getNodeValue()));
			}
			else if (localName.equals("reserved")) {
				//	予約済・予約無しを取得
				schedule.set_reserved(Boolean.parseBoolean(param.getFirstChild().getNodeValue()));
			}
			else if (localName.equals("state")) {
				//	状態を取得
				String state = "";
				if ( param.getFirstChild() != null) {
					state = param.getFirstChild().getNodeValue();
				}				
				schedule.set_state(state);
			}
			else if (localName.equals("priority")) {
				//	優先度を取得
				schedule.set_priority(Integer.parseInt(param.getFirstChild().getNodeValue()));
			}
		}
		_logger.trace("--- RSiElementUtil.getSchedule end ---");

		return schedule;
	}	

	/**
	 * イベントハンドラ情報を内部に保持する要素を作成します。
	 * @param event_handler イベントハンドラ情報
	 * @param doc ドキュメント
	 * @return イベントハンドラ要素
	 */
	public static Element getEventhandlerElement(Event_handler	event_handler, Document doc) { 
		_logger.trace("--- RSiElementUtil.getEventhandlerElement start ---");

		String ns = "http://www.alvetra.org/schemas/V02/Task_profile";
		String prefix = "ns:";
		
		//　event_handlerエレメント作成
		Element elemEventhandler = doc.createElementNS(ns, prefix + "event_handler");
		
		//	ハンドラIDをエレメントに格納
		Element elemHandlerId = doc.createElementNS(ns, prefix + "handler_id");
		// All five fields are written with Long.toString. getEventhandler reads operation and
		// priority back with Integer.parseInt, so those two values must lie within int range to
		// round-trip.
		elemHandlerId.appendChild(createTextNode(Long.toString(event_handler.get_handler_id()), doc));
		elemEventhandler.appendChild(elemHandlerId);

		//	operationをエレメントに格納
		Element elemOperation = doc.createElementNS(ns, prefix + "operation");
		elemOperation.appendChild(createTextNode(Long.toString(event_handler.get_operation()), doc));
		elemEventhandler.appendChild(elemOperation);

		//	イベントIDをエレメントに格納
		Element elemEventId = doc.createElementNS(ns, prefix + "event_id");
		elemEventId.appendChild(createTextNode(Long.toString(event_handler.get_event_id()), doc));
		elemEventhandler.appendChild(elemEventId);

		//	サービスIDをエレメントに格納
		Element elemServiceId = doc.createElementNS(ns, prefix + "service_id");
		elemServiceId.appendChild(createTextNode(Long.toString(event_handler.get_service_id()), doc));
		elemEventhandler.appendChild(elemServiceId);
		
		//	サービス優先度をエレメントに格納
		Element elemPriority = doc.createElementNS(ns, prefix + "priority");
		elemPriority.appendChild(createTextNode(Long.toString(event_handler.get_priority()), doc));
		elemEventhandler.appendChild(elemPriority);
		
		_logger.trace("--- RSiElementUtil.getEventhandlerElement end ---");
		return elemEventhandler;
	}
	
	/**
	 * イベントハンドラ要素からイベントハンドラ情報を取得します。
	 * @param elemEvent_handler イベントハンドラ要素
	 * @return イベントハンドラ
	 */
	public static Event_handler getEventhandler(Element elemEvent_handler) { 
		_logger.trace("--- RSiElementUtil.getEventhandler start ---");

		Event_handler event_handler = new Event_handler();
		
		// Every recognised child must hold text: an empty one makes getFirstChild return null, and
		// the dereference throws. Unknown names are skipped.
		NodeList eventHandlerParams = elemEvent_handler.getChildNodes();
		for (int i = 0; i < eventHandlerParams.getLength(); i++) {
			Node param = eventHandlerParams.item(i);
			String localName = param.getLocalName();
			if (localName.equals("handler_id")) {
				//	ハンドラIDを取得
				event_handler.set_handler_id(Long.parseLong(param.getFirstChild().getNodeValue()));
			}
			else if (localName.equals("operation")) {
				//	operationを取得
				event_handler.set_operation(Integer.parseInt(param.getFirstChild().getNodeValue()));
			}
			else if (localName.equals("event_id")) {
				//	イベントIDを取得
				event_handler.set_event_id(Long.parseLong(param.getFirstChild().getNodeValue()));
			}
			else if (localName.equals("service_id")) {
				//	サービスIDを保持
				event_handler.set_service_id(Long.parseLong(param.getFirstChild().getNodeValue()));
			}
			else if (localName.equals("priority")) {
				//	優先度を取得
				event_handler.set_priority(Integer.parseInt(param.getFirstChild().getNodeValue()));
			}
		}
		_logger.trace("--- RSiElementUtil.getEventhandler end ---");

		return event_handler;
	}	
	/**
	 * サービスハッシュ情報を内部に保持する要素を作成します。
	 * @param sh サービスハッシュ情報
	 * @param doc ドキュメント
	 * @return サービスハッシュ要素
	 */
	public static Element getServiceHashElement(Service_hash	sh, Document doc) { 
		_logger.trace("--- RSiElementUtil.getServiceHashElement start ---");

		String ns = "http://www.alvetra.org/schemas/V02/Task_profile";
		String prefix = "ns:";
		
		//　サービスhashエレメント作成
		Element elemServiceHash = doc.createElementNS(ns, prefix + "service_hash");
		
		//	ハッシュメソッドをエレメントに格納
		Element elemHashFunction = doc.createElementNS(ns, prefix + "hash_function");
		// hash_function is written first, then one service_info per array entry, each holding
		// service_file followed by hash. getServiceHash depends on hash_function being the very
		// first child.
		elemHashFunction.appendChild(createTextNode(sh.getHash_function(), doc));
		elemServiceHash.appendChild(elemHashFunction);

		// The service_info array must be non-null. An empty array yields a service_hash that holds
		// only hash_function.
		Service_hash.Service_info[] si = sh.getService_info();
		int i;
		for (i=0; i < si.length; i++)
		{
			//　サービス情報エレメント作成
			Element elemServiceInfo = doc.createElementNS(ns, prefix + "service_info");

			//	サービスファイルをエレメントに格納
			Element elemServiceFile = doc.createElementNS(ns, prefix + "service_file");
			elemServiceFile.appendChild(createTextNode(si[i].getService_file(), doc));
			elemServiceInfo.appendChild(elemServiceFile);

			//	ハッシュ値をエレメントに格納
			Element elemHash = doc.createElementNS(ns, prefix + "hash");
			elemHash.appendChild(createTextNode(si[i].getHash(), doc));
			elemServiceInfo.appendChild(elemHash);

			elemServiceHash.appendChild(elemServiceInfo);
		}
		
		_logger.trace("--- RSiElementUtil.getServiceHashElement end ---");
		return elemServiceHash;
	}
	
	/**
	 * サービスハッシュ要素からサービスハッシュ情報を取得します。
	 * @param elemService_hash サービスハッシュ要素
	 * @return サービスハッシュ
	 */
	public static Service_hash getServiceHash(Element elemService_hash) { 
		_logger.trace("--- RSiElementUtil.getServiceHash start ---");

		Service_hash service_hash = new Service_hash();
		// Requires hash_function to be the very first child node, with no whitespace text before
		// it; its text becomes the hash function.
		Element elemHashFunction = (Element)elemService_hash.getFirstChild();
		service_hash.setHash_function(elemHashFunction.getFirstChild().getNodeValue());
		ArrayList<Service_hash.Service_info> arrayServiceInfo = new ArrayList<Service_hash.Service_info>();
		Node node;
		NodeList serviceInfoList = elemService_hash.getChildNodes();
		for (int i = 0; i < serviceInfoList.getLength(); i++) {
			node = serviceInfoList.item(i);
			// hash_function fails this name test, so only service_info children become entries,
			// and they are collected in document order.
			if(node.getLocalName().equals("service_info"))
			{
				// Service_info is an inner class, so each entry is created through the enclosing
				// service_hash instance.
				Service_hash.Service_info service_info = service_hash.new Service_info();
				NodeList serviceInfoParams = node.getChildNodes();
				Node param;
				for (int j = 0; j < serviceInfoParams.getLength(); j++)
				{
					param = serviceInfoParams.item(j);
					String name = param.getLocalName();
					if (name.equals("service_file"))
					{
						service_info.setService_file(param.getFirstChild().getNodeValue());
					}
					else if (name.equals("hash"))
					{
						service_info.setHash(param.getFirstChild().getNodeValue());
					}
				}
				arrayServiceInfo.add(service_info);
			}
		}
		// The array is sized to exactly the number of entries found. With no service_info children
		// it is empty, not null.
		service_hash.setService_info(arrayServiceInfo.toArray(new Service_hash.Service_info[arrayServiceInfo.size()]));
		
		_logger.trace("--- RSiElementUtil.getServiceHash end ---");

		return service_hash;
	}
	
	/**
	 * ロボット状態を内部に保持する要素を作成します。
	 * @param robot_state ロボット状態リクエスト
	 * @param doc ドキュメント
	 * @return ロボット状態要素
	 */
	public static Element getRobot_stateElement(Robot_state	robot_state, Document doc) { 
		_logger.trace("--- RSiElementUtil.getRobot_stateElement start ---");

		String ns = "http://www.alvetra.org/schemas/V02/Task_profile";
		String prefix = "ns:";
		
		//　robot_stateエレメント作成
		Element elemRobot_state = doc.createElementNS(ns, prefix + "robot_state");

		//	ロボットビジーフラグをエレメントに格納
		Element elemBusy = doc.createElementNS(ns, prefix + "busy");
		// busy is written as true or false, and id holds the service ID. A null state or detail
		// becomes empty text.
		elemBusy.appendChild(createTextNode(Boolean.toString(robot_state.is_busy()), doc));
		elemRobot_state.appendChild(elemBusy);

		//	サービスIDをエレメントに格納
		Element elemId = doc.createElementNS(ns, prefix + "id");
		elemId.appendChild(createTextNode(Long.toString(robot_state.get_service_id()), doc));
		elemRobot_state.appendChild(elemId);

		//	状態をエレメントに格納
		Element elemState = doc.createElementNS(ns, prefix + "state");
		elemState.appendChild(createTextNode(robot_state.get_state(), doc));
		elemRobot_state.appendChild(elemState);

		//	詳細をエレメントに格納
		Element elemDetail = doc.createElementNS(ns, prefix + "detail");
		elemDetail.appendChild(createTextNode(robot_state.get_detail(), doc));
		elemRobot_state.appendChild(elemDetail);

		_logger.trace("--- RSiElementUtil.getRobot_stateElement end ---");
		return elemRobot_state;
	}	
	

	/**
	 * サービスステートを内部に保持する要素を作成します。
	 * @param service_state サービスステートリクエスト
	 * @param doc ドキュメント
	 * @return サービスステート要素
	 */
	public static Element getService_stateElement(Service_state	service_state, Document doc) { 
		_logger.trace("--- RSiElementUtil.getService_stateElement start ---");

		String ns = "http://www.alvetra.org/schemas/V02/Task_profile";
		String prefix = "ns:";
		
		//　service_stateエレメント作成
		Element elemRobot_state = doc.createElementNS(ns, prefix + "service_state");

		//	スケジュールIDをエレメントに格納
		Element elemScheId = doc.createElementNS(ns, prefix + "schedule_id");
		// Writes schedule_id, service_id, service_state, service_detail, task_name and task_state
		// in that order. The wrapper and its state child are both named service_state in the same
		// namespace, so a reader that searches by local name must tell them apart by depth.
		elemScheId.appendChild(createTextNode(Long.toString(service_state.get_schedule_id()), doc));
		elemRobot_state.appendChild(elemScheId);
		
		//	サービスIDをエレメントに格納
		Element elemId = doc.createElementNS(ns, prefix + "service_id");
		elemId.appendChild(createTextNode(Long.toString(service_state.get_service_id()), doc));
		elemRobot_state.appendChild(elemId);

		//	サービスステートをエレメントに格納
		Element elemState = doc.createElementNS(ns, prefix + "service_state");
		elemState.appendChild(createTextNode(service_state.get_service_state(), doc));
		elemRobot_state.appendChild(elemState);

		//	サービス詳細をエレメントに格納
		Element elemDetail = doc.createElementNS(ns, prefix + "service_detail");
		elemDetail.appendChild(createTextNode(service_state.get_service_detail(), doc));
		elemRobot_state.appendChild(elemDetail);

		//	タスク名称をエレメントに格納
		Element elemTaskName = doc.createElementNS(ns, prefix + "task_name");
		elemTaskName.appendChild(createTextNode(service_state.get_task_name(), doc));
		elemRobot_state.appendChild(elemTaskName);

		//	タスクステートをエレメントに格納
		Element elemTaskState = doc.createElementNS(ns, prefix + "task_state");
		elemTaskState.appendChild(createTextNode(service_state.get_task_state(), doc));
		elemRobot_state.appendChild(elemTaskState);

		_logger.trace("--- RSiElementUtil.getService_stateElement end ---");
		return elemRobot_state;
	}	

	/**
	 * サービス予約情報を内部に保持する要素を作成します。
	 * @param res サービス予約情報
	 * @param doc ドキュメント
	 * @return サービス予約要素
	 */
	public static Element getIteratedScheduleElement(Iterated_schedule	res, Document doc) { 
		_logger.trace("--- RSiElementUtil.getReserveElement start ---");

		String ns = "http://www.alvetra.org/schemas/V02/Task_profile";
		String prefix = "ns:";
		
		//　iterated_scheduleエレメント作成
		Element elemReserve = doc.createElementNS(ns, prefix + "iterated_schedule");
		
		//	予約IDをエレメントに格納
		Element elemReserveId = doc.createElementNS(ns, prefix + "iterated_schedule_id");
		elemReserveId.appendChild(createTextNode(Long.toString(res.get_iterated_schedule_id()), doc));
		elemReserve.appendChild(elemReserveId);

		//	operationをエレメントに格納
		Element elemOperation = doc.createElementNS(ns, prefix + "operation");
		elemOperation.appendChild(createTextNode(Integer.toString(res.get_operation()), doc));
		elemReserve.appendChild(elemOperation);
		
		//	予約タイプを指定するための設定値をエレメントに格納
		//	intervalがInteger.MIN_VALUEでない最初の予約タイプを採用
		Element elemReserveInfo = doc.createElementNS(ns, prefix + "iteration_type");
		// Example: with by_day at MIN_VALUE and by_week interval 2, only by_week is written, with
		// interval 2 and its day_of_week, even when by_month also has an interval. With all four
		// at MIN_VALUE, iteration_type is appended with no child, and getIterate_schedule then
		// reads it as having no pattern.
		if(res.get_by_day().get_interval()!=Integer.MIN_VALUE)
		{
			//	by_dayタグ
			Element elemRofDay = doc.createElementNS(ns, prefix + "by_day");
			//	intervalタグ
			Element elemInterval = doc.createElementNS(ns, prefix + "interval");
			elemInterval.appendChild(createTextNode(Integer.toString(res.get_by_day().get_interval()), doc));
			elemRofDay.appendChild(elemInterval);
			//	by_dayタグ
			elemReserveInfo.appendChild(elemRofDay);
		}
		else if(res.get_by_week().get_interval()!=Integer.MIN_VALUE)
		{
			//	by_weekタグ
			Element elemRofWeek = doc.createElementNS(ns, prefix + "by_week");
			//	intervalタグ
			Element elemInterval = doc.createElementNS(ns, prefix + "interval");
			elemInterval.appendChild(createTextNode(Integer.toString(res.get_by_week().get_interval()), doc));
			elemRofWeek.appendChild(elemInterval);

			//	曜日指定文字列を格納　
			Element elemWeek = doc.createElementNS(ns, prefix + "day_of_week");
			elemWeek.appendChild(createTextNode(res.get_by_week().get_day_of_week(), doc));
			elemRofWeek.appendChild(elemWeek);
			
			//	by_weekタグ
			elemReserveInfo.appendChild(elemRofWeek);
		}
		else if(res.get_by_month().get_interval()!=Integer.MIN_VALUE)
		{
			//	by_monthタグ
			Element elemRofMonth = doc.createElementNS(ns, prefix + "by_month");
			//	intervalタグ
			Element elemInterval = doc.createElementNS(ns, prefix + "interval");
			elemInterval.appendChild(createTextNode(Integer.toString(res.get_by_month().get_interval()), doc));
			elemRofMonth.appendChild(elemInterval);
			
			String get_day_of_month = res.get_by_month().get_day_of_month().get_day_of_month();
			
			// A null day_of_month string selects the week-of-month form. Any non-null value, even
			// an empty one, selects the day-of-month form.
			if(get_day_of_month == null)
			{
				//	week_of_monthタグ
				Element elemRwom = doc.createElementNS(ns, prefix + "week_of_month");
				//	曜日指定文字列を格納　
				String get_day_of_week = res.get_by_month().get_week_of_month().get_day_of_week();
				Element elemDom = doc.createElementNS(ns, prefix + "day_of_week");
				elemDom.appendChild(createTextNode(get_day_of_week, doc));
				elemRwom.appendChild(elemDom);

				// One num_of_week element is written per array entry, in array order; for example
				// {1, 3} gives two num_of_week children after day_of_week.
				int[] get_num_of_week = res.get_by_month().get_week_of_month().get_num_of_week();
				int i;
				//	num_of_weekタグ
				for(i=0;i<get_num_of_week.length;i++)
				{
					Element elemNumWeek = doc.createElementNS(ns, prefix + "num_of_week");
					elemNumWeek.appendChild(createTextNode(Integer.toString(get_num_of_week[i]), doc));
					elemRwom.appendChild(elemNumWeek);
				}
				elemRofMonth.appendChild(elemRwom);
			}
			else
			{
				//	day_of_monthタグ
				Element elemRdom = doc.createElementNS(ns, prefix + "day_of_month");
				//	day_of_monthタグ
				Element elemDom = doc.createElementNS(ns, prefix + "day_of_month");
				// The inner element has the same local name, day_of_month, as its wrapper.
				// getIterate_schedule expects this nesting when it looks for day_of_month inside
				// day_of_month.
				elemDom.appendChild(createTextNode(get_day_of_month, doc));
				elemRdom.appendChild(elemDom);
				//	last_dayタグ
				Element elemLast = doc.createElementNS(ns, prefix + "last_day");
				// This last_day is the boolean from day_of_month, written as true or false.
				elemLast.appendChild(createTextNode(Boolean.toString(res.get_by_month().get_day_of_month().get_last_day()), doc));
				elemRdom.appendChild(elemLast);
				elemRofMonth.appendChild(elemRdom);
			}
			//	by_monthタグ
			elemReserveInfo.appendChild(elemRofMonth);
		}
		else if(res.get_by_year().get_interval()!=Integer.MIN_VALUE)
		{
			//	by_yearタグ
			Element elemRofYear = doc.createElementNS(ns, prefix + "by_year");
			//	intervalタグ
			Element elemInterval = doc.createElementNS(ns, prefix + "interval");
			elemInterval.appendChild(createTextNode(Integer.toString(res.get_by_year().get_interval()), doc));
			elemRofYear.appendChild(elemInterval);
			//	dateタグ
			for(int i=0; i<res.get_by_year().get_date().length; i++)
			{
				//	dateタグをエレメントに格納
				Element elemDate = doc.createElementNS(ns, prefix + "date");
				// Each date string becomes its own date element. by_year's last_day is copied as a
				// string, unlike the boolean last_day under by_month.
				elemDate.appendChild(createTextNode(res.get_by_year().get_date()[i], doc));
				elemRofYear.appendChild(elemDate);
			}
			//	last_dayタグ
			Element elemLastDay = doc.createElementNS(ns, prefix + "last_day");
			elemLastDay.appendChild(createTextNode(res.get_by_year().get_last_day(), doc));
			elemRofYear.appendChild(elemLastDay);
			//	by_yearタグ
			elemReserveInfo.appendChild(elemRofYear);
		}
		// iteration_type is appended after operation and before start_date whichever branch ran,
		// so the order of the children stays fixed.
		elemReserve.appendChild(elemReserveInfo);
		
		//	開始年月日をエレメントに格納
		Element elemStartDate = doc.createElementNS(ns, prefix + "start_date");
		elemStartDate.appendChild(createTextNode(res.get_start_date(), doc));
		elemReserve.appendChild(elemStartDate);

		//	終了年月日をエレメントに格納
		Element elemEndDate = doc.createElementNS(ns, prefix + "end_date");
		elemEndDate.appendChild(createTextNode(res.get_end_date(), doc));
		elemReserve.appendChild(elemEndDate);
		
		//	開始時刻をエレメントに格納
		Element elemStartTime = doc.createElementNS(ns, prefix + "start_time");
		elemStartTime.appendChild(createTextNode(res.get_start_time(), doc));
		elemReserve.appendChild(elemStartTime);

		//	spanをエレメントに格納
		Element elemSpan = doc.createElementNS(ns, prefix + "span");
		elemSpan.appendChild(createTextNode(res.get_span(), doc));
		elemReserve.appendChild(elemSpan);
		
		//	サービスIDをエレメントに格納
		Element elemServiceId = doc.createElementNS(ns, prefix + "service_id");
		elemServiceId.appendChild(createTextNode(Long.toString(res.get_service_id()), doc));
		elemReserve.appendChild(elemServiceId);

		//	サービス優先度をエレメントに格納
		Element elemPriority = doc.createElementNS(ns, prefix + "priority");
		elemPriority.appendChild(createTextNode(Integer.toString(res.get_priority()), doc));
		elemReserve.appendChild(elemPriority);
		
		_logger.trace("--- RSiElementUtil.getReserveElement end ---");
		return elemReserve;
	}
	
	/**
	 * サービス予約要素からサービス予約情報を取得します。
	 * @param elemItesche サービス予約要素
	 * @return サービス予約
	 */
	public static Iterated_schedule getIterate_schedule(Element elemItesche) { 
		_logger.trace("--- RSiElementUtil.getIterate_schedule start ---");

		Iterated_schedule	itesche = new Iterated_schedule();
		Node reserveInfo = null;
		
		// The first pass collects the scalar fields and remembers the iteration_type node; the
		// pattern inside it is decoded only after the loop. An iteration_type child is required,
		// because reserveInfo is dereferenced without a null check.
		NodeList itescheParams = elemItesche.getChildNodes();
		for (int i = 0; i < itescheParams.getLength(); i++) {
			Node param = itescheParams.item(i);
			//	エレメントの名前を取得（ローカル名＝タグ名）
			String localName = param.getLocalName();
			if (localName.equals("iterated_schedule_id")) {
				//	予約IDを取得
				String reserveId = "";
				if (param.getFirstChild() != null) {
					reserveId = param.getFirstChild().getNodeValue();
				}
				// An empty iterated_schedule_id leaves reserveId as the empty string, and
				// Long.parseLong throws NumberFormatException on it. operation and service_id
				// behave the same way with their parsers.
				itesche.set_iterated_schedule_id(Long.parseLong(reserveId));
			}
			else if (localName.equals("operation")) {
				//	operationを取得
				String operation = "";
				if (param.getFirstChild() != null) {
					operation = param.getFirstChild().getNodeValue();
				}
				itesche.set_operation(Integer.parseInt(operation));
			}
			else if (localName.equals("start_date")) {
				//	開始年月日を取得
				String start_date = "";
				if (param.getFirstChild() != null) {
					start_date = param.getFirstChild().getNodeValue();
				}
				itesche.set_start_date(start_date);
			}
			else if (localName.equals("end_date")) {
				//	終了年月日を取得
				String end_date = "";
				if (param.getFirstChild() != null) {
					end_date = param.getFirstChild().getNodeValue();
				}
				itesche.set_end_date(end_date);
			}
			else if (localName.equals("start_time")) {
				//	開始時刻を取得
				String start_time = "";
				if (param.getFirstChild() != null) {
					start_time = param.getFirstChild().getNodeValue();
				}				
				itesche.set_start_time(start_time);
			}
			else if (localName.equals("span")) {
				//	spanを取得
				String span = "";
				if (param.getFirstChild() != null) {
					span = param.getFirstChild().getNodeValue();
				}				
				itesche.set_span(span);
			}
			else if (localName.equals("service_id")) {
				//	サービスIDを取得
				String serviceId = "";
				if (param.getFirstChild() != null) {
					serviceId = param.getFirstChild().getNodeValue();
				}				
				itesche.set_service_id(Long.parseLong(serviceId));
			}
			else if (localName.equals("priority")) {
				//	優先度を取得
				itesche.set_priority(Integer.parseInt(param.getFirstChild().getNodeValue()));
			}
			else if (localName.equals("iteration_type")) {
				//	予約パターンnodeListのリストは，iteration_typeのchild
				reserveInfo = param;
			}
		}
		//	予約タイプを判断し，typeごとに必要値を取得
		//	予約パターンはiteration_typeの最初の子要素で判断
		Node reserveType = reserveInfo.getFirstChild();
		// Only the first child of iteration_type is examined, so it must be the pattern element
		// itself. An empty iteration_type leaves every pattern at its default.
		if(reserveType!=null)
		{
			if(reserveType.getLocalName().equals("by_day"))
			{
				//	予約パターンnodeListからintervalを取得
				//	単純型のときは子がintervalのみになるので
				//	itescheParamsを使わず，reserveType(by_day)のchild（0）が取得値
				Node interval = reserveType.getFirstChild();
				// Expects interval to be the first child of by_day and to contain text; no other
				// child of by_day is read.
				itesche.get_by_day().set_interval(Integer.parseInt(interval.getFirstChild().getNodeValue()));
			}
			else if(reserveType.getLocalName().equals("by_week"))
			{
				// The children of by_week may come in any order. interval must contain text, while
				// an empty day_of_week becomes the empty string.
				NodeList weekParams = reserveType.getChildNodes();
				for (int i = 0; i < weekParams.getLength(); i++)
				{
					Node param = weekParams.item(i);
					//	intervalのとき
					if(param.getLocalName().equals("interval"))
					{
						//	intervalを取得
						itesche.get_by_week().set_interval(Integer.parseInt(param.getFirstChild().getNodeValue()));
					}
					//	曜日指定文字列のとき
					else if(param.getLocalName().equals("day_of_week"))
					{
						//	曜日指定文字列を取得
						String day_of_week = "";
						if (param.getFirstChild() != null) {
							day_of_week = param.getFirstChild().getNodeValue();
						}
						itesche.get_by_week().set_day_of_week(day_of_week);
					}
				}
			}
			else if(reserveType.getLocalName().equals("by_month"))
			{
				NodeList monthParams = reserveType.getChildNodes();
				for (int i = 0; i < monthParams.getLength(); i++)
				{
					Node param = monthParams.item(i);
					// Children other than interval are treated as the day-of-month or
					// week-of-month sub-pattern; any other name passes through with no effect.
					if(param.getLocalName().equals("interval"))
					{
						//	intervalを取得
						itesche.get_by_month().set_interval(Integer.parseInt(param.getFirstChild().getNodeValue()));
					}
					else 
					{
						//　by_monthの子によって，タグが変わる
						//	day_of_month要素
						if(param.getLocalName().equals("day_of_month"))
						{
							// Looks for the inner day_of_month and last_day inside the wrapper.
							// last_day must hold text and reads as true only for true in any
							// letter case.
							NodeList dayOfMonthParams = param.getChildNodes();
							for (int j = 0; j < dayOfMonthParams.getLength(); j++)
							{
								Node param2 = dayOfMonthParams.item(j);
								if(param2.getLocalName().equals("day_of_month"))
								{
									//	日付番号を取得
									String day_of_month = "";
									if (param2.getFirstChild() != null) {
										day_of_month = param2.getFirstChild().getNodeValue();
									}
									itesche.get_by_month().get_day_of_month().set_day_of_month(day_of_month);
								}
								else if(param2.getLocalName().equals("last_day"))
								{
									//	last_dayを取得
									itesche.get_by_month().get_day_of_month().set_last_day(Boolean.parseBoolean(param2.getFirstChild().getNodeValue()));

								}
							}
						}
						//	week_of_month要素
						else if(param.getLocalName().equals("week_of_month"))
						{
							// num_of_week values are collected in document order.
							ArrayList<Integer> num_of_weekList = new ArrayList<Integer>();
							NodeList weekOfMonthParams = param.getChildNodes();
							for (int j = 0; j < weekOfMonthParams.getLength(); j++)
							{
								Node param2 = weekOfMonthParams.item(j);
								if(param2.getLocalName().equals("day_of_week"))
								{
									//	曜日指定文字列を取得
									String day_of_week = "";
									if (param2.getFirstChild() != null) {
										day_of_week = param2.getFirstChild().getNodeValue();
									}
									itesche.get_by_month().get_week_of_month().set_day_of_week(day_of_week);
								}
								else if(param2.getLocalName().equals("num_of_week"))
								{
									//	num_of_weekを取得し，arraylistに入れる
									num_of_weekList.add(Integer.parseInt(param2.getFirstChild().getNodeValue()));
								}
								//	arraylistをint配列に入れる
								int[] num_of_week = new int[num_of_weekList.size()];
								for(int k=0; k<num_of_week.length;k++)
								{
									num_of_week[k] = num_of_weekList.get(k);
								}
								itesche.get_by_month().get_week_of_month().set_num_of_week(num_of_week);
							}
						}
					}
				}	
			}
			else if(reserveType.getLocalName().equals("by_year"))
			{
				// Several date elements may appear. They are gathered in document order and stored
				// as one array, which is empty when there are none.
				ArrayList<String> dateList = new ArrayList<String>();
				
				NodeList yearParams = reserveType.getChildNodes();
				for (int i = 0; i < yearParams.getLength(); i++)
				{
					Node param = yearParams.item(i);
					if(param.getLocalName().equals("interval"))
					{
						//	intervalを取得
						itesche.get_by_year().set_interval(Integer.parseInt(param.getFirstChild().getNodeValue()));
					}
					else if (param.getLocalName().equals("date"))
					{
						//	dateを取得，arraylistに入れる
						//	dateが複数あるときがあるので別処理
						dateList.add(param.getFirstChild().getNodeValue());
					}
					else if (param.getLocalName().equals("last_day"))
					{
						//	last_dayを取得
						itesche.get_by_year().set_last_day(param.getFirstChild().getNodeValue());
					}
				}
				//	arraylistをString配列に入れる
				itesche.get_by_year().set_date(dateList.toArray(new String[dateList.size()]));
			}
		}
		_logger.trace("--- RSiElementUtil.getIterate_schedule end ---");

		return itesche;
	}
	
	/**
	 * comm_header要素を作成します。
	 * @param comm_id	comm_idの値（nullの場合comm_id要素は作成しない）
	 * @param message_identifier	message_identifierの値
	 * @param doc	組み合わせ対象のドキュメント
	 * @return comm_header要素
	 */
	static public Element getComm_header(String	comm_id,
										  String	message_identifier,
										  Document	doc) {
		
		_logger.trace("--- RSiElementUtil.getComm_header start ---");
	    // Uses the Comm_header namespace with prefix head. message_identifier is always written,
	    // with a null value becoming empty text, and comm_id comes before it when present.
	    Element elemCommHeader  = doc.createElementNS("http://www.alvetra.org/schemas/V02/Comm_header", "head:comm_header");
	    
	    if (comm_id != null) {
	    	Element elemComm_id = doc.createElementNS("http://www.alvetra.org/schemas/V02/Comm_header","head:comm_id");
	    	elemComm_id.appendChild(createTextNode(comm_id, doc));
	    	elemCommHeader.appendChild(elemComm_id);
	    }

    	Element elemIdent = doc.createElementNS("http://www.alvetra.org/schemas/V02/Comm_header","head:message_identifier");
    	elemIdent.appendChild(createTextNode(message_identifier, doc));
    	elemCommHeader.appendChild(elemIdent);

    	_logger.trace("--- RSiElementUtil.getComm_header end ---");

		return elemCommHeader;
	}
	
	/**
	 * contentのみRSiの空ひな形を作成します。
	 * @return MessageContents  –RSiの空ひな形
	 */
	public static MessageContents getEmptyElem(){
		_logger.trace("--- RSiElementUtil.getEmptyElem start ---");
		// A factory with default settings builds a new empty document that serves as the node
		// factory for the skeleton.
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = null;
		Document  doc = null;
		MessageContents msgContents = null;
		try {
			docBuilder = docBuilderFactory.newDocumentBuilder();
			doc = docBuilder.newDocument();
			// プレフィクスつき要素の生成
			Element elem = doc.createElementNS("http://www.alvetra.org/schemas",
					"rsi:RSi");
			
			// MessageContents receives the element, not the document; the rsi:RSi element is
			// created from doc but is not appended to it.
			msgContents = new MessageContents(elem);
			
		} catch (ParserConfigurationException e) {
			// If the parser configuration fails, the stack trace goes to standard error and the
			// method returns null, so callers must handle a null result.
			e.printStackTrace();
		}

		_logger.trace("--- RSiElementUtil.getEmptyElem end ---");
		return msgContents;
	}
	
	/**
	 * 現在時刻を"yyyy-MM-dd'T'HH:mm:ss"形式の文字列で取得します。
	 * @return 現在時刻の文字列
	 */
	public static String getTimestamp(){
		_logger.trace("--- RSiElementUtil.getTimestamp start ---");
    	//  日付時刻型の生成
    	Calendar cal = Calendar.getInstance();
    	// Both formatters use this one Date, so the date and time parts come from the same instant
    	// and cannot fall on either side of midnight.
    	Date currentDate = cal.getTime();

    	//  日付文字列を取得
    	String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(currentDate);

    	//  時刻文字列を取得
    	String timeStr = new SimpleDateFormat("HH:mm:ss").format(currentDate);

    	_logger.trace("--- RSiElementUtil.getTimestamp end ---");

    	// The literal T joins the two parts into the yyyy-MM-ddTHH:mm:ss shape in the default time
    	// zone, with no milliseconds and no zone offset.
    	return dateStr + "T" + timeStr;
	}

	/**
	 * イベント通知サービス利用によりロボットが生成するイベント情報を内部に保持する要素を作成します。
	 * @param evt    イベントリクエスト
	 * @param doc ドキュメント
	 * @return イベント要素
	 */
	public static Element getEventElement(Event	evt, Document doc) { 
		_logger.trace("--- RSiElementUtil.getEventElement start ---");

		String ns = "http://www.alvetra.org/schemas/V02/Task_profile";
		String prefix = "ns:";
		
		//　eventエレメント作成
		Element elemEvent = doc.createElementNS(ns, prefix + "event");

		//	イベントIDをエレメントに格納
		Element elemId = doc.createElementNS(ns, prefix + "event_id");
		// Writes event_id, event_name and event_detail in that order. A null name or detail
		// becomes empty text.
		elemId.appendChild(createTextNode(Long.toString(evt.get_event_id()), doc));
		elemEvent.appendChild(elemId);

		//	イベント名をエレメントに格納
		Element elemName = doc.createElementNS(ns, prefix + "event_name");
		elemName.appendChild(createTextNode(evt.get_event_name(), doc));
		elemEvent.appendChild(elemName);

		//	イベントの詳細情報をエレメントに格納
		Element elemDetail = doc.createElementNS(ns, prefix + "event_detail");
		elemDetail.appendChild(createTextNode(evt.get_event_detail(), doc));
		elemEvent.appendChild(elemDetail);

		_logger.trace("--- RSiElementUtil.getEventElement end ---");
		return elemEvent;
	}		
	
	/**
	 * テキスト要素を生成する。（値にnull指定されたら空文字を設定）
	 * @param value TextNode値
	 * @param doc ドキュメント
	 * @return テキスト要素
	 */
	public static Text createTextNode(String value, Document doc) {
		// Every builder in the class relies on this rule, which lets it pass getters that may
		// return null straight through.
		if (value == null) value = "";
		return doc.createTextNode(value);
	}

	/**
	 * 指定された要素のすべての子ノードの値を結合して取得します。
	 * @param element 要素
	 * @return Text値
	 */
	public static String getTextNodeValue(Element element) {
		StringBuilder buff = new StringBuilder();
		NodeList childs = element.getChildNodes();
		// Joins the values of the direct children in order: text split across two nodes, say ab
		// and c, comes back as abc.
		for (int i = 0; i < childs.getLength(); i++) {
			Node child = childs.item(i);
			buff.append(child.getNodeValue());
		}
		return buff.toString();
	}

	/**
	 * attached_filesタグからAttachedFiles情報を作成します。
	 * @param elemAfs attached_filesタグ
	 * @param fileMap 実際のファイル情報（Mapのキー：id,値：AttachedFile)
	 * @return attached_files情報
	 */
	public static AttachedFiles createAttachedFiles(Element elemAfs, Map<String,AttachedFile> fileMap) {
		
		// A null element gives null. A null or empty file map gives an empty AttachedFiles with no
		// attributes read, even when the element carries them.
		if (elemAfs == null) return null;
		
		String ns = "http://www.alvetra.org/schemas/V02/Common_profile";
		String prefix = "cp:";		
		
		AttachedFiles afs = new AttachedFiles();
		
		
		// Files are added in the map's own iteration order, without the key sorting that
		// getRet_value applies.
		if (fileMap != null && fileMap.size() > 0) {
			afs = new AttachedFiles();
			Iterator<String> it = fileMap.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				afs.add_attached_file(fileMap.get(key));
			}

			// Only capture_time and mime_type are copied. The element's file_count attribute and
			// its attached_file children are never read, so the file list comes entirely from the
			// map.
			Attr attr_capture = elemAfs.getAttributeNodeNS(ns, "capture_time");
			if (attr_capture != null) {
				afs.set_capture_time(attr_capture.getValue());
			}

			Attr attr_mime = elemAfs.getAttributeNodeNS(ns, "mime_type");
			if (attr_mime != null) {
				afs.set_mime_type(attr_mime.getValue());
			}
			return afs;
		}
		return afs;
	}
}

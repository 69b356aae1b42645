/*
 * Sends a SOAP request to a service as an HTTP POST in multipart/related XOP form and turns the
 * multipart reply back into a MessageContents. The constructor sets up the shared
 * DefaultHttpClient: socket timeout, no expect-continue, an optional keystore-based https scheme
 * and an optional proxy. sendReceive needs a header element from setCommHeader, and credentials
 * from setCredentials, before it is called. It serializes the header and body with
 * elementToString, buffers the whole request, and sends it with preemptive Basic auth. On a 200
 * reply, parseResponse splits the body at each boundary, parses the part whose Content-ID holds
 * the start id as XML, and stores every other part as bytes keyed by its Content-ID.
 */
package com.belnonex.rsi.client;

import com.belnonex.rsi.client.content.MessageContents;
import com.belnonex.rsi.client.content.MultiPartXopEntity;
import com.belnonex.rsi.client.content.XopFileBody;
import com.belnonex.rsi.client.content.XopSoapBody;
import com.belnonex.rsi.exception.InnerException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.auth.AuthScheme;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.AuthState;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.alvetra.v02.env.RobotConfig;
import org.alvetra.v02.profile.common.AttachedFile;
import org.alvetra.v02.util.ConnectionInfo;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * AlveTra Serverとの通信を行うためのクラスです。<br>
 * このクラスを直接使用することはありません。<br>
 */
public class ServiceClient {

	private static Log _logger = LogFactory.getLog(ServiceClient.class);

	/**
	 * Built in the constructor and reused by every sendReceive call, so parameters, schemes and
	 * credentials set on it apply to all later requests.
	 */
	private DefaultHttpClient _http_client; 
	private String _end_point;
	/**
	 * Sent as the SOAPAction header and also handed to MultiPartXopEntity.
	 */
	private String _action;
	/**
	 * Set to false in the constructor and applied to each request entity.
	 */
	private boolean _chunked;
	/**
	 * SOAP header element that sendReceive serializes on every call. The element is kept by
	 * reference, so changes made to it later show up in the next request.
	 */
	private Element _comm_header;

	/**
	 * constructor.
	 * @param cInfo RobotServices接続情報
	 * @param servicename サービス名
	 * @param action 処理名
	 * @param timeout タイムアウト値(ミリ秒)
	 * @throws InnerException
	 */
	public ServiceClient(ConnectionInfo cInfo, String servicename, String action, long timeout) throws InnerException {
		_end_point = cInfo.get_endpointname() + servicename;
		_action = action;
		_chunked = false;
		_http_client = new DefaultHttpClient();
		// The long timeout is passed to parseInt as a string. A value above Integer.MAX_VALUE, for
		// example 3000000000, makes parseInt throw NumberFormatException.
		_http_client.getParams().setParameter("http.socket.timeout", Integer.parseInt(Long.toString(timeout)));
		// With expect-continue off, the body is sent at once instead of waiting for a 100 Continue
		// reply.
		_http_client.getParams().setBooleanParameter("http.protocol.expect-continue", false);
		
		// keystore用URLオブジェクト生成
		URL url = null;
		try {
			// This URL is built from the endpoint name without the service name and is used only
			// to pick the protocol and port for the SSL scheme.
			url = new URL(cInfo.get_endpointname());
			setKeystore(url, _http_client);
		} catch (MalformedURLException e) {
			throw new InnerException(e);
		}
		
		// プロキシ設定
		boolean enableProxy = (cInfo.get_proxyhost() != null);
		// The proxy is used only when a proxy host is given, and the proxy port is taken as it
		// stands.
		if(enableProxy) {
			String host = cInfo.get_proxyhost();
			int port = cInfo.get_proxyport();
			HttpHost proxy = new HttpHost(host, port);
			_http_client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}
	}
	
	/**
	 * HTTPクライアントパラメータの設定をします。<br>
	 * @param name パラメータ名
	 * @param value パラメータ値
	 */
	public void setParameter(String name, Object value) {
		// Writes straight into the client parameters, so a name such as "http.socket.timeout"
		// overrides the value the constructor set.
		_http_client.getParams().setParameter(name, value);
	}

	/**
	 * SSL設定をします。<br>
	 * 
	 * @param url URLオブジェクト
	 * @param client HTTPクライアント
	 */
	private void setKeystore(URL url, DefaultHttpClient client) {
	    // A custom trust store is registered only when the keystore path and password are both
	    // non-empty and the endpoint uses https. In every other case the method returns and the
	    // client keeps its default SSL handling.
	    String sslKeystore = RobotConfig.getValue("ssl_keystore");
	    String sslStorePass = RobotConfig.getValue("ssl_storepass");

	    if (sslKeystore != null && sslKeystore.length() != 0) {
	    	if (sslStorePass == null || sslStorePass.length() == 0) {
	    		return;
	    	}
	    	// keystoreの設定
	    	if (!url.getProtocol().equals("https")) {
	    		return;
	    	}

	    	KeyStore trustStore = null;
	    	FileInputStream instream = null;
	    	try {
	            // Loads the file as the platform's default keystore type and uses it as the trust
	            // store for the SSL socket factory.
	            trustStore  = KeyStore.getInstance(KeyStore.getDefaultType());
	            instream = new FileInputStream(new File(sslKeystore));
	            trustStore.load(instream, sslStorePass.toCharArray());
	    	} catch (Exception e) {
	    		// A load failure is only logged, and the request later goes out without the custom
	    		// scheme.
	    		_logger.warn("Can not load Keystore.", e);
	    		return;
	    	} finally {
				try {
					if (instream != null) {
						instream.close();
					}
				} catch (IOException e) {
		    		_logger.warn("Can not close Keystore.",e );
				}
	        }

	    	SSLSocketFactory socketFactory = null;
	    	try {
	    	    socketFactory = new SSLSocketFactory(trustStore);
	    	} catch (Exception e) {
	    		_logger.warn("Can not create SSL Socket.", e);
	    		return;
	    	}
	    	Scheme scheme = new Scheme(url.getProtocol(), socketFactory, url.getPort() != -1 ? url.getPort() : url.getDefaultPort());
	    	client.getConnectionManager().getSchemeRegistry().register(scheme);
	    }
	}

	
	/**
	 * SOAPリクエストを送信＆SOAPレスポンスを受信をします。<br>
	 * @param msgContents メッセージコンテンツ
	 * @return レスポンスコンテンツ
	 * @throws InnerException
	 */
	public MessageContents sendReceive(MessageContents msgContents) throws InnerException {
		_logger.trace("--- ServiceClient.sendReceive start ---");
		// ヘッダーを取得
		String soapHeader = elementToString(_comm_header);
		String soapBody = elementToString(msgContents.getRSiElement());
		XopSoapBody soap = null;
		String startId = null;
		try {
			// The SOAP part is UTF-8 application/xop+xml, and its Content-ID becomes the start
			// parameter of the outer Content-Type.
			soap = new XopSoapBody(soapHeader, soapBody, "application/xop+xml", Charset.forName("UTF-8"));
			startId = soap.getContentID();
		} catch (UnsupportedEncodingException e) {
			throw new InnerException(e);
		}
		// マルチパートエンティティ生成
		MultiPartXopEntity reqEntity = new MultiPartXopEntity(startId, _action);
		// part1設定
		reqEntity.addPart(soap);
		// boundaryを取得
		String boundaryId = reqEntity.getBoundary();
		// ファイルマップがnullでない場合のみ
		if(msgContents.getFileMap() != null && msgContents.getFileMap().size() != 0) {
			// ファイル用マップを取得
			Map<String, AttachedFile> fileMap = msgContents.getFileMap();
			// Attachments are added in the sorted order of their keys, so keys "b" and "a" produce
			// the part for "a" first. Each key is also passed as that part's id.
			Set<String> keySet = fileMap.keySet();
			// マップの順序をキーに従って整列させる
			keySet = new TreeSet<String>(keySet);
			Iterator<String> it = keySet.iterator();
			// マップのキー文字列を取得
			while(it.hasNext()) {
				String key = it.next();
				// キーをもとにマップからAttachedFileオブジェクトを取得
				AttachedFile attachedFile = fileMap.get(key);
				// AttachedFileオブジェクトをXopFileBodyオブジェクトに変換
				XopFileBody fileBody;
				try {
					fileBody = new XopFileBody(attachedFile.get_byte_array(), attachedFile.get_mime_type(), key);
					reqEntity.addPart(fileBody);
				} catch (UnsupportedEncodingException e) {
					throw new InnerException(e);
				}
			}
		}
		
		// 外部HTTPヘッダ「Content-Type」を設定
		StringBuilder bul = new StringBuilder();
		// Builds the outer Content-Type. The boundary parameter is "MIMEBoundaryurn_uuid_"
		// followed by getBoundary()'s value; for a value X it reads
		// boundary=MIMEBoundaryurn_uuid_X.
		bul.append("multipart/related; ");
		bul.append("boundary=MIMEBoundary" + "urn_uuid_" + boundaryId + "; ");
		bul.append("type=\"application/xop+xml\"; ");
		bul.append("start=\"" + startId + "\"; ");
		bul.append("start-info=\"text/xml\"");
		
		HttpPost httppost = new HttpPost(_end_point);
		httppost.addHeader("Content-Type", bul.toString());
		httppost.addHeader("SOAPAction", _action);
		httppost.addHeader("Proxy-Connection", "Keep-Alive");
		
		// The whole multipart body is written to memory first, so a ByteArrayEntity can carry it
		// with a known length.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// リクエストボディを書き込む
		try {
			reqEntity.writeTo(out);
		} catch (IOException e) {
			throw new InnerException(e);
		}
		// parent共通Entityをつくる
		ByteArrayEntity reqByteEntity = new ByteArrayEntity(out.toByteArray());
		reqByteEntity.setChunked(_chunked);
		// parent共通Entity設定
		httppost.setEntity(reqByteEntity);
		
		// Basic認証の設定をする
		BasicHttpContext localContext = new BasicHttpContext();
		// The BasicScheme is stored in this request's context under "preemptive-auth".
		// PreemptiveAuth, inserted at index 0, reads it there and attaches the credentials to the
		// first request instead of waiting for a 401.
		BasicScheme basicAuth = new BasicScheme();
		localContext.setAttribute("preemptive-auth", basicAuth);
		this._http_client.addRequestInterceptor(new PreemptiveAuth(), 0);
		// リクエスト送信
		_logger.trace("executing request " + httppost.getRequestLine());
		HttpResponse response = null;
		try {
			// localContext must be passed here, or the interceptor would not find the scheme.
			response = _http_client.execute(httppost, localContext);
		} catch (ClientProtocolException e) {
			throw new InnerException(e);
		} catch (IOException e) {
			throw new InnerException(e);
		}
		
		StatusLine statusLine = response.getStatusLine();
		// Any status other than 200, including other 2xx codes, fails without parsing the body.
		// For example, a 500 gives "Transport error: 500 Error: Internal Server Error".
		if (statusLine.getStatusCode() != 200) {
			String message = "Transport error: " + statusLine.getStatusCode() + " Error: " + statusLine.getReasonPhrase();
			throw new InnerException(message);
		}
		// レスポンスの解析をする
		MessageContents resContents = parseResponse(response.getEntity());
		_logger.trace("--- ServiceClient.sendReceive end ---");
		return resContents;
	}
	
	/**
	 * Basic認証のプレエンプティブ方式を組み込むためのインタセプト
	 */
    private static class PreemptiveAuth implements HttpRequestInterceptor {
        /**
         * Acts only while no auth scheme has been chosen for the target. It looks up credentials
         * for the target host and port and installs them together with the preemptive scheme.
         */
        public void process(final HttpRequest request, final HttpContext context)
                throws HttpException, IOException {

            AuthState authState = (AuthState) context.getAttribute(ClientContext.TARGET_AUTH_STATE);
            if (authState.getAuthScheme() == null) {
                AuthScheme authScheme = (AuthScheme) context.getAttribute("preemptive-auth");
                CredentialsProvider credsProvider = (CredentialsProvider) context.getAttribute(
                        ClientContext.CREDS_PROVIDER);
                HttpHost targetHost = (HttpHost) context.getAttribute(ExecutionContext.HTTP_TARGET_HOST);
                if (authScheme != null) {
                    Credentials creds = credsProvider.getCredentials(
                            new AuthScope(targetHost.getHostName(), targetHost.getPort()));
                    if (creds == null) {
                        // sendReceive always sets "preemptive-auth", so sending with no matching
                        // credentials ends here. setCredentials must come first.
                        throw new HttpException("No credentials for preemptive authentication");
                    }
                    authState.setAuthScheme(authScheme);
                    authState.setCredentials(creds);
                }
            }
        }
    }
	
	/**
	 * レスポンス解析メソッド<br>
	 * @throws InnerException
	 */
	private MessageContents parseResponse(HttpEntity resEntity) throws InnerException {
		_logger.trace("--- ServiceClient.parseResponse start ---");
		// 応答ボディ
		byte[] responseByte = null;
		try {
			// Reads the whole response entity into memory before splitting it.
			responseByte = EntityUtils.toByteArray(resEntity);
		} catch (IOException e) {
			throw new InnerException(e);
		}
		// Content-Typeのヘッダ値についてパースし、boundaryとstart値を取得
		HeaderElement[] headElem = resEntity.getContentType().getElements();
		// Delimiter lines in the body are "--" plus the boundary parameter, for example
		// boundary=abc gives "--abc".
		String boundary = "--" + headElem[0].getParameterByName("boundary").getValue();
		// The start parameter names the part that carries the SOAP envelope.
		String startId = headElem[0].getParameterByName("start").getValue();
		// boundary値をバイトデータに変換
		byte[] boundaryByte = null;
		try {
			boundaryByte = boundary.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new InnerException(e);
		}
		// 応答ボディ中のboundaryのインデックス値を取得
		int[] boundaryIndexes = getBoundaryIndexes(responseByte, boundaryByte);
		// パートデータを格納する配列リスト
		ArrayList<byte[]> byteDataList = new ArrayList<byte[]>();
		// Each part runs from just past a delimiter and its CRLF up to the CRLF before the next
		// delimiter. Example: with a 6-byte delimiter at 0 and the next at 50, the part is bytes 8
		// to 47. The break stops when the next index is the last one, so n delimiters give n-1
		// parts and the closing delimiter starts none.
		for(int i=0; i < boundaryIndexes.length; i++) {
			// パートデータの開始インデックス値＆終了インデックス値を算出
			int start = boundaryIndexes[i] + boundaryByte.length + 2;
			int end = boundaryIndexes[i + 1] - 2;
			byte[] byteData = new byte[end - start];
			int k = 0;
			// パートデータを1つ切り出す
			for(int j = start; j < end; j++) {
				byteData[k] = responseByte[j];
				k++;
			}
			// パートデータをリストに追加
			byteDataList.add(byteData);
			if(i + 1 == boundaryIndexes.length - 1) {
				break;
			}
		}
		// Soap parse
		// インデックスSoap読み出し
		int soapIndex = searchSoapData(byteDataList, startId);
		// SOAPパートのXML文字列を取得
		String xmlData = getSoapData(byteDataList.get(soapIndex), startId);
		// The SOAP envelope is parsed into a DOM element and becomes the body of the result.
		Element element = stringToElement(xmlData);
		// 既存のコンテンツを作成しSOAPを設定
		MessageContents resContents = new MessageContents(element);
		// xopデータを結果に反映
		byteDataList.remove(soapIndex);
		// After the SOAP part is removed, every remaining part is treated as a binary attachment.
		if(byteDataList.size() != 0) {
			for(byte[] byteData : byteDataList) {
				getBinaryData(byteData, resContents);				
			}
		}
		_logger.trace("--- ServiceClient.parseResponse end ---");
		// 既存のコンテンツを返却
		return resContents;
	}
	
	/**
	 * SOAPパートのインデックスを検索します。<br>
	 * @param byteDataList SOAPパートが含まれる可能性のある対象バイナリデータリスト<br>
	 * @param startId メッセージのSoapパートのSOAPID<br>
	 * @return インデックス値(int)
	 * @throws InnerException
	 */
	private int searchSoapData(ArrayList<byte[]> byteDataList, String startId) throws InnerException {
		// Scans each part line by line and returns the first part that has a content-id line
		// containing startId. This is a substring test, so an id with or without angle brackets
		// still matches.
		for(int i = 0; i < byteDataList.size(); i++) {
			byte[] byteData = byteDataList.get(i);
			ByteArrayInputStream stream = new ByteArrayInputStream(byteData);
			byte[] buf = new byte[byteData.length];
			String line = null;
			String lowerLine = null;
			try {
				int len;
				while ((len = readLine(stream, buf, 0, byteData.length)) != -1) {
					// Drops the last two bytes of the line, which are taken to be CR LF.
					line = new String(buf, 0, len-2);
					lowerLine = line.toLowerCase();
					if (lowerLine.startsWith("content-id")) {
						if(line.indexOf(startId) != -1) {
							return i;
						} else {
							continue;
						}
					} else {
						continue;
					}
				}
			} catch (IOException e) {
				throw new InnerException(e);
			}
		}
		// Reached when no part carries the start id.
		throw new InnerException("スタートIDと一致するコンテンツIDが見つかりませんでした。");
	}

	/**
	 * SOAPパートデータ文字列を取得します。<br>
	 * @param byteData 取得したいSOAPデータが含まれるSOAPデータ<br>
	 * @param startId メッセージのSoapパートのSOAPID<br>
	 * @return SOAPデータ文字列
	 * @throws InnerException
	 */
	private String getSoapData(byte[] byteData, String startId) throws InnerException {
		// Reads header lines up to the first blank line, remembers the charset from Content-Type,
		// checks the Content-ID, then decodes every remaining byte of the part with that charset.
		String soapData = null;
		ByteArrayInputStream stream = new ByteArrayInputStream(byteData);
		byte[] buf = new byte[byteData.length];
		String line = null;
		String lowerLine = null;
		String charset = null;
		try {
			int len;
			while ((len = readLine(stream, buf, 0, byteData.length)) != -1) {
				line = new String(buf, 0, len-2);
				lowerLine = line.toLowerCase();
				if (lowerLine.startsWith("content-type")) {
					String[] parts = line.split(";");
					for(String part : parts) {
						if(part.toLowerCase().indexOf("charset") != -1) {
							// Takes everything after the first "=" of the charset parameter, so "
							// charset=UTF-8" gives "UTF-8".
							charset = part.substring(part.indexOf("=") + 1);
						}
					}
				} else if (lowerLine.startsWith("content-id")) {
					// A Content-ID header that does not contain the start id is rejected.
					if(line.indexOf(startId) == -1) {
						throw new InnerException("コンテンツIDとスタートIDが一致していません。");
					}
				} else if (lowerLine.equals("")) {
					ByteArrayOutputStream content = new ByteArrayOutputStream();
					while ((len = readLine(stream, buf, 0, byteData.length)) != -1) {
						// Whole lines are written with their line endings, so the content bytes
						// are kept unchanged.
						content.write(buf, 0, len);
					}
					soapData = content.toString(charset);
				}
			}
		} catch (IOException e) {
			throw new InnerException(e);
		} finally {
			if (stream != null)
				try {
					stream.close();
				} catch (IOException e) {
					throw new InnerException(e);
				}
		}
		return soapData;
	}
	
	/**
	 * ID付きバイナリデータを取得します。<br>
	 * @param byteData 取得したいID付きバイナリデータが含まれる可能性のある対象バイナリデータ<br>
	 * @param resContents ID付きバイナリデータを反映させたい既存のコンテンツ<br>
	 * @throws InnerException
	 */
	private void getBinaryData(byte[] byteData, MessageContents resContents) throws InnerException {
		// Takes the id from the Content-ID header, then stores all bytes after the blank line in
		// resContents under that id.
		ByteArrayInputStream stream = new ByteArrayInputStream(byteData);
		byte[] buf = new byte[byteData.length];
		String line = null;
		String lowerLine = null;
		String contentId = null;
		try {
			int len;
			while ((len = readLine(stream, buf, 0, byteData.length)) != -1) {
				line = new String(buf, 0, len-2);
				lowerLine = line.toLowerCase();
				// Content-Idの<>内をIDとして取り出す
				if (lowerLine.startsWith("content-id")) {
					// The id is the text between the first "<" and the first ">", so "Content-ID:
					// <f1@x>" gives "f1@x".
					contentId = line.substring(line.indexOf("<") + 1, line.indexOf(">"));
				} else if (lowerLine.equals("")) {
					ByteArrayOutputStream content = new ByteArrayOutputStream();
					while ((len = readLine(stream, buf, 0, byteData.length)) != -1) {
						content.write(buf, 0, len);
					}
					resContents.setByteArray(contentId, content.toByteArray());
				} else {
					continue;
				}
			}
		} catch (IOException e) {
			throw new InnerException(e);
		} finally {
			if (stream != null)
				try {
					stream.close();
				} catch (IOException e) {
					throw new InnerException(e);
				}
		}
	}
	
	/**
	 * boundaryインデックスを取得します。<br>
	 * @param data 対象データ
	 * @param pattern パターン
	 * @return インデックス値(int)
	 */
	private int[] getBoundaryIndexes(byte[] data, byte[] pattern) {
		// Horspool-style search that returns the start index of each match of pattern in data. The
		// skip table covers the 128 ASCII values. Each pattern byte except the last gets its
		// distance from the end, and every other value gets the full pattern length. For "--ab",
		// '-' gets 2 and 'a' gets 1.
		_logger.trace("--- ServiceClient.getBoundaryIndexes start ---");
		int data_len = data.length;
		int pat_len = pattern.length;
		int[] skip = new int[128];
		for (int i = 0; i <= 127; i++) skip[i] = pat_len;
		for (int i = 0; i < pat_len-1; i++) skip[pattern[i]] = pat_len-i-1;
		ArrayList<Integer> idxList = new ArrayList<Integer>();
		int dataidx = pat_len-1;
		int patidx;
		while (dataidx < data_len) {
			patidx = pat_len-1;
			// Compares from the end of the pattern backwards. On a full match it records the start
			// index and moves the pointer pat_len past that start before scanning on.
			while (data[dataidx] == pattern[patidx]) {
				if (patidx == 0) {
					idxList.add(dataidx);
					patidx = pat_len-1;
					dataidx += pat_len;
					continue;
				} else {
					dataidx--;
					patidx--;
				}
			}
			// Bytes above 0x7F are negative in Java and have no skip entry, so they shift by at
			// least one.
			if (data[dataidx] < 0) {
				dataidx += (1 > pat_len - patidx ? 1 : pat_len - patidx);
			} else {
				// The shift is the larger of the skip for the byte that failed to match and the
				// number of bytes already compared.
				dataidx += (skip[data[dataidx]] > pat_len - patidx ?
						skip[data[dataidx]] : pat_len - patidx);
			}
		}
		int[] idxArray = new int[idxList.size()];
		for(int i = 0; i < idxList.size(); i++) {
			idxArray[i] = idxList.get(i);
		}
		_logger.trace("--- ServiceClient.getBoundaryIndexes end ---");
		return idxArray;
	}
	
	/**
	 * 1行の入力ストリームを読み込みます。<br>
	 * @param stream
	 * @param buf
	 * @param off
	 * @param len
	 * @return 読み込みサイズ(int)
	 * @throws IOException
	 */
	private int readLine(ByteArrayInputStream stream,
			byte[] buf,
			int off,
			int len)
			throws IOException {
		// Copies bytes up to and including '\n', or until len bytes have been read. It returns the
		// count, -1 at end of stream, and 0 when len is not positive. Callers pass the whole part
		// length, so a line is never cut short.
		if (len <= 0) {
			return 0;
		}
		int count = 0, c;
		while ((c = stream.read()) != -1) {
			buf[off++] = (byte) c;
			count++;
			if (c == '\n' || count == len) {
				break;
			}
		}
		return count > 0 ? count : -1;
	}
	
	/**
	 * 認証用のユーザーIDとパスワードを設定します。<br>
	 * @param user_id ユーザーID
	 * @param password パスワード
	 * @throws InnerException
	 */
	public void setCredentials(String user_id, String password) throws InnerException {
		// Scopes the credentials to the endpoint's host and port. When the URL has no explicit
		// port, getPort returns -1, which AuthScope treats as any port.
		_logger.trace("--- ServiceClient.setCredentials start ---");
		URL url = null;
		try {
			url = new URL(_end_point);
		} catch (MalformedURLException e) {
			throw new InnerException(e);
		}
		String hostname = url.getHost();
		int port = url.getPort();
		_http_client.getCredentialsProvider().setCredentials(new AuthScope(hostname, port),
				new UsernamePasswordCredentials(user_id, password));
		_logger.trace("--- ServiceClient.setCredentials end ---");
	}

	/**
	 * MessageHeader要素を削除します。
	 */
	public void removeHeader() {
		// Once the header is cleared, setCommHeader must be called again before the next
		// sendReceive, because it serializes this element.
		if(_comm_header != null) {
			_comm_header = null;
		}
	}
	
	/**
	 * MessageHeader要素を設定します。
	 * @param commHeaderElem MessageHeader要素
	 */
	public void setCommHeader(Element commHeaderElem) {
		_comm_header = commHeaderElem;
	}

	/**
	 * XML文字列をElementオブジェクトに変換します。<br>
	 * @param xmlString XML文字列
	 * @return Elementオブジェクト
	 * @throws InnerException
	 */
	public static Element stringToElement(String xmlString) throws InnerException {
		// Namespace awareness is needed so that getPrefix and getNamespaceURI return values for
		// nsWalk.
		DocumentBuilderFactory dbfactory = DocumentBuilderFactory.newInstance();
		dbfactory.setNamespaceAware(true);
		DocumentBuilder builder = null;
		try {
			// DOCTYPE宣言(外部エンティティ)を受け付けない
			dbfactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			builder = dbfactory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			throw new InnerException(e);
		}
		Document doc = null;
		try {
			// The string is encoded as UTF-8 before parsing. normalize merges adjacent text nodes,
			// and the root element is returned.
			doc = builder.parse(new ByteArrayInputStream(xmlString.getBytes("UTF-8")));
			doc.normalize();
		} catch (UnsupportedEncodingException e) {
			throw new InnerException(e);
		} catch (SAXException e) {
			throw new InnerException(e);
		} catch (IOException e) {
			throw new InnerException(e);
		}
		return doc.getDocumentElement();
	}

	/**
	 * Elementオブジェクトを文字列に変換します。<br>
	 * @param element Elementオブジェクト
	 * @return xml文字列
	 */
	public static String elementToString(Element element) {
		// Hand-written serializer. The root writes its namespace declaration before its
		// attributes, and child elements write them the other way round. Every element gets an
		// open and close tag pair, even when it is empty.
		StringBuilder bul = new StringBuilder();
		NamedNodeMap attrlist = element.getAttributes();
		// 開始タグ
		bul.append("<" + element.getNodeName());
		// namespaces
		nsWalk(element, bul);
		// attribute
		attrWalk(attrlist, bul);
		// タグを閉じる
		bul.append(">");
		// 子要素があればwalkする
		walk(element, bul);
		// 終了タグ
		bul.append("</" + element.getNodeName() + ">");
		return bul.toString();
	}

	/**
	 * 再帰的に解析するためのメソッドです。<br>
	 * @param parent 親ノード
	 * @param bul 親ノードを文字列に変換するためのバッファー
	 */
	private static void walk(Node parent, StringBuilder bul) {
		// Recurses depth-first over the children, writing elements and text in document order.
		NodeList nodes = parent.getChildNodes();
		for(int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			// ノードタイプの取得
			switch (node.getNodeType()) {
			case Node.ELEMENT_NODE:
				// ELEMENTノードの場合
				NamedNodeMap attrlist = node.getAttributes();
				// 開始タグ
				bul.append("<" + node.getNodeName());
				// attribute
				attrWalk(attrlist, bul);
				// namespaces
				nsWalk(node, bul);
				// タグを閉じる
				bul.append(">");
				// 子要素があればwalkする
				walk(node, bul);
				// 終了タグ
				bul.append("</" + node.getNodeName() + ">");
				break;
			case Node.TEXT_NODE:
				// TEXTノードの場合
				if(node.getNodeValue() == null) {
					break;
				}
				// Whitespace-only text is dropped. Other text is escaped and keeps its leading and
				// trailing spaces.
				if(node.getNodeValue().trim().length() != 0) {
					bul.append(escape(node.getNodeValue()));
				}
				break;
			// Comments, CDATA sections and processing instructions are not written.
			default:
				break;
			}
		}
	}

	/**
	 * 属性をを文字列に変換するメソッドです。<br>
	 * @param attrlist 属性リスト
	 * @param bul 属性を文字列に変換するためのバッファー
	 */
	private static void attrWalk(NamedNodeMap attrlist, StringBuilder bul) {
		for(int i = 0; i < attrlist.getLength(); i++) {
			// Attribute values are escaped and their double quotes replaced, so a"<b becomes
			// a&quot;&lt;b.
			bul.append(" " + attrlist.item(i).getNodeName() + "=\"" + escape(attrlist.item(i).getNodeValue()).replace("\"", "&quot;") + "\"");
		}
	}

	/**
	 * テキストをXMLの文字データとして書けるようにエスケープします。<br>
	 * @param text テキスト
	 * @return エスケープした文字列
	 */
	private static String escape(String text) {
		// "&" is replaced first so the entities added by the later replacements are not escaped
		// again; "<&" becomes "&lt;&amp;".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * namespaceを文字列に変換するメソッドです。<br>
	 * @param node ノード
	 * @param bul namespaceを文字列に変換するためのバッファー
	 */
	private static void nsWalk(Node node, StringBuilder bul) {
		// An element without a prefix declares its URI as the default namespace. A prefixed
		// element declares its prefix only when it differs from the parent's. For the root, the
		// parent is the Document, whose prefix is null, so a prefixed root always writes its
		// declaration.
		String nsURI = node.getNamespaceURI();
		String prefix = node.getPrefix();
		String parentPrefix = "";
		Node parent = node.getParentNode();
		if(parent != null) {
			parentPrefix = parent.getPrefix();
		}
		// 接頭辞がなければデフォルト名前空間として出力
		if(prefix == null) {
			if(nsURI != null) {
				bul.append(" xmlns=\"" + nsURI + "\"");
			}
		// 現在のノードの接頭辞と、親ノードの接頭辞が異なる場合にのみ出力
		} else if(!prefix.equals(parentPrefix)) {
			bul.append(" xmlns:");
			bul.append(prefix);
			bul.append("=\"");
			bul.append(nsURI);
			bul.append("\"");
		}
	}
}

package com.belnonex.rsi.client;

import com.belnonex.rsi.client.content.MessageContents;
import com.belnonex.rsi.exception.InnerException;

import org.alvetra.v02.util.ConnectionInfo;

/**
 * ロボットサービスのクライアント実装をおこなうスタブクラスです。<br>
 * ロボットサービスの「getMessage」メソッドを実行し、ロボットコントローラからリクエストを受け取ります。
 *
 */
public class DownChannelServiceStub {
	ServiceClient _serviceClient;			// 共通通信部

	/**
	 * Constructor
	 * @param cInfo 接続情報
	 * @param timeOut リクエストタイムアウト
	 * @throws InnerException
	 */
	public DownChannelServiceStub(ConnectionInfo cInfo, long timeOut) throws InnerException{
		_serviceClient = new ServiceClient(cInfo, "/DownChannelService", "urn:getMessage", timeOut);
	}

	/**
	 * 共通通信部を返します。
	 * @return
	 */
	public ServiceClient getServiceClient(){
		return _serviceClient;
	}

    /**
     * ロボットIF部にgetMessageメッセージを投げます。
     * @param msgContents メッセージ
     * @return
     * @throws InnerException
     */
    public MessageContents getMessage(MessageContents msgContents) throws InnerException{
    	return _serviceClient.sendReceive(msgContents);
    }

    /**
     * ユーザ名とパスワードを設定します。
     * @param user_id
     * @param password
     * @throws InnerException
     */
    public void setUserPwd(String user_id, String password) throws InnerException{
    	_serviceClient.setCredentials(user_id, password);
    }
}

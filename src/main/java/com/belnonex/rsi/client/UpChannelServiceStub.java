package com.belnonex.rsi.client;

import com.belnonex.rsi.client.content.MessageContents;
import com.belnonex.rsi.exception.InnerException;

import org.alvetra.v02.util.ConnectionInfo;

/**
 * UpChannelServiceのサービスロジックを実現するメソッドを提供します。<br>
 */
public class UpChannelServiceStub {

	ServiceClient _serviceClient;
	
	/**
	 * UpChannelServiceStubコンストラクタ<br>
	 * @param cInfo RobotServices接続情報
	 * @param timeOut タイムアウト値(ミリ秒)
	 * @throws InnerException
	 */
	public UpChannelServiceStub(ConnectionInfo cInfo, long timeOut)
			throws InnerException {
		this._serviceClient = new ServiceClient(cInfo, "/UpChannelService", "urn:putMessage", timeOut);
	}
	
	/**
	 * ServiceClientオブジェクトを返却します。
	 * @return ServiceClientオブジェクト
	 */
		public ServiceClient getServiceClient() {
		return this._serviceClient;
	}
	
	/**
	 * putMessage
	 * @param msgContents メッセージコンテンツ
	 * @return メッセージコンテンツ
	 * @throws InnerException
	 */
	public MessageContents putMessage(MessageContents msgContents) throws InnerException {
		return this._serviceClient.sendReceive(msgContents);
	}
	
	/**
	 * ユーザ/パスワード設定<br>
	 * @param user_id ユーザーID
	 * @param password パスワード
	 * @throws InnerException
	 */
	public void setUserPwd(String user_id, String password) throws InnerException {
		this._serviceClient.setCredentials(user_id, password);
	}
	
}

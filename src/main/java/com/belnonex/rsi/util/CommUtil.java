package com.belnonex.rsi.util;

import java.util.UUID;

/**
* @brief コミニュケーション関連の共通機能
* 
*/
public class CommUtil {
	/**
	 * 通信IDを生成する
	 * 
	 * @return 生成した通信ID
	 */
	public static String getUniqueID() {
		UUID uuid = UUID.randomUUID();
		long least = uuid.getLeastSignificantBits();
		long most = uuid.getMostSignificantBits();
		
		return String.format("%016X", least ^ most);
	}
	
	/**
	 * Message Handlerのキーを生成する
	 * 
	 * @param direction 方向
	 * @param type プロトコル名
	 * @param msg_id 当該メッセージの種別
	 * @return 生成したMessage Handlerのキー
	 */
	public static String createMHKey(String direction, String type, String msg_id) {
		StringBuffer buf = new StringBuffer();
		
		buf.append(":");
		buf.append(direction);
		buf.append(":");
		buf.append(type);
		buf.append(":");
		buf.append(msg_id);
		
		return buf.toString();		
	}
}

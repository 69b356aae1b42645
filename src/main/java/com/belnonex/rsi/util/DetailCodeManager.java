/*
 * Builds numeric detail codes by adding three parts, a profile block in millions, an operation in
 * tens of thousands and a message code below ten thousand, and maps message codes to Japanese
 * error text. DC only sums its arguments, so callers pick one constant from each group, while MSG
 * looks up just the message-code part. For example DC(RCP, START_PROFILE, 10) gives 2000000 +
 * 10000 + 10 = 2010010. The parts can be read back by digit position because every operation here
 * is below 1000000 and every registered message code is below 10000.
 */
package com.belnonex.rsi.util;

import java.util.HashMap;
import java.util.Map;

/**
 * @brief 詳細コード管理クラス
 * 
 * 現状こちらでメッセージコードを一元管理
 * 
 */
public class DetailCodeManager {
	/*
	 * 各ブロックコード
	 */
	public static final long DC_INDEFINITE        	= 0L;

	/*
	 * BAP
	 */
	public static final long BAP					= 1000000L;
	/*
	 * RCP
	 */
	public static final long RCP					= 2000000L;
	/*
	 * SVP
	 */
	public static final long SVP					= 3000000L;
	/*
	 * IFP
	 */
	public static final long IFP					= 4000000L;
	/*
	 * MMP
	 */
	public static final long MMP					= 5000000L;
	/*
	 * MOP
	 */
	public static final long MOP					= 6000000L;
	/*
	 * MPP
	 */
	public static final long MPP					= 7000000L;
	/*
	 * COP
	 */
	public static final long COP					= 8000000L;
	/*
	 * TAP
	 */
	public static final long TAP					= 9000000L;
	/*
	 * CMP
	 */
	public static final long CMP					= 10000000L;
	/*
	 * DPP
	 */
	public static final long DPP					= 11000000L;
	
	/*
	 * 共通部品DC
	 */
	public static final long COMMON      			= 0L;
	
	/*
	 * 各プロファイル共通で利用される値
	 */
	public static final long START_PROFILE 			= 10000L;
	/**
	 * Operations shared by every profile stay below 210000, except OPEN_2MEN, OPEN_3MEN and CLOSE,
	 * which take 210000 to 230000 and so equal the first operations of several profiles below.
	 */
	public static final long END_PROFILE 			= 20000L;
	public static final long GET_PERMISSION			= 30000L;
	public static final long DECLARE_CONTROL		= 40000L;
	public static final long RELEASE_CONTROL		= 50000L;
	public static final long OPEN_2MEN				= 210000L;
	public static final long OPEN_3MEN				= 220000L;
	public static final long CLOSE					= 230000L;
	
	
	////////////////////////////////////////////////////////////////////////////
	/*
	 * BASIC PROFILE
	 */
	public static final long GET_ITEM 				= 210000L;
	/**
	 * Profile-specific operation values restart for each profile, so GET_ITEM, GET_CAMERA_IMAGE,
	 * FORWARD and EXECUTE all equal 210000; an operation value names a command only together with
	 * the profile block that DC adds.
	 */
	public static final long GET_INFO 				= 220000L;
	public static final long GET_ROBO_INFO			= 230000L;
	public static final long GET_USER_INFO			= 240000L;
	public static final long GET_ACCESS_INFO		= 250000L;
	public static final long GET_ENVIRONMENT_INFO	= 260000L;
	public static final long GET_ISP_INFO			= 270000L;
	public static final long GET_NETWORK_INFO		= 280000L;
	public static final long GET_TCPIP_INFO			= 290000L;
	public static final long GET_PROXY_INFO			= 300000L;
	public static final long GET_FIREWALL_INFO		= 310000L;
	public static final long GET_SECURITY_INFO		= 320000L;
	public static final long GET_WSR_INFO			= 330000L;
	
	public static final long SET_ITEM 				= 340000L;
	public static final long SET_ROBO_INFO			= 350000L;
	public static final long SET_USER_INFO			= 360000L;
	public static final long SET_ACCESS_INFO		= 370000L;
	public static final long SET_ENVIRONMENT_INFO	= 380000L;
	public static final long SET_ISP_INFO			= 390000L;
	public static final long SET_NETWORK_INFO		= 400000L;
	public static final long SET_TCPIP_INFO			= 410000L;
	public static final long SET_PROXY_INFO			= 420000L;
	public static final long SET_FIREWALL_INFO		= 430000L;
	public static final long SET_SECURITY_INFO		= 440000L;
	public static final long SET_WSR_INFO			= 450000L;
	
	public static final long NOTIFY_STATE 			= 460000L;
	
	
	/*
	 * DRIVE PROFILE
	 */
	public static final long GET_CAMERA_IMAGE 			= 210000L;
	/**
	 * Drive operations run from 210000 to 360000 in steps of 10000, matching a basic profile value
	 * at each step.
	 */
	public static final long VIDEO_REC_START 			= 220000L;
	public static final long VIDEO_REC_STOP 			= 230000L;
	public static final long CAMERA_CONTROL 			= 240000L;
	public static final long GET_CAMERA_INFO 			= 250000L;
	public static final long DISTRIBUTE_CAMERA_IMAGE	= 260000L;
	public static final long STOP_DISTRIBUTE_CAMERA_IMAGE = 270000L;
	public static final long SOUND_PLAY 				= 280000L;
	public static final long SOUND_STOP					= 290000L;
	public static final long SOUND_REC_START 			= 300000L;
	public static final long SOUND_REC_STOP 			= 310000L;
	public static final long SOUND_CONTROL 				= 320000L;
	public static final long GET_SOUND_INFO	 			= 330000L;
	public static final long GET_SENSOR_INFO 			= 340000L;
	public static final long DISTRIBUTE_SENSOR_INFO 	= 350000L;
	public static final long STOP_DISTRIBUTE_SENSOR_INFO= 360000L;
	
	
	/*
	 * MOTION PROFILE
	 */
	public static final long FORWARD 				= 210000L;
	/**
	 * Motion operations use 210000 to 280000; STOP here is 270000, the same as
	 * STOP_DISTRIBUTE_CAMERA_IMAGE, so only the profile block tells them apart.
	 */
	public static final long BACKWARD 				= 220000L;
	public static final long RIGHT 					= 230000L;
	public static final long LEFT 					= 240000L;
	public static final long SPIN_RIGHT 			= 250000L;
	public static final long SPIN_LEFT 				= 260000L;
	public static final long STOP 					= 270000L;
	public static final long GET_MOTION_INFO		= 280000L;

	/*
	 * MOTION_PLAN PROFILE
	 */
	public static final long MOTION_BY_PATTERN		= 210000L;
	/**
	 * The motion plan group has just two operations, 210000 and 220000.
	 */
	public static final long GET_REQUIREMENT_TERM_LIST	= 220000L;
	
	////////////////////////////////////////////////////////////////////////////	
	/*
	 * CONTENTS_PROFILE
	 */
	public static final long GET_CONTENTS			= 220000L;
	/**
	 * Contents operations begin at 220000 rather than 210000, leaving 210000 unused in this group.
	 */
	public static final long DISTRIBUTE_CONTENTS	= 230000L;
	public static final long STOP_DISTRIBUTE_CONTENTS = 240000L;
	
	
	////////////////////////////////////////////////////////////////////////////	
	/*
	 *	MONITOR PROFILE  
	 */
	/*
	 *  NOTIFY_ROBOT_STATE コマンドでのDC
	 */
	public static final long NOTIFY_ROBOT_STATE 	= 210000L;
	
	////////////////////////////////////////////////////////////////////////////	
	/*
	 *	CONTROL PROFILE  
	 */
	/*
	 * APPLICATION_INSTALL_PROFILE関連
	 */
	public static final long GET_BASE_LIST 			= 220000L;
	/**
	 * The application install and schedule queue groups share one numbering from 220000 to 440000
	 * without overlap, and the monitoring group continues it at 450000 and 460000.
	 */
	public static final long GET_SERVICE 		 	= 230000L;
	public static final long SET_SERVICE 		 	= 240000L;
	public static final long REPLACE_SERVICE 	 	= 250000L;
	public static final long DELETE_SERVICE 	 	= 260000L;
	public static final long GET_CUSTOMIZED_LIST 	= 270000L;
	
	/*
	 * SCHEDULE QUEUE PROFILE関連
	 */
	public static final long GET_SCHEDULE					= 280000L;
	public static final long SET_SCHEDULE					= 290000L;
	public static final long REPLACE_SCHEDULE				= 300000L;
	public static final long DELETE_SCHEDULE				= 310000L;
	public static final long GET_ITERATED_SCHEDULE		= 320000L;
	public static final long SET_ITERATED_SCHEDULE		= 330000L;
	public static final long DELETE_ITERATED_SCHEDULE	= 340000L;
	public static final long EXECUTE_SERVICE 			= 350000L;
	public static final long STOP_SERVICE 				= 360000L;
	public static final long GET_EVENT_LIST 			= 370000L;
	public static final long INVITE_SYNC 				= 380000L;
	public static final long CANCEL_INVITE 				= 390000L;
	public static final long SYNC_SCHEDULE 				= 400000L;	
	public static final long SYNC_SERVICE 				= 410000L;	
	public static final long GET_EVENT_DRIVEN_SERVICE 	= 420000L;
	public static final long SET_EVENT_DRIVEN_SERVICE 	= 430000L;
	public static final long DELETE_EVENT_DRIVEN_SERVICE = 440000L;
	
	/*
	 * MONITORING PROFILE関連
	 */
	public static final long MONITOR_SERVICE 			= 450000L;
	/**
	 * 460000 is the highest operation value here, equal to NOTIFY_STATE, and still below the
	 * 1000000 step between profile blocks.
	 */
	public static final long STOP_MONITOR_SERVICE 		= 460000L;

	
	////////////////////////////////////////////////////////////////////////////	
	/*
	 *  GENERIC PROFILE  
	 */
	public static final long EXECUTE				= 210000L;
	/**
	 * Generic operations reuse 210000 to 240000, the same values as the first four basic and drive
	 * operations.
	 */
	public static final long CANCEL					= 220000L;
	public static final long SUSPEND				= 230000L;
	public static final long RESUME					= 240000L;
	
	////////////////////////////////////////////////////////////////////////////	
	/*
	 * Sensor Profile
	 */
	public static final long PUSH_DATA				= 210000L;
	
	/**
	 * @brief 詳細コード編集メソッド
	 * 
	 * @param profile_id
	 * @param operation
	 * @param msg_code
	 * @return 編集した詳細コード
	 */
	public static long DC(long profile_id, long operation, long msg_code){
		// Plain addition with no range checks: a part outside its digit slot carries into the next
		// one, so an operation of 1000000 would read back as the next profile block. Passing
		// DC_INDEFINITE or COMMON, both 0, as the block leaves only operation plus message code.
		return (profile_id + operation + msg_code);
	}
	
	/**
	 * Filled once by the static block when the class initializes; afterwards only MSG reads it in
	 * this class.
	 */
	private static Map<Long, String> msg_code_map = new HashMap<Long, String>(); 

	/**
	 * @brief エラーコードとエラーメッセージの対応付けを行う。
	 */
	static{
		// Keys are message codes in steps of 10 from 0 to 340; code 0 is the generic operation
		// error, and any code not listed here makes MSG return null.
		msg_code_map.put(0L,	"オペレーションの実行中にエラーが発生しました。");
		msg_code_map.put(10L,	"認証失敗しました。");
		msg_code_map.put(20L,	"認証失敗しました。パスワードに誤りがあります。");
		msg_code_map.put(30L,	"認証失敗しました。ユーザIDに誤りがあります。");
		msg_code_map.put(40L,	"認証失敗しました。証明書が認証できませんでした。");
		msg_code_map.put(50L,	"RSNP接続の切断に失敗しました。");
		msg_code_map.put(60L,	"遠隔操作宣言がされていません。");
		msg_code_map.put(70L,	"このロボットでは利用できない機能です。");
		msg_code_map.put(80L,	"ロボット内部でタイムアウトが発生しました。");
		msg_code_map.put(90L,	"ロボット内部でエラーが発生しました。");
		msg_code_map.put(100L,	"start_profileを呼び出しているのにさらにstart_profileを呼び出しました。");
		msg_code_map.put(110L,	"end_profileを呼び出しているのにさらにend_profileを呼び出しました。");
		msg_code_map.put(120L,	"遠隔操作の宣言に失敗しました。");
		msg_code_map.put(130L,	"既に遠隔操作が宣言されています。遠隔操作が宣言されているのにさらに遠隔操作の宣言が呼び出されました。");
		msg_code_map.put(140L,	"遠隔操作の終了に失敗しました。");
		msg_code_map.put(150L,	"既に遠隔操作が解放されています。遠隔操作が宣言されているのにさらに遠隔操作の宣言が呼び出されました。");
		msg_code_map.put(160L,	"配信依頼に失敗しました。");
		msg_code_map.put(170L,	"既に配信依頼がされています。配信依頼がされているのにさらに配信依頼されました。");
		msg_code_map.put(180L,	"配信停止に失敗しました。");
		msg_code_map.put(190L,	"配信依頼がされていません。配信依頼をしていないのに配信停止依頼されました。");
		msg_code_map.put(200L,	"語彙検索文が不正です。");
		msg_code_map.put(210L,	"コマンドの実行中に遠隔操作の終了が依頼されました。");
		msg_code_map.put(220L,	"コマンドの一時停止中に遠隔操作の終了が依頼されました。");
		msg_code_map.put(230L,	"ロボットは指定されたコマンドに対応していません。");
		msg_code_map.put(240L,	"コマンドの実行中にエラーが発生しました。");
		msg_code_map.put(250L,	"プロシージャの解析に失敗、またはプロシージャが不正です。");
		msg_code_map.put(260L,	"コマンドの中止が失敗しました。");
		msg_code_map.put(270L,	"コマンドが実行されていないのに中止が依頼されました。");
		msg_code_map.put(280L,	"コマンドの一時停止が失敗しました。");
		msg_code_map.put(290L,	"コマンドが実行されていないのに一時停止が依頼されました。");
		msg_code_map.put(300L,	"コマンドの一時停止中に再び一時停止が依頼されました。");
		msg_code_map.put(310L,	"コマンドの一時停止がされていないのに再開が依頼されました。");
		msg_code_map.put(320L,	"コマンドの再開が失敗しました。");
		msg_code_map.put(330L,	"スケジュールの同期に失敗しました。");
		msg_code_map.put(340L,	"サービスの同期に失敗しました。");
	}
	
	/**
	 * @brief メッセージを取得する 
	 * 
	 * @param msg_code メッセージコード
	 * @return メッセージ
	 */
	public static String MSG(long msg_code){
		// Expects only the message-code part: MSG(20) returns the wrong-password text, while a
		// full detail code such as 2010020 is not a key and yields null.
		return msg_code_map.get(msg_code);
	}
}

/*
 * Client-side calls for the task profile. Each public operation builds a request in the
 * Task_profile schema namespace with the conversation id, appends any structured payload as
 * children of the operation element, and hands the request to the inherited _proxy. start_profile,
 * end_profile and the plain forms of sync_schedule and sync_service wait for a reply and return
 * its Ret_value. notify_robot_state sends a one-way notification. The overloads that take an
 * IAsyncCallBack pass the callback to sendAsyncAndDistributeMessage but still read a Ret_value
 * from the contents it returns. Private *_param helpers check the arguments and create the request
 * before any payload is added.
 */
package com.belnonex.rsi.client.profile.invoker;

import com.belnonex.rsi.client.content.MessageContents;
import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.util.RSiElementUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.IAsyncCallBack;
import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.profile.common.task.Robot_state;
import org.alvetra.v02.profile.common.task.Schedule;
import org.alvetra.v02.profile.common.task.Service_hash;
import org.alvetra.v02.profile.invoker.ITask_profile;
import org.alvetra.v02.util.ConnectionInfo;
import org.w3c.dom.Element;

public class TaskProfile_impl extends AbstractProfile implements ITask_profile {

	/**
	 * ログクラス
	 */
	private static Log _logger = LogFactory.getLog(TaskProfile_impl.class);

	/**
	 * コネクション情報
	 */
	private ConnectionInfo _connectioninfo;

	/**
	 * コネクション情報を設定。
	 *
	 * @param connectioninfo コネクション情報
	 */
	@Override
	public void setConnectionInfo(ConnectionInfo connectioninfo) {
		// コネクション情報設定
		this._connectioninfo = connectioninfo;
	}

	/**
	 * TaskProfile通信を終了。
	 *
	 * @param conv_id 会話ID
	 *
	 * @return 共通戻り値
	 *
	 * @exception RSiException RSI例外
	 */
	public Ret_value end_profile(long conv_id) throws RSiException {
		_logger.debug("--- TaskProfile_impl.end_profile start ---");

		try {
			// start_profile and end_profile requests differ only in this operation name; both
			// carry just conv_id.
			RSiElementUtil util = new RSiElementUtil("http://www.alvetra.org/schemas/V02/Task_profile", "end_profile");

			util.setOperationParam("conv_id", Long.toString(conv_id));

			// メッセージ送信
			MessageContents resContents = _proxy.sendSyncMessage(util.getMessageContents());

			// レスポンスメッセージ取得
			RSiElementUtil utilRet = new RSiElementUtil(resContents);
			// Only the Ret_value of the reply is returned; the rest of the response is not read.
			return utilRet.getRet_value();

		} catch (InnerException e) {
			// Only the message text is logged; the exception itself travels inside the
			// RSiException that is thrown.
			_logger.error("TaskProfile_impl.end_profile InnerException Error! : " + e.getMessage());
			throw new RSiException(e);
		} finally {
			_logger.debug("--- TaskProfile_impl.end_profile end ---");
		}
	}

	/**
	 * TaskProfile通信を開始。
	 *
	 * @param conv_id 会話ID
	 *
	 * @return 共通戻り値
	 *
	 * @exception RSiException RSI例外
	 */
	public Ret_value start_profile(long conv_id) throws RSiException {
		_logger.debug("--- TaskProfile_impl.start_profile start ---");

		try {
			RSiElementUtil util = new RSiElementUtil("http://www.alvetra.org/schemas/V02/Task_profile", "start_profile");

			util.setOperationParam("conv_id", Long.toString(conv_id));

			// メッセージ送信
			MessageContents resContents = _proxy.sendSyncMessage(util.getMessageContents());

			// レスポンスメッセージ取得
			RSiElementUtil utilRet = new RSiElementUtil(resContents);
			return utilRet.getRet_value();

		} catch (InnerException e) {
			// Logs the exception object itself, where the other operations log a prefixed message.
			_logger.error(e);
			throw new RSiException(e);
		} finally {
			_logger.debug("--- TaskProfile_impl.start_profile end ---");
		}
	}

	/**
	 * ロボット通知状態を通知.
	 *
	 * @param conv_id 会話ID
	 * @param robot_state ロボット通知状態
	 *
	 * @exception RSiException RSI例外
	 */
	public void notify_robot_state(long conv_id, Robot_state robot_state) throws RSiException {
		_logger.debug("--- TaskProfile_impl.notify_robot_state start ---");

		try {
			RSiElementUtil util = new RSiElementUtil("http://www.alvetra.org/schemas/V02/Task_profile", "notify_robot_state");

			util.setOperationParam("conv_id", Long.toString(conv_id));

			// The element is created from the request's own DOM document, because DOM appendChild
			// rejects a node owned by a different document.
			Element robotStateElem = RSiElementUtil.getRobot_stateElement(robot_state, util.getMessageContents().getDocument());
			// sendNotifyMessage returns nothing to read here, so no reply is parsed and the method
			// returns void.
			util.getOperationElem().appendChild(robotStateElem);

			// メッセージ通知
			_proxy.sendNotifyMessage(util.getMessageContents());

		} catch (InnerException e) {
			_logger.error("TaskProfile_impl.notify_robot_state InnerException Error! : " + e.getMessage());
			throw new RSiException(e);
		} finally {
			_logger.debug("--- TaskProfile_impl.notify_robot_state end ---");
		}
	}

	/**
	 * sync_schedule パラメータチェック部分。
	 *
	 * @param conv_id 会話ID
	 * @param start_time タスク処理開始日時
	 * @param end_time タスク処理終了日時
	 * @param schedule スケジュール情報要素
	 *
	 * @exception IllegalArgumentException パラメータ不正
	 */
	private RSiElementUtil sync_schedule_param(long conv_id, String start_time, String end_time, Schedule[] schedule) {

		// エラーチェック
		if (start_time == null) {
			// Nulls are rejected before any length or format check, so the later calls on these
			// strings and the loop over the array can dereference them.
			throw new IllegalArgumentException("start_timeにnullは指定できません。");
		}
		if (end_time == null) {
			throw new IllegalArgumentException("end_timeにnullは指定できません。");
		}
		if (schedule == null) {
			throw new IllegalArgumentException("scheduleにnullは指定できません。");
		}
		// Only start_time must be non-empty; an empty end_time skips its format check below and is
		// still set unchanged as the end_time parameter.
		if (start_time.length() == 0) {
			throw new IllegalArgumentException("start_timeを指定してください。");
		}

		// 日付フォーマットチェック
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		// Non-lenient parsing rejects out-of-range fields, so month 13 or a 30th of February fails
		// instead of rolling into the next month.
		sdf.setLenient(false);
        try {
        	// Only validity matters, so the parsed value is discarded; parse needs just a matching
        	// prefix, so trailing text after the seconds, such as ".123", still passes.
        	sdf.parse(start_time);
        } catch (ParseException e) {
        	throw new IllegalArgumentException("start_timeはISO8601形式(yyyy-MM-ddTHH:mm:ss)以外指定できません。");
        }

		// An empty end_time is allowed, so it is parsed only when non-empty.
		if (end_time.length() != 0) {
        	try {
        		sdf.parse(end_time);
        	} catch (ParseException e) {
        		throw new IllegalArgumentException("end_timeはISO8601形式(yyyy-MM-ddTHH:mm:ss)以外指定できません。");
        	}
		}

		// Each schedule entry's times are checked with the same formatter; a null or empty time is
		// skipped, so an entry may leave either time unset.
		for (Schedule sc : schedule) {
			String start = sc.get_start_time();
			if ((start != null) && !(start.equals(""))) {
				try {
					sdf.parse(start);
				} catch (ParseException e) {
					throw new IllegalArgumentException("スケジュール情報要素のstart_timeはISO8601形式(yyyy-MM-ddTHH:mm:ss)以外指定できません。");
				}
			}
			String end = sc.get_end_time();
			if ((end != null) && !(end.equals(""))) {
		        try {
		        	sdf.parse(end);
		        } catch (ParseException e) {
		        	throw new IllegalArgumentException("スケジュール情報要素のend_timeはISO8601形式(yyyy-MM-ddTHH:mm:ss)以外指定できません。");
		        }
			}
		}

		// The request is created only after every check passes, so invalid input never produces a
		// message; the schedule elements are attached later by the caller.
		RSiElementUtil util = new RSiElementUtil("http://www.alvetra.org/schemas/V02/Task_profile", "sync_schedule");

		util.setOperationParam("conv_id", Long.toString(conv_id));
		util.setOperationParam("start_time", start_time);
		util.setOperationParam("end_time", end_time);

		// Returned with only conv_id, start_time and end_time set, ready for the caller to append
		// the payload to its operation element.
		return util;
	}

	/**
	 * スケジュール問合せ(同期型).
	 *
	 * @param conv_id 会話ID
	 * @param start_time タスク処理開始日時
	 * @param end_time タスク処理終了日時
	 * @param schedule スケジュール情報要素
	 *
	 * @return 共通戻り値
	 *
	 * @exception RSiException RSI例外
	 */
	public Ret_value sync_schedule(long conv_id, String start_time, String end_time, Schedule[] schedule) throws RSiException {
		_logger.debug("--- TaskProfile_impl.sync_schedule start ---");

		// The parameter check runs inside try, and only InnerException is caught, so an
		// IllegalArgumentException escapes unwrapped while the end log in finally still runs.
		try {
			// paramチェック
			RSiElementUtil reqUtil = sync_schedule_param(conv_id, start_time, end_time, schedule);

			// スケジュール情報要素
			for (int i = 0; i < schedule.length; i++) {

				// Schedules are converted in array order, so the request lists them in the order
				// given; an empty array passes the checks and sends a request with no schedule
				// elements.
				Element scheduleElem = RSiElementUtil.getScheduleElement(schedule[i], reqUtil.getMessageContents().getDocument());
				reqUtil.getOperationElem().appendChild(scheduleElem);
			}

			// メッセージ送信
			MessageContents resContents = _proxy.sendSyncMessage(reqUtil.getMessageContents());

			// レスポンスメッセージ取得
			RSiElementUtil util = new RSiElementUtil(resContents);
			// The Ret_value comes from the synchronous reply to this one request.
			return util.getRet_value();

		} catch (InnerException e) {
			_logger.error("TaskProfile_impl.sync_schedule InnerException Error! : " + e.getMessage());
			throw new RSiException(e);
		} finally {
			_logger.debug("--- TaskProfile_impl.sync_schedule end ---");
		}
	}

	/**
	 * スケジュール問合せ(非同期型).
	 *
	 * @param conv_id 会話ID
	 * @param start_time タスク処理開始日時
	 * @param end_time タスク処理終了日時
	 * @param schedule スケジュール情報要素
	 * @param callback コールバックインタフェース
	 *
	 * @return 共通戻り値
	 *
	 * @exception RSiException RSI例外
	 */
	public Ret_value sync_schedule(long conv_id, String start_time, String end_time, Schedule[] schedule, IAsyncCallBack callback) throws RSiException {
		// Logs the same text as the synchronous overload, so the log does not tell the two forms
		// apart.
		_logger.debug("--- TaskProfile_impl.sync_schedule start ---");

		try {
			// paramチェック
			RSiElementUtil reqUtil = sync_schedule_param(conv_id, start_time, end_time, schedule);

			// スケジュール情報要素
			for (int i = 0; i < schedule.length; i++) {

				// Builds the payload the same way as the synchronous form; only the send call
				// below differs.
				Element scheduleElem = RSiElementUtil.getScheduleElement(schedule[i], reqUtil.getMessageContents().getDocument());
				reqUtil.getOperationElem().appendChild(scheduleElem);
			}

			// メッセージ送信
			MessageContents resContents = _proxy.sendAsyncAndDistributeMessage(reqUtil.getMessageContents(), callback);

			// レスポンスメッセージ取得
			RSiElementUtil util = new RSiElementUtil(resContents);
			// The Ret_value is read from the contents that sendAsyncAndDistributeMessage returns;
			// this class never calls the callback itself and only passes it to the proxy.
			return util.getRet_value();

		} catch (InnerException e) {
			_logger.error("TaskProfile_impl.sync_schedule InnerException Error! : " + e.getMessage());
			throw new RSiException(e);
		} finally {
			_logger.debug("--- TaskProfile_impl.sync_schedule end ---");
		}
	}

	/**
	 * sync_service パラメータチェック部分。
	 *
	 * @param conv_id 会話ID
	 * @param service_hash サービスハッシュ要素
	 *
	 * @exception IllegalArgumentException パラメータ不正
	 */
	private RSiElementUtil sync_service_param(long conv_id, Service_hash service_hash) {

		// エラーチェック
		if (service_hash == null) {
			// Only service_hash is checked; conv_id may be any long, including zero or a negative
			// value.
			throw new IllegalArgumentException("service_hashにnullは指定できません。");
		}
		// The service hash is not added here; the caller appends it after this check, so a
		// rejected argument never builds a payload.
		RSiElementUtil util = new RSiElementUtil("http://www.alvetra.org/schemas/V02/Task_profile", "sync_service");

		util.setOperationParam("conv_id", Long.toString(conv_id));

		return util;
	}

	/**
	 * サービス処理指示(同期型).
	 *
	 * @param conv_id 会話ID
	 * @param service_hash サービスハッシュ要素
	 *
	 * @return 共通戻り値
	 *
	 * @exception RSiException RSI例外
	 */
	public Ret_value sync_service(long conv_id, Service_hash service_hash) throws RSiException {
		_logger.debug("--- TaskProfile_impl.sync_service start ---");

		try {
			// paramチェック
			RSiElementUtil reqUtil = sync_service_param(conv_id, service_hash);

			// サービスハッシュ要素
			Element scheduleElem = RSiElementUtil.getServiceHashElement(service_hash, reqUtil.getMessageContents().getDocument());
			// The variable named scheduleElem holds the service hash element, built in the request
			// document and appended as the only payload child.
			reqUtil.getOperationElem().appendChild(scheduleElem);

			// メッセージ送信
			MessageContents resContents = _proxy.sendSyncMessage(reqUtil.getMessageContents());

			// レスポンスメッセージ取得
			RSiElementUtil util = new RSiElementUtil(resContents);
			// Returns the Ret_value of the synchronous reply to this service request.
			return util.getRet_value();

		} catch (InnerException e) {
			_logger.error("TaskProfile_impl.sync_service InnerException Error! : " + e.getMessage());
			throw new RSiException(e);
		} finally {
			_logger.debug("--- TaskProfile_impl.sync_service end ---");
		}
	}

	/**
	 * サービス処理指示(非同期型).
	 *
	 * @param conv_id 会話ID
	 * @param service_hash サービスハッシュ要素
	 * @param callback コールバックインタフェース
	 *
	 * @return 共通戻り値
	 *
	 * @exception RSiException RSI例外
	 */
	public Ret_value sync_service(long conv_id, Service_hash service_hash, IAsyncCallBack callback) throws RSiException {
		_logger.debug("--- TaskProfile_impl.sync_service start ---");

		try {
			// paramチェック
			RSiElementUtil reqUtil = sync_service_param(conv_id, service_hash);

			// サービスハッシュ要素
			Element scheduleElem = RSiElementUtil.getServiceHashElement(service_hash, reqUtil.getMessageContents().getDocument());
			// Payload construction matches the synchronous form; only the send call that follows
			// differs.
			reqUtil.getOperationElem().appendChild(scheduleElem);

			// メッセージ送信
			MessageContents resContents = _proxy.sendAsyncAndDistributeMessage(reqUtil.getMessageContents(), callback);

			// レスポンスメッセージ取得
			RSiElementUtil util = new RSiElementUtil(resContents);
			// As with the asynchronous sync_schedule, the Ret_value is read from the contents
			// returned by the proxy call that received the callback.
			return util.getRet_value();

		} catch (InnerException e) {
			_logger.error("TaskProfile_impl.sync_service InnerException Error! : " + e.getMessage());
			throw new RSiException(e);
		} finally {
			// Runs even when the parameter check throws, so each start log line is paired with an
			// end line.
			_logger.debug("--- TaskProfile_impl.sync_service end ---");
		}
	}

}

/*
 * Collects the optional parts of a detailed response: codes and IDs, an authentication flag,
 * environment and network records, task records such as schedules, events and services, and a
 * command execution detail. Every field starts null, and each setter stores its argument as given,
 * including null, with no validation. Arrays are kept by reference and so are shared with the
 * caller. toString prints only the fields that are set, in a fixed order, so a partly filled
 * instance still gives readable output.
 */
package org.alvetra.v02.profile.common;

import java.util.Arrays;

import org.alvetra.v02.profile.common.command.Exec_detail;
import org.alvetra.v02.profile.common.info.Access_info;
import org.alvetra.v02.profile.common.info.Environment_info;
import org.alvetra.v02.profile.common.info.Firewall_info;
import org.alvetra.v02.profile.common.info.Get_info_result;
import org.alvetra.v02.profile.common.info.ISP_info;
import org.alvetra.v02.profile.common.info.Network_info;
import org.alvetra.v02.profile.common.info.Proxy_info;
import org.alvetra.v02.profile.common.info.Robo_info;
import org.alvetra.v02.profile.common.info.Security_info;
import org.alvetra.v02.profile.common.info.TCPIP_info;
import org.alvetra.v02.profile.common.info.User_info;
import org.alvetra.v02.profile.common.info.WSR_info;
import org.alvetra.v02.profile.common.task.Event;
import org.alvetra.v02.profile.common.task.Event_handler;
import org.alvetra.v02.profile.common.task.Iterated_schedule;
import org.alvetra.v02.profile.common.task.Robot_state;
import org.alvetra.v02.profile.common.task.Schedule;
import org.alvetra.v02.profile.common.task.Service;
import org.alvetra.v02.profile.common.task.Service_hash;
import org.alvetra.v02.profile.common.task.Service_state;

/**
 * 詳細情報の各要素を保持する。<br>
 */
public class Detail_info {
	/**
	 * コンストラクタ
	 */
	public Detail_info(){
	}
	
	/**
	 * 詳細応答コード
	 */
	private String _detail = null;
	
	/**
	 * 詳細応答コードを取得する。
	 * 
	 * @return 詳細応答コード
	 */
	public String get_detail() {
		// Null means no detail code was set, and toString then leaves out the _detail entry.
		return _detail;
	}
	
	/**
	 * 詳細応答コードを設定する。
	 * @param _detail 詳細応答コード
	 */
	public void set_detail(String _detail) {
		// The parameter shadows the field of the same name, which is why the assignment needs
		// this.
		this._detail = _detail;
	}
	
	/**
	 * 配信ID
	 */
	private Long _distribution_id = null;
	
	/**
	 * 配信IDを取得する。
	 * 
	 * @return 配信ID
	 */
	public Long get_distribution_id() {
		// Being a boxed Long, the ID can be null, which is distinct from an ID of 0; unboxing a
		// null result into a long throws NullPointerException.
		return _distribution_id;
	}
	
	/**
	 * 配信IDを設定する。
	 * 
	 * @param _distribution_id 配信ID
	 */
	public void set_distribution_id(Long _distribution_id) {
		// A distribution ID of null set here is omitted from toString, whereas 0 is printed as 0.
		this._distribution_id = _distribution_id;
	}
	
	/**
	 * 個体間会話ID
	 */
	private Long _conv_id = null;
	
	/**
	 * 個体間会話IDを取得する。
	 * 
	 * @return 個体間会話ID
	 */
	public Long get_conv_id(){
		return _conv_id;
	}
	
	/**
	 * 個体間会話IDを設定する。
	 * 
	 * @param conv_id 個体間会話ID
	 */
	public void set_conv_id(Long conv_id) {
		// Any earlier ID is replaced; null clears it and drops the _conv_id entry from toString.
		this._conv_id = conv_id;
	}
	
	/**
	 * チャレンジ用のハッシュ
	 */
	private String _hash = null;
	
	/**
	 * チャレンジ用のハッシュを取得する。
	 * 
	 * @return チャレンジ用のハッシュ
	 */
	public String get_challenge(){
		// The challenge accessors read and write the field named _hash, so toString labels this
		// value _hash rather than challenge.
		return _hash;
	}
	
	/**
	 * チャレンジ用のハッシュを設定する。
	 * 
	 * @param hash チャレンジ用のハッシュ
	 */
	public void set_challenge(String hash){
		// Stored as given, with no length or format check.
		this._hash = hash;
	}
	
	/**
	 * オペレーション配列
	 */
	private String[] _operation = null;
	
	/**
	 * オペレーション配列を取得する。
	 * 
	 * @return オペレーション配列
	 */
	public String[] get_operation() {
		// Returns the stored array itself, so changing its elements changes this object's content
		// and its string form.
		return _operation;
	}
	
	/**
	 * オペレーション配列を設定する。
	 * 
	 * @param _operation オペレーション配列
	 */
	public void set_operation(String[] _operation) {
		// The caller's array is kept, not copied, so later edits to it by the caller show up here
		// too.
		this._operation = _operation;
	}

	/**
	 * Three-state flag: null until set, otherwise true or false; toString prints it only when it
	 * is not null.
	 */
	private Boolean _authenticated = null;
	
	/**
	 * 認証結果を取得する。
	 * 
	 * @return 認証結果
	 */
	public Boolean get_authenticated() {
		return _authenticated;
	}

	/**
	 * 認証結果を設定する。
	 * 
	 * @param authenticated 認証結果
	 */
	public void set_authenticated(Boolean authenticated) {
		this._authenticated = authenticated;
	}
	
	/**
	 * This and each following record field up to the WSR information holds one object, which
	 * toString prints through that object's own toString when non-null.
	 */
	private Robo_info _robo_info = null;
	
	/**
	 * ロボット情報を取得する。
	 * 
	 * @return ロボット情報
	 */
	public Robo_info get_robo_info() {
		// Returns the held record itself, so changes made through it are seen by this object.
		return _robo_info;
	}

	/**
	 * ロボット情報を設定する。
	 * 
	 * @param robo_info ロボット情報
	 */
	public void set_robo_info(Robo_info robo_info) {
		this._robo_info = robo_info;
	}
	
	private User_info _user_info = null;
	
	/**
	 * ユーザ情報を取得する。
	 * 
	 * @return ユーザ情報
	 */
	public User_info get_user_info() {
		return _user_info;
	}

	/**
	 * ユーザ情報を設定する。
	 * 
	 * @param user_info ユーザ情報
	 */
	public void set_user_info(User_info user_info) {
		this._user_info = user_info;
	}
	
	private Access_info _access_info = null;
	
	/**
	 * アクセス先情報を取得する。
	 * 
	 * @return アクセス先情報
	 */
	public Access_info get_access_info() {
		return _access_info;
	}

	/**
	 * アクセス先情報を設定する。
	 * 
	 * @param access_info アクセス先情報
	 */
	public void set_access_info(Access_info access_info) {
		this._access_info = access_info;
	}
	
	private Environment_info _environment_info = null;
	
	/**
	 * 環境情報を取得する。
	 * 
	 * @return 環境情報
	 */
	public Environment_info get_environment_info() {
		return _environment_info;
	}

	/**
	 * 環境情報を設定する。
	 * 
	 * @param environment_info 環境情報
	 */
	public void set_environment_info(Environment_info environment_info) {
		this._environment_info = environment_info;
	}
	
	private ISP_info _ISP_info = null;
	
	/**
	 * ISP情報を取得する。
	 * 
	 * @return ISP情報
	 */
	public ISP_info get_ISP_info() {
		return _ISP_info;
	}

	/**
	 * ISP情報を設定する。
	 * 
	 * @param ISP_info ISP情報
	 */
	public void set_ISP_info(ISP_info ISP_info) {
			// Replaces any earlier record; null clears it and removes it from the toString output.
			this._ISP_info = ISP_info;
	}
	
	private Network_info _network_info = null;
	
	/**
	 * ネットワーク環境情報を取得する。
	 * 
	 * @return ネットワーク環境情報
	 */
	public Network_info get_network_info() {
		return _network_info;
	}

	/**
	 * ネットワーク環境情報を設定する。
	 * 
	 * @param network_info ネットワーク環境情報
	 */
	public void set_network_info(Network_info network_info) {
			this._network_info = network_info;
	}
	
	private TCPIP_info _TCPIP_info = null;
	
	/**
	 * TCP/IP情報を取得する。
	 * 
	 * @return TCP/IP情報
	 */
	public TCPIP_info get_TCPIP_info() {
		return _TCPIP_info;
	}

	/**
	 * TCP/IP情報を設定する。
	 * 
	 * @param TCPIP_info TCP/IP情報
	 */
	public void set_TCPIP_info(TCPIP_info TCPIP_info) {
		// Like the other record setters, this keeps the object reference rather than a copy.
		this._TCPIP_info = TCPIP_info;
	}
	
	private Proxy_info _proxy_info = null;
	
	/**
	 * プロキシ環境を取得する。
	 * 
	 * @return プロキシ環境
	 */
	public Proxy_info get_proxy_info() {
		return _proxy_info;
	}
	
	/**
	 * プロキシ環境を設定する。
	 * 
	 * @param proxy_info プロキシ環境
	 */
	public void set_proxy_info(Proxy_info proxy_info) {
			this._proxy_info = proxy_info;
	}
	
	private Firewall_info _firewall_info = null;
	
	/**
	 * ファイヤーウォール環境を取得する。
	 * 
	 * @return ファイヤーウォール環境
	 */
	public Firewall_info get_firewall_info() {
		return _firewall_info;
	}
	
	/**
	 * ファイヤーウォール環境を設定する。
	 * 
	 * @param firewall_info ファイヤーウォール環境
	 */
	public void set_firewall_info(Firewall_info firewall_info) {
			this._firewall_info = firewall_info;
	}
	
	private Security_info _security_info = null;
	
	/**
	 * セキュリティ状況を取得する。
	 * 
	 * @return セキュリティ状況
	 */
	public Security_info get_security_info() {
		return _security_info;
	}
	
	/**
	 * セキュリティ状況を設定する。
	 * 
	 * @param security_info セキュリティ状況
	 */
	public void set_security_info(Security_info security_info) {
			this._security_info = security_info;
	}
	
	private WSR_info _WSR_info = null;
	
	/**
	 * WSR情報を取得する。
	 * 
	 * @return WSR情報
	 */
	public WSR_info get_WSR_info() {
		return _WSR_info;
	}
	
	/**
	 * WSR情報を設定する。
	 * 
	 * @param _wsr_info WSR情報
	 */
	public void set_WSR_info(WSR_info _wsr_info) {
			this._WSR_info = _wsr_info;
	}
	
	/**
	 * アイテムデータ
	 */
	private String _item_data = null;
	
	/**
	 * アイテムデータを取得する。<br>
	 * 
	 * @return アイテムデータ
	 */
	public String get_item_data(){
		// Item data is a plain string, kept and printed exactly as set.
		return this._item_data;
	}
	
	/**
	 * アイテムデータを設定する。<br>
	 * 
	 * @param item_data アイテムデータ
	 */
	public void set_item_data(String item_data){
		this._item_data = item_data;
	}
	
	/**
	 * 取得された情報
	 */
	private Get_info_result _get_info_result[] = null;
	
	/**
	 * 取得された情報を取得する。<br>
	 * 
	 * @return 取得された情報
	 */
	public Get_info_result[] get_get_info_result(){
		return _get_info_result;
	}
	
	/**
	 * 取得された情報を設定する。<br>
	 * 
	 * @param _get_info_result 取得された情報
	 */
	public void set_get_info_result(Get_info_result _get_info_result[]){
		// The C-style array parameter has the same type as Get_info_result[]; the reference is
		// kept as given.
		this._get_info_result = _get_info_result;
	}
	
	/**
	 * サービス情報の配列
	 */
	private Service _service[] = null;
	
	/**
	 * サービス情報の配列を取得する。<br>
	 * 
	 * @return サービス情報の配列
	 */
	public Service[] get_service(){
		// Elements of the returned array may be null, and Arrays.toString in toString prints such
		// elements as null.
		return this._service;
	}
	
	/**
	 * サービス情報の配列を設定する。<br>
	 * 
	 * @param _service サービス情報の配列
	 */
	public void set_service(Service _service[]){
		this._service = _service;
	}

	/**
	 * サービスIDの配列
	 */
	private long _service_id[] = null;
	
	/**
	 * サービスIDの配列を取得する。<br>
	 * 
	 * @return サービスIDの配列
	 */
	public long[] get_service_id() {
		// Primitive long array: its elements can't be null, but the array itself stays null until
		// a setter runs.
		return _service_id;
	}
	
	/**
	 * サービスIDの配列を設定する。<br>
	 * 
	 * @param service_id サービスIDの配列
	 */
	public void set_service_id(long service_id[]) {
		// Keeps the caller's array; Arrays.toString later prints its values in order, e.g. [3, 7].
		this._service_id = service_id;
	}	
	
	/**
	 * スケジュール情報IDの配列
	 */
	private long _schedule_id[] = null;
	
	/**
	 * スケジュール情報IDの配列を取得する。<br>
	 * 
	 * @return スケジュール情報IDの配列
	 */
	public long[] get_schedule_id() {
		return this._schedule_id;
	}

	/**
	 * スケジュール情報IDの配列を設定する。<br>
	 * 
	 * @param schedule_id スケジュール情報IDの配列
	 */
	public void set_schedule_id(long schedule_id[]) {
		this._schedule_id = schedule_id;
	}
	
	/**
	 * 繰り返しのスケジュール情報IDの配列
	 */
	private long _iterated_schedule_id[] = null;
	
	/**
	 * 繰り返しのスケジュール情報IDの配列を取得する。<br>
	 * 
	 * @return 繰り返しのスケジュール情報IDの配列
	 */
	public long[] get_iterated_schedule_id() {
		// This field is filled only by set_reserve_id below; no setter carries the iterated
		// schedule ID name.
		return this._iterated_schedule_id;
	}

	/**
	 * 繰り返しのスケジュール情報IDの配列を設定する。<br>
	 * 
	 * @param reserve_id 繰り返しのスケジュール情報IDの配列
	 */
	public void set_reserve_id(long reserve_id[]) {
		// Writes _iterated_schedule_id, so get_iterated_schedule_id returns this array and
		// toString prints it under that label.
		this._iterated_schedule_id = reserve_id;
	}

	/**
	 * ロボの状態
	 */
	private Robot_state _robot_state = null;
	
	/**
	 * ロボの状態を取得する。<br>
	 * 
	 * @return ロボの状態
	 */
	public Robot_state get_robot_state(){
		return this._robot_state;
	}

	/**
	 * ロボの状態を設定する。<br>
	 * 
	 * @param robot_state ロボの状態
	 */
	public void set_robot_state(Robot_state robot_state) {
		// Replaces any earlier state; null removes the _robot_state entry from toString.
		this._robot_state = robot_state;
	}
	
	/**
	 * ハッシュデータ
	 */
	private Service_hash _service_hash = null;
	
	/**
	 * ハッシュデータを取得する。<br>
	 * 
	 * @return ハッシュデータ
	 */
	public Service_hash get_service_hash(){
		return this._service_hash;
	}

	/**
	 * ハッシュデータを設定する。<br>
	 * 
	 * @param service_hash ハッシュデータ
	 */
	public void set_service_hash(Service_hash service_hash) {
		// Null clears the hash data and drops _service_hash from toString.
		this._service_hash = service_hash;
	}
	
	/**
	 * サービスの状態
	 */
	private Service_state _service_state = null;
	
	/**
	 * サービスの状態を取得する。<br>
	 * 
	 * @return サービスの状態
	 */
	public Service_state get_service_state(){
		return this._service_state;
	}

	/**
	 * サービスの状態を設定する。<br>
	 * 
	 * @param service_state サービスの状態
	 */
	public void set_service_state(Service_state service_state) {
		this._service_state = service_state;
	}
	
	/**
	 * スケジュール情報
	 */
	private Schedule _schedule[] = null;
	
	/**
	 * スケジュール情報の配列を取得する。<br>
	 * 
	 * @return スケジュール情報の配列
	 */
	public Schedule[] get_schedule(){
		// Schedule objects are held apart from the schedule ID array; the two fields are
		// independent, and toString prints each one that is set.
		return this._schedule;
	}
	
	/**
	 * スケジュール情報の配列を設定する。<br>
	 * 
	 * @param schedule スケジュール情報の配列
	 */
	public void set_schedule(Schedule schedule[]) {
		this._schedule = schedule;
	}	
	
	/**
	 * 繰り返しのスケジュール情報
	 */
	private Iterated_schedule _iterated_schedule[] = null;
	
	/**
	 * 繰り返しのスケジュール情報の配列を取得する。<br>
	 * 
	 * @return 繰り返しのスケジュール情報の配列
	 */
	public Iterated_schedule[] get_iterated_schedule(){
		return this._iterated_schedule;
	}
	
	/**
	 * 繰り返しのスケジュール情報の配列を設定する。<br>
	 * 
	 * @param iterated_schedule 繰り返しのスケジュール情報の配列
	 */
	public void set_iterated_schedule(Iterated_schedule iterated_schedule[]) {
		// The iterated schedule objects are printed only when the array holds at least one
		// element.
		this._iterated_schedule = iterated_schedule;
	}
	
	/**
	 * イベント情報の配列
	 */
	private Event _event[] = null;
	
	/**
	 * イベント情報の配列を取得する。<br>
	 * 
	 * @return イベント情報の配列
	 */
	public Event[] get_event(){
		// Returns the stored event array itself; an empty array is held, but toString skips it.
		return this._event;
	}
	
	/**
	 * イベント情報の配列を設定する。<br>
	 * 
	 * @param event イベント情報の配列
	 */
	public void set_event(Event event[]) {
		this._event = event;
	}
	
	/**
	 * イベントハンドラ情報の配列
	 */
	private Event_handler _event_handler[] = null;
	
	/**
	 * イベントハンドラ情報の配列を取得する。<br>
	 * 
	 * @return イベントハンドラ情報の配列
	 */
	public Event_handler[] get_event_handler(){
		return this._event_handler;
	}
	
	/**
	 * イベントハンドラ情報の配列を設定する。<br>
	 * 
	 * @param event_handler イベントハンドラ情報の配列
	 */
	public void set_event_handler(Event_handler event_handler[]) {
		this._event_handler = event_handler;
	}
	
	/**
	 * イベントハンドラIDの配列
	 */
	private long _handler_id[] = null;
	
	/**
	 * イベントハンドラIDの配列を取得する。<br>
	 * 
	 * @return イベントハンドラIDの配列
	 */
	public long[] get_handler_id() {
		// Unlike the event handler objects, an empty ID array is still printed by toString, as [].
		return this._handler_id;
	}

	/**
	 * イベントハンドラIDの配列を設定する。<br>
	 * 
	 * @param handler_id イベントハンドラIDの配列
	 */
	public void set_handler_id(long handler_id[]) {
		this._handler_id = handler_id;
	}
	
	/**
	 * コマンドの実行詳細
	 */
	private Exec_detail _exec_detail = null;
	
	/**
	 * コマンドの実行詳細を取得する。<br>
	 * 
	 * @return コマンドの実行詳細
	 */
	public Exec_detail get_exec_detail() {
		// Returns the held execution detail, which toString prints as the last entry when set.
		return _exec_detail;
	}
	
	/**
	 * コマンドの実行詳細を設定する。<br>
	 * 
	 * @param exec_detail コマンドの実行詳細
	 */
	public void set_exec_detail(Exec_detail exec_detail) {
		// No this is needed because the parameter name differs from the field name.
		_exec_detail = exec_detail;
	}

	/**
	 * 内容を文字列に変換する。<br>
	 * 
	 * @return Detail_infoの文字列表現
	 */
	@Override
	public String toString() {
		// Builds "{", then one ";name:value" entry per set field, then "}". A new object gives
		// "{}"; with detail "OK" and distribution ID 5 it gives
		// "{;_detail:OK;_distribution_id:5}", so the first entry always starts with a semicolon.
		StringBuffer buf = new StringBuffer();
		buf.append("{");
		
		if(null != _detail){
			buf.append(";_detail:" + _detail);
		}
		if(null != _distribution_id){
			buf.append(";_distribution_id:" + _distribution_id);
		}
		if(null != _conv_id){
			buf.append(";_conv_id:" + _conv_id);
		}
		if(null != _hash){
			buf.append(";_hash:" + _hash);
		}
		// Empty operation arrays are skipped like null ones, so the output can't tell the two
		// apart.
		if(null != _operation && _operation.length > 0){
			buf.append(";_operation:" + Arrays.toString(_operation));
		}
		if(null != _authenticated){
			buf.append(";_authenticated:" + _authenticated);
		}
		
		if(null != _robo_info){
			// Each nested record is rendered by its own toString, so the text after each label
			// depends on that class.
			buf.append(";_robo_info:" + _robo_info.toString());
		}
		
		if(null != _user_info){
			buf.append(";_user_info:" + _user_info.toString());
		}
		
		if(null != _access_info){
			buf.append(";_access_info:" + _access_info.toString());
		}
		
		if(null != _environment_info){
			buf.append(";_environment_info:" + _environment_info.toString());
		}
		
		if(null != _ISP_info){
			buf.append(";_ISP_info:" + _ISP_info.toString());
		}
		
		if(null != _network_info){
			buf.append(";_network_info:" + _network_info.toString());
		}
		
		if(null != _TCPIP_info){
			buf.append(";_TCPIP_info:" + _TCPIP_info.toString());
		}

		if(null != _proxy_info){
			buf.append(";_proxy_info:" + _proxy_info.toString());
		}
		
		if(null != _firewall_info){
			buf.append(";_firewall_info:" + _firewall_info.toString());
		}
		
		if(null != _security_info){
			buf.append(";_security_info:" + _security_info.toString());
		}
		
		if(null != _WSR_info){
			buf.append(";_WSR_info:" + _WSR_info.toString());
		}
		
		if(null != _item_data){
			buf.append(";_item_data:" + _item_data);
		}
		
		// Tested only for null, so an empty array prints as _get_info_result:[]; the service ID,
		// schedule ID, iterated schedule ID and handler ID arrays behave the same.
		if(null != _get_info_result){
			buf.append(";_get_info_result:" + Arrays.toString(_get_info_result));
		}
		
		if(null != _service && _service.length > 0){
			buf.append(";_service:" + Arrays.toString(_service));
		}
		
		// Service IDs print as a bracketed list, e.g. _service_id:[1, 2] for an array holding 1
		// and 2.
		if(null != _service_id){
			buf.append(";_service_id:" + Arrays.toString(_service_id));
		}
		
		// Output order differs from field order here: both schedule object arrays come before the
		// schedule ID arrays.
		if(null != _schedule && _schedule.length > 0){
			buf.append(";_schedule:" + Arrays.toString(_schedule));
		}
		
		if(null != _iterated_schedule && _iterated_schedule.length > 0){
			buf.append(";_iterated_schedule:" + Arrays.toString(_iterated_schedule));
		}
		
		if(null != _schedule_id){
			buf.append(";_schedule_id:" + Arrays.toString(_schedule_id));
		}
		
		if(null != _iterated_schedule_id){
			// The label follows the field name, not set_reserve_id, which fills it.
			buf.append(";_iterated_schedule_id:" + Arrays.toString(_iterated_schedule_id));
		}
		
		if(null != _robot_state){
			buf.append(";_robot_state:" + _robot_state.toString());
		}
		
		if(null != _service_hash){
			buf.append(";_service_hash:" + _service_hash.toString());
		}
		
		if(null != _service_state){
			buf.append(";_service_state:" + _service_state.toString());
		}
		
		// Event and event handler arrays are skipped when empty, unlike the handler ID array
		// below.
		if(null != _event && _event.length > 0){
			buf.append(";_event:" + Arrays.toString(_event));
		}
		
		if(null != _event_handler && _event_handler.length > 0){
			buf.append(";_event_handler:" + Arrays.toString(_event_handler));
		}
		
		if(null != _handler_id){
			buf.append(";_handler_id:" + Arrays.toString(_handler_id));
		}
		
		if(null != _exec_detail){
			buf.append(";_exec_detail:" + _exec_detail.toString());
		}
		
		// Fields are read directly rather than through the getters, so a subclass overriding a
		// getter would not change this output.
		buf.append("}");
		
		return buf.toString();
	}
}

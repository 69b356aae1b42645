/*
 * Connects local message producers and consumers to a server through two worker threads and two
 * bounded queues. connect starts an upload thread and a receive thread. The upload thread takes
 * messages queued by putUpboundMessage and sends each one. The receive thread's constructor
 * performs the connect handshake to get the session id; its loop then issues repeated listen
 * requests and queues delivered messages for takeDownboundMessage. Both threads share the session
 * id, an error flag that stops their loops, and a stored exception that the public queue methods
 * rethrow when an interrupted wait finds one. disconnect queues an empty message, which the upload
 * thread sends as a disconnect request before stopping, and then joins both threads.
 */
package com.belnonex.rsi.client;

import com.belnonex.rsi.client.content.MessageContents;
import com.belnonex.rsi.exception.DisconnectedThrowable;
import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.util.LicenseCheckUtil;
import com.belnonex.rsi.util.RSiElementUtil;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.env.RobotConfig;
import org.alvetra.v02.util.ConnectionInfo;
import org.w3c.dom.Element;

/**
 * サーバとの通信を行うクラスです。<br>
 * 上位->下位にメッセージ送信するためのクラスとして、UpboundThrowerスレッドクラス、<br>
 * 下位->上位にメッセージ送信するためのクラスとして、DownboundReceiverスレッドクラスを生成します。<br>
 * 2つのスレッドクラスは、それぞれのキューに対してメッセージの入出力をする形で情報をやりとりします。<br>
 * <br>
 * 以下のような構成となります。<br>
 * UpboundThrower     -- 上位->下位のメッセージ搬送<br>
 * upboundQueueに溜められたデータをサーバーにUploadして応答を受け取る。<br>
 * DownboundReceiver  -- 下位->上位のメッセージ搬送<br>
 * サーバーにListen状態でデータを取りに行って、ClientProxyで処理するため、downboundQueueに受信データを渡す。<br>
 *
 */
public class ClientTunnel implements IClientTunnel{
	/**
	 * ロガー
	 */
	private static Log _logger = LogFactory.getLog(ClientTunnel.class);		// ロガー

	////////////////////////
	// インスタンス変数       //
	////////////////////////
	private UpboundThrower _upboundThrw;					// 上位->下位の送信用スレッド
    private DownboundReceiver _downboundRecv;   			// 下位->上位の受信用スレッド

    /**
     * Set only by the receive thread's connect handshake, and cleared on a quit reply or in
     * waitTerminate; isConnected and connect's duplicate check both depend on it being non-null.
     */
    private String _comm_id;								// 通信時のセッションID
    private ConnectionInfo _connectioninfo = null; 			// 接続情報
    /**
     * Both worker loops stop at their next check once this is true; waitTerminate sets it, and
     * connect clears it before starting new threads.
     */
    private boolean _commerror = false;						// ソケット切断・切断要求時にONにしてスレッドに通知する。

    private BlockingQueue<MessageContents> _upboundQueue; 	// PUT要求のThrowerスレッド用キュー
    private BlockingQueue<MessageContents> _downboundQueue; // GET要求で受け取ったメッセージをproxyに渡すためのキュー
    /**
     * Both queues share the capacity from queue_entry_max (default 1000); an offer to either waits
     * up to this many milliseconds before failing.
     */
    private long _queue_entry_timeout;						// キュー追加時のブロック最大待ち時間 [ms]

    /**
     * Set by a worker thread just before it gives up, so an interrupted caller blocked in
     * putUpboundMessage or takeDownboundMessage receives that failure rather than a generic one.
     */
    private InnerException _e = null;						// 例外をclientproxyスレッドに引き継ぐ。

	/**
	 *
	 * @param connectioninfo 接続情報
	 * @param proxy clientProxy 使用しない。
	 */
    public ClientTunnel(ConnectionInfo connectioninfo, ClientProxy proxy) {
    	_logger.debug("ClientTunnelを生成します。");
    	this._connectioninfo = connectioninfo;

    	int capacity = Integer.parseInt(RobotConfig.getValue("queue_entry_max", "1000"));

		_upboundQueue = new LinkedBlockingQueue<MessageContents>(capacity);
		_downboundQueue = new LinkedBlockingQueue<MessageContents>(capacity);


		_queue_entry_timeout = Long.parseLong(RobotConfig.getValue("queue_entry_timeout", "10000"));
	}

    /**
     * 接続します。
     */
	public synchronized void connect() throws InnerException{
		_logger.trace("--- ClientTunnel.connect start ---");

		try{
			_logger.info("接続します。");
	        LicenseCheckUtil.checkLicense();

	        // 多重接続しないようにチェック
	        if(_comm_id != null){
	        	_logger.warn("すでにRSiサーバに接続しています。");
	        	return;
	        }
	        // 前回の切断で立てたエラーフラグを戻す
	        _commerror = false;
	        // Both must be cleared because the last waitTerminate left _commerror true; otherwise
	        // the new threads' loops would exit immediately.
	        _e = null;

	        // 上位->下位の送信用スレッド
	        _upboundThrw = new UpboundThrower(this._connectioninfo, this);
	        // As daemon threads, the workers do not keep the JVM running if disconnect is never
	        // called.
	        _upboundThrw.setDaemon(true);
	        _upboundThrw.start();

	        // 下位->上位の受信用スレッド
	        _downboundRecv = new DownboundReceiver(this._connectioninfo, this);
	        // The receive thread's constructor has already sent the connect request and set
	        // _comm_id synchronously, so once this returns without an exception isConnected can
	        // report true.
	        _downboundRecv.setDaemon(true);
	        _downboundRecv.start();
		}catch(InnerException e){
			// Reached when the license check or either constructor fails; _comm_id is still null,
			// so disconnect takes its not-connected path, interrupting any started upload thread
			// and joining it.
			this.disconnect();
			throw e;
		}finally{
			_logger.trace("--- ClientTunnel.connect end ---");
		}
    }

	/**
	 * 切断します。
	 */
    public synchronized void disconnect() throws InnerException{
    	_logger.trace("--- ClientTunnel.disconnect start ---");
        try{
        	if(!this.isConnected()){
        		_logger.warn("切断要求されましたが、接続されていません。");
        		// The interrupt makes a blocked takeUpboundMessage throw DisconnectedThrowable,
        		// which ends the upload loop; stopRunning only clears a flag, so a receive thread
        		// busy in a listen request runs until that request returns.
        		if(_upboundThrw!=null) _upboundThrw.interrupt();
        		if(_downboundRecv!=null) _downboundRecv.stopRunning();
        		this.waitTerminate();
        		return;
        	}

    		_logger.info("切断します。");

        	// 空メッセージ送信して、スレッド終了させる
        	MessageContents emptyContents = RSiElementUtil.getEmptyElem();
			// An RSi element with no child is the stop signal: the upload thread sends it with the
			// identifier disconnect and then ends its loop.
			this.putUpboundMessage(emptyContents);

        	this.waitTerminate();
    	}catch(InterruptedException e){
    		throw new InnerException(e);
		}finally{
			_logger.trace("--- ClientTunnel.disconnect end ---");
		}
    }

    /**
     * 各スレッドの終了を待ちます。
     * @throws InterruptedException
     */
    private void waitTerminate() throws InterruptedException{
    	// 送信スレッド -> 受信スレッドの順にjoinする。
    	long awaiting = Long.parseLong(RobotConfig.getValue("commuthread_terminate_awaiting_time", "10000"));

    	// UpboundThrowerの終了を待ちます。
    	_logger.debug("UpboundThrowerの終了を待ち合わせます。");
    	if(_upboundThrw!=null){
    		// Each join waits at most the configured time (default 10000 ms), so the whole wait
    		// can reach about twice that; the reference is dropped even if the thread is still
    		// alive after the timeout.
    		_upboundThrw.join(awaiting);
    		_upboundThrw = null;
    	}

    	// DownboundReceiverの終了を待ちます。
    	_logger.debug("DownboundReceiverの終了を待ち合わせます。");
    	if(_downboundRecv!=null){
    		_downboundRecv.join(awaiting);
    		_downboundRecv = null;
    	}

    	// Raising the flag after the joins makes any thread that outlived its join leave its loop
    	// at the next check.
    	_commerror = true;
    	_comm_id = null;

    	_logger.info("切断しました。");
    }

    /**
     * 接続状態かどうかを返します。
     */
    public synchronized boolean isConnected(){
        // All five conditions must hold, so a pair of live threads still reads as disconnected
        // once a quit reply or waitTerminate has cleared _comm_id.
        if( _upboundThrw != null &&
        	_upboundThrw.isAlive() &&
        	_downboundRecv != null &&
        	_downboundRecv.isAlive() &&
        	_comm_id != null){
        	return true;
        }
        return false;
    }

	////////////////////////
	// アップバウンド系    //
	////////////////////////
    /**
     * アップバウンド通信用のキューに追加します。
     * @param msgContents
     * @throws InnerException
     */
    public void putUpboundMessage(MessageContents msgContents) throws InnerException {
    	_logger.trace("--- ClientTunnel.putUpboundMessage start ---");

    	if(!this.isConnected()){
    		throw new InnerException("接続されていません。");
    	}

    	try {
            // Blocks while the queue is full, for up to _queue_entry_timeout ms; false means no
            // space opened in time.
            boolean res = _upboundQueue.offer(msgContents, _queue_entry_timeout, TimeUnit.MILLISECONDS);
            if(!res){
            	throw new InnerException("送信キューが一杯です。サーバへのメッセージ転送遅延している可能性があります。");
            }
        } catch (InterruptedException e) {
        	// A worker that gave up stores its exception in _e; an interrupt during the wait then
        	// surfaces that exception instead of a wrapped InterruptedException.
        	if(_e != null){
        		throw _e;
        	}
            throw new InnerException(e);
        }

        _logger.trace("--- ClientTunnel.putUpboundMessage end ---");
    }

    /**
     * アップバウンド通信用のキューからデータを取得します。UpboundThrower用です。
     * @return
     * @throws DisconnectedThrowable
     */
    public MessageContents takeUpboundMessage() throws DisconnectedThrowable {
    	_logger.trace("--- ClientTunnel.takeUpboundMessage start ---");

    	MessageContents ret = null;
    	try {
			// Blocks with no timeout until a message arrives; only the upload thread calls this.
			ret = _upboundQueue.take();
		} catch (InterruptedException e) {
			// The upload loop treats this as a request to stop.
			throw new DisconnectedThrowable();
		}

    	_logger.trace("--- ClientTunnel.takeUpboundMessage end ---");
        return ret;
    }

    /**
     * アップバウンド通信用のキューが空かどうかを返します。
     * @return
     */
    public boolean isUpboundMessageEmpty(){
        return _upboundQueue.isEmpty();
    }

	////////////////////////
	// ダウンバウンド系           //
	////////////////////////
    /**
     * ダウンバウンド通信用のキューに追加します。DownboundReceiver用です.
     * @param msgContents
     * @throws InnerException
     */
    public void putDownboundMessage(MessageContents msgContents) throws InnerException {
    	_logger.trace("--- ClientTunnel.putDownboundMessage start ---");

    	try {
            // If the message cannot be queued within the timeout, this throws an InnerException
            // with no cause, so the receive loop stops without retrying.
            boolean res = _downboundQueue.offer(msgContents, _queue_entry_timeout, TimeUnit.MILLISECONDS);
            if(!res){
            	throw new InnerException("受信キューが一杯です。ロボットのメッセージ処理が停滞している可能性があります。");
            }
        } catch (InterruptedException e) {
            throw new InnerException(e);
        }

    	_logger.trace("--- ClientTunnel.putDownboundMessage end ---");
    }

    /**
     * ダウンバウンド通信でつかんできたデータを取得します。
     * @return
     * @throws DisconnectedThrowable
     * @throws InnerException
     */
    public MessageContents takeDownboundMessage() throws DisconnectedThrowable, InnerException {
    	_logger.trace("--- ClientTunnel.takeDownboundMessage start ---");

    	MessageContents ret = null;
    	try {
			ret = _downboundQueue.take();
		} catch (InterruptedException e) {
			// Same handoff as in putUpboundMessage: a stored worker failure takes precedence over
			// a plain disconnect signal.
			if(_e != null){
        		throw _e;
        	}
			throw new DisconnectedThrowable();
		}

    	_logger.trace("--- ClientTunnel.takeDownboundMessage end ---");
		return ret;
    }

    /**
     * ダウンバウンド通信用のキューが空かどうかを返します。
     * @return
     */
    public boolean isDownboundMessageEmpty(){
        return _downboundQueue.isEmpty();
    }

    /**
     * 再試行可能な例外かを返します。
     * @param e
     * @return
     */
	private boolean isRetryException(Throwable e) {
		Class<?> cl = e.getClass();
		// Compares exact classes, so subclasses of these types are not retried unless they are
		// listed here themselves.
		if( cl.equals(SocketException.class) ||
			cl.equals(ConnectException.class) ||
			cl.equals(NoRouteToHostException.class) ||
			cl.equals(SocketTimeoutException.class)){
			return true;
		}
		return false;
	}

	/**
	 * 上位から下位へのメッセージ送信スレッドです。
	 */
	private class UpboundThrower extends Thread{
		ConnectionInfo _cinfo;
		ClientTunnel _tunnel;
		/**
		 * Cleared once a disconnect message has been sent, on interrupt, or on a failure that will
		 * not be retried.
		 */
		boolean _loopFlg = false;
		UpChannelServiceStub _upchannel; 	// 上位->下位への送信サービス

		/**
		 * Constructor
		 * @param connectioninfo 接続情報
		 * @param tunnel ClientTunnel
		 * @throws InnerException
		 */
		public UpboundThrower(ConnectionInfo connectioninfo, ClientTunnel tunnel) throws InnerException{
			this.setName(UpboundThrower.class.getSimpleName() + "-" + this.getId());
			_logger.debug("--- UpboundThrower create ---");
			this._cinfo = connectioninfo;
			this._tunnel = tunnel;

			long up_request_timeout = Long.parseLong(RobotConfig.getValue("upchannel_request_timeout", "60000"));
			this._upchannel = new UpChannelServiceStub(_cinfo, up_request_timeout);

			this._upchannel.setUserPwd(_cinfo.get_username(), _cinfo.get_password());

			long up_connection_timeout = Long.parseLong(RobotConfig.getValue("upchannel_connection_timeout", "3000"));
			// The timeout is converted to int through its decimal string, so a configured value
			// beyond the int range throws NumberFormatException here.
			_upchannel.getServiceClient().setParameter("http.connection.timeout", Integer.parseInt(Long.toString(up_connection_timeout)));
		}

		/**
		 * アップロード・切断処理用のメッセージ送信です。
		 * @param reqContents リクエストの中身
		 * @param msg_ident メッセージ識別子
		 * @throws InnerException
		 */
		public void sendMessage(MessageContents reqContents, String msg_ident)throws InnerException{
	    	_logger.trace("--- UpboundThrower.sendMessage start ---");

			// Headers are removed before each request so that only the current session id,
			// identifier and document go into the new header.
			_upchannel.getServiceClient().removeHeader();
			_upchannel.getServiceClient().setCommHeader(
					RSiElementUtil.getComm_header(
							_comm_id,
							msg_ident,
							reqContents.getDocument()
							));

			try{
				if(_logger.isDebugEnabled()){
					_logger.debug( "UP REQ: comm_id=" + _comm_id + ", メッセージ識別子：" + msg_ident + ", オペレーション：" + reqContents.getOperationName() + ", ロボヘッダ：" + reqContents.getRoboHeaderString());
				}

				// Any failure here propagates to run, which inspects its cause chain to decide
				// whether to retry.
				MessageContents resContents = _upchannel.putMessage(reqContents);

				if(_logger.isDebugEnabled()){
					_logger.debug( "UP RES: comm_id=" + resContents.getCommHeaderParam("comm_id") + ", メッセージ識別子：" + resContents.getCommHeaderParam("message_identifier") + ", ロボヘッダ：" + resContents.getRoboHeaderString());
				}
			}finally{
				_logger.trace("--- UpboundThrower.sendMessage end ---");
			}
		}

		/**
		 * 指定されたキューからデータを取り出し、通信管理情報のヘッダを付加します。
		 * ロボットIF部にputMessageメッセージを投げます。
		 */
		public void run(){
			_logger.info("--- UpboundThrower.run start ---");
			_loopFlg = true;

			String msg_ident; 	// 要求メッセージ識別子

			int maxretry = Integer.parseInt(RobotConfig.getValue("reconnect_max_retry_count", "3"));
			// When retrycount equals maxretry, no retry is pending; any other value means the last
			// message failed and is held for resending.
			int retrycount = maxretry;
			MessageContents msgContents = null;

			while(_loopFlg && !_commerror){
				msg_ident = "";
				try {
					// During a retry the take is skipped, so the same msgContents is sent again.
					if(retrycount == maxretry) msgContents = _tunnel.takeUpboundMessage();

					Element rsiElement = msgContents.getRSiElement();

					if(rsiElement.getFirstChild() == null){
						// 空データの場合は切断要求として処理する。
						msg_ident = "disconnect";
						_loopFlg = false;
					}else{
						msg_ident = "uptransfer";
					}

					// After a disconnect message is sent, the loop flag is already false, so the
					// loop ends after this iteration.
					this.sendMessage(msgContents,msg_ident);

					// Example with maxretry 3: after two failures retrycount is 1, and a
					// successful send resets it to 3 so the next iteration takes a new message.
					if(retrycount < maxretry){
						_logger.info("リトライ成功しました。");
						retrycount = maxretry;
					}

				} catch(DisconnectedThrowable e){
					// takeUpboundMessage()にてinterruptを判定したときに発生します。
					_logger.debug("割り込みをうけました。切断として処理します。");
					_loopFlg = false;

				} catch(InnerException e){
					_logger.error("UpboundThrower.run InnerException Error! : ", e);

			        Throwable e2 = e;
			        while(true){
			        	// Walks the cause chain and skips causes that cannot be retried. The first
			        	// retryable cause with attempts left triggers a wait and a resend. A chain
			        	// with no retryable cause, or with no attempts left, falls through to the
			        	// failure handling below.
			        	if((e2 = e2.getCause()) != null){
			        		// 再試行対象外の原因は読み飛ばす
			        		if(!this._tunnel.isRetryException(e2)) continue;
							// A maxretry of -1 means unlimited. With maxretry 3, retrycount goes
							// 3, 2, 1, 0 over three retries, so a fourth consecutive failure,
							// reached with retrycount 0, is not retried.
							if(maxretry == -1 || retrycount > 0){
								// The idle time is read from config again on each retry.
								int idle = Integer.parseInt(RobotConfig.getValue("reconnect_wait_idle_time", "10000"));
								if(_logger.isErrorEnabled()){
									String msg = "無制限";
									if(maxretry != -1) msg = "あと" + retrycount + "回";
									_logger.error("Socketが切断されています。" + idle + "ms後に再接続を試みます。" + msg);
								}

								try {
									Thread.sleep(idle);
								} catch (InterruptedException e1) {
									_logger.warn("割り込みをうけました。切断として処理します。");
									// The count is still decremented and the inner loop still
									// breaks, but the cleared flag ends the outer loop.
									_loopFlg = false;
								}

								/* リトライ回数立て直し(無制限でも数えて、同じメッセージを再送する) */
								retrycount--;
								// Unlike in the receive thread, the decrement also runs when
								// maxretry is -1, taking retrycount to -2 and below. It therefore
								// stays unequal to maxretry, so the held message is still resent,
								// and a success resets it.
								break;
							}
						}

						/* リトライ失敗 */
						if(retrycount <= 0) _logger.error("UpboundThrowerでSocket再接続できませんでした。");

						// Publishing the exception and raising the shared flag also stops the
						// receive thread at its next loop check.
						_e = e;
						_loopFlg = false;
						_commerror = true;
			        	break;
			        }
				}
			}

			_logger.info("--- UpboundThrower.run end ---");
		}
	}

	/**
	 * 下位から上位へのメッセージ受信スレッドです。
	 */
	private class DownboundReceiver extends Thread {
		ConnectionInfo _cinfo; 							// 接続情報
		ClientTunnel _tunnel;
		boolean _running = false;						// 実行フラグ
		DownChannelServiceStub _downchannel;			// 下位->上位への受信サービス

		/**
		 * Constructor
		 * @param connectioninfo 接続情報
		 * @param tunnel ClientTunnel
		 * @throws InnerException
		 */
		public DownboundReceiver(ConnectionInfo connectioninfo, ClientTunnel tunnel) throws InnerException{
			this.setName(DownboundReceiver.class.getSimpleName() + "-" + this.getId());
			_logger.debug("--- DownboundReceiver create ---");
			this._cinfo = connectioninfo;
			this._tunnel = tunnel;

			long down_request_timeout = Long.parseLong(RobotConfig.getValue("downchannel_request_timeout", "0"));
			_downchannel = new DownChannelServiceStub(_cinfo, down_request_timeout);
			_downchannel.setUserPwd(_cinfo.get_username(), _cinfo.get_password());

			long down_connection_timeout = Long.parseLong(RobotConfig.getValue("downchannel_connection_timeout", "3000"));
			_downchannel.getServiceClient().setParameter("http.connection.timeout", Integer.parseInt(Long.toString(down_connection_timeout)));

			// The handshake runs in this constructor, on the thread calling connect, so a failure
			// here comes out of connect as an InnerException and the receive thread is never
			// started.
			MessageContents msgContents = RSiElementUtil.getEmptyElem();
			_logger.debug("connectを送信します。");
			MessageContents resContents = sendMessage(msgContents, "connect");
			// This session id goes into the header of every later request from both threads.
			_comm_id = resContents.getCommHeaderParam("comm_id");

			_logger.info("接続しました。：" + _comm_id );
		}

		/**
		 * スレッドの中断をループフラグに通知します。
		 */
		public void stopRunning(){
			// Only a flag: a listen request already in progress is not cancelled, so the loop
			// stops after that request returns.
			_running = false;
			if(_logger.isDebugEnabled())
				_logger.debug("DownboundReceiverの実行フラグをOFFにしました。");
		}

		/**
		 * 共通の送信を行います
		 * @param reqContents リクエストの中身
		 * @param msg_ident メッセージ識別子
		 * @return
		 * @throws InnerException
		 */
		private MessageContents sendMessage(MessageContents reqContents, String msg_ident) throws InnerException{
	    	_logger.trace("--- DownboundReceiver.sendMessage start ---");

			// ヘッダーに通信管理情報を付加する
			_downchannel.getServiceClient().removeHeader();
			// The header is rebuilt for each request, so every listen carries the current
			// _comm_id.
			_downchannel.getServiceClient().setCommHeader(
					RSiElementUtil.getComm_header(
							_comm_id,
							msg_ident,
							reqContents.getDocument()
							));

			if(_logger.isDebugEnabled()){
				_logger.debug( "DN REQ: comm_id=" + _comm_id + ", メッセージ識別子：" + msg_ident + ", ロボヘッダ：" + reqContents.getRoboHeaderString());
			}
			MessageContents resContents = null;

			try{
				// getMessageを発行する
				resContents = _downchannel.getMessage(reqContents);
				if(_logger.isDebugEnabled()){
					_logger.debug( "DN RES: comm_id=" + resContents.getCommHeaderParam("comm_id") + ", メッセージ識別子：" + resContents.getCommHeaderParam("message_identifier") + ", オペレーション：" + resContents.getOperationName() + ", ロボヘッダ：" + resContents.getRoboHeaderString());
				}
			}finally{
				_logger.trace("--- DownboundReceiver.sendMessage end ---");
			}
			return resContents;
		}

		/**
		 * 受信したデータを上位の受信キューに追加します。
		 */
		public void run() {
			_logger.info("--- DownboundReceiver.run start ---");
			_running = true;

			int maxretry = Integer.parseInt(RobotConfig.getValue("reconnect_max_retry_count", "3"));
			int retrycount = maxretry;

			while (_running && !_commerror) {
				// Each listen sends an empty element, and the response is classified by the
				// identifiers checked below.
				MessageContents request = RSiElementUtil.getEmptyElem();

				try {
					MessageContents resContents = this.sendMessage(request,"listen");

					if(retrycount < maxretry){
						_logger.info("リトライ成功しました。");
						retrycount = maxretry;
					}

					String msgIdentifier = resContents.getCommHeaderParam("message_identifier");
					// downtransfer responses are queued for the consumer, quit ends the session,
					// selfTimeout just leads to the next listen, and any other identifier becomes
					// an error.
					if(msgIdentifier.equals("downtransfer")){
						// 通常のデータ受信
						_tunnel.putDownboundMessage(resContents);
					}else if(msgIdentifier.equals("quit")){
						// 切断要求を受け取った
						_comm_id = null;
						// Clearing _comm_id makes isConnected false at once, so later
						// putUpboundMessage calls fail.
						_running = false;
					}else if(msgIdentifier.equals("selfTimeout")){
						// サーバ側のタイムアウト
						// なにもしない。
					}else{
						// This exception has no cause, so the retry scan finds nothing and the
						// thread stops.
						throw new InnerException("規定外の識別子が指定されています。" + msgIdentifier);
					}

				}catch (InnerException e) {
					_logger.error("DownboundReceiver.run InnerException Error! : ", e);

			        Throwable e2 = e;
			        while(true){
			        	// Same cause-chain scan as in the upload thread; here a retry simply
			        	// issues a fresh listen, since no message is held.
			        	if((e2 = e2.getCause()) != null){
			        		// 再試行対象外の原因は読み飛ばす
			        		if(!this._tunnel.isRetryException(e2)) continue;
							if(maxretry == -1 || retrycount > 0){
								int idle = Integer.parseInt(RobotConfig.getValue("reconnect_wait_idle_time", "10000"));
								if(_logger.isErrorEnabled()){
									String msg = "無制限";
									if(maxretry != -1) msg = "あと" + retrycount + "回";
									_logger.error("Socketが切断されています。" + idle + "ms後に再接続を試みます。" + msg);
								}

								try {
									Thread.sleep(idle);
								} catch (InterruptedException e1) {
									_logger.warn("割り込みをうけました。切断として処理します。");
									_running = false;
								}

								/* リトライ回数立て直し */
								if(maxretry != -1) retrycount--;
								// With maxretry -1 the counter is not decremented, so it stays
								// equal to maxretry and no retry success is logged after a
								// recovered listen.
								break;
							}
						}

						/* リトライ失敗 */
						if(retrycount <= 0) _logger.error("DownboundReceiverでSocket再接続できませんでした。");

						// Storing the failure and raising the shared flag also stops the upload
						// thread at its next loop check, and lets blocked callers receive this
						// exception.
						_e = e;
						_running = false;
						_commerror = true;
			        	break;
			        }
				}
			}

			_logger.info("--- DownboundReceiver.run end ---");
		}
	}
}

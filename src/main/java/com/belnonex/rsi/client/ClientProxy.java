/*
 * Relays messages between this client and a remote server over a ClientTunnel, sending requests
 * and matching the replies and server-initiated requests that come back. Each outgoing message
 * gets a header with a fresh "CL_" id, a direction, a message type, a timestamp and version "2.3",
 * and is put upbound. The inner MessageDispatcher thread, started in the constructor, takes
 * downbound messages, checks their headers and routes each one through a synchronized map. The map
 * key is built from direction, type and reply-to id. A request registers its reply handler under
 * its own id before it is sent, while server requests go to SVtoCLMessageHandler, which runs a
 * per-profile callback and returns any Ret_value. Shutdown must follow the order in disconnect:
 * stop the callbacks, wait for the distribution latches, stop the dispatcher with an empty message
 * and wait for it, then close the tunnel.
 */
package com.belnonex.rsi.client;

import com.belnonex.rsi.client.callback.AbstractCallback;
import com.belnonex.rsi.client.callback.CommandCallback;
import com.belnonex.rsi.client.callback.ContentsCallback;
import com.belnonex.rsi.client.callback.DataPushCallback;
import com.belnonex.rsi.client.callback.InformationCallback;
import com.belnonex.rsi.client.callback.MotionCallback;
import com.belnonex.rsi.client.callback.MotionPatternCallback;
import com.belnonex.rsi.client.callback.MultimediaCallback;
import com.belnonex.rsi.client.callback.OperationParam;
import com.belnonex.rsi.client.callback.TaskCallback;
import com.belnonex.rsi.client.content.MessageContents;
import com.belnonex.rsi.exception.AcceptorFaultException;
import com.belnonex.rsi.exception.DisconnectedThrowable;
import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.handler.AsyncMessageHandler;
import com.belnonex.rsi.handler.IReceiveMessageHandler;
import com.belnonex.rsi.handler.SyncMessageHandler;
import com.belnonex.rsi.util.CommUtil;
import com.belnonex.rsi.util.RSiElementUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.IAsyncCallBack;
import org.alvetra.v02.env.RobotConfig;
import org.alvetra.v02.exception.RSiRuntimeException;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.util.ConnectionInfo;
import org.w3c.dom.Element;

/**
 * RobotService 通信ツール プロキシクライアントクラス
 * 他ホストに存在するRobotServiceサーバとの通信を仲介するクライアント。
 * 本クラスのメソッドを使用して、サーバ側と同期/非同期通信が実現可能。<br>
 * 本クライアントをロボット側に配設して、サーバ側からロボット制御を要求した場合、
 * サーバが配信型で返す情報をクライアント側にCallbackを返すことで取得することが可能。<br>
 * RobotServiceプロファイル標準APIとしてTask、Information、Motion等それぞれに対応する
 * Callbackクラスを実装しているのでこれらを使用してもよい。<br>
 */
public final class ClientProxy {

    /**
     * Shared by the proxy and both inner classes; the dispatcher thread logs through it too.
     */
    private static Log _logger = LogFactory.getLog(ClientProxy.class);
    /** コールバック群　*/
    protected Map<String, AbstractCallback> _callback_group = new ConcurrentHashMap<String, AbstractCallback>();
    /** 接続設定　*/
    private ConnectionInfo _connectioninfo = null;
    /** クライアントトンネル　*/
    private ClientTunnel _tunnel;
    /** メッセージ振り分け部　*/
    protected MessageDispatcher _msgDisp;
    /** 配信ツール終了待ち合わせ用Latchリスト　*/
    private List<CountDownLatch> _distribLatches = new ArrayList<CountDownLatch>();
    /** メッセージ振り分け部終了待ち合わせ用Latch　*/
    private CountDownLatch _msgDispLatch = new CountDownLatch(1);//１度きりなので 
    
    /**
     * ClientProxyクラスコンストラクタ
     * ClientProxyクラスを生成、ClientProxyの初期化を行う。
     * 
     * @param connectioninfo 接続設定
     */
    public ClientProxy(ConnectionInfo connectioninfo) {
    	_logger.debug("ClientProxyを生成します。");
    	_connectioninfo = connectioninfo;
        // The tunnel gets this proxy as well as the settings; the dispatcher built next reads
        // downbound messages from this same tunnel, and sendFaultMessage writes to it.
        _tunnel = new ClientTunnel(_connectioninfo,this);//トンネルの生成
        _msgDisp = new MessageDispatcher(_tunnel);//振り分け部の生成
        // サーバからクライアントへのメッセージ配信用ハンドラを生成し振り分け部に登録
        SVtoCLMessageHandler scmHandler = new SVtoCLMessageHandler();
        // These three keys use an empty id because the dispatcher builds its lookup key from the
        // reply-to id, which is allowed to be empty only for server-to-client messages. Server
        // requests of type async, sync or notify therefore all land on the one shared handler.
        String asynckey = CommUtil.createMHKey("SVtoCL", "async", "");
        String synckey = CommUtil.createMHKey("SVtoCL", "sync", "");
        String notifykey = CommUtil.createMHKey("SVtoCL", "notify", "");
        // setHandler throws only after the dispatcher has stored a fatal exception, which cannot
        // happen before start(), so this catch just prints.
        try{
        	_msgDisp.setHandler(asynckey, scmHandler);
        	_msgDisp.setHandler(synckey, scmHandler);
        	_msgDisp.setHandler(notifykey, scmHandler);
        }catch(InnerException e){
        	e.printStackTrace();
        }
        // デフォルトハンドラ登録
        _msgDisp.setDefaultHandler(new IReceiveMessageHandler(){
			// Receives every message whose key has no registered handler, for example a late reply
			// after its handler was removed on timeout.
			@Override
			public void doAccept(MessageContents contents)throws InnerException {
				// The message is only logged; no reply or fault is sent back to the server.
				String roboheaderstr = contents.getRoboHeaderString();
				_logger.error("メッセージの配信先がありません。："+roboheaderstr);
			}
			// Fatal dispatcher errors are ignored by the default handler.
			public void doException(InnerException e){
			}
        });
        // The dispatcher is started only here, so once disconnect has stopped it this proxy no
        // longer routes incoming messages.
        _msgDisp.start();
    }
    /**
     * 接続設定取得
     * @return _connectioninfo
     */
    protected ConnectionInfo getConnectionInfo(){
       	return _connectioninfo;
    }
    
	/**
	 *  メッセージIDを取得
	 *  <p>CL_+一意なID</p>
	 * @return　一意のメッセージID
	 */
    private String getMessageId(){
    	// The id doubles as part of the handler key, so it must differ for every outstanding
    	// request for replies to reach the right handler.
    	return new StringBuilder("CL_").append(CommUtil.getUniqueID()).toString();
    }
    
	/**
	 * 接続
	 * <p> トンネルを接続する。失敗した場合は切断処理を行う。</p>
	 * @throws InnerException e.g.サーバと接続できない
	 */
    public void connect() throws InnerException {
    	_logger.trace("--- ClientProxy.connect start ---");
        try{
        	// On failure the full teardown runs, including stopping the dispatcher thread, before
        	// the original exception is rethrown to the caller.
        	_tunnel.connect();
        }catch(InnerException e){
            disconnect();
        	throw e;
        }
    	_logger.trace("--- ClientProxy.connect end ---");
    }
    
	/**
	 * 切断
	 * <p>
	 * ＃Callbackの終了
	 * ＃配信ツールの終了（終了待ち）
	 * ＃MessageDispatcherの終了（空メッセージ投入、終了待ち）
	 * ＃接続解除クローズ
	 * </p>
	 * @throws InnerException e.g.ソケットCloseに失敗
	 */
    public void disconnect() throws InnerException {
    	_logger.trace("--- ClientProxy.disconnect start ---");
    	// 配信ツール終了
    	terminateCallbackAll();
    	// 配信ツールが終了するまで待つ
    	waitDistributionToolTerminate();
    	// An element with no child is the stop signal that the dispatcher's run loop checks for.
    	MessageContents emptyContents = RSiElementUtil.getEmptyElem();
    	// Put on the downbound side, the queue the dispatcher reads from, and only after the
    	// callbacks have stopped, so no callback is left waiting on a dispatcher that has gone.
    	_tunnel.putDownboundMessage(emptyContents);//MessageDispatcherを終了させる。（空メッセージを投入する）
       	// メッセージ振り分け部終了
    	waitMessageDispatcherTerminate();
    	// トンネル切断
    	_tunnel.disconnect();
    	_logger.trace("--- ClientProxy.disconnect end ---");
    }
    
	/**
	 * 接続した状態かチェック
	 */
    public boolean isConnected(){
        // Delegates to the tunnel; false only when no tunnel is held.
        if(_tunnel!=null){
          return _tunnel.isConnected();
        }else{
          return false;
        }
    }
    
	/**
	 * 配信ツールのlatchを記憶
	 * @param latch
	 */
    public void addDistributionToolLatch(CountDownLatch latch) {
    	// Every latch added here is awaited in turn by waitDistributionToolTerminate during
    	// disconnect.
    	_distribLatches.add(latch);
    }
    
	/**
	 * 配信ツールの終了待ち合わせ用
	 * @throws InnerException
	 */
    private void waitDistributionToolTerminate() throws InnerException {
        // Latches are awaited one after another, each with its own timeout. Three latches that
        // never count down with the default 10000 ms delay disconnect by up to 30 s.
        for(CountDownLatch latch : _distribLatches) {
            try {
            	_logger.debug("DistributionToolの終了を待ち合わせます。"+latch);
                long awaiting = Long.parseLong(RobotConfig.getValue("distributool_terminate_awaiting_time","10000"));
                // The boolean result is ignored, so a timeout simply moves on to the next latch.
                latch.await(awaiting, TimeUnit.MILLISECONDS);
            	_logger.debug("DistributionToolの終了待ち合わせ完了。"+latch);
            } catch(InterruptedException e) {
            	_logger.warn("DistributionToolの終了待ち合わせで割り込み発生しました。", e);
                // Restoring the interrupt flag makes await on each remaining latch throw at once,
                // so after an interrupt the rest are effectively skipped, each with a warning.
                Thread.currentThread().interrupt();
            }
        }
    }
    
	/**
	 * メッセージ振り分け部の終了待ち合わせ用
	 * トンネルから空メッセージを受け取る等して
	 * MessageDispatcherが終了するとcountDownする。
	 * @throws InnerException
	 */
    private void waitMessageDispatcherTerminate() throws InnerException{
        if(_msgDispLatch != null){
            try {
            	_logger.debug("MessageDispatcherの終了を待ち合わせます。"+_msgDispLatch);
                // Default 10000 ms if the setting is absent; a value that is not a number makes
                // parseLong throw NumberFormatException.
                long awaiting = Long.parseLong(RobotConfig.getValue("msgdisp_terminate_awaiting_time","10000"));
                // Counted down once at the end of MessageDispatcher.run, whether the loop ended on
                // an empty message, a disconnect or an InnerException.
                _msgDispLatch.await(awaiting, TimeUnit.MILLISECONDS);
            	_logger.debug("MessageDispatcherの終了待ち合わせ完了。"+_msgDispLatch);
            } catch(InterruptedException e) {
            	_logger.warn("MessageDispatcherの終了待ち合わせで割り込み発生しました。", e);
                Thread.currentThread().interrupt();
            }
        }
    }

	/**
	 * 同期型メッセージ送信用メソッド
	 * メッセージ送信、本メッセージに対応する返信を一定時間待ち合わせる。
	 *
	 * @param   contents 送信するメッセージコンテンツ
	 * @return  受け取ってきたMessageContents
	 * @throws  InnerException Exception e.g.相手から異常メッセージが返信された
	 */
    public MessageContents sendSyncMessage(MessageContents contents) throws InnerException {
    	_logger.trace("--- ClientProxy.sendSyncMessage start ---");
		// メッセージID等、メッセージ情報を設定
    	String message_id = getMessageId();
        // The header items below are written into the caller's contents, which are then sent.
        RSiElementUtil util = new RSiElementUtil(contents);
    	util.setHeaderItem("message_id",message_id);
    	util.setHeaderItem("direction", "CLtoSV");
    	util.setHeaderItem("message_type", "sync");
    	util.setHeaderItem("timestamp", RSiElementUtil.getTimestamp());
    	util.setHeaderItem("version", "2.3");
    	// 応答型メッセージ受信用Handlerを生成し登録
    	String key = CommUtil.createMHKey("CLtoSV", "sync", message_id);
    	SyncMessageHandler msgHandler = new SyncMessageHandler();
    	// Registered before sending so that a fast reply cannot reach the dispatcher first and
    	// fall through to the default handler.
    	_msgDisp.setHandler(key, msgHandler);
        // 送信
    	_tunnel.putUpboundMessage(util.getMessageContents());
        // 戻りを待ち合わせる。
        MessageContents resContents = null;
        // Default wait 60000 ms unless configured.
        long awaiting = Long.parseLong(RobotConfig.getValue("syncmsg_return_awaiting_time","60000"));
        // A null result is treated as a timeout.
        resContents = msgHandler.read(awaiting);
        // Timeoutは異常とする。
        if(resContents == null){
        	// On timeout the dispatcher never delivered and so never removed the handler; it is
        	// removed here, and a late reply goes to the default handler.
        	_msgDisp.removeHandler(key);
        	throw new InnerException("応答型メッセージの返却メッセージ待ちでTimeoutしました。");
        }
        // エラーは例外として返す
        RSiElementUtil util2 = new RSiElementUtil(resContents);
    	String operation = util2.getOperationName();
    	// A fault reply has the operation name rsi_fault, the same name sendFaultMessage builds.
    	// The dispatcher also removes the handler after delivery, and removing an absent key does
    	// nothing.
    	if(operation.equals("rsi_fault")){
        	_msgDisp.removeHandler(key);
    		// The server's message parameter becomes the exception text.
    		String msg = util2.getOperationParam("message");
    		throw new InnerException(msg);
    	}
    	_logger.trace("--- ClientProxy.sendSyncMessage end ---");
        // On success the dispatcher has already removed the handler after this one-shot reply.
        return resContents;
    }

	/**
	 * 通知型メッセージ送信用メソッド
	 * メッセージ送信、返信は待ち合わせない。
	 *
	 * @param   contents 送信するメッセージコンテンツ
	 * @throws  InnerException Exception e.g.Socket送信に失敗した
	 */
    public void sendNotifyMessage(MessageContents contents) throws InnerException {
    	_logger.trace("--- ClientProxy.sendAsyncMessageNowait start ---");
    	
		// メッセージID等、メッセージ情報を設定
    	String message_id = getMessageId();
        // No handler is registered for a notify request, so any reply the server might send is
        // routed to the default handler and only logged.
        RSiElementUtil util = new RSiElementUtil(contents);
        
    	util.setHeaderItem("message_id",message_id);
    	util.setHeaderItem("direction", "CLtoSV");
    	util.setHeaderItem("message_type", "notify");
    	util.setHeaderItem("timestamp", RSiElementUtil.getTimestamp());
    	util.setHeaderItem("version", "2.3");
    	// 送信
    	_tunnel.putUpboundMessage(util.getMessageContents());
    	
    	_logger.trace("--- ClientProxy.sendAsyncMessageNowait end ---");
    }

	/**
	 * 配信型メッセージ送信用メソッド
	 * メッセージ送信、返信をコールバック形式で返す。
	 *
	 * @param   contents 送信コンテンツ
	 * @param   callback 返信情報のコールバックを定義する。ループ処理を利用し、１つ、複数の返信メッセージを処理する
	 * @return  本コール型メッセージへの戻り値
	 * @throws  InnerException Exception e.g.Socket送信に失敗した <br>
	 *                        e.g.サーバから異常メッセージを返された
	 */
    public MessageContents sendAsyncAndDistributeMessage(MessageContents contents,IAsyncCallBack callback) throws InnerException {
    	_logger.debug("--- ClientProxy.sendAsyncAndDistributeMessage start ---");
    	// Checked before anything is registered or sent; it fails with an unchecked exception, not
    	// InnerException.
    	if(callback == null){
    		throw new IllegalArgumentException("callbackにnullは指定できません。");
    	}
        // メッセージID等、メッセージ情報を設定
    	String message_id = getMessageId();
        RSiElementUtil util = new RSiElementUtil(contents);
    	util.setHeaderItem("message_id", message_id);
    	util.setHeaderItem("direction", "CLtoSV");
    	util.setHeaderItem("message_type", "async");
    	util.setHeaderItem("timestamp", RSiElementUtil.getTimestamp());
    	util.setHeaderItem("version", "2.3");
        // 配信要求型メッセージ受信用Handlerを生成し登録
    	String synckey = CommUtil.createMHKey("CLtoSV"
        		                               , "async"
        		                               , message_id);
    	String asynckey = CommUtil.createMHKey("CLtoSV"
                                           	  , "distribute"
                                           	  , message_id);
    	SyncMessageHandler syncMsgHandler = new SyncMessageHandler();
    	_msgDisp.setHandler(synckey, syncMsgHandler);
    	// The dispatcher removes this distribute handler only when a message arrives with
    	// last_reply "1".
    	AsyncMessageHandler asyncMsgHandler = new AsyncMessageHandler(callback);
    	// Both are registered before sending so that neither the first reply nor an early
    	// distributed message can miss its handler.
    	_msgDisp.setHandler(asynckey, asyncMsgHandler);
        // 送信
    	_tunnel.putUpboundMessage(util.getMessageContents());
        // 返答型戻りメッセージを待ち合わせる。
        MessageContents resContents = null;
        long awaiting = Long.parseLong(RobotConfig.getValue("syncmsg_return_awaiting_time","60000"));
        // Only the first async reply is awaited here; distributed messages are passed to the
        // callback on the dispatcher thread.
        resContents = syncMsgHandler.read(awaiting);
    	// Timeoutは異常とする。
        if(resContents == null){
        	// Both handlers are removed on timeout, so later distributed messages for this id go
        	// to the default handler.
        	_msgDisp.removeHandler(synckey);
        	_msgDisp.removeHandler(asynckey);
        	throw new InnerException("配信型要求メッセージの返却メッセージ待ちでTimeoutしました。");
        }
        // エラーは例外として返す
        RSiElementUtil util2 = new RSiElementUtil(resContents);
    	String operation = util2.getOperationName();
    	// On a fault reply the distribute handler is dropped too, because no stream will follow.
    	if(operation.equals("rsi_fault")){
        	_msgDisp.removeHandler(synckey);
        	_msgDisp.removeHandler(asynckey);
    		String msg = util2.getOperationParam("message");
    		throw new InnerException(msg);
    	}
    	
    	_logger.debug("--- ClientProxy.sendAsyncAndDistributeMessage end ---");
        // 返答型戻りメッセージを返す
        return resContents;
    }

	/**
	 * 配信型返信用メソッド
	 * サーバからのメッセージを処理する場合、（配信型メッセージの返信メッセージ）
	 * サーバへ返信する場合に使用する。
	 *
	 * @param   contents 送信コンテンツ
	 * @param   re_msg_id 配信要求型メッセージID
	 * @param   last : trueの場合　messageヘッダにlast_reply 1 タグを追加する。
	 * @throws  InnerException Exception e.g.Socket送信に失敗した
	 */
    public void sendDistributeMessage(MessageContents contents,String re_msg_id,boolean last) throws InnerException {
    	_logger.trace("--- ClientProxy.sendDistributeMessage start ---");
        // メッセージID等、メッセージ情報を設定
    	String message_id = getMessageId();
        RSiElementUtil util = new RSiElementUtil(contents);
    	util.setHeaderItem("message_id", message_id);
    	// The server's request id becomes the reply-to, which is how the server matches this
    	// reply.
    	util.setHeaderItem("reply_to_message_id", re_msg_id);
    	// Replies to server requests keep the direction SVtoCL and carry a fresh id of their own.
    	util.setHeaderItem("direction", "SVtoCL");
    	util.setHeaderItem("message_type", "distribute");
    	util.setHeaderItem("timestamp", RSiElementUtil.getTimestamp());
    	util.setHeaderItem("version", "2.3");
    	// last_reply "1" marks the final message of the stream, the same marker this proxy's
    	// dispatcher uses to drop its own distribute handlers.
    	if(last){
        	util.setHeaderItem("last_reply", "1");
    	}
        // 送信
    	_tunnel.putUpboundMessage(util.getMessageContents());
    	_logger.trace("--- ClientProxy.sendDistributeMessage end ---");
    }

	/**
	 * 
	 * Ret_value返信用メソッド
	 * サーバからのメッセージを処理する場合、（同期型、非同期型メッセージの返信メッセージ）
	 * サーバへ返信する場合に使用する。
	 *　サーバからのメッセージ受信用Handlerから呼び出される。
	 *　
	 * @param   ret Ret_value
	 * @param   re_msg_id 返信先メッセージID
	 * @param   msg_type メッセージタイプ
	 * @throws  InnerException Exception e.g.Socket送信に失敗した
	 */
    public void sendRetValueMessage(Ret_value ret,String re_msg_id,String msg_type) throws InnerException {
    	_logger.trace("--- ClientProxy.sendRetValueMessage start ---");
        // Built from the Ret_value rather than from message contents.
        RSiElementUtil utilRet = new RSiElementUtil(ret);
        // メッセージ情報
        utilRet.setHeaderItem("reply_to_message_id", re_msg_id);
        utilRet.setHeaderItem("message_id", getMessageId());
        utilRet.setHeaderItem("direction", "SVtoCL");
        // The type is echoed from the incoming request (sync or async) so the server can match it
        // to the handler it registered.
        utilRet.setHeaderItem("message_type", msg_type);
        // Always marked as last, because a Ret_value is a single, complete answer.
        utilRet.setHeaderItem("last_reply", "1");
        utilRet.setHeaderItem("timestamp", RSiElementUtil.getTimestamp());
        utilRet.setHeaderItem("version", "2.3");
        // 送信
    	_tunnel.putUpboundMessage(utilRet.getMessageContents());
    	_logger.trace("--- ClientProxy.sendRetValueMessage end ---");
    }
	/**
	 * Callback終了メソッド
	 */
    public void terminateCallbackAll() {
        // Runs both from disconnect and at the end of the dispatcher's run, so it may run twice;
        // the second pass finds the map already cleared and does nothing.
        Collection<AbstractCallback> coll = _callback_group.values();
        if(coll != null){
        	_logger.debug("登録されているCallback全てに停止命令");
            for(AbstractCallback ac : coll){
                ac.terminateDistribute();
            }
            // Clearing the map makes any later getCallback build fresh callback instances.
            _callback_group.clear();
        }
    }
	
    /**
     * Callback登録メソッド
     * ＃プロファイルに対応するCallbackの生成
     * ＃_callback_groupに登録
     * @param nameSpace
     * @return AbstractCallback
     * @throws AcceptorFaultException
     */
    public AbstractCallback getCallback(String nameSpace) throws AcceptorFaultException {
    	_logger.trace("--- ClientProxy.getCallback start ---");
        try{
            AbstractCallback ac = null;
            // One callback per profile namespace is cached and reused for every later request of
            // that profile.
            if(_callback_group.containsKey(nameSpace)){
                return _callback_group.get(nameSpace);
            }
            // Exactly eight namespaces are recognised; each callback gets this proxy so it can
            // send replies through it.
            if(nameSpace.equals("http://www.alvetra.org/schemas/V02/Task_profile")){
                ac = new TaskCallback(this);
            }else if(nameSpace.equals("http://www.alvetra.org/schemas/V02/Multimedia_profile")){
                ac = new MultimediaCallback(this);
            }else if(nameSpace.equals("http://www.alvetra.org/schemas/V02/Information_profile")){
                ac = new InformationCallback(this);
            }else if(nameSpace.equals("http://www.alvetra.org/schemas/V02/Motion_profile")){
                ac = new MotionCallback(this);
            }else if(nameSpace.equals("http://www.alvetra.org/schemas/V02/Motion_pattern_profile")){
                ac = new MotionPatternCallback(this);
            }else if(nameSpace.equals("http://www.alvetra.org/schemas/V02/Command_profile")){
                ac = new CommandCallback(this);
            }else if(nameSpace.equals("http://www.alvetra.org/schemas/V02/Contents_profile")){
                ac = new ContentsCallback(this);
            }else if(nameSpace.equals("http://www.alvetra.org/schemas/V02/Data_push_profile")){
                ac = new DataPushCallback(this);
            }else{
                // Nothing is cached for an unknown namespace; SVtoCLMessageHandler adds the header
                // data so the dispatcher can return a fault.
                throw new AcceptorFaultException("指定されたプロファイル識別子は無効です。"+ nameSpace);
            }
            _callback_group.put(nameSpace, ac);
            return ac;
        }finally{
        	// Logged on the normal, cached and exception paths alike.
        	_logger.trace("--- ClientProxy.getCallback end ---");
        }
    }

    /**
     * サーバからのメッセージ受信Handlerクラス。
     * サーバからのメッセージ受信用としてMessageDispatherへ登録。
     * Callback経由で実行を委譲する。
     * 同期/非同期/通知のメッセージを処理するHandler
     */
    private class SVtoCLMessageHandler implements IReceiveMessageHandler
    {
    	
		/**
		 * サーバからメッセージを受信したらメッセージ受信Handlerに委譲される。
		 * メッセージの解析を行う。
		 */
        public void doAccept(MessageContents contents) throws AcceptorFaultException, InnerException
    	{
        	_logger.trace("--- SVtoCLMessageHandler.doAccept start ---");
        	// Runs on the dispatcher thread for every server-to-client sync, async or notify
        	// request.
        	RSiElementUtil util = new RSiElementUtil(contents);
        	//名前空間	
            String operationNamespace = util.getOperationNamespace();
            //メソッド名
            String method_name = util.getOperationName();
            String message_direction = util.getHeaderItem("direction");
            String message_type = util.getHeaderItem("message_type");            
            String message_id = util.getHeaderItem("message_id");
            // This key is used only for the log line and is not a dispatcher key.
            String key = message_direction + ":" + message_type + ":" +message_id;
            _logger.debug("処理対象のメッセージ"+key);
        	//引数要素
            OperationParam args = new OperationParam(util.getOperationElem(),contents.getFileMap());
            // Callbackの処理を実施
            AbstractCallback ac = null;
       		try{
        		ac = getCallback(operationNamespace);
        	}catch(AcceptorFaultException e){
        		// The request's id, type and direction are copied into the exception so that
        		// sendFaultMessage can address the fault as a reply to this request.
        		e.setMessage_id(message_id);
        		e.setMessage_type(message_type);
        		e.setMessage_direction(message_direction);
        		throw e;
        	}
       		_logger.debug(" --- method : " + operationNamespace+"."+method_name + " start ---");
            // The message type and id are passed on alongside the arguments.
            Ret_value ret = ac.execMethod(method_name,args,message_type,message_id);
            _logger.debug(" --- method : " + operationNamespace+"."+method_name + " end ---");
            // 戻り値がある場合、サーバに結果を返す
            if(ret != null){
            	// SVからのメッセージ（同期、非同期）ヘッダーに設定されたmessage_typeを再送する。
            	String re_msg_id = util.getHeaderItem("message_id");
            	String msg_type = util.getHeaderItem("message_type");
            	// The incoming id becomes reply_to_message_id and the type is echoed, as
            	// sendRetValueMessage requires.
            	sendRetValueMessage(ret,re_msg_id,msg_type);
            }
            _logger.trace("--- SVtoCLMessageHandler.doAccept end ---");
    	}
        /**
         * Fatal dispatcher errors are ignored by this handler.
         */
        public void doException(InnerException e){
        }  	
    }

	/**
	 * サーバからのメッセージ受信Handlerの管理クラス。
	 * Messageの種類判断後、対応するHandlerに委譲する。<br>
	 * 登録されているHandlerが見つからない場合は、defaultMessageHandlerに転送される。<br>
	 * 
	 */
    private class MessageDispatcher extends Thread
    {
        /**
         * The same tunnel object as the outer _tunnel, passed in by the constructor.
         */
        IClientTunnel _cltunnel = null;
        /**
         * A plain HashMap, touched only through the synchronized methods setHandler, getHandler,
         * removeHandler and callDoException, because callers' threads register handlers while the
         * dispatcher thread looks them up.
         */
        private HashMap<String,IReceiveMessageHandler> _handlerList = new HashMap<String,IReceiveMessageHandler>();
        /**
         * Set by the constructor before start(); run() only asserts it.
         */
        private IReceiveMessageHandler _defHandler = null;
        /**
         * Set true on entry to run(); quit() only takes effect when the loop next checks it.
         */
        private boolean _loopFlg = false;
        /**
         * The first fatal exception. Once it is set, setHandler rethrows it, so the send methods
         * fail before putting any message on the tunnel.
         */
        private InnerException _e = null;
        
        public MessageDispatcher(IClientTunnel tunnel)
        {
        	// The thread id makes the name distinct for each dispatcher in the logs.
        	String name = new StringBuilder(MessageDispatcher.class.getSimpleName()).append("-").append(this.getId()).toString();
        	_logger.debug("MessageDispatcherを生成します："+name);
        	this.setName(name);
          _cltunnel = tunnel;
        }
        public synchronized void setHandler(String key,IReceiveMessageHandler handler) throws InnerException
        {
        	_logger.debug("メッセージハンドラを登録します。："+key);
        	// Rejects registration after the run loop has died, because no reply could ever be
        	// delivered.
        	if(_e != null){
        		//例外発生後はハンドラを登録できない
        		throw _e;
        	}
            _handlerList.put(key,handler);
        }
        public void setDefaultHandler(IReceiveMessageHandler handler)
        {
        	_defHandler = handler;
        }
        public synchronized IReceiveMessageHandler getHandler(String key)
        {
        	_logger.debug("メッセージハンドラを取得します。："+key);
        	return _handlerList.get(key);
        }
        public synchronized void removeHandler(String key)
        {
        	_logger.debug("メッセージハンドラを削除します。："+key);
        	_handlerList.remove(key);
        }
        public void quit()
        {
            _loopFlg = false;
        }
		/**
		 * メインループ
		 * <p>
		 * トンネルから受信したメッセージをキーを見てMessageHandlerに振り分ける。<br>
		 * <br>
		 * 空メッセージを受信するか切断された時点でメイン処理は終了</p>
		 */
        @Override
        public void run()
        {
        	_logger.info("--- MessageDispatcher.run start ---");
            _loopFlg = true;
        	// Checked only when assertions are enabled.
        	assert _defHandler != null : "デフォルトメッセージハンドラが設定されていません。";
            MessageContents contents = null;
            while(_loopFlg){
                try{
					try {
						// Every downbound message is consumed here, including the empty stop
						// message put by disconnect.
						contents = _cltunnel.takeDownboundMessage();
						Element rsiElem = contents.getRSiElement();
						// A root element with no child is the stop signal from disconnect.
						if(rsiElem.getFirstChild() == null){
							//空要素が渡ってくると終了する
							_loopFlg = false;
							break;
						}
					} catch (DisconnectedThrowable e) {
			        	_logger.debug("Disconnectされました。MessageDispatcherを終了します。");
						_loopFlg = false;
						break;
					}
					//Utilityのインスタンス化
					RSiElementUtil util = new RSiElementUtil(contents);
					//サーバからのメッセージ受信可否チェック
					verifyMessage(util);
					String msg_id = util.getHeaderItem("message_id");
					String re_msg_id = util.getHeaderItem("reply_to_message_id");
					String direction = util.getHeaderItem("direction");
					String type = util.getHeaderItem("message_type");
					String last = util.getHeaderItem("last_reply");
					//HandlerListのキーを生成し、対応するHandlerを呼び出す。
					String key = CommUtil.createMHKey(direction,type,re_msg_id);
					IReceiveMessageHandler msgHandler = getHandler(key);
					if(msgHandler != null){
			        	_logger.debug("登録されたハンドラを呼び出します。"+key);
						try{
    						try{
        						msgHandler.doAccept(contents);
    						}catch(RuntimeException e){
    							//実行時例外をFaultメッセージとしてサーバに返す
    							AcceptorFaultException afe = new AcceptorFaultException(e);
    							afe.setMessage_direction(direction);
    							afe.setMessage_id(msg_id);
    							afe.setMessage_type(type);
    							sendFaultMessage(afe);
    						}
						}finally{
		    				// Removal applies only to replies to this client's requests; the
		    				// SVtoCL handlers stay registered for the proxy's lifetime.
		    				if(direction.equals("CLtoSV")){
		        				if(type.equals("sync")
		        						|| type.equals("async")){
		        					//同期、非同期ハンドラは一度の応答で登録除去する(エラー時も同様)
		        					removeHandler(key);
		        				}else if(type.equals("distribute")){
		        					// A distribute handler stays registered until the message
		        					// marked last_reply "1" arrives, so it can receive many
		        					// messages.
		        					if(last.equals("1")){
		        						removeHandler(key);
		        					}
		        				}
		    				}
						}
					}else{
						//デフォルトのハンドラが呼び出される
						_defHandler.doAccept(contents);
					}
					
                }catch(AcceptorFaultException e){
                	// Faultメッセージを生成して返信
                	e.printStackTrace();
                	// An AcceptorFaultException, for example from an unknown profile namespace,
                	// becomes a fault reply, and the loop goes on.
                	sendFaultMessage(e);
                }catch(RSiRuntimeException e){// 不正なメッセージは読み捨てて次のメッセージを待つ
                	// A malformed message is dropped and the loop waits for the next one.
                	_logger.error("MessageDispatcher.run 不正なメッセージを破棄しました。 : ",e);
                }catch(InnerException e){// InnerExceptionの場合、MessageDispatcherを終了する
                	_logger.error("MessageDispatcher.run Exception! : ",e);
                	// Handlers are told of the error and the exception is stored, then the loop
                	// ends.
                	callDoException(e);
                    _loopFlg = false;
                }
            }
            // コールバックを終了
            terminateCallbackAll();
            //クライアントのMessageDispatcherが終了したことを待ち合わせる人にCountDownする。
            _msgDispLatch.countDown();
        	_logger.debug("MessageDispatcher終了待ちLatchを解放しました。"+_msgDispLatch);
        	_logger.info("--- MessageDispatcher.run end ---");
         }
        /**
         * イベント通知待ち合わせ解除(例外発生)
         */
        private synchronized void callDoException(InnerException e){
        	// Stored first, under the same lock as setHandler, so no handler can be registered
        	// after this point and miss the notification.
        	_e = e;
        	Set<Map.Entry<String, IReceiveMessageHandler>> entryset =  _handlerList.entrySet();
        	for(Iterator<Map.Entry<String, IReceiveMessageHandler>> it = entryset.iterator();it.hasNext();){
        		Map.Entry<String, IReceiveMessageHandler> entry = it.next();
            	IReceiveMessageHandler handler = entry.getValue();
            	// Every handler still registered, the constructor's shared handler included,
            	// receives the exception.
            	handler.doException(e);
        	}
        }
        
		/**
		 * Faultメッセージを生成しサーバに返信。
		 * 
		 * @param e AcceptorFaultException
		 */
        private void sendFaultMessage(AcceptorFaultException e) {
    		// Built in the common profile with operation rsi_fault, the operation name that
    		// sendSyncMessage and sendAsyncAndDistributeMessage check for.
    		RSiElementUtil util = new RSiElementUtil("http://www.alvetra.org/schemas/V02/Common_profile","rsi_fault");
    		// Faultメッセージ項目設定
    		util.setOperationParam("code", "");
    		util.setOperationParam("message", e.getMessage());
    		util.setOperationParam("detail", "");
    		// ヘッダー項目設定
    		String message_id = getMessageId();
    		util.setHeaderItem("message_id", message_id);
    		// Direction and type are copied from the failed message rather than reversed, so the
    		// receiving side can match the fault with its handler for that message.
    		util.setHeaderItem("reply_to_message_id", e.getMessage_id());
    		util.setHeaderItem("direction", e.getMessage_direction());
    		util.setHeaderItem("message_type", e.getMessage_type());
    		util.setHeaderItem("timestamp", RSiElementUtil.getTimestamp());
    		util.setHeaderItem("version", "2.3");
    		// トンネルに送る。
    		try {
				_tunnel.putUpboundMessage(util.getMessageContents());
			} catch (InnerException e1) {
				// A failed send is only printed and logged; the dispatcher loop continues.
				e1.printStackTrace();
		    	_logger.error("MessageDispatcher.sendFaultMessage InnerException Error! : "+e.getMessage());
			}
		}
        
		/**
		 * メッセージ受信チェック
		 * @throws RSiRuntimeException 不正なメッセージの場合
		 */
        private void verifyMessage(RSiElementUtil util) throws InnerException{
        	_logger.trace("--- MessageDispatcher.verifyMessage start ---");
        	String msg_id = util.getHeaderItem("message_id");
        	String re_msg_id = util.getHeaderItem("reply_to_message_id");
        	String direction = util.getHeaderItem("direction");
        	String message_type = util.getHeaderItem("message_type");
        	// An empty message id is rejected before any routing.
        	if(msg_id.equals("")){
        		throw new RSiRuntimeException("メッセージIDの値が不正です。");
        	}
        	// An empty reply-to is accepted only for server requests. For example, direction
        	// SVtoCL with reply-to "" passes, but a CLtoSV reply with reply-to "" is rejected.
        	if(re_msg_id.equals("") && !direction.equals("SVtoCL")){//サーバからの要求は返答メッセージIDなし
        		throw new RSiRuntimeException("返答メッセージIDの値が不正です。" + "RE_id=" + re_msg_id + " DIRECTIOTN=" + direction);
        	}
        	// Only sync, async, distribute and notify pass; any other type is dropped before the
        	// handler lookup.
        	if(!message_type.equals("sync") && !message_type.equals("async")
                	&& !message_type.equals("distribute") && !message_type.equals("notify")){
        		throw new RSiRuntimeException("不正なメッセージタイプです。"+ message_type);
        	}
        	// 残りのチェックはハンドラの処理
        	_logger.trace("--- MessageDispatcher.verifyMessage end ---");
        }
    }
    
}

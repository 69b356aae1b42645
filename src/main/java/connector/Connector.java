/*
 * Holds one shared connection to the server and the profiles opened on it. connect opens a session
 * with the given credentials, keeps the conversation id the server returns and starts three
 * further profiles under that id. push_data and disconnect rely on that state. disconnect ends
 * those profiles, closes the session and drops the connection, and both methods clear
 * connect_state when they fail.
 */
package connector;

import com.belnonex.rsi.helper.BasicProfileHelper;
import com.belnonex.rsi.helper.DataPushProfileHelper;
import com.belnonex.rsi.util.RESULT;

import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.profile.invoker.IBasic_profile;
import org.alvetra.v02.profile.invoker.IData_push_profile;
import org.alvetra.v02.profile.invoker.IMotion_profile;
import org.alvetra.v02.profile.invoker.IMultimedia_profile;
import org.alvetra.v02.profile.invoker.InvokerProfileFactory;
import org.alvetra.v02.util.ConnectionInfo;

/**
 * Robotbaseに対してデータを提供するプロバイダクラス。<br>
 * クライアントから受信したデータをRobotbaseに送信もする。
 * 
 *
 */
public class Connector{

	/* member */
	
	private static Connector own = new Connector();
	/**
	 * Assigned by connect and stays null before the first call.
	 */
	private InvokerProfileFactory factory = null;
	private IBasic_profile bp = null;//Identification of robot client which is connecting to server
	/**
	 * Conversation id from a successful open, passed to every later profile call.
	 */
	private long conv_id = 0;
	private IMotion_profile mop = null;//Remote operation from client to robot.
	private IData_push_profile dpp = null;//Receiver profile which receive serialized data from client through SDK
	private IMultimedia_profile mp = null;//Reference interface between data provider and robot-side
	
	/**
	 * True only after connect finished every step; disconnect talks to the server only while it is
	 * set.
	 */
	private boolean connect_state = false;
	
	/**
	 * ロボットのID。
	 */
	public String id = "levin";
	
	/* constructor */
	
	/**
	 * コンストラクタ。
	 */
	private Connector(){
		
	}
	
	/**
	 * インスタンス取得用staticメソッド。
	 * @return 自身の参照を返す。
	 */
	public static Connector getInstance(){
		
		return own;
	}
	
	/* public Method */
	
	/**
	 * サーバーに接続する。
	 * 
	 *
	 */
	public boolean connect(String end_point, String id, String pass){
		
		ConnectionInfo connectioninfo = new ConnectionInfo();

		connectioninfo.set_endpointname(end_point);

		try {
			factory = InvokerProfileFactory.newInstance(connectioninfo);
			factory.connect();
			
			bp = factory.getBasic_profile();
			
			Ret_value ret = bp.open(id,pass);
			
			BasicProfileHelper helper = new BasicProfileHelper(ret);
			
			// Any result other than 0 (RESULT.SUCCESS), such as -1 for an error, drops the new
			// connection and reports failure without fetching the other profiles.
			if(helper.getResult() != RESULT.SUCCESS.getResult()){
				factory.disconnect();
				connect_state = false;
				return false;
			}
			
			conv_id = helper.getConv_id();
			System.out.println("conv_id : " + conv_id);
			
			// The three profiles are fetched and started in the same order in which disconnect
			// later ends them.
			mop = factory.getMotion_profile();
			mp = factory.getMultimedia_profile();
			dpp = factory.getData_push_profile();
			
			System.out.println("start to get Motion_profile " );
			System.out.println("start to get Multimedia_profile ");
			System.out.println("start to get Data_push_profile ");
			
			//各サービスを開始する。
			mop.start_profile(conv_id);
			mp.start_profile(conv_id);
			dpp.start_profile(conv_id);
			
			System.out.println(" send admission of Motion_profile to server \n" );
			System.out.println(" send admission of Multimedia_profile to server \n" );
			System.out.println(" send admission of Data_push_profile to server \n" );
			
		} catch (RSiException e1) {
			
			e1.printStackTrace();
			
			// つながったままの接続は切っておく
			if(factory != null && factory.isConnected()){
				// The check skips the disconnect when no factory exists yet or its connection is
				// already down.
				try {
					factory.disconnect();
				} catch (RSiException e2) {
					e2.printStackTrace();
				}
			}
			
			connect_state = false;

			return false;
		}
		
		connect_state = true;
		
		return true;
	}
	
	/**
	 * サーバーとの接続を切る。
	 * 
	 *
	 */
	public boolean disconnect(){
		
		try{
			//クライアントからRobotbaseに対して、接続断宣言。
			System.out.println(connect_state);
			// When connect never completed, nothing is sent and the method still returns true.
			if(connect_state){
				mop.end_profile(conv_id);
				mp.end_profile(conv_id);
				dpp.end_profile(conv_id);
				bp.close(conv_id);
				factory.disconnect();
			}
		} catch (RSiException e) {
			
			e.printStackTrace();
			
			// 途中で失敗しても接続は切っておく
			try {
				// Reached when any end or close call throws; the remaining steps are skipped and
				// only the connection itself is dropped.
				factory.disconnect();
			} catch (RSiException e2) {
				e2.printStackTrace();
			}
			
			connect_state = false;
			
			return false;
		}
		
		connect_state = false;
		
		return true;
	}
	
	/**
	 * データをサーバーに送信する。
	 * @param send_data
	 * @return サーバーから受け取ったデータ
	 */
	public String push_data(String send_data){
		
		Ret_value ret = new Ret_value();
		// Stays empty when the push throws, so the caller gets an empty string instead of an
		// exception.
		String datas = "";
		try {
			
			ret = dpp.push_data(conv_id, send_data, null);
			
			DataPushProfileHelper helper = new DataPushProfileHelper(ret);
			
			datas = helper.getDetail();
			
		} catch (RSiException e) {
			
			e.printStackTrace();
		}
		
		return datas;
	}
	
	/**
	 * サーバーと接続中かどうかを返す。
	 */
	public boolean isConnected(){
		
		// Asks the factory directly, so a connection lost on the server side shows here even while
		// connect_state is still true.
		return factory.isConnected();
	}
}

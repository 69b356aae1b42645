/*
 * Keeps the latest camera, range-sensor, motor and robot-state values in one shared instance so
 * that threads can hand them to each other. Most accessors are synchronized on that instance, and
 * several getters wrap their values in tags before returning them.
 */
package manager;

/**
 * カメラ・センサー等の情報を保持を管理するクラス。
 * 
 *
 */
public class DataManager{

	/* member */
	
	private static DataManager own = new DataManager();

	private byte[] Camera_Image = null;
	private byte[] Range_Image = null;
	private String Range_Data = "";
	private boolean control_state = false;
	/**
	 * Two slots: index 0 is the translation speed and index 1 the turn speed, as written by
	 * set_motor_speed.
	 */
	private Double[] motor_speed = { 0.0 , 0.0 };
	private String controller = "";
	/**
	 * Starts in the state that set_RobotState maps from code 0.
	 */
	private String state = "robot_state=wait";
	private String marker = "";
	private String robotid = "";
	private boolean DuringDistributeCameraImage = false;
	
	
	/* constructor */
	
	/**
	 * コンストラクタ。
	 */
	private DataManager(){
		
	}
	
	/**
	 * インスタンス取得用staticメソッド。
	 * @return 自身の参照を返す。
	 */
	public static DataManager getInstance(){
		
		return own;
	}
	
	
	/* public Method */
	
	/**
	 * Robotbase側でDriveControlが送られてから、制御の終了要求が来て居なければtrueを返す
	 * @return
	 */
	public synchronized boolean get_control_state(){
		
		return control_state;
	}
	
	public synchronized void set_control_state(boolean state){
		
		control_state = state;
		
	}
	
	/**
	 * カメラ画像を取得する。
	 * @return カメラ画像。
	 */
	public synchronized byte[] get_camera_image(){
		
		return Camera_Image;
	}
	
	/**
	 * カメラ画像を設定する。
	 * 
	 * @param camera_image
	 * カメラ画像
	 */
	public synchronized void set_camera_image(byte[] camera_image){
		
		Camera_Image = camera_image;
	}
	
	/**
	 * 距離センサデータの文字列を取得する。
	 * @return 距離センサデータ。
	 */
	public synchronized String get_range_string(){
		
		return Range_Data;
	}
	
	/**
	 * 距離センサ画像を取得する。
	 * @return 距離センサ画像。
	 */
	public synchronized byte[] get_range_image(){
		
		return Range_Image;
	}
	
	public void set_controller(String controller){
		
		this.controller = controller;
	}
	public String get_controller(){
		
		return this.controller;
	}
	
	/**
	 * 現在時刻を取得する。
	 * 
	 *
	 * @return 現在時刻。
	 */
	public String get_Time(){
		
		// Milliseconds since the epoch wrapped in time tags, for example <time>1234</time> for
		// 1234 ms.
		return "<time>" + System.currentTimeMillis() + "</time>";
	}
	
	/**
	 * モーター速度を設定する。
	 * 
	 *
	 * @param x 並進速度。
	 * @param turn 旋回速度。
	 */
	public synchronized void set_motor_speed(double x, double turn){
		
		motor_speed[0] = x;
		motor_speed[1] = turn;
	}
	
	/**
	 * Returns the held array itself, so a caller sees later set_motor_speed updates, and writes
	 * through it change the stored speeds.
	 */
	public synchronized Double[] get_motor_speed(){
		
		return motor_speed;
	}
	
	
	
	public synchronized void set_RobotState(long s){
		
		
		// Codes 0 to 3 map to wait, running, front_stop and rear_stop; any other value leaves the
		// previous state in place.
		if(s == 0){
			
			state = "robot_state=wait";
			
		}else if(s == 1){
			
			state = "robot_state=running";
			
		}else if(s == 2){
			
			state = "robot_state=front_stop";
		
		}else if(s == 3){
			
			state = "robot_state=rear_stop";
		}
	}
	
	public synchronized String get_RobotState(){
		
		System.out.println(state);
		return state;
	}
	
	public synchronized void set_Marker(String marker){
		
		this.marker = marker;
	}
	
	public synchronized String get_Marker(){
		
		return this.marker;
	}
	
	public synchronized void reset_Marker(){
		
		// Clears the marker back to the empty string the field starts with.
		this.marker = "";
	}
	
	public void set_robotid(String id){
		
		this.robotid = id;
	}
	
	public String get_robotid(){
		
		// Wraps the stored id in id tags, so r1 becomes <id>r1</id> and a null id gives
		// <id>null</id>.
		return "<id>" + this.robotid + "</id>";
	}

	public boolean isDuringDistributeCameraImage() {
		
		return DuringDistributeCameraImage;
	}

	public void setDuringDistributeCameraImage(boolean duringDistributeCameraImage) {
		
		DuringDistributeCameraImage = duringDistributeCameraImage;
	}
	
	
}

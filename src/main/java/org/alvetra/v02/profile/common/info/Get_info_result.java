/*
 * Pairs an info name with an Info_data container whose eleven slots each hold one of the info
 * objects of this package, every slot null until set. The constructor creates an empty Info_data,
 * so the result's toString already shows an _info_data entry, while each level of toString prints
 * only its non-null members and delegates to those members' own toString for the nested text.
 */
package org.alvetra.v02.profile.common.info;

public class Get_info_result {

	private String _info_name = null;
	/**
	 * Initialized to null here but replaced in the constructor; calling set_info_data(null) later
	 * drops the entry from toString.
	 */
	private Info_data _info_data = null;

	public String toString(){

		StringBuffer buf = new StringBuffer();

		buf.append("{");
		if (_info_name != null){
			buf.append(";_info_name:" + _info_name);
		}
		if (_info_data != null){
			buf.append(";_info_data:" + _info_data.toString());
		}
		buf.append("}");

		return buf.toString();

	}


	/**
	 * A new result prints {;_info_data:{}} because the empty container is non-null; with name net
	 * and a proxy set it becomes {;_info_name:net;_info_data:{;_proxy_info:{...}}}.
	 */
	public Get_info_result(){
		// Creating the container eagerly means get_info_data returns null only after a caller has
		// passed null to set_info_data.
		_info_data = new Info_data();
	}

	/**
	 * This getter uses a different naming style from the get_ accessors around it; it returns the
	 * raw name, or null if it was never set.
	 */
	public String getInfo_name() {
		return _info_name;
	}

	public void setInfo_name(String _info_name) {
		this._info_name = _info_name;
	}


	public Info_data get_info_data() {
		return _info_data;
	}

	public void set_info_data(Info_data _info_data) {
		this._info_data = _info_data;
	}


	/**
	 * Non-static inner class: every instance needs an enclosing Get_info_result, so code elsewhere
	 * creates one as result.new Info_data(), and each instance keeps a reference to that result.
	 */
	public class Info_data {

		private Robo_info _robo_info = null;
		private User_info _user_info = null;
		private Access_info _access_info = null;
		private Environment_info _environment_info = null;
		private ISP_info _ISP_info = null;
		private Network_info _network_info = null;
		private TCPIP_info _TCPIP_info = null;
		private Proxy_info _proxy_info = null;
		private Firewall_info _firewall_info = null;
		private Security_info _security_info = null;
		private WSR_info _WSR_info = null;


		/**
		 * Members are joined with +, which calls their toString, so slots print as nested braces
		 * in the fixed order robo, user, access and so on down to WSR.
		 */
		public String toString(){

			StringBuffer buf = new StringBuffer();

			buf.append("{");
			if (_robo_info != null){
				buf.append(";_robo_info:" + _robo_info);
			}
			if (_user_info != null){
				buf.append(";_user_info:" + _user_info);
			}
			if (_access_info != null){
				buf.append(";_access_info:" + _access_info);
			}
			if (_environment_info != null){
				buf.append(";_environment_info:" + _environment_info);
			}
			if (_ISP_info != null){
				buf.append(";_ISP_info:" + _ISP_info);
			}
			if (_network_info != null){
				buf.append(";_network_info:" + _network_info);
			}
			if (_TCPIP_info != null){
				buf.append(";_TCPIP_info:" + _TCPIP_info);
			}
			if (_proxy_info != null){
				buf.append(";_proxy_info:" + _proxy_info);
			}
			if (_firewall_info != null){
				buf.append(";_firewall_info:" + _firewall_info);
			}
			if (_security_info != null){
				buf.append(";_security_info:" + _security_info);
			}
			if (_WSR_info != null){
				buf.append(";_WSR_info:" + _WSR_info);
			}
			buf.append("}");

			return buf.toString();

		}

		public Robo_info get_robo_info() {
			return _robo_info;
		}

		public void set_robo_info(Robo_info _robo_info) {
			this._robo_info = _robo_info;
		}

		public User_info get_user_info() {
			return _user_info;
		}

		public void set_user_info(User_info _user_info) {
			this._user_info = _user_info;
		}

		public Access_info get_access_info() {
			return _access_info;
		}

		public void set_access_info(Access_info _access_info) {
			this._access_info = _access_info;
		}

		public Environment_info get_environment_info() {
			return _environment_info;
		}

		public void set_environment_info(Environment_info _environment_info) {
			this._environment_info = _environment_info;
		}

		public ISP_info get_ISP_info() {
			return _ISP_info;
		}

		public void set_ISP_info(ISP_info _isp_info) {
			_ISP_info = _isp_info;
		}

		public Network_info get_network_info() {
			return _network_info;
		}

		public void set_network_info(Network_info _network_info) {
			this._network_info = _network_info;
		}

		public TCPIP_info get_TCPIP_info() {
			return _TCPIP_info;
		}

		public void set_TCPIP_info(TCPIP_info _tcpip_info) {
			_TCPIP_info = _tcpip_info;
		}

		public Proxy_info get_proxy_info() {
			return _proxy_info;
		}

		public void set_proxy_info(Proxy_info _proxy_info) {
			this._proxy_info = _proxy_info;
		}

		public Firewall_info get_firewall_info() {
			return _firewall_info;
		}

		public void set_firewall_info(Firewall_info _firewall_info) {
			this._firewall_info = _firewall_info;
		}

		public Security_info get_security_info() {
			return _security_info;
		}

		public void set_security_info(Security_info _security_info) {
			this._security_info = _security_info;
		}

		public WSR_info get_WSR_info() {
			return _WSR_info;
		}

		public void set_WSR_info(WSR_info _wsr_info) {
			_WSR_info = _wsr_info;
		}

	}
}

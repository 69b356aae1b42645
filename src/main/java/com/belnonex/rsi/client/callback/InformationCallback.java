/*
 * Forwards Information-profile operations to the profile object that the inherited factory
 * supplies when the callback is built. execMethod stores the call's parameters in a field, reads
 * conv_id and picks a private helper by comparing the operation name against fixed strings. Each
 * helper reads its named string arguments from that stored parameter object and passes them, with
 * conv_id, to the profile, then returns the profile's Ret_value unchanged. Because the helpers
 * read the field instead of taking the parameters, execMethod must assign it before any helper
 * runs. A missing profile and a null result both end in AcceptorFaultException, tagged with the
 * message id and type and the direction "SVtoCL".
 */
package com.belnonex.rsi.client.callback;

import com.belnonex.rsi.client.ClientProxy;
import com.belnonex.rsi.exception.AcceptorFaultException;
import com.belnonex.rsi.exception.InnerException;

import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.profile.acceptor.IInformation_profile;
import org.alvetra.v02.profile.common.Ret_value;
import org.w3c.dom.Element;

/**
 * Per-call state lives in _args, so an instance can serve only one execMethod call at a time if
 * each helper is to see its own call's arguments.
 */
public class InformationCallback extends AbstractCallback {
	private static Log _logger = LogFactory.getLog(InformationCallback.class);
	/**
	 * Holds the parameters of the call in progress. Every execMethod call overwrites it, and every
	 * helper that needs arguments beyond conv_id reads it.
	 */
	private OperationParam _args					= null;
	/**
	 * Fetched once in the constructor and never reassigned. If the factory returns null here,
	 * every later execMethod call throws the unsupported-profile fault instead of dispatching.
	 */
	private IInformation_profile _ip				= null;
	
	public InformationCallback(ClientProxy proxy) throws AcceptorFaultException{
		super(proxy);
		_ip	= _factory.getInformation_profile();		
	}
	
	/**
	 * Returns the profile's result for a recognised methodName. A methodName that matches no
	 * branch returns the empty Ret_value built below, because no branch overwrites it.
	 */
	public Ret_value execMethod(String methodName, OperationParam args, String message_type, String message_id) throws InnerException{
		// This must come before any helper call, because the helpers read _args rather than a
		// parameter.
		_args = args;		
		
		if(_ip == null){
			// The unsupported-profile fault is thrown before logging and before conv_id is read,
			// so no argument is parsed for a profile the acceptor lacks.
			AcceptorFaultException e = new AcceptorFaultException("Information_profileはサポートされていません。");
			e.setMessage_id(message_id);
			e.setMessage_type(message_type);
			e.setMessage_direction("SVtoCL");
			throw e;
		}
		
		_logger.debug("Information_profile."+ methodName +"を呼び出します。");
		
		// Starts as an empty Ret_value, not null. An unrecognised name therefore skips every
		// branch and comes back as that empty value without raising the null-result fault below.
		Ret_value ret = new Ret_value();;
		
		// conv_id is read for every operation, including those whose helpers need nothing else,
		// and is passed into each helper.
		long conv_id = _args.getLongValue("conv_id");
		
		// Names are compared with case-sensitive equals, so get_isp_info, for example, matches no
		// branch. A null methodName throws NullPointerException at this first comparison.
		if(methodName.equals("get_item")){
			ret = do_get_item(conv_id);
		}
		else if(methodName.equals("get_info")){
			ret = do_get_info(conv_id);
		}
		else if(methodName.equals("get_robo_info")){
			ret = do_get_robo_info(conv_id);
		}
		else if(methodName.equals("get_user_info")){
			ret = do_get_user_info(conv_id);
		}
		else if(methodName.equals("get_access_info")){
			ret = do_get_access_info(conv_id);
		}
		else if(methodName.equals("get_environment_info")){
			ret = do_get_environment_info(conv_id);
		}
		else if(methodName.equals("get_ISP_info")){
			ret = do_get_ISP_info(conv_id);
		}
		else if(methodName.equals("get_network_info")){
			ret = do_get_network_info(conv_id);
		}
		else if(methodName.equals("get_TCPIP_info")){
			ret = do_get_TCPIP_info(conv_id);
		}
		else if(methodName.equals("get_proxy_info")){
			ret = do_get_proxy_info(conv_id);
		}
		else if(methodName.equals("get_firewall_info")){
			ret = do_get_firewall_info(conv_id);
		}
		else if(methodName.equals("get_security_info")){
			ret = do_get_security_info(conv_id);
		}
		else if(methodName.equals("get_WSR_info")){
			ret = do_get_WSR_info(conv_id);
		}
		else if(methodName.equals("get_permission")){ 
			// get_permission, declare_control and release_control use the same names and helper
			// shape in the motion callbacks, each forwarding to its own profile.
			ret = do_get_permission(conv_id);
		}
		else if(methodName.equals("declare_control")){ 
			ret = do_declare_control(conv_id);
		}
		else if(methodName.equals("release_control")){ 
			ret = do_release_control(conv_id);
		}
		else if(methodName.equals("set_item")){
			ret = do_set_item(conv_id);
		}
		else if(methodName.equals("set_robo_info")){
			ret = do_set_robo_info(conv_id);
		}
		else if(methodName.equals("set_user_info")){
			ret = do_set_user_info(conv_id);
		}
		else if(methodName.equals("set_access_info")){
			ret = do_set_access_info(conv_id);
		}
		else if(methodName.equals("set_environment_info")){
			ret = do_set_environment_info(conv_id);
		}
		else if(methodName.equals("set_ISP_info")){
			ret = do_set_ISP_info(conv_id);
		}
		else if(methodName.equals("set_network_info")){
			ret = do_set_network_info(conv_id);
		}
		else if(methodName.equals("set_TCPIP_info")){
			ret = do_set_TCPIP_info(conv_id);
		}
		else if(methodName.equals("set_proxy_info")){
			ret = do_set_proxy_info(conv_id);
		}
		else if(methodName.equals("set_firewall_info")){
			ret = do_set_firewall_info(conv_id);
		}
		else if(methodName.equals("set_security_info")){
			ret = do_set_security_info(conv_id);
		}
		else if(methodName.equals("set_WSR_info")){
			ret = do_set_WSR_info(conv_id);
		}
		
		// Reached with null only when a recognised name's profile method returned null. The fault
		// carries the same message id, type and direction as the unsupported-profile case.
		if(ret == null){
			AcceptorFaultException e = new AcceptorFaultException("実行結果の値が不正です。");
			e.setMessage_id(message_id);
			e.setMessage_type(message_type);
			e.setMessage_direction("SVtoCL");
			throw e;
		}
		
		return ret;	
	}

	/**
	 * get_permissionメソッド
	 * 
	 * @param conv_id
	 * @return
	 */
	private Ret_value do_get_permission(long conv_id){
		// The signature string goes to the profile unchanged, next to conv_id.
		String signature 	= _args.getStringValue("signature");	
		return _ip.get_permission(conv_id, signature);
	}

	/**
	 * set_WSR_infoメソッド
	 * 
	 * @param conv_id
	 * @return
	 */
	private Ret_value do_set_WSR_info(long conv_id){
		// All three WSR values are read as strings, the flag included, so any parsing is left to
		// the profile.
		String WSR_flag 	= _args.getStringValue("WSR_flag");
		String WSR_name 	= _args.getStringValue("WSR_name");
		String WSR_version 	= _args.getStringValue("WSR_version");
		return _ip.set_WSR_info(conv_id, WSR_flag, WSR_name, WSR_version);

	}

	/**
	 * set_security_infoメソッド
	 * 
	 * @param conv_id
	 * @return
	 */
	private Ret_value do_set_security_info(long conv_id){
		String security_flag	= _args.getStringValue("security_flag");
		String security_type	= _args.getStringValue("security_type");
		String security_word	= _args.getStringValue("security_word");
		// The key length also stays a string; this code does no numeric conversion.
		String security_keylength	= _args.getStringValue("security_keylength");
		return _ip.set_security_info(conv_id, security_flag, security_type, security_word, security_keylength);
	}

	/**
	 * set_firewall_infoメソッド
	 * 
	 * @param conv_id
	 * @return
	 */
	private Ret_value do_set_firewall_info(long conv_id){
		String firewall_flag 	= _args.getStringValue("firewall_flag");
		String firewall_type 	= _args.getStringValue("firewall_type");
		String firewall_host 	= _args.getStringValue("firewall_host");
		// The port is forwarded as text; both the firewall and proxy setters leave port parsing to
		// the profile.
		String firewall_port 	= _args.getStringValue("firewall_port");
		return _ip.set_firewall_info(conv_id, firewall_flag, firewall_type, firewall_host, firewall_port);
	}

	/**
	 * set_proxy_infoメソッド
	 * 
	 * @param conv_id
	 * @return
	 */
	private Ret_value do_set_proxy_info(long conv_id){
		String proxy_flag 	= _args.getStringValue("proxy_flag");
		String proxy_host 	= _args.getStringValue("proxy_host");
		String proxy_port 	= _args.getStringValue("proxy_port");
		return _ip.set_proxy_info(conv_id, proxy_flag, proxy_host, proxy_port);
	}

	/**
	 * set_TCPIP_infoメソッド
	 * 
	 * @param conv_id
	 * @return
	 */
	private Ret_value do_set_TCPIP_info(long conv_id){
		// The lookup key is IP_address, capitalised, unlike the local variable name.
		String ip_address		= _args.getStringValue("IP_address");
		String subnet_mask		= _args.getStringValue("subnet_mask");
		String default_gateway	= _args.getStringValue("default_gateway");
		String first_dns		= _args.getStringValue("first_dns");
		String second_dns		= _args.getStringValue("second_dns");
		String wins_server		= _args.getStringValue("wins_server");
		// The argument order fixes what each string means: address, mask, gateway, two DNS
		// entries, then the WINS server.
		return _ip.set_TCPIP_info(conv_id, ip_address, subnet_mask, default_gateway, first_dns, second_dns, wins_server);
	}

	/**
	 * set_network_infoメソッド
	 * 
	 * @param conv_id
	 * @return
	 */
	private Ret_value do_set_network_info(long conv_id){
		String interface_type = _args.getStringValue("interface_type");
		String standard_type = _args.getStringValue("standard_type");
		return _ip.set_network_info(conv_id, interface_type, standard_type);
	}

	/**
	 * set_ISP_infoメソッド
	 * 
	 * @param conv_id
	 * @return
	 */
	private Ret_value do_set_ISP_info(long conv_id){
		// The lookup keys ISP_name and contract_ID use capitals that differ from their local
		// names.
		String isp_name 		= _args.getStringValue("ISP_name");
		String service_name 	= _args.getStringValue("service_name");
		String service_url 	= _args.getStringValue("service_url");
		String contract_user 	= _args.getStringValue("contract_user");
		String contract_ID 	= _args.getStringValue("contract_ID");
		String pay_type 	= _args.getStringValue("pay_type");	
		String price_type = _args.getStringValue("price_type");
		String price_plan = _args.getStringValue("price_plan");
		String start_date = _args.getStringValue("start_date");
		String limit_date = _args.getStringValue("limit_date");
		String used_count = _args.getStringValue("used_count");
		String used_time = _args.getStringValue("used_time");
		// Twelve strings follow conv_id. They all share one type, so swapping any two would
		// compile and pass them to the wrong profile parameters.
		return _ip.set_ISP_info(conv_id, isp_name, service_name, service_url, 
	contract_user, contract_ID, pay_type, price_type, price_plan, start_date, limit_date, used_count, used_time);
	}

	/**
	 * set_environment_infoメソッド
	 * 
	 * @param conv_id
	 * @return
	 */
	private Ret_value do_set_environment_info(long conv_id){
		String country_name 	= _args.getStringValue("country_name");
		// Latitude, longitude, altitude and the time difference stay strings here, whereas the
		// motion callbacks read their numeric arguments with getDoubleValue.
		String latitude 				= _args.getStringValue("latitude");
		String longitude 				= _args.getStringValue("longitude");
		String altitude 				= _args.getStringValue("altitude");
		String difference_time 	= _args.getStringValue("difference_time");
		String place_type 			= _args.getStringValue("place_type");
		String move_flag 				= _args.getStringValue("move_flag");
		String use_type 				= _args.getStringValue("use_type");
		String wireless_phone 	= _args.getStringValue("wireless_phone");
		String power_station 		= _args.getStringValue("power_station");
		// Ten strings follow conv_id, in the order they were read above.
		return _ip.set_environment_info(conv_id, country_name, latitude, longitude, altitude, 
	difference_time, place_type, move_flag, use_type, wireless_phone, power_station);
	}

	/**
	 * set_access_infoメソッド
	 * 
	 * @param conv_id
	 * @return
	 */
	private Ret_value do_set_access_info(long conv_id){
		// The lookup key is URL_name, capitalised.
		String url_name = _args.getStringValue("URL_name");
		String access_level = _args.getStringValue("access_level");
		return _ip.set_access_info(conv_id, url_name, access_level);
	}

	/**
	 * set_user_infoメソッド
	 * 
	 * @param conv_id
	 * @return
	 */
	private Ret_value do_set_user_info(long conv_id){
		// Eight user fields, age included, are read as strings and passed in the order declared.
		String user_name 					= _args.getStringValue("user_name");
		String user_age            	= _args.getStringValue("user_age");
		String user_sex            	= _args.getStringValue("user_sex");
		String user_address        	= _args.getStringValue("user_address");
		String user_tel					= _args.getStringValue("user_tel");
		String user_fax            	= _args.getStringValue("user_fax");
		String user_mail           	= _args.getStringValue("user_mail");
		String user_job            	= _args.getStringValue("user_job");
		return _ip.set_user_info(conv_id, user_name, user_age, user_sex, 
			user_address, user_tel, user_fax, user_mail, user_job);
	}

	/**
	 * set_robo_infoメソッド
	 * 
	 * @param conv_id
	 * @return
	 */
	private Ret_value do_set_robo_info(long conv_id){
		// Both robot values are read as strings and passed with conv_id.
		String robo_name = _args.getStringValue("robo_name");
		String type_no = _args.getStringValue("type_no");
		return _ip.set_robo_info(conv_id, robo_name, type_no);
	}
	
	/**
	 * set_itemメソッド
	 * 
	 * @param conv_id
	 * @return
	 */
	private Ret_value do_set_item(long conv_id){
		// Uses the same info_name and item_name pair as do_get_item, plus the value to store, all
		// as strings.
		String info_name 	= _args.getStringValue("info_name"); 
		String item_name 	= _args.getStringValue("item_name"); 
		String value		= _args.getStringValue("value");
		return _ip.set_item(conv_id, info_name, item_name, value);
	}

	/**
	 * get_WSR_infoメソッド
	 * 
	 * @param conv_id
	 * @return
	 */
	private Ret_value do_get_WSR_info(long conv_id){
		// Getters like this one take nothing beyond conv_id, so _args is not consulted here.
		return _ip.get_WSR_info(conv_id);
	}

	/**
	 * get_security_infoメソッド
	 * 
	 * @param conv_id
	 * @return
	 */
	private Ret_value do_get_security_info(long conv_id){
		return _ip.get_security_info(conv_id);
	}

	/**
	 * get_firewall_infoメソッド
	 * 
	 * @param conv_id
	 * @return
	 */
	private Ret_value do_get_firewall_info(long conv_id){
		return _ip.get_firewall_info(conv_id);
	}

	/**
	 * get_proxy_infoメソッド
	 * 
	 * @param conv_id
	 * @return
	 */
	private Ret_value do_get_proxy_info(long conv_id){
		return _ip.get_proxy_info(conv_id);
	}

	/**
	 * get_TCPIP_infoメソッド
	 * 
	 * @param conv_id
	 * @return
	 */
	private Ret_value do_get_TCPIP_info(long conv_id){
		return _ip.get_TCPIP_info(conv_id);
	}

	/**
	 * get_network_infoメソッド
	 * 
	 * @param conv_id
	 * @return
	 */
	private Ret_value do_get_network_info(long conv_id){
		return _ip.get_network_info(conv_id);
	}

	/**
	 * get_ISP_infoメソッド
	 * 
	 * @param conv_id
	 * @return
	 */
	private Ret_value do_get_ISP_info(long conv_id){
		return _ip.get_ISP_info(conv_id);
	}

	/**
	 * get_environment_infoメソッド
	 * 
	 * @param conv_id
	 * @return
	 */
	private Ret_value do_get_environment_info(long conv_id){
		return _ip.get_environment_info(conv_id);
	}

	/**
	 * get_access_infoメソッド
	 * 
	 * @param conv_id
	 * @return
	 */
	private Ret_value do_get_access_info(long conv_id){
		return _ip.get_access_info(conv_id);
	}

	/**
	 * get_user_infoメソッド
	 * 
	 * @param conv_id
	 * @return
	 */
	private Ret_value do_get_user_info(long conv_id){
		return _ip.get_user_info(conv_id);
	}

	/**
	 * get_robo_infoメソッド
	 * 
	 * @param conv_id
	 * @return
	 */
	private Ret_value do_get_robo_info(long conv_id){
		return _ip.get_robo_info(conv_id);
	}

	/**
	 * get_infoメソッド
	 * 
	 * @param conv_id
	 * @return
	 */
	private Ret_value do_get_info(long conv_id){
		ArrayList<String> params	= new ArrayList<String>();
		// Unlike the other helpers, this one reads the parameter elements by position rather than
		// by key, so it depends on their order.
		Element[] elems = _args.getElements();
		//先頭はconv_id固定 
		for(int i=1;i<elems.length;i++){
			// Starting at index 1 assumes conv_id is the first element. For elements [conv_id, a,
			// b] the profile receives {a, b}; a lone conv_id element yields an empty array.
			params.add(elems[i].getTextContent());
		}
		// Calling toArray with a zero-length array returns a new String array sized to the list.
		return _ip.get_info(conv_id, params.toArray(new String[0]));
	}

	/**
	 * get_itemメソッド
	 * 
	 * @param conv_id
	 * @return
	 */
	private Ret_value do_get_item(long conv_id){
		// Reads the same two keys as do_set_item but without a value.
		String info_name 	= _args.getStringValue("info_name"); 
		String item_name 	= _args.getStringValue("item_name"); 
		return _ip.get_item(conv_id, info_name, item_name);
	}
	
	/**
	 * declare_controlメソッド
	 * 
	 * @param conv_id
	 * @return
	 */
	private Ret_value do_declare_control(long conv_id){
		// declare_control and release_control need only conv_id and forward it directly.
		return _ip.declare_control(conv_id);
	}
	
	/**
	 * release_controlメソッド
	 * 
	 * @param conv_id
	 * 
	 * @return
	 */
	private Ret_value do_release_control(long conv_id){
		return _ip.release_control(conv_id);
	}
}

/*
 * Robot information profile that reads and writes settings grouped into categories such as robot,
 * user, access, environment, ISP, network, TCP/IP, proxy, firewall, security and wireless. Each
 * category has a get_ and set_ pair taking a session id, get_item and set_item address one item by
 * category and name, and get_info fetches several items at once. Every call returns a Ret_value.
 */
package org.alvetra.v02.profile.acceptor;

import org.alvetra.v02.profile.common.Ret_value;

public interface IInformation_profile extends IRobot_control_profile {
	/**
	 * The generic counterpart of the per-category getters, which finds one item by its category
	 * and item name.
	 */
	Ret_value get_item(long session_id, String category, String item);
	
	Ret_value get_info(long session_id, String[] item_list);

	Ret_value get_robo_info(long session_id);
	
	Ret_value get_user_info(long session_id);
	
	Ret_value get_access_info(long session_id);
	
	Ret_value get_environment_info(long session_id);
	
	Ret_value get_ISP_info(long session_id);
	
	Ret_value get_network_info(long session_id);
	
	Ret_value get_TCPIP_info(long session_id);
	
	Ret_value get_proxy_info(long session_id);
	
	Ret_value get_firewall_info(long session_id);
	
	Ret_value get_security_info(long session_id);
	
	Ret_value get_WSR_info(long session_id);
	
	/**
	 * Values are strings here, and every setter in this profile passes its values, numbers and
	 * flags included, as strings.
	 */
	Ret_value set_item(long session_id, String category, String item, String value);

	Ret_value set_robo_info(long session_id, String manufacturer, String type);
	
	Ret_value set_user_info(long session_id, String name, String maker, String address, String postcode, String tel, String fax, String email, String memo);
	
	Ret_value set_access_info(long session_id, String appname, String accesspasswd);
	
	/**
	 * Ten string fields are passed by position, so swapping two neighbouring arguments still
	 * compiles; keep the order exactly as declared.
	 */
	Ret_value set_environment_info(long session_id, String nameserver1, String nameserver2, 
										 String host_ip, String hostname, String default_gateway, 
										 String macaddress, String bandwidth, String latency, 
										 String wirelessLANSSID, String wirelessLANKey);
	
	/**
	 * Holds both proxy and firewall credentials in one call, again as strings only.
	 */
	Ret_value set_ISP_info(long session_id, String security_level, String proxy_available, 
			             String proxy_user, String proxy_passwd, String proxy_host, 
			             String proxy_port, String firewall_available, String firewall_user, 
			             String firewall_passwd, String firewall_ip, String firewall_port, 
			             String firewall_type);
	
	Ret_value set_network_info(long session_id, String type, String auto);
	
	Ret_value set_TCPIP_info(long session_id, String assign, String ipaddress, String subnet, 
					               String gateway, String dhcp_ipaddress, String dhcp_gateway);
	
	Ret_value set_proxy_info(long session_id, String proxy_user, String proxy_passwd, String usable);
	
	Ret_value set_firewall_info(long session_id, String firewall_user, String firewall_passwd, String usable, String firewall_type);
	
	Ret_value set_security_info(long session_id, String security_level, String account_check, String login_fail_bar, String mail_pop3_ssl);
	
	Ret_value set_WSR_info(long session_id, String wireless_lan_ssid, String wireless_lan_key, String usable);
	
}

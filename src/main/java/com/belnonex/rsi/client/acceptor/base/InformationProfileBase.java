/*
 * Implements IInformation_profile with paired get_ and set_ methods for eleven information groups,
 * plus the generic get_info, get_item and set_item and the control and permission calls. Every
 * method returns null and the class keeps no fields. A set_ call therefore stores nothing, and a
 * later get_ call cannot return what was set. A subclass that overrides a setter also needs the
 * matching getter overridden if values are to round trip.
 */
package com.belnonex.rsi.client.acceptor.base;

import org.alvetra.v02.profile.acceptor.IInformation_profile;
import org.alvetra.v02.profile.common.Ret_value;

public class InformationProfileBase implements IInformation_profile {
    public Ret_value declare_control(long conv_id) {
        return null;
    }

    public Ret_value get_ISP_info(long conv_id) {
        return null;
    }

    public Ret_value get_TCPIP_info(long conv_id) {
        return null;
    }

    public Ret_value get_WSR_info(long conv_id) {
        return null;
    }

    public Ret_value get_access_info(long conv_id) {
        return null;
    }

    public Ret_value get_environment_info(long conv_id) {
        return null;
    }

    public Ret_value get_firewall_info(long conv_id) {
        return null;
    }

    /**
     * The info_name array is not read, so a null, empty or duplicate-filled array all give the
     * same null result.
     */
    public Ret_value get_info(long conv_id, String[] info_name) {
        return null;
    }

    /**
     * info_name and item_name select nothing here; the result is null for any pair of names.
     */
    public Ret_value get_item(long conv_id, String info_name, String item_name) {
        return null;
    }

    public Ret_value get_network_info(long conv_id) {
        return null;
    }

    public Ret_value get_proxy_info(long conv_id) {
        return null;
    }

    public Ret_value get_robo_info(long conv_id) {
        return null;
    }

    public Ret_value get_security_info(long conv_id) {
        return null;
    }

    public Ret_value get_user_info(long conv_id) {
        return null;
    }

    public Ret_value release_control(long conv_id) {
        return null;
    }

    /**
     * All twelve string parameters after conv_id are discarded, including start_date and
     * limit_date, so no date format is checked.
     */
    public Ret_value set_ISP_info(long conv_id, String ISP_name,
            String service_name, String service_url, String contract_user,
            String contract_ID, String pay_type, String price_type, String price_plan,
            String start_date, String limit_date, String used_count, String used_time) {
        return null;
    }

    public Ret_value set_TCPIP_info(long conv_id, String IP_address, String subnet_mask,
            String default_gateway, String primary_dns, String secondary_dns,
            String wins_server) {
        return null;
    }

    public Ret_value set_WSR_info(long conv_id, String WSR_flag,
            String WSR_name, String WSR_version) {
        return null;
    }

    public Ret_value set_access_info(long conv_id, String address,
            String level) {
        return null;
    }

    /**
     * latitude, longitude, elevation and defference_to_UTC arrive as strings and are not parsed,
     * so malformed numbers raise no error.
     */
    public Ret_value set_environment_info(long conv_id, String country,
            String latitude, String longitude, String elevation, String defference_to_UTC,
            String place_type, String moving, String use_type, String wireless_phone,
            String powerstation) {
        return null;
    }

    public Ret_value set_firewall_info(long conv_id, String flag,
            String type, String hostname, String port) {
        return null;
    }

    /**
     * Nothing is written, so get_item with the same info_name and item_name still returns null
     * afterwards.
     */
    public Ret_value set_item(long conv_id, String info_name, String item_name,
            String value) {
        return null;
    }

    public Ret_value set_network_info(long conv_id, String interface_type,
            String support_protocol) {
        return null;
    }

    public Ret_value set_proxy_info(long conv_id, String flag,
            String host, String port) {
        return null;
    }

    public Ret_value set_robo_info(long conv_id, String name, String type_id) {
        return null;
    }

    public Ret_value set_security_info(long conv_id, String flag,
            String type, String key, String keylength) {
        return null;
    }

    /**
     * Personal fields such as name, tel and mail_address are neither stored nor forwarded.
     */
    public Ret_value set_user_info(long conv_id, String name, String age,
            String sex, String address, String tel, String fax, String mail_address,
            String job) {
        return null;
    }

    public Ret_value get_permission(long conv_id, String credential) {
        return null;
    }

}

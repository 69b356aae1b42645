/*
 * Converts Detail_info values to and from DOM elements for a versioned XML profile.
 * getDetailInfoElem writes a cp:detail_info element that holds the content of at most one field:
 * the first non-null one it finds in a fixed order. Single information records go to private
 * builders that emit ip: elements, and command results go to a builder that emits cmp: elements.
 * Services, schedules, events and states are handed to RSiElementUtil. getDetailInfoByElem reads
 * the element back, choosing a field by the local name of the first child element, and it
 * recognises fewer names than the writer produces. The string constants are the local names both
 * directions rely on.
 */
package com.belnonex.rsi.util;

import java.util.ArrayList;

import org.alvetra.v02.profile.common.Detail_info;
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
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds no state: every method is static, and each call builds new nodes through the Document it
 * is passed.
 */
public class DetailInfoUtil {

	/**
	 * Local names of child elements. The writer adds a prefix to them, and the reader compares
	 * them with getLocalName(). Changing a value here changes both the written tag and what is
	 * recognised on read.
	 */
	private static final String DETAIL = "detail";

	private static final String CONV_ID = "conv_id";

	private static final String DISTRIBUTION_ID = "distribution_id";

	/**
	 * Written from get_challenge() and read back from the element's first child node.
	 */
	private static final String CHALLENGE = "challenge";

	private static final String SERVICE_ID = "service_id";

	private static final String SCHEDULE = "schedule";

	private static final String ITERATED_SCHEDULE = "iterated_schedule";

	/**
	 * Tag written for each value of get_iterated_schedule_id(). The reader has no branch for this
	 * name, so such elements come back as an empty Detail_info.
	 */
	private static final String RESERVE_ID = "reserve_id";

	private static final String SCHEDULE_ID = "schedule_id";

	/**
	 * Only the reader compares against this constant. On the writing side the service hash element
	 * is produced by RSiElementUtil.getServiceHashElement.
	 */
	private static final String SERVICE_HASH = "service_hash";

	private static final String HANDLER_ID = "handler_id";

	private static final String ITEM_DATA = "item_data";

	private static final String ROBO_INFO = "robo_info";

	private static final String USER_INFO = "user_info";

	private static final String ACCESS_INFO = "access_info";

	private static final String ENVIRONMENT_INFO = "environment_info";

	/**
	 * The mixed case is kept as written because XML names are case-sensitive, so ISP_info and
	 * isp_info would be different elements. The same holds for TCPIP_info and WSR_info.
	 */
	private static final String ISP_INFO = "ISP_info";

	private static final String NETWORK_INFO = "network_info";

	private static final String TCPIP_INFO = "TCPIP_info";

	private static final String PROXY_INFO = "proxy_info";

	private static final String FIREWALL_INFO = "firewall_info";

	private static final String SECURITY_INFO = "security_info";

	private static final String WSR_INFO = "WSR_info";

	private static final String GET_INFO_RESULT = "get_info_result";

	private static final String EXEC_DETAIL = "exec_detail";

	private static final String OPERATION = "operation";

	/**
	 * Written from the authenticated flag's toString() and read back with Boolean.parseBoolean.
	 */
	private static final String AUTHENTICATED = "authenticated";

	/**
	 * Builds a detail_info element in the Common_profile namespace. The if-else chain tests fields
	 * in a fixed priority order and serialises only the first non-null one. For example, a
	 * Detail_info with both detail and conv_id set yields only a detail child. If every tested
	 * field is null, the element is returned with no children. detail_info must be non-null, since
	 * its getters are called straight away.
	 */
	public static Element getDetailInfoElem(Detail_info detail_info,
			Document doc) {
		// Every element created directly in this method uses this URI and the cp: prefix. The
		// nested info and exec builders switch to their own namespaces and prefixes.
		String namespace = "http://www.alvetra.org/schemas/V02/Common_profile";
		String str_prefix = "cp:";

		Element elemDetail = doc.createElementNS(namespace, str_prefix
				+ "detail_info");

		// Plain-text detail takes precedence over every other field in the chain.
		if (detail_info.get_detail() != null) {
			Element elem0 = doc.createElementNS(namespace, str_prefix + DETAIL);
			String detail = detail_info.get_detail();
			elem0.appendChild(RSiElementUtil.createTextNode(detail, doc));
			elemDetail.appendChild(elem0);
		}
		else if (detail_info.get_conv_id() != null) {
			Element elem0 = doc
					.createElementNS(namespace, str_prefix + CONV_ID);
			// conv_id is written with toString(). The reader turns it back with Long.parseLong, so
			// the text must stay a plain decimal number.
			elem0.appendChild(RSiElementUtil.createTextNode(detail_info
					.get_conv_id().toString(), doc));
			elemDetail.appendChild(elem0);
		}
		else if (detail_info.get_distribution_id() != null) {
			Element elem0 = doc.createElementNS(namespace, str_prefix
					+ DISTRIBUTION_ID);
			// longValue() unwraps the id before formatting, so an id of 42 is written as the text
			// 42.
			elem0.appendChild(RSiElementUtil.createTextNode(Long
					.toString((detail_info.get_distribution_id()).longValue()),
					doc));
			elemDetail.appendChild(elem0);
		}
		else if (detail_info.get_authenticated() != null) {
			Element elem0 = doc.createElementNS(namespace, str_prefix
					+ AUTHENTICATED);
			// The reader restores this text with Boolean.parseBoolean, which gives true only for
			// the text true in any letter case.
			elem0.appendChild(RSiElementUtil.createTextNode(detail_info
					.get_authenticated().toString(), doc));
			elemDetail.appendChild(elem0);
		}
		else if (detail_info.get_challenge() != null) {
			Element elem0 = doc.createElementNS(namespace, str_prefix
					+ CHALLENGE);
			elem0.appendChild(RSiElementUtil.createTextNode(detail_info
					.get_challenge(), doc));
			elemDetail.appendChild(elem0);
		}
		else if (detail_info.get_item_data() != null) {
			Element elem0 = doc.createElementNS(namespace, str_prefix
					+ ITEM_DATA);
			elem0.appendChild(RSiElementUtil.createTextNode(detail_info
					.get_item_data(), doc));
			elemDetail.appendChild(elem0);
		}
		else if (detail_info.get_robo_info() != null) {
			// Single information records are wrapped by the private ip: builders and appended
			// directly under detail_info, without the info_data wrapper used in the
			// get_info_result branch.
			Element elem0 = getRobo_infoElem(detail_info.get_robo_info(), doc);
			elemDetail.appendChild(elem0);
		}
		else if (detail_info.get_user_info() != null) {
			Element elem0 = getUser_infoElem(detail_info.get_user_info(), doc);
			elemDetail.appendChild(elem0);
		}
		else if (detail_info.get_access_info() != null) {
			Element elem0 = getAccess_infoElem(detail_info.get_access_info(),
					doc);
			elemDetail.appendChild(elem0);
		}
		else if (detail_info.get_environment_info() != null) {
			Element elem0 = getEnvironment_infoElem(detail_info
					.get_environment_info(), doc);
			elemDetail.appendChild(elem0);
		}
		else if (detail_info.get_ISP_info() != null) {
			Element elem0 = getISP_infoElem(detail_info.get_ISP_info(), doc);
			elemDetail.appendChild(elem0);
		}
		else if (detail_info.get_network_info() != null) {
			Element elem0 = getNetwork_infoElem(detail_info.get_network_info(),
					doc);
			elemDetail.appendChild(elem0);
		}
		else if (detail_info.get_TCPIP_info() != null) {
			Element elem0 = getTCPIP_infoElem(detail_info.get_TCPIP_info(), doc);
			elemDetail.appendChild(elem0);
		}
		else if (detail_info.get_proxy_info() != null) {
			Element elem0 = getProxy_infoElem(detail_info.get_proxy_info(), doc);
			elemDetail.appendChild(elem0);
		}
		else if (detail_info.get_firewall_info() != null) {
			Element elem0 = getFirewall_infoElem(
					detail_info.get_firewall_info(), doc);
			elemDetail.appendChild(elem0);
		}
		else if (detail_info.get_security_info() != null) {
			Element elem0 = getSecurity_infoElem(
					detail_info.get_security_info(), doc);
			elemDetail.appendChild(elem0);
		}
		else if (detail_info.get_WSR_info() != null) {
			Element elem0 = getWSR_infoElem(detail_info.get_WSR_info(), doc);
			elemDetail.appendChild(elem0);
		}
		else if (detail_info.get_get_info_result() != null) {
			// Unlike the single-record branches, each array entry gets its own get_info_result
			// wrapper containing info_name and then info_data. An empty array leaves detail_info
			// with no children.
			Get_info_result[] get_info_results = detail_info
					.get_get_info_result();

			for (Get_info_result info_result : get_info_results) {
				// info_name takes its text from getInfo_name() for every entry, whatever record
				// kind the entry carries.
				Element elemItemname = doc.createElementNS(namespace,
						str_prefix + "info_name");
				elemItemname.appendChild(RSiElementUtil.createTextNode(
						info_result.getInfo_name(), doc));
				Element elemItemdata = doc.createElementNS(namespace,
						str_prefix + "info_data");
				// get_info_data() is dereferenced for every test, so each entry needs a non-null
				// info_data. Only the first non-null record kind in this order goes into
				// info_data. If none is set, info_data is still written, but empty.
				if (info_result.get_info_data().get_robo_info() != null) {
					elemItemdata.appendChild(getRobo_infoElem(info_result
							.get_info_data().get_robo_info(), doc));
				}
				else if (info_result.get_info_data().get_user_info() != null) {
					elemItemdata.appendChild(getUser_infoElem(info_result
							.get_info_data().get_user_info(), doc));
				}
				else if (info_result.get_info_data().get_access_info() != null) {
					elemItemdata.appendChild(getAccess_infoElem(info_result
							.get_info_data().get_access_info(), doc));
				}
				else if (info_result.get_info_data().get_environment_info() != null) {
					elemItemdata.appendChild(getEnvironment_infoElem(
							info_result.get_info_data().get_environment_info(),
							doc));
				}
				else if (info_result.get_info_data().get_ISP_info() != null) {
					elemItemdata.appendChild(getISP_infoElem(info_result
							.get_info_data().get_ISP_info(), doc));
				}
				else if (info_result.get_info_data().get_network_info() != null) {
					elemItemdata.appendChild(getNetwork_infoElem(info_result
							.get_info_data().get_network_info(), doc));
				}
				else if (info_result.get_info_data().get_TCPIP_info() != null) {
					elemItemdata.appendChild(getTCPIP_infoElem(info_result
							.get_info_data().get_TCPIP_info(), doc));
				}
				else if (info_result.get_info_data().get_proxy_info() != null) {
					elemItemdata.appendChild(getProxy_infoElem(info_result
							.get_info_data().get_proxy_info(), doc));
				}
				else if (info_result.get_info_data().get_firewall_info() != null) {
					elemItemdata.appendChild(getFirewall_infoElem(info_result
							.get_info_data().get_firewall_info(), doc));
				}
				else if (info_result.get_info_data().get_security_info() != null) {
					elemItemdata.appendChild(getSecurity_infoElem(info_result
							.get_info_data().get_security_info(), doc));
				}
				else if (info_result.get_info_data().get_WSR_info() != null) {
					elemItemdata.appendChild(getWSR_infoElem(info_result
							.get_info_data().get_WSR_info(), doc));
				}
				// The wrapper is created after both children are built, then filled name first and
				// data second. This keeps info_name before info_data in each get_info_result.
				Element elemInfoResult = doc.createElementNS(namespace,
						str_prefix + GET_INFO_RESULT);
				elemInfoResult.appendChild(elemItemname);
				elemInfoResult.appendChild(elemItemdata);
				elemDetail.appendChild(elemInfoResult);
			}
		}
		else if (detail_info.get_service() != null) {
			// Each service element is appended straight under detail_info, one per array entry in
			// array order, with no extra wrapper.
			Service[] services = detail_info.get_service();
			for (int i = 0; i < services.length; i++) {
				elemDetail.appendChild(RSiElementUtil.getServiceElement(
						services[i], doc));
			}
		}
		else if (detail_info.get_service_id() != null) {
			// Each id becomes its own service_id sibling. For example, ids [3, 7] give two
			// elements with the texts 3 and 7. The text node is made directly with
			// doc.createTextNode.
			long[] list = detail_info.get_service_id();
			for (int i = 0; i < list.length; i++) {
				Element elem = doc.createElementNS(namespace, str_prefix
						+ SERVICE_ID);
				elem.appendChild(doc.createTextNode(Long.toString(list[i])));
				elemDetail.appendChild(elem);
			}
		}
		else if (detail_info.get_schedule() != null) {
			// Schedules are appended as siblings under detail_info. When the first element child
			// is named schedule, the reader treats every element child of detail_info as a
			// schedule, so nothing else should sit beside them.
			Schedule[] schedules = detail_info.get_schedule();
			for (int i = 0; i < schedules.length; i++) {
				elemDetail.appendChild(RSiElementUtil.getScheduleElement(
						schedules[i], doc));
			}
		}
		else if (detail_info.get_iterated_schedule() != null) {
			// As with schedules, the reader collects every element child when the first one is
			// named iterated_schedule.
			Iterated_schedule itesche[] = detail_info.get_iterated_schedule();
			for (int i = 0; i < itesche.length; i++) {
				elemDetail.appendChild(RSiElementUtil
						.getIteratedScheduleElement(itesche[i], doc));
			}
		}
		else if (detail_info.get_operation() != null) {
			String[] operations = detail_info.get_operation();
			// Each operation string becomes its own operation element, in array order. An empty
			// array writes nothing.
			for (int i = 0; i < operations.length; i++) {
				Element elem = doc.createElementNS(namespace, str_prefix
						+ OPERATION);
				elem.appendChild(RSiElementUtil.createTextNode(operations[i],
						doc));
				elemDetail.appendChild(elem);
			}
		}
		else if (detail_info.get_iterated_schedule_id() != null) {
			// Iterated schedule ids are written under the reserve_id name, so any consumer must
			// look for reserve_id elements to find them.
			long[] list = detail_info.get_iterated_schedule_id();
			for (int i = 0; i < list.length; i++) {
				Element elem = doc.createElementNS(namespace, str_prefix
						+ RESERVE_ID);
				elem.appendChild(RSiElementUtil.createTextNode(Long
						.toString(list[i]), doc));
				elemDetail.appendChild(elem);
			}
		}
		else if (detail_info.get_schedule_id() != null) {
			// Same pattern as reserve_id, one schedule_id element per long in array order.
			long[] list = detail_info.get_schedule_id();
			for (int i = 0; i < list.length; i++) {
				Element elem = doc.createElementNS(namespace, str_prefix
						+ SCHEDULE_ID);
				elem.appendChild(RSiElementUtil.createTextNode(Long
						.toString(list[i]), doc));
				elemDetail.appendChild(elem);
			}
		}
		else if (detail_info.get_service_hash() != null) {
			// A single hash rather than an array, so this branch always adds exactly one child.
			Service_hash hash = detail_info.get_service_hash();
			Element elemHash = RSiElementUtil.getServiceHashElement(hash, doc);
			elemDetail.appendChild(elemHash);
		}
		else if (detail_info.get_handler_id() != null) {
			// One handler_id element per id, each formatted with Long.toString; for example, 15
			// gives the text 15.
			long[] list = detail_info.get_handler_id();
			for (int i = 0; i < list.length; i++) {
				Element elem = doc.createElementNS(namespace, str_prefix
						+ HANDLER_ID);
				elem.appendChild(RSiElementUtil.createTextNode(Long
						.toString(list[i]), doc));
				elemDetail.appendChild(elem);
			}
		}
		else if (detail_info.get_robot_state() != null) {
			// Robot state and service state below are single values, each converted by
			// RSiElementUtil into one child element.
			Robot_state state = detail_info.get_robot_state();
			Element elemState = RSiElementUtil.getRobot_stateElement(state, doc);
			elemDetail.appendChild(elemState);

		}
		else if (detail_info.get_service_state() != null) {
			Service_state service_state = detail_info.get_service_state();
			Element elemServiceState = RSiElementUtil.getService_stateElement(
					service_state, doc);
			elemDetail.appendChild(elemServiceState);
		}
		else if (detail_info.get_event() != null) {
			Event[] events = detail_info.get_event();
			// Events are appended in array order, each converted independently by
			// RSiElementUtil.getEventElement.
			for (int i = 0; i < events.length; i++) {
				Element elemEvent = RSiElementUtil.getEventElement(events[i],
						doc);
				elemDetail.appendChild(elemEvent);
			}
		}
		else if (detail_info.get_event_handler() != null) {
			Event_handler[] eventHandlers = detail_info.get_event_handler();
			for (int i = 0; i < eventHandlers.length; i++) {
				Element elemHandler = RSiElementUtil.getEventhandlerElement(
						eventHandlers[i], doc);
				elemDetail.appendChild(elemHandler);
			}
		}
		else if (detail_info.get_exec_detail() != null) {
			// This child is built in the Command_profile namespace, so it carries the cmp: prefix
			// instead of cp:.
			Element elemExecDetail = getExec_detailElem(detail_info
					.get_exec_detail(), doc);
			elemDetail.appendChild(elemExecDetail);
		}
		// The element is returned detached. The caller must append it to the document tree.
		return elemDetail;
	}

	/**
	 * Writes robo_info with robo_name and then type_no, both always present and in that order. The
	 * namespace is Information_profile and the prefix is ip:, as in every info builder below.
	 */
	private static Element getRobo_infoElem(Robo_info robo_info, Document doc) {
		String namespace = "http://www.alvetra.org/schemas/V02/Information_profile";
		String str_prefix = "ip:";

		// In each info builder, the wrapper is created first and then filled with children
		// unconditionally, so the child order in the XML is fixed by the order of the appendChild
		// calls.
		Element elemOperation = doc.createElementNS(namespace, str_prefix
				+ ROBO_INFO);

		// robo name
		Element elem0 = doc.createElementNS(namespace, str_prefix
				+ "robo_name");
		elem0.appendChild(RSiElementUtil.createTextNode(robo_info
				.get_robo_name(), doc));
		elemOperation.appendChild(elem0);

		// type no.
		Element elem1 = doc.createElementNS(namespace, str_prefix
				+ "type_no");
		elem1.appendChild(RSiElementUtil.createTextNode(robo_info.get_type_no(),
				doc));
		elemOperation.appendChild(elem1);

		return elemOperation;
	}

	/**
	 * Writes user_info with eight children in this order: name, age, sex, address, tel, fax, mail
	 * and job. Each is emitted whether or not its getter returns a value.
	 */
	private static Element getUser_infoElem(User_info user_info, Document doc) {
		String namespace = "http://www.alvetra.org/schemas/V02/Information_profile";
		String str_prefix = "ip:";

		Element elemOperation = doc.createElementNS(namespace, str_prefix
				+ USER_INFO);

		// user_name
		Element elem0 = doc.createElementNS(namespace, str_prefix
				+ "user_name");
		elem0.appendChild(RSiElementUtil.createTextNode(user_info
				.get_user_name(), doc));
		elemOperation.appendChild(elem0);

		// user_age
		Element elem1 = doc.createElementNS(namespace, str_prefix
				+ "user_age");
		elem1.appendChild(RSiElementUtil.createTextNode(user_info.get_user_age(),
				doc));
		elemOperation.appendChild(elem1);

		// user_sex
		Element elem2 = doc.createElementNS(namespace, str_prefix
				+ "user_sex");
		elem2.appendChild(RSiElementUtil.createTextNode(user_info.get_user_sex(),
				doc));
		elemOperation.appendChild(elem2);

		// user_address
		Element elem3 = doc.createElementNS(namespace, str_prefix
				+ "user_address");
		elem3.appendChild(RSiElementUtil.createTextNode(user_info
				.get_user_address(), doc));
		elemOperation.appendChild(elem3);

		// user_tel
		Element elem4 = doc.createElementNS(namespace, str_prefix
				+ "user_tel");
		elem4.appendChild(RSiElementUtil.createTextNode(user_info.get_user_tel(),
				doc));
		elemOperation.appendChild(elem4);

		// user_fax
		Element elem5 = doc.createElementNS(namespace, str_prefix
				+ "user_fax");
		elem5.appendChild(RSiElementUtil.createTextNode(user_info.get_user_fax(),
				doc));
		elemOperation.appendChild(elem5);

		// user_mail
		Element elem6 = doc.createElementNS(namespace, str_prefix
				+ "user_mail");
		elem6.appendChild(RSiElementUtil.createTextNode(user_info.get_user_mail(),
				doc));
		elemOperation.appendChild(elem6);

		// user_job
		Element elem7 = doc.createElementNS(namespace, str_prefix
				+ "user_job");
		elem7.appendChild(RSiElementUtil.createTextNode(user_info.get_user_job(),
				doc));
		elemOperation.appendChild(elem7);

		return elemOperation;
	}

	/**
	 * Writes access_info with two children: URL_name, then access_level.
	 */
	private static Element getAccess_infoElem(Access_info access_info,
			Document doc) {
		String namespace = "http://www.alvetra.org/schemas/V02/Information_profile";
		String str_prefix = "ip:";

		Element elemOperation = doc.createElementNS(namespace, str_prefix
				+ ACCESS_INFO);

		// URL_name
		Element elem0 = doc.createElementNS(namespace, str_prefix
				+ "URL_name");
		elem0.appendChild(RSiElementUtil.createTextNode(access_info
				.get_URL_name(), doc));
		elemOperation.appendChild(elem0);

		// access_level
		Element elem1 = doc.createElementNS(namespace, str_prefix
				+ "access_level");
		elem1.appendChild(RSiElementUtil.createTextNode(access_info
				.get_access_level(), doc));
		elemOperation.appendChild(elem1);

		return elemOperation;
	}

	/**
	 * Writes environment_info with ten children, from country_name through power_station, in the
	 * order shown. None of them is skipped.
	 */
	private static Element getEnvironment_infoElem(
			Environment_info environment_info, Document doc) {
		String namespace = "http://www.alvetra.org/schemas/V02/Information_profile";
		String str_prefix = "ip:";

		Element elemOperation = doc.createElementNS(namespace, str_prefix
				+ ENVIRONMENT_INFO);

		// country_name
		Element elem0 = doc.createElementNS(namespace, str_prefix
				+ "country_name");
		elem0.appendChild(RSiElementUtil.createTextNode(environment_info
				.get_country_name(), doc));
		elemOperation.appendChild(elem0);

		// latitude
		Element elem1 = doc.createElementNS(namespace, str_prefix
				+ "latitude");
		elem1.appendChild(RSiElementUtil.createTextNode(environment_info
				.get_latitude(), doc));
		elemOperation.appendChild(elem1);

		// longitude
		Element elem2 = doc.createElementNS(namespace, str_prefix
				+ "longitude");
		elem2.appendChild(RSiElementUtil.createTextNode(environment_info
				.get_longitude(), doc));
		elemOperation.appendChild(elem2);
		// altitude
		Element elem3 = doc.createElementNS(namespace, str_prefix
				+ "altitude");
		elem3.appendChild(RSiElementUtil.createTextNode(environment_info
				.get_altitude(), doc));
		elemOperation.appendChild(elem3);

		// defference_time
		Element elem4 = doc.createElementNS(namespace, str_prefix
				+ "defference_time");
		elem4.appendChild(RSiElementUtil.createTextNode(environment_info
				.get_defference_time(), doc));
		elemOperation.appendChild(elem4);

		// place_type
		Element elem5 = doc.createElementNS(namespace, str_prefix
				+ "place_type");
		elem5.appendChild(RSiElementUtil.createTextNode(environment_info
				.get_place_type(), doc));
		elemOperation.appendChild(elem5);

		// move_flag
		Element elem6 = doc.createElementNS(namespace, str_prefix
				+ "move_flag");
		elem6.appendChild(RSiElementUtil.createTextNode(environment_info
				.get_move_flag(), doc));
		elemOperation.appendChild(elem6);

		// use_type
		Element elem7 = doc.createElementNS(namespace, str_prefix
				+ "use_type");
		elem7.appendChild(RSiElementUtil.createTextNode(environment_info
				.get_use_type(), doc));
		elemOperation.appendChild(elem7);

		// wireless_phone
		Element elem8 = doc.createElementNS(namespace, str_prefix
				+ "wireless_phone");
		elem8.appendChild(RSiElementUtil.createTextNode(environment_info
				.get_wireless_phone(), doc));
		elemOperation.appendChild(elem8);

		// power_station
		Element elem9 = doc.createElementNS(namespace, str_prefix
				+ "power_station");
		elem9.appendChild(RSiElementUtil.createTextNode(environment_info
				.get_power_station(), doc));
		elemOperation.appendChild(elem9);
		return elemOperation;
	}

	/**
	 * Writes ISP_info with twelve children, from ISP_name through used_time, each always emitted
	 * in the order shown.
	 */
	private static Element getISP_infoElem(ISP_info isp_info, Document doc) {
		String namespace = "http://www.alvetra.org/schemas/V02/Information_profile";
		String str_prefix = "ip:";

		Element elemOperation = doc.createElementNS(namespace, str_prefix
				+ ISP_INFO);

		// ISP_name
		Element elem0 = doc.createElementNS(namespace, str_prefix
				+ "ISP_name");
		elem0.appendChild(RSiElementUtil.createTextNode(isp_info
				.get_ISP_name(), doc));
		elemOperation.appendChild(elem0);

		// service_name
		Element elem1 = doc.createElementNS(namespace, str_prefix
				+ "service_name");
		elem1.appendChild(RSiElementUtil.createTextNode(isp_info
				.get_service_name(), doc));
		elemOperation.appendChild(elem1);

		// service_url
		Element elem2 = doc.createElementNS(namespace, str_prefix
				+ "service_url");
		elem2.appendChild(RSiElementUtil.createTextNode(isp_info
				.get_service_url(), doc));
		elemOperation.appendChild(elem2);

		// contract_user
		Element elem3 = doc.createElementNS(namespace, str_prefix
				+ "contract_user");
		elem3.appendChild(RSiElementUtil.createTextNode(isp_info
				.get_contract_user(), doc));
		elemOperation.appendChild(elem3);

		// contract_ID
		Element elem4 = doc.createElementNS(namespace, str_prefix
				+ "contract_ID");
		elem4.appendChild(RSiElementUtil.createTextNode(isp_info
				.get_contract_ID(), doc));
		elemOperation.appendChild(elem4);

		// pay_type
		Element elem5 = doc.createElementNS(namespace, str_prefix
				+ "pay_type");
		elem5.appendChild(RSiElementUtil.createTextNode(isp_info.get_pay_type(),
				doc));
		elemOperation.appendChild(elem5);

		// price_type
		Element elem6 = doc.createElementNS(namespace, str_prefix
				+ "price_type");
		elem6.appendChild(RSiElementUtil.createTextNode(isp_info
				.get_price_type(), doc));
		elemOperation.appendChild(elem6);

		// price_plan
		Element elem7 = doc.createElementNS(namespace, str_prefix
				+ "price_plan");
		elem7.appendChild(RSiElementUtil.createTextNode(isp_info
				.get_price_plan(), doc));
		elemOperation.appendChild(elem7);

		// start_date
		Element elem8 = doc.createElementNS(namespace, str_prefix
				+ "start_date");
		elem8.appendChild(RSiElementUtil.createTextNode(isp_info
				.get_start_date(), doc));
		elemOperation.appendChild(elem8);

		// limit_date
		Element elem9 = doc.createElementNS(namespace, str_prefix
				+ "limit_date");
		elem9.appendChild(RSiElementUtil.createTextNode(isp_info
				.get_limit_date(), doc));
		elemOperation.appendChild(elem9);

		// used_count
		Element elem10 = doc.createElementNS(namespace, str_prefix
				+ "used_count");
		elem10.appendChild(RSiElementUtil.createTextNode(isp_info
				.get_used_count(), doc));
		elemOperation.appendChild(elem10);

		// used_time
		Element elem11 = doc.createElementNS(namespace, str_prefix
				+ "used_time");
		elem11.appendChild(RSiElementUtil.createTextNode(isp_info
				.get_used_time(), doc));
		elemOperation.appendChild(elem11);

		return elemOperation;
	}

	/**
	 * Writes network_info with interface_type followed by standard_type.
	 */
	private static Element getNetwork_infoElem(Network_info network_info,
			Document doc) {
		String namespace = "http://www.alvetra.org/schemas/V02/Information_profile";
		String str_prefix = "ip:";

		Element elemOperation = doc.createElementNS(namespace, str_prefix
				+ NETWORK_INFO);

		// interface_type
		Element elem0 = doc.createElementNS(namespace, str_prefix
				+ "interface_type");
		elem0.appendChild(RSiElementUtil.createTextNode(network_info
				.get_interface_type(), doc));
		elemOperation.appendChild(elem0);

		// standard_type
		Element elem1 = doc.createElementNS(namespace, str_prefix
				+ "standard_type");
		elem1.appendChild(RSiElementUtil.createTextNode(network_info
				.get_standard_type(), doc));
		elemOperation.appendChild(elem1);

		return elemOperation;
	}

	/**
	 * Writes TCPIP_info with six children: address, mask, gateway, two DNS entries and
	 * wins_server.
	 */
	private static Element getTCPIP_infoElem(TCPIP_info tcpip_info, Document doc) {
		String namespace = "http://www.alvetra.org/schemas/V02/Information_profile";
		String str_prefix = "ip:";

		Element elemOperation = doc.createElementNS(namespace, str_prefix
				+ TCPIP_INFO);

		// IP_address
		Element elem0 = doc.createElementNS(namespace, str_prefix
				+ "IP_address");
		elem0.appendChild(RSiElementUtil.createTextNode(tcpip_info
				.get_IP_address(), doc));
		elemOperation.appendChild(elem0);

		// subnet_mask
		Element elem1 = doc.createElementNS(namespace, str_prefix
				+ "subnet_mask");
		elem1.appendChild(RSiElementUtil.createTextNode(tcpip_info
				.get_subnet_mask(), doc));
		elemOperation.appendChild(elem1);

		// default_gateway
		Element elem2 = doc.createElementNS(namespace, str_prefix
				+ "default_gateway");
		elem2.appendChild(RSiElementUtil.createTextNode(tcpip_info
				.get_default_gateway(), doc));
		elemOperation.appendChild(elem2);

		// first_dns
		Element elem3 = doc.createElementNS(namespace, str_prefix
				+ "first_dns");
		elem3.appendChild(RSiElementUtil.createTextNode(tcpip_info
				.get_primary_dns(), doc));
		elemOperation.appendChild(elem3);

		// second_dns
		Element elem4 = doc.createElementNS(namespace, str_prefix
				+ "second_dns");
		elem4.appendChild(RSiElementUtil.createTextNode(tcpip_info
				.get_secondary_dns(), doc));
		elemOperation.appendChild(elem4);

		// wins_server
		Element elem5 = doc.createElementNS(namespace, str_prefix
				+ "wins_server");
		elem5.appendChild(RSiElementUtil.createTextNode(tcpip_info
				.get_wins_server(), doc));
		elemOperation.appendChild(elem5);
		return elemOperation;
	}

	/**
	 * Writes proxy_info with proxy_flag, proxy_host and proxy_port, in that order.
	 */
	private static Element getProxy_infoElem(Proxy_info proxy_info, Document doc) {
		String namespace = "http://www.alvetra.org/schemas/V02/Information_profile";
		String str_prefix = "ip:";

		Element elemOperation = doc.createElementNS(namespace, str_prefix
				+ PROXY_INFO);

		// proxy_flag
		Element elem0 = doc.createElementNS(namespace, str_prefix
				+ "proxy_flag");
		elem0.appendChild(RSiElementUtil.createTextNode(proxy_info
				.get_proxy_flag(), doc));
		elemOperation.appendChild(elem0);

		// proxy_host
		Element elem1 = doc.createElementNS(namespace, str_prefix
				+ "proxy_host");
		elem1.appendChild(RSiElementUtil.createTextNode(proxy_info
				.get_proxy_host(), doc));
		elemOperation.appendChild(elem1);

		// proxy_port
		Element elem2 = doc.createElementNS(namespace, str_prefix
				+ "proxy_port");
		elem2.appendChild(RSiElementUtil.createTextNode(proxy_info
				.get_proxy_port(), doc));
		elemOperation.appendChild(elem2);

		return elemOperation;
	}

	/**
	 * Writes firewall_info with four children. Their names start with an upper-case F, while the
	 * wrapper name is lower-case, and case matters when matching XML names.
	 */
	private static Element getFirewall_infoElem(Firewall_info firewall_info,
			Document doc) {
		String namespace = "http://www.alvetra.org/schemas/V02/Information_profile";
		String str_prefix = "ip:";

		Element elemOperation = doc.createElementNS(namespace, str_prefix
				+ FIREWALL_INFO);

		// Firewall_flag
		Element elem0 = doc.createElementNS(namespace, str_prefix
				+ "Firewall_flag");
		elem0.appendChild(RSiElementUtil.createTextNode(firewall_info
				.get_firewall_flag(), doc));
		elemOperation.appendChild(elem0);

		// Firewall_type
		Element elem1 = doc.createElementNS(namespace, str_prefix
				+ "Firewall_type");
		elem1.appendChild(RSiElementUtil.createTextNode(firewall_info
				.get_firewall_type(), doc));
		elemOperation.appendChild(elem1);

		// Firewall_host
		Element elem2 = doc.createElementNS(namespace, str_prefix
				+ "Firewall_host");
		elem2.appendChild(RSiElementUtil.createTextNode(firewall_info
				.get_firewall_host(), doc));
		elemOperation.appendChild(elem2);

		// Firewall_port
		Element elem3 = doc.createElementNS(namespace, str_prefix
				+ "Firewall_port");
		elem3.appendChild(RSiElementUtil.createTextNode(firewall_info
				.get_firewall_port(), doc));
		elemOperation.appendChild(elem3);

		return elemOperation;
	}

	/**
	 * Writes security_info with flag, type, word and keylength children. Each is always emitted in
	 * that order.
	 */
	private static Element getSecurity_infoElem(Security_info security_info,
			Document doc) {
		String namespace = "http://www.alvetra.org/schemas/V02/Information_profile";
		String str_prefix = "ip:";

		Element elemOperation = doc.createElementNS(namespace, str_prefix
				+ SECURITY_INFO);

		// security_flag
		Element elem0 = doc.createElementNS(namespace, str_prefix
				+ "security_flag");
		elem0.appendChild(RSiElementUtil.createTextNode(security_info
				.get_security_flag(), doc));
		elemOperation.appendChild(elem0);

		// security_type
		Element elem1 = doc.createElementNS(namespace, str_prefix
				+ "security_type");
		elem1.appendChild(RSiElementUtil.createTextNode(security_info
				.get_security_type(), doc));
		elemOperation.appendChild(elem1);

		// security_word
		Element elem2 = doc.createElementNS(namespace, str_prefix
				+ "security_word");
		elem2.appendChild(RSiElementUtil.createTextNode(security_info
				.get_security_word(), doc));
		elemOperation.appendChild(elem2);

		// security_keylength
		Element elem3 = doc.createElementNS(namespace, str_prefix
				+ "security_keylength");
		elem3.appendChild(RSiElementUtil.createTextNode(security_info
				.get_security_keylength(), doc));
		elemOperation.appendChild(elem3);

		return elemOperation;
	}

	/**
	 * Writes WSR_info with WSR_flag, WSR_name and WSR_version, in that order.
	 */
	private static Element getWSR_infoElem(WSR_info wsr_info, Document doc) {
		String namespace = "http://www.alvetra.org/schemas/V02/Information_profile";
		String str_prefix = "ip:";

		Element elemOperation = doc.createElementNS(namespace, str_prefix
				+ WSR_INFO);

		// WSR_flag
		Element elem0 = doc.createElementNS(namespace, str_prefix
				+ "WSR_flag");
		elem0.appendChild(RSiElementUtil.createTextNode(wsr_info.get_WSR_flag(),
				doc));
		elemOperation.appendChild(elem0);

		// WSR_name
		Element elem1 = doc.createElementNS(namespace, str_prefix
				+ "WSR_name");
		elem1.appendChild(RSiElementUtil.createTextNode(wsr_info.get_WSR_name(),
				doc));
		elemOperation.appendChild(elem1);

		// WSR_version
		Element elem2 = doc.createElementNS(namespace, str_prefix
				+ "WSR_version");
		elem2.appendChild(RSiElementUtil.createTextNode(wsr_info
				.get_WSR_version(), doc));
		elemOperation.appendChild(elem2);

		return elemOperation;
	}

	// for command
	private static Element getExec_detailElem(Exec_detail exec_detail,
			Document doc) {
		// Unlike the ip: builders, every child here is optional. A null or empty-string value
		// omits the element entirely, so an Exec_detail with only result set yields exec_detail
		// containing just result. Children that are present keep the order procedure_id, exec_id,
		// result.
		String namespace = "http://www.alvetra.org/schemas/V02/Command_profile";
		String str_prefix = "cmp:";

		Element elemOperation = doc.createElementNS(namespace, str_prefix
				+ EXEC_DETAIL);

		// procedure_id
		String procedure_id = exec_detail.get_procedure_id();
		// Both null and the empty string are skipped, but a string of spaces is not empty and is
		// still written.
		if (procedure_id != null && !procedure_id.equals("")) {
			Element elem0 = doc.createElementNS(namespace, str_prefix
					+ "procedure_id");
			elem0.appendChild(RSiElementUtil
					.createTextNode(procedure_id, doc));
			elemOperation.appendChild(elem0);
		}
		// exec_id
		String exec_id = exec_detail.get_exec_id();
		if (exec_id != null && !exec_id.equals("")) {
			Element elem1 = doc.createElementNS(namespace, str_prefix
					+ "exec_id");
			elem1.appendChild(RSiElementUtil.createTextNode(exec_id, doc));
			elemOperation.appendChild(elem1);
		}
		// result
		String result = exec_detail.get_result();
		// Same rule as above, so an exec_detail with all three values missing comes out as an
		// empty element.
		if (result != null && !result.equals("")) {
			Element elem2 = doc.createElementNS(namespace, str_prefix
					+ "result");
			elem2.appendChild(RSiElementUtil.createTextNode(result, doc));
			elemOperation.appendChild(elem2);
		}

		return elemOperation;
	}

	/**
	 * Return the Detail_info Object according to the Element Detail_info with
	 * version 0.2
	 * 
	 * @param elemDetailInfo
	 * @return Detail_info Object, or null if the element has no child
	 */
	public static Detail_info getDetailInfoByElem(Element elemDetailInfo) {
		// The new object is filled with at most one field. If the first child's name is not
		// recognised, this object is returned with no field set, rather than null.
		Detail_info detail_info = new Detail_info();

		// Text and comment nodes, such as indentation whitespace, are skipped so that formatted
		// XML still reaches the first element child.
		Node first = elemDetailInfo.getFirstChild();
		while (first != null && first.getNodeType() != Node.ELEMENT_NODE)
			first = first.getNextSibling();
		Element elemOperation = (Element) first;
		// Null is returned only when detail_info has no element child at all.
		if (elemOperation == null)
			return null;
		// The namespace URI is not checked. Only the local name after any prefix is used, so
		// cp:detail and an unprefixed detail both match. The input must be namespace-aware,
		// because getLocalName() is null for elements created with DOM Level 1 createElement.
		String operation = elemOperation.getLocalName();

		if (operation.equals(DETAIL)) {
			// Plain detail text is read through RSiElementUtil.getTextNodeValue, unlike the
			// branches below, which take the first child node directly.
			detail_info.set_detail(RSiElementUtil.getTextNodeValue(elemOperation));
		}
		else if (operation.equals(CONV_ID)) {
			// The first child must be a text node holding a decimal long. An element with no child
			// throws NullPointerException, and text such as 12a throws NumberFormatException.
			// Neither is caught here.
			detail_info.set_conv_id(Long.parseLong(elemOperation
					.getFirstChild().getNodeValue()));
		}
		else if (operation.equals(DISTRIBUTION_ID)) {
			detail_info.set_distribution_id(Long.parseLong(elemOperation
					.getFirstChild().getNodeValue()));
		}
		else if (operation.equals(AUTHENTICATED)) {
			// Any text other than true, in any letter case, gives false. For example, TRUE gives
			// true, while yes or 1 gives false.
			detail_info.set_authenticated(Boolean.parseBoolean(elemOperation
					.getFirstChild().getNodeValue()));
		}
		else if (operation.equals(CHALLENGE)) {
			// Only the first child node's value is taken, so text split across several nodes would
			// be cut to its first part.
			detail_info
					.set_challenge(elemOperation.getFirstChild().getNodeValue());
		}
		else if (operation.equals(SERVICE_HASH)) {
			// The whole service_hash element is passed to RSiElementUtil, which builds the
			// Service_hash object.
			Service_hash service_hash = RSiElementUtil
					.getServiceHash(elemOperation);
			detail_info.set_service_hash(service_hash);
		}

		else if (operation.equals(SCHEDULE)) {
			// Every element child of detail_info, not only the first, is passed to getSchedule.
			// Three schedule children give a three-entry array in document order, and any other
			// element sibling would also be passed to getSchedule.
			ArrayList<Schedule> schedule_list = new ArrayList<Schedule>();
			NodeList scheduleList = elemDetailInfo.getChildNodes();
			for (int i = 0; i < scheduleList.getLength(); i++) {
				if (scheduleList.item(i).getNodeType() != Node.ELEMENT_NODE)
					continue;
				Element elemInfo = (Element) scheduleList.item(i);
				Schedule schedule = RSiElementUtil.getSchedule(elemInfo);
				schedule_list.add(schedule);
			}
			// toArray with a zero-length Schedule array returns a correctly typed array sized to
			// the list.
			detail_info.set_schedule(schedule_list.toArray(new Schedule[0]));
		}
		else if (operation.equals(ITERATED_SCHEDULE)) {
			// Same collection rule as the schedule branch: all element children of detail_info are
			// converted in document order with getIterate_schedule.
			ArrayList<Iterated_schedule> itesche_list = new ArrayList<Iterated_schedule>();
			NodeList itescheList = elemDetailInfo.getChildNodes();
			for (int i = 0; i < itescheList.getLength(); i++) {
				if (itescheList.item(i).getNodeType() != Node.ELEMENT_NODE)
					continue;
				Element elemInfo = (Element) itescheList.item(i);
				Iterated_schedule reserve = RSiElementUtil
						.getIterate_schedule(elemInfo);
				itesche_list.add(reserve);
			}
			detail_info.set_iterated_schedule(itesche_list
					.toArray(new Iterated_schedule[0]));
		}

		// Names the writer produces but this reader has no branch for, such as robo_info,
		// service_id or reserve_id, reach this point with no field set.
		return detail_info;
	}
}

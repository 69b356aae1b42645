/*
 * Routes task-profile method calls, identified by name, to the acceptor's ITask_profile object and
 * returns its Ret_value. execMethod stores the request's OperationParam in a field and reads
 * conv_id. It then calls a private do_ method that pulls named parameters from that field, turns
 * DOM elements into Service, Schedule, Iterated_schedule or Event_handler objects through
 * RSiElementUtil, and forwards them to _tp. Because the parameters live in an instance field, the
 * do_ methods only see correct input when execMethod has just set it. The monitor_service and
 * stop_monitor_service calls share one DistributionTool, registered under a fixed key between a
 * successful start and a stop.
 */
package com.belnonex.rsi.client.callback;

import com.belnonex.rsi.client.ClientProxy;
import com.belnonex.rsi.exception.AcceptorFaultException;
import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.helper.TaskProfileHelper;
import com.belnonex.rsi.util.DetailCodeManager;
import com.belnonex.rsi.util.RESULT;
import com.belnonex.rsi.util.RSiElementUtil;

import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.profile.acceptor.IDistributionTool;
import org.alvetra.v02.profile.acceptor.ITask_profile;
import org.alvetra.v02.profile.common.AttachedFiles;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.profile.common.task.Event_handler;
import org.alvetra.v02.profile.common.task.Iterated_schedule;
import org.alvetra.v02.profile.common.task.Schedule;
import org.alvetra.v02.profile.common.task.Service;
import org.w3c.dom.Element;

/**
 * Task_profileのcallbackクラス
 */
public class TaskCallback
                extends AbstractCallback{

    private static Log _logger = LogFactory.getLog(TaskCallback.class);

    /**
     * Parameters of the call being handled. Every execMethod call overwrites them, and each do_
     * method that needs input reads them from here instead of taking them as arguments.
     */
    private OperationParam _args = null;
    /**
     * Fetched once in the constructor. When it is null, execMethod faults every call before
     * dispatching.
     */
    private ITask_profile _tp = null;

    /**
     * Registry key for the DistributionTool kept between monitor_service and stop_monitor_service;
     * at most one tool is stored under it at a time.
     */
    private static final String KEY_MONITOR_SERVICE = "monitor_service";

    /**
     * constructor
     * @param proxy
     * @throws AcceptorFaultException
     */
    public TaskCallback(ClientProxy proxy)
                    throws AcceptorFaultException {
        super(proxy);
        // _factory is a superclass member, read only after super(proxy) has completed.
        _tp = this._factory.getTask_profile();
    }

    /**
     * メソッドを実行するメッセージの場合の実行メソッド
     * @param methodName 実行するメソッド名
     * @param args 引数
     * @param message_type メッセージタイプ
     * @param message_id メッセージID
     * @return Ret_value 戻り値
     * @throws InnerException
     * @see AbstractCallback#execMethod(String, OperationParam, String, String)
     */
    @Override
    public Ret_value execMethod(String methodName,
                    OperationParam args,String message_type,String message_id)
                    throws InnerException {
        // Stored before the support check so that every do_ method reached below reads this
        // request's parameters.
        this._args = args;
        // The fault carries the request's message id, message type and the direction "SVtoCL", so
        // it can be tied back to the request that caused it.
        if (this._tp == null) {
            AcceptorFaultException e = new AcceptorFaultException(
                            "Task_profileはサポートされていません。");
            e.setMessage_id(message_id);
            e.setMessage_type(message_type);
            e.setMessage_direction("SVtoCL");
            throw e;
        }
        _logger.debug("Task_profile." + methodName + "を呼び出します。");

        Ret_value ret = null;
        // conv_id is read for every method name, including names whose handlers need no other
        // parameter.
        long conv_id = this._args.getLongValue("conv_id");

        // Names are matched exactly and case-sensitively, and the first matching branch handles
        // the call.
        if (methodName.equals("get_base_list")) {
            ret = this.do_get_base_list(conv_id);

        } else if (methodName.equals("get_service")) {
            ret = this.do_get_service(conv_id);

        } else if (methodName.equals("set_service")) {
            ret = this.do_set_service(conv_id);

        } else if (methodName.equals("replace_service")) {
            ret = this.do_replace_service(conv_id);

        } else if (methodName.equals("delete_service")) {
            ret = this.do_delete_service(conv_id);

        } else if (methodName.equals("get_customized_list")) {
            ret = this.do_get_customized_list(conv_id);

        } else if (methodName.equals("get_schedule")) {
            ret = this.do_get_schedule(conv_id);

        } else if (methodName.equals("set_schedule")) {
            ret = this.do_set_schedule(conv_id);

        } else if (methodName.equals("replace_schedule")) {
            ret = this.do_replace_schedule(conv_id);

        } else if (methodName.equals("delete_schedule")) {
            ret = this.do_delete_schedule(conv_id);

        } else if (methodName.equals("get_iterated_schedule")) {
            ret = this.do_get_iterated_schedule(conv_id);

        } else if (methodName.equals("set_iterated_schedule")) {
            ret = this.do_set_iterated_schedule(conv_id);

        } else if (methodName.equals("delete_iterated_schedule")) {
            ret = this.do_delete_iterated_schedule(conv_id);

        } else if (methodName.equals("execute_service")) {
            ret = this.do_execute_service(conv_id,message_id);

        } else if (methodName.equals("stop_service")) {
            ret = this.do_stop_service(conv_id,message_id);

        } else if (methodName.equals("get_event_list")) {
            ret = this.do_get_event_list(conv_id);

        } else if (methodName.equals("get_event_driven_service")) {
            ret = this.do_get_event_driven_service(conv_id);

        } else if (methodName.equals("set_event_driven_service")) {
            ret = this.do_set_event_driven_service(conv_id);

        } else if (methodName.equals("delete_event_driven_service")) {
            ret = this.do_delete_event_driven_service(conv_id);
        }
        else if (methodName.equals("get_permission")) {
            ret = this.do_get_permission(conv_id);
        }
        else if (methodName.equals("monitor_service")) {
            ret = this.do_monitor_service(conv_id,message_id);
        }
        else if (methodName.equals("stop_monitor_service")) {
            ret = this.do_stop_monitor_service(conv_id);
        }
        else if (methodName.equals("declare_control")) {
            ret = this.do_declare_control(conv_id);
        }
        else if (methodName.equals("release_control")) {
            ret = this.do_release_control(conv_id);
        }
        else if (methodName.equals("stop_monitor_service")) {
            ret = this.do_stop_monitor_service(conv_id);
        }
        else if (methodName.equals("declare_control")) {
            ret = this.do_declare_control(conv_id);
        }
        else if (methodName.equals("release_control")) {
            ret = this.do_release_control(conv_id);
        }
        else if (methodName.equals("invite_sync")) {
            ret = this.do_invite_sync(conv_id,message_id,message_type);
        }
        else if (methodName.equals("cancel_invite")) {
            ret = this.do_cancel_invite(conv_id);
        }else {
            // An unrecognised name returns null without a fault. A null from execMethod therefore
            // means no branch matched, while a null from a matched handler is turned into a fault
            // below.
            return null;
        }
        // A recognised method whose handler produced null is reported with the same message id,
        // type and direction as the unsupported-profile fault.
        if (ret == null) {
            AcceptorFaultException e = new AcceptorFaultException(
                            "実行結果の値が不正です。");
            e.setMessage_id(message_id);
            e.setMessage_type(message_type);
            e.setMessage_direction("SVtoCL");
            throw e;
        }
        return ret;
    }

    /**
     * method名：get_base_list
     */
    private Ret_value do_get_base_list(long conv_id) {
        return this._tp.get_base_list(conv_id);
    }

    /**
     * method名：get_service
     */
    private Ret_value do_get_service(long conv_id) {
        // Repeated "service_id" parameters are collected into one array. When none are present the
        // null becomes long[0], so _tp always receives a non-null array.
        long[] service_id =  this._args.getDupLongValues(
                        "service_id");
        if (service_id == null) {
            service_id = new long[0];
        }
        return this._tp.get_service(conv_id,service_id);
    }

    /**
     * method名：set_service
     * @throws InnerException
     */
    private Ret_value do_set_service(long conv_id)
                    throws InnerException {
        // The request's attachments are forwarded unchanged alongside the converted services.
        AttachedFiles attached_list =
                        this._args.getAttachedFiles();
        // Starts as an empty array, so _tp gets Service[0] rather than null when no "service"
        // elements were sent.
        Service[] service = new Service[0];
        Element[] elems = this._args.getDupElements(
                        "service");
        if (elems != null) {
            ArrayList<Service> service_list = new ArrayList<Service>();
            for (int i=0; i< elems.length; i++) {
                Element param = elems[i];
                String  localName = param.getLocalName();
                // Only elements whose local name is "service" are converted; any others are
                // skipped. For example, three elements with one differently named element yield an
                // array of two.
                if (localName.equals("service")) {
                    service_list.add(RSiElementUtil.getService(param));
                }
            }
            service = service_list.toArray(new Service[service_list.size()]);
        }
        return this._tp.set_service(conv_id,service,attached_list);
    }

    /**
     * method名：replace_service
     * @throws InnerException
     */
    private Ret_value do_replace_service(long conv_id)
                    throws InnerException {
        // Builds its input exactly as do_set_service does; the only difference is that it calls
        // replace_service on _tp.
        AttachedFiles attached_list =
            this._args.getAttachedFiles();
        Service[] service = new Service[0];
        Element[] elems = this._args.getDupElements(
                        "service");
        if (elems != null) {
            ArrayList<Service> service_list = new ArrayList<Service>();
            for (int i=0; i< elems.length; i++) {
                Element param = elems[i];
                String  localName = param.getLocalName();
                if (localName.equals("service")) {
                    service_list.add(RSiElementUtil.getService(param));
                }
            }
            service = service_list.toArray(new Service[service_list.size()]);
        }
        return this._tp.replace_service(conv_id,service,attached_list);
    }

    /**
     * method名：delete_service
     */
    private Ret_value do_delete_service(long conv_id) {
        // A missing id list becomes an empty array, as in do_get_service.
        long[] service_id = this._args.getDupLongValues(
                        "service_id");
        if (service_id == null) {
            service_id = new long[0];
        }
        return this._tp.delete_service(conv_id,service_id);
    }

    /**
     * method名：get_customized_list
     */
    private Ret_value do_get_customized_list(long conv_id) {
        return this._tp.get_customized_list(conv_id);
    }

    /**
     * method名：get_schedule
     */
    private Ret_value do_get_schedule(long conv_id) {
        // The range bounds are passed as raw strings, with no parsing or ordering check here.
        // Either one is whatever getStringValue returns when absent.
        String from_datetime = this._args.getStringValue(
                        "from_datetime");
        String to_datetime = this._args.getStringValue(
                        "to_datetime");
        return this._tp.get_schedule(conv_id,from_datetime,to_datetime);
    }

    /**
     * method名：set_schedule
     */
    private Ret_value do_set_schedule(long conv_id) {
        Element[] elems = this._args.getDupElements(
                        "schedule");

        Schedule[] schearray = new Schedule[0];
        if (elems != null) {
            ArrayList<Schedule> schedules = new ArrayList<Schedule>();
            for (int i=0 ; i<elems.length; i++) {
                // Unlike the service handlers, this loop does not check local names. Each element
                // becomes one Schedule, in the order given.
                Schedule res = RSiElementUtil.getSchedule(elems[i]);
                schedules.add(res);
            }
            schearray = schedules.toArray(new Schedule[schedules.size()]);
        }
        return this._tp.set_schedule(conv_id,schearray);
    }

    /**
     * method名：replace_schedule
     */
    private Ret_value do_replace_schedule(long conv_id) {
        Element[] elems = this._args.getDupElements(
                        "schedule");
        // An empty array is sent when no "schedule" elements are present, as in do_set_schedule.
        Schedule[] schedule = new Schedule[0];
        if (elems != null) {
            ArrayList<Schedule> schedule_list = new ArrayList<Schedule>();
            for (int i=0; i< elems.length; i++) {
                Schedule res = RSiElementUtil.getSchedule(elems[i]);
                schedule_list.add(res);
            }
            schedule = schedule_list.toArray(new Schedule[schedule_list.size()]);
        }
        return this._tp.replace_schedule(conv_id,schedule);
    }

    /**
     * method名：delete_schedule
     */
    private Ret_value do_delete_schedule(long conv_id) {
        // A missing "schedule_id" list becomes long[0] before _tp is called.
        long[] schedule_id = this._args.getDupLongValues(
                        "schedule_id");
        if (schedule_id == null) {
            schedule_id = new long[0];
        }
        return this._tp.delete_schedule(conv_id,schedule_id);
    }

    /**
     * method名：get_iterated_schedule
     */
    private Ret_value do_get_iterated_schedule(long conv_id) {
        return this._tp.get_iterated_schedule(conv_id);
    }

    /**
     * method名：set_iterated_schedule
     */
    private Ret_value do_set_iterated_schedule(long conv_id) {
        Element[] elems = this._args.getDupElements(
                        "iterated_schedule");
        Iterated_schedule[] reserve = new Iterated_schedule[0];
        if (elems != null) {
            ArrayList<Iterated_schedule> reserve_list = new ArrayList<Iterated_schedule>();
            for (int i=0; i<elems.length; i++) {
                // Each "iterated_schedule" element is converted in order, with no filtering on
                // local name.
                Iterated_schedule res = RSiElementUtil.getIterate_schedule(elems[i]);
                reserve_list.add(res);
            }
            reserve = reserve_list.toArray(new Iterated_schedule[reserve_list.size()]);
        }
        return this._tp.set_iterated_schedule(conv_id,reserve);
    }

    /**
     * method名：delete_iterated_schedule
     */
    private Ret_value do_delete_iterated_schedule(long conv_id) {
        // Iterated schedules are deleted by their "reserve_id" values. A missing list becomes an
        // empty array.
        long[] reserve_id = this._args.getDupLongValues(
                        "reserve_id");
        if (reserve_id == null) {
            reserve_id = new long[0];
        }
        return this._tp.delete_iterated_schedule(conv_id,reserve_id);
    }

    /**
     * method名：execute_service
     * @throws InnerException
     */
    private Ret_value do_execute_service(long conv_id,String message_id)
                    throws InnerException {
        // Exactly one service id and one priority are read here, not a list.
        long service_id = this._args.getLongValue(
                        "service_id");
        int priority = this._args.getIntValue(
                        "priority");
        // A new ResultResponseTool is built for each call from the proxy and this request's
        // message id, and is handed to _tp with the other arguments.
        ResultResponseTool tools = new ResultResponseTool(this._proxy,message_id);
        return this._tp.execute_service(conv_id,service_id,priority,tools);
    }

    /**
     * method名：stop_service
     * @throws InnerException
     */
    private Ret_value do_stop_service(long conv_id,String message_id)
                    throws InnerException {
        // Only a priority is read. No service id is passed to stop_service.
        int priority = this._args.getIntValue(
                        "priority");
        // As in do_execute_service, the tool is bound to this request's message id.
        ResultResponseTool tools = new ResultResponseTool(this._proxy,message_id);
        return this._tp.stop_service(conv_id,priority,tools);
    }

    /**
     * method名：get_event_list
     */
    private Ret_value do_get_event_list(long conv_id) {
        return this._tp.get_event_list(conv_id);
    }

    /**
     * method名：get_event_driven_service
     */
    private Ret_value do_get_event_driven_service(long conv_id) {
        // A missing "event_id" list becomes long[0], so _tp never receives null.
        long[] event_id = this._args.getDupLongValues(
                        "event_id");
        if (event_id == null) {
            event_id = new long[0];
        }
        return this._tp.get_event_driven_service(conv_id,event_id);
    }

    /**
     * method名：set_event_driven_service
     */
    private Ret_value do_set_event_driven_service(long conv_id) {
        // Defaults to an empty array when no "event_handler" elements are sent. Otherwise one
        // handler is built per element, in order.
        Event_handler[] evhandler = new Event_handler[0];
        Element[] elems = this._args.getDupElements(
                        "event_handler");
        if (elems != null) {
            ArrayList<Event_handler> event_handler_list = new ArrayList<Event_handler>();
            for (int i=0; i<elems.length; i++) {
                Event_handler res = RSiElementUtil.getEventhandler(elems[i]);
                event_handler_list.add(res);
            }
            evhandler = event_handler_list.toArray(new Event_handler[event_handler_list.size()]);
        }
        return this._tp.set_event_driven_service(conv_id,evhandler);
    }

    /**
     * method名：delete_event_driven_service
     */
    private Ret_value do_delete_event_driven_service(long conv_id) {
        // Handlers are deleted by "handler_id". A missing list becomes long[0].
        long[] handler_id = this._args.getDupLongValues(
                        "handler_id");
        if (handler_id == null) {
            handler_id = new long[0];
        }
        return this._tp.delete_event_driven_service(conv_id,handler_id);
    }

    /**
     * method名：get_permission
     */
    private Ret_value do_get_permission(long conv_id) {
        // The signature string is forwarded unchanged, without validation here.
        String signature = this._args.getStringValue(
                        "signature");
        return this._tp.get_permission(conv_id,signature);
    }

    /**
     * method名：monitor_service
     */
    private Ret_value do_monitor_service(long conv_id,String message_id) {
        // A registered tool means a monitor is already running. In that case an ERROR Ret_value is
        // returned without calling _tp. Its detail code is built from TAP, MONITOR_SERVICE and
        // 170L, and its detail text comes from MSG(170L).
        IDistributionTool tool = getDistributionTool(KEY_MONITOR_SERVICE);
        if(tool != null){
            Ret_value retVal = new Ret_value();
            TaskProfileHelper helper =  new TaskProfileHelper(retVal);
            helper.setResult(RESULT.ERROR.getResult());
            helper.setDetailCode(DetailCodeManager.DC(
                            DetailCodeManager.TAP,
                            DetailCodeManager.MONITOR_SERVICE,
                            170L
                            ));
            helper.setDetail(DetailCodeManager.MSG(170L));
            return helper.get_Ret_value();
        }
        // A fresh tool is created for each start request. It is registered only when _tp reports
        // SUCCESS, so a failed start leaves the key empty and a later monitor_service call can try
        // again.
        tool = new DistributionTool(this._proxy,message_id);
        Ret_value ret = this._tp.monitor_service(conv_id,tool);
        if(ret.get_result()==RESULT.SUCCESS.getResult()){
            this.registDistributionTool(KEY_MONITOR_SERVICE, tool);
        }
        return ret;
    }

    /**
     * method名：stop_monitor_service
     */
    private Ret_value do_stop_monitor_service(long conv_id) {
        // With no registered tool there is nothing to stop. An ERROR Ret_value with a detail code
        // from TAP, STOP_MONITOR_SERVICE and 190L is returned, and _tp is not called.
        IDistributionTool tool = getDistributionTool(KEY_MONITOR_SERVICE);
        if(tool == null){
            Ret_value retVal = new Ret_value();
            TaskProfileHelper helper =  new TaskProfileHelper(retVal);
            helper.setResult(RESULT.ERROR.getResult());
            helper.setDetailCode(DetailCodeManager.DC(
                            DetailCodeManager.TAP,
                            DetailCodeManager.STOP_MONITOR_SERVICE,
                            190L
                            ));
            helper.setDetail(DetailCodeManager.MSG(190L));
            return helper.get_Ret_value();
        }
        // _tp is told to stop first, using the same tool instance it received at start. The tool's
        // own distribution is then stopped if still alive.
        Ret_value ret = this._tp.stop_monitor_service(conv_id,tool);
        if(tool.isAlive()){
            tool.stopDistribute();
        }
        // The tool is unregistered whatever result _tp returned, so a following monitor_service
        // call can register a new tool.
        this.unregistDistributionTool(KEY_MONITOR_SERVICE);
        return ret;
    }

    /**
     * method名：declare_control
     */
    private Ret_value do_declare_control(long conv_id) {
        return this._tp.declare_control(conv_id);
    }

    /**
     * method名：release_control
     */
    private Ret_value do_release_control(long conv_id) {
        return this._tp.release_control(conv_id);
    }

    /**
     * method名：invite_sync
     *
     */
    private Ret_value do_invite_sync(final long conv_id,
                                     final String message_id,
                     final String message_type) throws InnerException {
        // Both flags are read before the branch, so the sync and async paths get identical values.
        final boolean scheflg  =
            this._args.getBoolValue("schedule_sync");
        final boolean svflg  =
            this._args.getBoolValue("service_sync");

        Ret_value ret = null;
        // The message type picks the overload. "sync" calls invite_sync with the two flags only,
        // and "async" also passes a ResultResponseTool bound to this message id. Any other value
        // reaches assert(false); with assertions disabled it returns null, which execMethod
        // reports as a fault.
        if( message_type.equals("sync")){
            ret = this._tp.invite_sync(conv_id,scheflg,svflg);
        }else  if( message_type.equals("async")){
            final ResultResponseTool tools = new ResultResponseTool(this._proxy,message_id);
            ret = this._tp.invite_sync(conv_id,scheflg,svflg,tools);
        }else{
            assert(false);
        }
        return ret;
    }

    /**
     * method名：cancel_invite
     * @throws InnerException
     */
    private Ret_value do_cancel_invite( long conv_id)
                    throws InnerException {
        // Reads the same two flags as do_invite_sync. Cancellation always uses the single overload
        // with no response tool, whatever the message type.
        final boolean scheflg  =
            this._args.getBoolValue("schedule_sync");
        final boolean svflg  =
            this._args.getBoolValue("service_sync");
        return this._tp.cancel_invite(conv_id,scheflg,svflg);
 
    }

}

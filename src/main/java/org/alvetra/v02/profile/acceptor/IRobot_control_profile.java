/*
 * Control-rights operations shared by the robot control profiles: getting permission, declaring
 * control and releasing control. get_permission takes a numeric member session id but a string
 * session id.
 */
package org.alvetra.v02.profile.acceptor;

import org.alvetra.v02.profile.common.Ret_value;

/**
 * ロボット制御系プロファイルIFです。
 */
public interface IRobot_control_profile extends IProfile {

	Ret_value get_permission(long member_session_id, String session_id);

	Ret_value declare_control(long session_id);

	Ret_value release_control(long session_id);

}

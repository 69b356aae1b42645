/*
 * Command profile for robot control: runs a command string with a timeout and attached files,
 * reports through a distribution tool, and can cancel, suspend or resume by session.
 */
package org.alvetra.v02.profile.acceptor;

import org.alvetra.v02.profile.common.AttachedFiles;
import org.alvetra.v02.profile.common.Ret_value;

public interface ICommand_profile extends IRobot_control_profile {

	Ret_value execute(long session_id, String command, int timeout, AttachedFiles attached_file, IDistributionTool distribution_tool);

	Ret_value cancel(long session_id, int mode, IDistributionTool[] cancelled_distribution_tool_cont);

	Ret_value suspend(long session_id);

	Ret_value resume(long session_id);
}

/*
 * Pushes categorized data with attached files, and the second overload also takes a tool through
 * which a result can be returned.
 */
package org.alvetra.v02.profile.acceptor;

import org.alvetra.v02.profile.common.AttachedFiles;
import org.alvetra.v02.profile.common.Ret_value;

public interface IData_push_profile extends IService_profile {
	Ret_value push_data(long session_id, String category, AttachedFiles attached_file);

	Ret_value push_data(long session_id, String category, AttachedFiles attached_file, IResultResponseTool result_response_tool);
}

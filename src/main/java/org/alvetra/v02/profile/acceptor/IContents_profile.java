/*
 * Service-side contents profile: contents can be fetched once in an output format, have their
 * required terms listed, or be distributed at an interval through a distribution tool and stopped
 * by distribution id.
 */
package org.alvetra.v02.profile.acceptor;

import org.alvetra.v02.profile.common.Ret_value;

public interface IContents_profile extends IService_profile {
	
	Ret_value get_contents(long session_id, String output_format, int timeout);

	Ret_value get_requirement_term_list(long session_id, String contentsName, int timeout);

	Ret_value distribute_contents(long session_id, String contents_name, int interval, int timeout, IDistributionTool distribution_tool);

	Ret_value stop_distribute_contents(long session_id, long distribution_id, IDistributionTool stopped_distribution_tool_cont);
}

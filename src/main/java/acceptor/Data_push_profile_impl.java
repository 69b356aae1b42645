/*
 * Acknowledges pushed data without reading any argument. The four-argument push_data fills a
 * success result with detail "success" and detail code 0, and the overload that also takes a
 * result-response tool returns null.
 */
package acceptor;

import com.belnonex.rsi.client.acceptor.base.DataPushProfileBase;
import com.belnonex.rsi.helper.DataPushProfileHelper;
import com.belnonex.rsi.util.RESULT;

import org.alvetra.v02.profile.acceptor.IResultResponseTool;
import org.alvetra.v02.profile.common.AttachedFiles;
import org.alvetra.v02.profile.common.Ret_value;

public class Data_push_profile_impl extends DataPushProfileBase {

    @Override
    public Ret_value push_data(long conv_id, String send_data, AttachedFiles files) {

        Ret_value ret = new Ret_value();

        // The helper writes into ret, so returning ret returns the populated result.
        DataPushProfileHelper dpph = new DataPushProfileHelper(ret);

        dpph.setDetail("success");
        dpph.setResult(RESULT.SUCCESS.getResult());
        dpph.setDetailCode(0);

        return ret;
    }

    @Override
    public Ret_value push_data(long conv_id, String send_data, AttachedFiles files,
                               IResultResponseTool result_response_tool) {
        return null;
    }

}

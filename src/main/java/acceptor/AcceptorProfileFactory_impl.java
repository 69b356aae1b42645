package acceptor;

import com.belnonex.rsi.client.acceptor.base.AcceptorProfileFactoryBase;

import org.alvetra.v02.profile.acceptor.IData_push_profile;
import org.alvetra.v02.profile.acceptor.IMotion_profile;
import org.alvetra.v02.profile.acceptor.IMultimedia_profile;

/**
 * ロボットが提供するプロファイル(Motion, Multimedia, Data_push)を生成するファクトリ。
 * ロボット設定のAcceptorProfileFactoryで指定する。それ以外のプロファイルはnull(未サポート)。
 */
public class AcceptorProfileFactory_impl extends AcceptorProfileFactoryBase {

    @Override
    public IMotion_profile getMotion_profile() {
        return new Motion_profile_impl();
    }

    @Override
    public IMultimedia_profile getMultimedia_profile() {
        return new Multimedia_profile_impl();
    }

    @Override
    public IData_push_profile getData_push_profile() {
        return new Data_push_profile_impl();
    }
}

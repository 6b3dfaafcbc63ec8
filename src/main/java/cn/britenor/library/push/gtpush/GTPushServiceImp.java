package cn.britenor.library.push.gtpush;

import com.igexin.sdk.PushService;

/**
 * class {@link GTPushServiceImp}
 * <p>
 * 继承个推的 PushService 的服务类
 */

public class GTPushServiceImp extends PushService {

}

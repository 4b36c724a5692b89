/* Stand-in for the WeChat open SDK's request base (billing, not rebuilt here). */
package com.tencent.mm.opensdk.modelbase;

public class BaseReq {
}

/*
 * Holds one WeChat SDK request and response with a validity flag set at construction; callers fill
 * the public fields directly.
 */
package com.evrebex.scorpion.teams.wechat;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 保存单次微信交互的请求和响应
 */
public class WechatResultHolder {

	public BaseResp response;
	public BaseReq request;
	public boolean valid;

	public WechatResultHolder(boolean valid) {
		this.valid = valid;
	}
}

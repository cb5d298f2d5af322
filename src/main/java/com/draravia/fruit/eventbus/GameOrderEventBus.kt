package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean

/**
 * The god answered a game order: isAgree is true when he accepted (desc 1008).
 */
class GameOrderEventBus(var isAgree: Boolean, var data: CustomMsgStringBean.MessageDataBean?) : JsonInterface

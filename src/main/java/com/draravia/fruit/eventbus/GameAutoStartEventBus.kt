package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean

/**
 * The accepted order of a game invite; the match screen shows both players.
 */
class GameAutoStartEventBus(var data: CustomMsgStringBean.MessageDataBean.ExtraMessageBean.MessageListBean?) : JsonInterface

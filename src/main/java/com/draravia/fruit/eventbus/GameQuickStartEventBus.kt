package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean

/**
 * A quick-match game message (desc 1013/1034) for the open match screen.
 */
class GameQuickStartEventBus(var data: CustomMsgStringBean.MessageDataBean?) : JsonInterface

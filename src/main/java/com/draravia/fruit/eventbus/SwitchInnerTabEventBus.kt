package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * The sub-tab the fragment of the selected main tab is to show.
 */
class SwitchInnerTabEventBus(var innerTab: Int) : JsonInterface

package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * The IM user sig expired; MainActivity logs into IM again.
 */
class ImReLoginEventBus : JsonInterface

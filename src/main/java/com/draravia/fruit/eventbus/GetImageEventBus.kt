package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * The page asked for an image to be picked; carries no data.
 */
class GetImageEventBus : JsonInterface

package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * A remark name was saved; lists and titles read it again from the local store.
 */
class ReMarkNameEventBus : JsonInterface

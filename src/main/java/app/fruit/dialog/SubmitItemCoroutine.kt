package app.fruit.dialog

/**
 * 放弃掉落: the abandon request of a basket drop; data is the JSON body (item_x, item_y) that
 * DeleteItemLambda sends to deleteItem.
 */
class SubmitItemCoroutine(val data: String)

/**
 * Sends the abandon request and returns the raw answer; called off the main thread.
 */
suspend fun submitItem(data: String): String = DeleteItemLambda(SubmitItemCoroutine(data)).invoke()

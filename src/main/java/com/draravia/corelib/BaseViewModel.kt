/*
 * Gives view models a shared coroutine launcher and JSON request-body builders, plus LiveData
 * holders for loading, toast and error state. Every public launcher passes its block to
 * launchOnUI, which starts it in mainScope. From there, most launchers wrap the block in tryCatch,
 * while launchWithoutTryCatch wraps it only in a coroutineScope. tryCatch runs the block in a
 * child scope, so any coroutines the block starts through its receiver finish before the call
 * returns.
 */
package com.draravia.corelib

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.draravia.commlib.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber

open class BaseViewModel : ViewModel() {

    /**
     * Allowed values for LoadingViewConfig.state, which defaults to STATE_LOADING.
     */
    companion object {
        //加载中
        const val STATE_LOADING: Int = 1
        // 停止加载中
        const val STATE_LOADING_STOP: Int = 2
        // 加载失败
        const val STATE_LOADING_FAIL: Int = 3
        // 加载空数据
        const val STATE_LOADING_EMPTY: Int = 4
    }

    /**
     * MainScope pairs a SupervisorJob with Dispatchers.Main, so every block launched here starts
     * on the main thread, and one failed launch does not cancel the others. Because this is a var,
     * launchOnUI reads the current scope at each call.
     */
    var mainScope: CoroutineScope = MainScope()

    val mLoadingState: MutableLiveData<LoadingState> = MutableLiveData()
    val mLoadingViewState: MutableLiveData<LoadingViewConfig> = MutableLiveData()

    val mToastMsg: MutableLiveData<String> = MutableLiveData()
    val mException: MutableLiveData<Throwable> = MutableLiveData()

    // 加载状态
    open class LoadingState(var loading: Boolean = true, var loadingMsg: String = "加载中")

    // 加载页面状态
    open class LoadingViewConfig(var state: Int = STATE_LOADING,
                                 var loadingErrorMsg1: String = "加载数据失败",
                                 var loadingErrorMsg2: String = "",
                                 var loadingEmptyMsg1: String = "暂无数据",
                                 var loadingEmptyMsg2: String = "好像去其他星球了",
                                 var errorImage: Int = R.drawable.not_data_icon,
                                 var emptyImage: Int = R.drawable.not_data_icon)

    /**
     * Every public launcher below starts its coroutine through here.
     */
    private fun launchOnUI(block: suspend CoroutineScope.() -> Unit) {
        mainScope.launch { block() }
    }

    /**
     * 加载等待
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER)
    annotation class LoadingViewState

    /**
     * 生成 RequestBody
     * @param map Map<String, Any?>
     * @return RequestBody
     */
    fun getRequestBody(map: Map<String, Any?>): RequestBody {
        // A new Gson is built on every call. Null map values are left out by Gson's default
        // settings.
        val gson = Gson()
        var jsonStr = ""
        try {
            jsonStr = gson.toJson(map)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        Timber.i("getData %s", jsonStr)
        return jsonStr.toRequestBody("application/json;charset=utf-8".toMediaType())
    }

    /**
     * 生成 RequestBody
     * @param data String
     * @return RequestBody?
     */
    open fun getRequestBody(data: String): RequestBody? {
        // Unlike the map overload, the string is wrapped exactly as given, with no parsing or
        // logging.
        return data.toRequestBody(
                "application/json;charset=utf-8".toMediaType())
    }

    /**
     * 协程封装
     * @param tryBlock
     */
    fun launch(tryBlock: suspend CoroutineScope.() -> Unit) {
        // The catch and finally blocks are empty and cancellation handling is left at its default.
        // Ordinary failures are therefore silently dropped, while cancellation is rethrown.
        launchOnUI {
            tryCatch(tryBlock, {}, {})
        }
    }

    /**
     * 协程封装
     * @param block
     */
    suspend fun <T> launchOnIO(block: suspend CoroutineScope.() -> T) {
        // Suspends the caller until the block finishes on the IO dispatcher. The block's result of
        // type T is discarded.
        withContext(Dispatchers.IO) {
            block()
        }
    }

    /**
     * 协程封装
     * @param tryBlock
     * @param catchBlock
     * @param finallyBlock
     * @param handleCancellationExceptionManually Boolean
     */
    fun launchOnUITryCatch(tryBlock: suspend CoroutineScope.() -> Unit, catchBlock: suspend CoroutineScope.(Throwable) -> Unit, finallyBlock: suspend CoroutineScope.() -> Unit, handleCancellationExceptionManually: Boolean) {
        launchOnUI {
            tryCatch(tryBlock, catchBlock, finallyBlock, handleCancellationExceptionManually)
        }
    }


    /**
     * Throwables are not caught here, so they escape the launched coroutine. The supervisor job in
     * mainScope keeps other launches running.
     */
    fun launchWithoutTryCatch(tryBlock: suspend CoroutineScope.() -> Unit) {
        launchOnUI {
            this@BaseViewModel.tryBlock(tryBlock)
        }
    }

    /**
     * Returns only after the block and every child it launches have completed, and rethrows any
     * failure to the caller.
     */
    suspend fun tryBlock(block: suspend CoroutineScope.() -> Unit) {
        coroutineScope {
            block()
        }
    }

    /**
     * Every Throwable reaches catchBlock, except cancellation, which is rethrown unless
     * handleCancellationExceptionManually is true. finallyBlock runs after
     * success, failure or cancellation alike.
     */
    suspend fun tryCatch(
            tryBlock: suspend CoroutineScope.() -> Unit,
            catchBlock: suspend CoroutineScope.(Throwable) -> Unit,
            finallyBlock: suspend CoroutineScope.() -> Unit,
            handleCancellationExceptionManually: Boolean = false) {
        // The coroutineScope gives tryBlock a receiver it can launch children on. It waits for
        // those children even after finallyBlock has run.
        coroutineScope {
            try {
                tryBlock()
            } catch (e: Throwable) {
                if (e !is CancellationException || handleCancellationExceptionManually) {
                    catchBlock(e)
                } else {
                    throw e
                }
            } finally {
                finallyBlock()
            }
        }
    }



    /**
     * This overload has no catch or finally block. With the default false flag it behaves like
     * launch; with true, a cancellation is also swallowed.
     */
    fun launchOnUITryCatch(
            tryBlock: suspend CoroutineScope.() -> Unit,
            handleCancellationExceptionManually: Boolean = false) {
        launchOnUI {
            tryCatch(tryBlock, {}, {}, handleCancellationExceptionManually)
        }
    }
}

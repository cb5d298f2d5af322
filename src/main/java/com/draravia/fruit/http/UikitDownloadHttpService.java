/*
 * Downloads a stream and writes it to a local path for the chat UI kit. downLoad enqueues the
 * request with an ImageDownloadCallback that carries this service, the caller's TIMCallBack, the
 * item key and the target path, and invokeSaveStream is the public way into the private save step.
 * That step hands one task to ToastMsgObserver, which saves the body with a progress listener,
 * drops the listener for the key, and queues a DownloadSuccessTask on the main thread only when
 * the save succeeded.
 */
package com.draravia.fruit.http;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.draravia.ydd.http.HttpHelper;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.common.IMContext;
import com.tencent.qcloud.tim.uikit.service.ImDownloadHttpService;

import app.chat.send.DownloadProgressListener;
import app.chat.send.DownloadSuccessTask;
import app.chat.send.ImageDownloadCallback;

import core.kit.common.task.ToastMsgObserver;

import okhttp3.ResponseBody;

import retrofit2.Response;

@Route(path = "/http/UikitDownloadHttpService")
public class UikitDownloadHttpService implements ImDownloadHttpService {

    @Override
    public void init(Context context) {

    }
    @Override
    public void downLoad(@NonNull final String itemModel, @NonNull final String savePath, @NonNull final TIMCallBack callBack) {
        HttpHelper.downloadStream(itemModel).enqueue(new ImageDownloadCallback(this,callBack,itemModel,savePath));
    }

    // Lets the download callback classes reach the private save step.
    public static void invokeSaveStream(UikitDownloadHttpService service, Response response, String itemModel, String savePath, TIMCallBack callBack) {
        service.saveStreamAndNotify(response, itemModel, savePath, callBack);
    }

    private void saveStreamAndNotify(Response<ResponseBody> response,String itemModel,String savePath,@NonNull TIMCallBack callBack){

        ToastMsgObserver.getInstance().post(()->{
            boolean success = HttpHelper.saveStreamFile(response,savePath,new DownloadProgressListener(this,itemModel,callBack));
            // Runs whether or not the save worked, so the listener registered under itemModel is
            // removed after a failed save too.
            HttpHelper.removeProgressListener(itemModel);
            // When saveStreamFile returns false, this task queues nothing, so callBack gets no
            // success call from this method.
            if (success){
                IMContext.getInstance().runOnMainThread(new DownloadSuccessTask(this,callBack));
            }
        });

    }
}

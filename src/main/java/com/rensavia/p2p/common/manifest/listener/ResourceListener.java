/*
 * Abstract callback for resource handling: subclasses must implement the error, manifest and
 * finished hooks. The default onResourceFinally releases the CoreImageInfo singleton through
 * destory.
 */
package com.rensavia.p2p.common.manifest.listener;

import com.rensavia.p2p.common.manifest.CoreImageInfo;

/**
 * 资源处理的callback
 */
public abstract class ResourceListener {

    /**
     * 返回错误码
     */
    public abstract void onResourceError(RESOURCE_CODE code);

    /**
     * 处理完成manifest
     */
    public abstract void onResourceManifest();

    public abstract void onResourceFinished(String rootDirPath);

    public void onResourceFinally() {
        CoreImageInfo.getInstance().destory();
    }

    /**
     * Codes passed to onResourceError.
     */
    public enum RESOURCE_CODE {
        /**
         * 获取CoreImage报错
         */
        IMG_ERROR,
        /**
         * CoreImage下载失败
         */
        FILE_ERROR,
        /**
         * IMG后台逻辑判断时出错
         */
        LOGIC_ERROR,

    }

}

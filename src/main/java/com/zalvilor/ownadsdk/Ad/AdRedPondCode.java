package com.zalvilor.ownadsdk.Ad;

/**
 * Result codes in the server JSON; ResponseCallback.toLodeError maps the non-success ones to
 * AdLodeError.
 */
public @interface AdRedPondCode
{
    //广告返回码
    int SUCCESS = 81000; //成功
    int NOT_AD = 81001; //无广告


    //服务器错误返回码
    int SERVER_EXCEPTION = 82000; //服务器异常
    int PARAMS_EXCEPTION = 82001; //请求的参数异常
    int APP_NOT_EXIST = 82002; //APPKEY不存在
    int AD_UNID_ERROR = 82003; //广告位ID异常

}

package com.zalvilor.ownadsdk.Ad;

import java.util.List;

/**
 * The ad server's answer, filled by JsonUtil: the field names are the JSON keys.
 */
public class AdRespondBean
{
    private int resultCode;

    private List<AdObj> responseData;

    /**
     * Only JsonUtil fills these fields, since the class has no setters.
     */
    public int getResultCode()
    {
        return resultCode;
    }

    public List<AdObj> getResponseData()
    {
        return responseData;
    }
}

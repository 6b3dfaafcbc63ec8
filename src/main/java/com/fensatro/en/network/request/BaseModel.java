/*
 * Request envelope that Gson serializes in BaseRequest, holding the payload, its signature and the
 * credentials.
 */
package com.fensatro.en.network.request;

public class BaseModel {
    Object data;
    String sign;
    String secretKey;
    String timeStamp;
    String tokenId;
    String accessToken;
}

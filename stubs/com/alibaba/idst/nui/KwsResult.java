// Stand-in for the Alibaba NUI speech SDK's KwsResult (closed SDK): a wake-word result (never produced here).
package com.alibaba.idst.nui;

public class KwsResult {
    public String kws;
}

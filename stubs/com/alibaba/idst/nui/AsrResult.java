// Stand-in for the Alibaba NUI speech SDK's AsrResult (closed SDK): one recognition result as JSON text.
package com.alibaba.idst.nui;

public class AsrResult {
    public boolean finish;
    public int resultCode;
    public String asrResult;
}

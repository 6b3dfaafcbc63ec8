/*
 * Holds the settings for one outbound data source request: a GET or POST method, the request and
 * H5 addresses, a timeout, header and parameter maps, and the data source type, refresh, pool id
 * and location values. It is a plain serializable bean whose setters store values as given, with
 * no checks or defaults, so timeout stays 0 and every other field stays null until set.
 */
package com.ralrobex.entity.custom.datasource;

import java.io.Serializable;
import java.util.Map;

/**
 * 数据源请求参数
 */
public class DataSourceRequest implements Serializable {
    private String method;//GET/POST
    private String uri;//请求地址
    private String h5uri;//H5uri
    /**
     * No unit is stated for the timeout here, and with no setter call it stays 0, so readers of
     * this value decide what 0 means.
     */
    private long timeout;
    private Map<String, String> header;//请求头
    private Map<String, String> paramter;//请求参数
    private String dataSourceType;
    private String dataRefresh;
    private String poolId;
    private String locationValue;

    public String getDataRefresh() {
        return dataRefresh;
    }

    public String getDataSourceType() {
        return dataSourceType;
    }

    public String getH5uri() {
        return h5uri;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public String getLocationValue() {
        return locationValue;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getParamter() {
        return paramter;
    }

    public String getPoolId() {
        return poolId;
    }

    public long getTimeout() {
        return timeout;
    }

    public String getUri() {
        return uri;
    }

    public void setDataRefresh(String dataRefresh) {
        this.dataRefresh = dataRefresh;
    }

    public void setDataSourceType(String dataSourceType) {
        this.dataSourceType = dataSourceType;
    }

    public void setH5uri(String h5uri) {
        this.h5uri = h5uri;
    }

    /**
     * The map is kept by reference, not copied, so later changes by the caller show through
     * getHeader; setParamter does the same for getParamter.
     */
    public void setHeader(Map<String, String> header) {
        this.header = header;
    }

    public void setLocationValue(String locationValue) {
        this.locationValue = locationValue;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setParamter(Map<String, String> paramter) {
        this.paramter = paramter;
    }

    public void setPoolId(String poolId) {
        this.poolId = poolId;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}

package com.UmCore.View;

/**
 * Body of the cloud's "/oss/file/get" request: the ids of the stored files whose URLs are wanted.
 */
public class QueryFileUrlRequest {
    public String[] file_ids;
}

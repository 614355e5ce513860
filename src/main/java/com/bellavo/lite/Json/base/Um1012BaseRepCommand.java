/*
 * Reply envelope with an operation, a request type and a result code; the base Gson writes them
 * under these exact field names, so the capitalised names become the JSON keys, as in
 * {"Operation":1,"Request_Type":2,"Result":0}.
 */
package com.bellavo.lite.Json.base;

public class Um1012BaseRepCommand extends Um1012BaseCommandModel {
    private int Operation;

    private int Request_Type;

    private int Result;

    public int getOperation() {
        return this.Operation;
    }
    
    public int getRequest_Type() {
        return this.Request_Type;
    }
    
    public int getResult() {
        return this.Result;
    }
    
    public void setOperation(int Operation) {
        this.Operation = Operation;
    }
    
    public void setRequest_Type(int Request_Type) {
        this.Request_Type = Request_Type;
    }
    
    public void setResult(int Result) {
        this.Result = Result;
    }
}

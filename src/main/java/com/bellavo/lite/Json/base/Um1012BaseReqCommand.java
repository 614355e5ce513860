/*
 * Request envelope with an operation, a request type and a payload of type T; the base class
 * serializes it through Gson, using the field names Operation, Request_Type and Value as the JSON
 * keys.
 */
package com.bellavo.lite.Json.base;

public class Um1012BaseReqCommand<T> extends Um1012BaseCommandModel {
    private int Operation;

    private int Request_Type;

    private T Value;

    public int getOperation() {
        return this.Operation;
    }
    
    public int getRequest_Type() {
        return this.Request_Type;
    }
    
    public T getValue() {
        return this.Value;
    }
    
    public void setOperation(int Operation) {
        this.Operation = Operation;
    }
    
    public void setRequest_Type(int Request_Type) {
        this.Request_Type = Request_Type;
    }
    
    public void setValue(T Value) {
        this.Value = Value;
    }
}

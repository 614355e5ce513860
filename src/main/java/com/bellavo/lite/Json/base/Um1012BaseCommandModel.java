/*
 * Serializes the runtime object and all its fields to JSON with a new Gson, and toBytes encodes
 * that text in the platform default charset.
 */
package com.bellavo.lite.Json.base;

import com.google.gson.Gson;

import java.io.Serializable;

public class Um1012BaseCommandModel implements Serializable {
    public byte[] toBytes() {
        return toString().getBytes();
	}
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}

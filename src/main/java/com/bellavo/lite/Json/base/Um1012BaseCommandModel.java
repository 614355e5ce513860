package com.bellavo.lite.Json.base;

import d.j.b.e_2;

import java.io.Serializable;

public class Um1012BaseCommandModel implements Serializable {
    /**
     * Encodes the toString() output with the platform default charset.
     */
    public byte[] toBytes() {
        return toString().getBytes();
	}
	@Override
	public String toString() {
		return new e_2().z(this);
	}
}

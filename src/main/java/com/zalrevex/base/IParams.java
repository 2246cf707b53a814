/*
 * HashMap of String keys to String values, declared Serializable.
 */
package com.zalrevex.base;

import java.io.Serializable;
import java.util.HashMap;

public class IParams extends HashMap<String, String> implements Serializable {
	
	/**
	 * UID
	 * */
	private static final long serialVersionUID = 1L;
	
	

}

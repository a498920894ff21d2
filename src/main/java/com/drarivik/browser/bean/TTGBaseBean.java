/*
 * An empty serializable base type that lets the item and special beans be handled as one type.
 */
package com.drarivik.browser.bean;

import java.io.Serializable;

public class TTGBaseBean implements Serializable{
	
}

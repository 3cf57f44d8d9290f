/*
 * Extends Properties only to pin a serialVersionUID for Java serialization.
 */
package com.daltevex.resources.properties;

import java.util.Properties;

public class PropertiesModel extends Properties {

	static final long serialVersionUID = 1L;

}

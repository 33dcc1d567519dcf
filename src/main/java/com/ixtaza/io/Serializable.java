/*
 * Lets an object write its state to an Output and restore it from an Input.
 */
package com.ixtaza.io;

import java.io.IOException;

public interface Serializable {
	public void serialize(Output out) throws IOException;

	public void deserialize(Input in) throws IOException;
}

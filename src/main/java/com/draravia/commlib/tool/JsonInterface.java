package com.draravia.commlib.tool;

import java.io.Serializable;

/**
 * Marks a JSON bean (parsed from and written to the backend's JSON); beans are Serializable so that
 * screens can pass them in intents.
 */
public interface JsonInterface extends Serializable {
}

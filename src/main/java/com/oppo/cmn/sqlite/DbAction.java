package com.oppo.cmn.sqlite;

/**
 * Callback for database operations, carried by DbParams.
 */
public interface DbAction {
}

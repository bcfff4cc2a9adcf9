package com.oppo.cmn.sqlite.shared;

import com.oppo.cmn.sqlite.DbAction;

/**
 * The DbAction of the shared database.
 */
final class DefaultDbAction implements DbAction {
}

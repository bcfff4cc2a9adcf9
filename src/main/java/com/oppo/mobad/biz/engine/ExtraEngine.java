/*
 * Engine that turns an ExtraRequest into an ExtraResult in one synchronous call.
 */
package com.oppo.mobad.biz.engine;

import com.oppo.mobad.biz.core.Engine;
import com.oppo.mobad.biz.core.entity.ExtraRequest;
import com.oppo.mobad.biz.core.entity.ExtraResult;

public interface ExtraEngine extends Engine {
	ExtraResult resolve(ExtraRequest request);
}

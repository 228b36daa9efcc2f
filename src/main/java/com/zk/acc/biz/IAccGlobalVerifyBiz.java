/*
 * Declares background verification; checkBackgroundVerifyLevel takes a posted event and returns
 * JSON whose retValue the example prints.
 */
package com.zk.acc.biz;

import com.zk.acc.bean.AccGlobalVerifyBean;
import com.zk.acc.entity.AccDevice;

import org.codehaus.jettison.json.JSONObject;

/**
 * Background verification of access events.
 */
public interface IAccGlobalVerifyBiz {

    JSONObject checkBackgroundVerifyLevel(AccGlobalVerifyBean globalVerifyBean) throws Exception;

    String globalVerifyComparison(String fpTemplate);

    void delAdvanceDataFromCache(AccDevice dev);
}

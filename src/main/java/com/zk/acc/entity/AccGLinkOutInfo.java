package com.zk.acc.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The outputs of one global linkage.
 */
public class AccGLinkOutInfo {

    private List<AccGlobalLinkageVid> vidList = new ArrayList<AccGlobalLinkageVid>();

    public List<AccGlobalLinkageVid> getVidList() {return vidList;}
}

/*
 * Wraps one page of event results: a nested list holder and a hasMore flag that tells the reader
 * whether another page can be requested.
 */
package result;

import com.dallatia.network.dallatia.bean.ai.ApiSnapedObjInfoBean;

import java.util.List;

/** A page of event search results, and whether more can be loaded. */
public class SnapedObjResponseBean {
    /**
     * Two levels deep, data and then its snapedObjInfo list; either can be null, so a reader must
     * check both before iterating.
     */
    private SnapedObjInfoListBean data;
    /**
     * Primitive, so it reads false when never set, which means no further page.
     */
    private boolean hasMore;

    public SnapedObjInfoListBean getData() {
        return data;
    }

    public void setData(SnapedObjInfoListBean data) {
        this.data = data;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public static class SnapedObjInfoListBean {
        private List<ApiSnapedObjInfoBean> snapedObjInfo;

        public List<ApiSnapedObjInfoBean> getSnapedObjInfo() {
            return snapedObjInfo;
        }

        public void setSnapedObjInfo(List<ApiSnapedObjInfoBean> snapedObjInfo) {
            this.snapedObjInfo = snapedObjInfo;
        }
    }
}

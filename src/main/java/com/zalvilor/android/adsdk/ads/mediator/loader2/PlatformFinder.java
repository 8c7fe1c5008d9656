/*
 * Picks the next platform entity to try from an ordered list, given the id of the one tried last.
 */
package com.zalvilor.android.adsdk.ads.mediator.loader2;

import java.util.List;

/*
 * 选择下一个item
 */
public class PlatformFinder {

    /**
     * 从列表中获取指定元素的后面一个元素，
     * 没有后面的元素时返回最后一个不同于指定元素的元素
     */
    public static PlatformEntity selectAfterId( List<PlatformEntity> elements, Integer lastPlatformId) {
        PlatformEntity nextPlatformEntity = null;
        boolean lastFound = false;
        int selectIndex = 0;
        int elementSize = elements.size();

        // With ids [1,2,3] and last 2 the result is 3. With last 3 no later element exists, so the
        // last different one, 2, is returned. A null id gives the first element; an empty list, or
        // one where each id equals the last, gives null.
        while (selectIndex < elementSize ) {
            PlatformEntity elem = elements.get(selectIndex++);
            if (lastPlatformId == null)
                return elem;

            if (elem.getPlatformId() != lastPlatformId)
                nextPlatformEntity = elem;

            if (elem.getPlatformId() == lastPlatformId) {
                lastFound = true;
                continue;
            }

            if (lastFound)
                return elem;
        }

        return nextPlatformEntity;
    }
}

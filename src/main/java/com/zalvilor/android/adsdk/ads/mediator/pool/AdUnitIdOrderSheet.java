/*
 * Keeps one group's third-party ad slots sorted by priority for a waterfall. rebuild empties both
 * lists and insertion-sorts each slot of the group into staging using comparePriority, then copies
 * staging into queue. Iterators read queue by index. remove deletes a slot from staging, by object
 * equality or else by unit id, and then swaps in a fresh copy as queue. An iterator created
 * earlier therefore keeps reading the old list after a removal, but rebuild clears and refills the
 * same queue object in place.
 */
package com.zalvilor.android.adsdk.ads.mediator.pool;

import com.zalvilor.android.adsdk.ads.mediator.model.AdIdGroup;
import com.zalvilor.android.adsdk.ads.mediator.model.ThirdPartyAdSlot;
import com.zalvilor.android.adsdk.ads.util.AdLogger;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * queue is the list handed to iterators; staging is the sorted working copy that removals edit
 * first.
 */
public class AdUnitIdOrderSheet {
    private LinkedList<ThirdPartyAdSlot> queue;
    private LinkedList<ThirdPartyAdSlot> staging;

    public AdUnitIdOrderSheet() {
        staging = new LinkedList<>();
        queue = new LinkedList<>();
    }

    public void rebuild(AdIdGroup target) {
        staging.clear();
        queue.clear();
        fillFrom(target);
    }

    private void fillFrom(AdIdGroup target) {
        Map<String, ThirdPartyAdSlot> map = target.getOtherAdIds();
        for (ThirdPartyAdSlot adSlot : map.values()) {
            addItem(adSlot);
        }
        // The copy happens once, after every slot is placed, so queue always holds the fully
        // sorted order.
        queue.addAll(staging);
    }

    private void addItem(ThirdPartyAdSlot adSlot) {
        if (adSlot == null)
            return;
        //检查广告位的插入位置
        int index = findInsertIndex(adSlot);
        //插入
        staging.add(index, adSlot);
    }

    /**
     * Returns the first index whose slot the new one ranks equal to or above (comparePriority >=
     * 0), so ties place the newer slot first. Example: with staging [A, B], if the new slot
     * compares negative with A and non-negative with B it gets index 1, giving [A, new, B]; if it
     * compares negative with both it is appended at 2.
     */
    private int findInsertIndex(ThirdPartyAdSlot adSlot) {
        if (staging.size() == 0) {
            return 0;
        }
        for (int i = 0; i < staging.size(); i++) {
            ThirdPartyAdSlot current = staging.get(i);
            //比较结果不小于 0 时，插入在现在项前面
            if (adSlot.comparePriority(current) >= 0) {
                return i;
            }
        }
        return staging.size();
    }

    public boolean remove(ThirdPartyAdSlot adSlot) {
        AdLogger.info("供给池" + adSlot.getSlotTag() + "移除平台" + adSlot.getPlatformType() + " 的广告位:" + adSlot.getUnitId());
        // The first attempt uses equals; if that finds nothing, only the first slot whose unit id
        // matches is removed.
        boolean result = staging.remove(adSlot);
        //没有相同的对象时，按 adUnitId 删除
        if (!result) {
            Iterator<ThirdPartyAdSlot> iterator = staging.iterator();
            while (iterator.hasNext()) {
                ThirdPartyAdSlot curAdSlot = iterator.next();
                if (curAdSlot.getUnitId().equals(adSlot.getUnitId())) {
                    staging.remove(curAdSlot);
                    // Assigning a new list instead of clearing the old one leaves any
                    // OrderSheetIterator already handed out working on its own snapshot.
                    queue = new LinkedList<>();
                    queue.addAll(staging);
                    return true;
                }
            }
            return false;
        }
        queue = new LinkedList<>();
        queue.addAll(staging);
        return true;
    }

    /**
     * 获得 Sheet 拥有一个向下遍历的iterator
     */
    public OrderSheetIterator iterator() {
        return new OrderSheetIterator(queue);
    }

    public int size() {
        return queue.size();
    }

    public boolean isEmpty() {
        return size() == 0;
    }


    @Override
    public String toString() {
        return "AdUnitIdOrderSheet{" +
                "" + queue.toString() +
                '}';
    }


    /**
     * Index-based cursor over the list it was given. The cursor starts at 0 and advances on every
     * next call.
     */
    public static class OrderSheetIterator {
        private LinkedList<ThirdPartyAdSlot> mItems;
        private int mCursor;

        public OrderSheetIterator(LinkedList<ThirdPartyAdSlot> items) {
            mItems = items;
        }

        public boolean hasNext() {
            return mCursor < mItems.size();
        }

        public ThirdPartyAdSlot next() {
            ThirdPartyAdSlot result;
            // Past the end, next returns null rather than throwing, and the cursor still advances;
            // callers such as pollAd skip null slots.
            if (mCursor >= 0 && mCursor < mItems.size()) {
                result = mItems.get(mCursor);
            } else {
                result = null;
            }
            mCursor++;
            return result;
        }

        @Override
        public String toString() {
            return mItems.toString();
        }
    }

}

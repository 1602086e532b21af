/*
 * Subclass of BaseTask whose doWork is empty, so running it sends nothing.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.task.BaseTask;

/**
 * 楼盘出售信息
 */
public class HouseSellTask extends BaseTask {

    @Override
    protected void doWork() {
    }
}

/*
 * Declares a BaseModel subclass with only a private no-argument constructor and no members.
 */
package com.ms.retro.modles.impl;

import com.ms.basepack.BaseModel;

public class ThanksListModel extends BaseModel {
    private ThanksListModel() {

    }

}

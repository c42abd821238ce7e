/*
 * Statistic event made of a level and an EVInfo map built from category and action, filled by
 * chained setters and then passed to report. report picks a rolling data store by the level string
 * and pegs the info into it through the statistic manager singleton. The store names are class
 * names, so they must match the names InitTask registers.
 */
package com.garvilin.android.base.statistic.model;

import com.welnetra.analytics_mediation.StatisticManager;
import com.welnetra.analytics_mediation.impl.EVInfo;
import com.garvilin.android.base.statistic.StatisticReporter;

public class StatisticEvent {
    private String level;
    public EVInfo info;

    public StatisticEvent(String level, String category, String action) {
        this.level = level;
        info = new EVInfo(category, action);
    }

    public static StatisticEvent create(String level, String category, String action) {
        return new StatisticEvent(level, category, action);
    }

    public final StatisticEvent setCode(String code) {
        info.put("code", code);
        return this;
    }

    public final StatisticEvent setMsg(String msg) {
        info.put("msg", msg);
        return this;
    }

    public final StatisticEvent report() {
        // A null level pegs nothing; the event is still returned.
        if (level == null)
            return this;

        String rollingDataName = null;

        // Unknown levels take the default branch, so e.g. "EVENT_LEVEL_X" lands in EVProductData
        // like common events.
        switch (level) {
            case "EVENT_LEVEL_CORE":
                rollingDataName = CommonEvent.class.getName();
                break;
            case "EVENT_LEVEL_BUSINESS":
                rollingDataName = EVBusinessData.class.getName();
                info.forceRoll(true);
                break;
            case "EVENT_LEVEL_COMMON":
            default:
                rollingDataName = EVProductData.class.getName();
        }

        // A peg failure is logged here and does not reach the caller.
        try {
            StatisticManager.getInstance().peg(rollingDataName, info);
        } catch (Exception e) {
            StatisticReporter.logException(e);
        }

        return this;
    }
}

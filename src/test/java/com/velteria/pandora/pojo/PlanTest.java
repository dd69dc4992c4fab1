/*
 * Builds Plans with a number of days left and a mention quota of `used` out of `cap`, and checks
 * the state, days left and mention usage the Plan derives from them. The keyword quota is fixed at
 * 9 of 10 in every case, so only days and mention use vary.
 */
package com.velteria.pandora.pojo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlanTest {

    private static Plan plan(long remainingDays, long used, long cap) {
        Plan plan = new Plan();
        // `remaining` is in seconds; for example, 5 days gives 432000.
        plan.remaining = remainingDays * 24 * 60 * 60;
        // NamedAttribute takes the cap before the amount used.
        plan.limitations.add(new NamedAttribute(NamedAttribute.Key.KeywordQuota, 10, 9));
        plan.limitations.add(new NamedAttribute(NamedAttribute.Key.MentionQuota, cap, used));
        return plan;
    }

    @Test
    public void stateFollowsDaysLeftAndMentionQuota() {
        // Worked cases: 10 days or 700 of 1000 gives Expiring, 2 days or 900 of 1000 gives
        // ImmediateExpiring, and 0 days or 1000 of 1000 gives Expired.
        assertEquals(Plan.State.Active, plan(30, 100, 1000).getState());
        assertEquals(Plan.State.Expiring, plan(10, 100, 1000).getState());
        assertEquals(Plan.State.Expiring, plan(30, 700, 1000).getState());
        assertEquals(Plan.State.ImmediateExpiring, plan(2, 100, 1000).getState());
        assertEquals(Plan.State.ImmediateExpiring, plan(30, 900, 1000).getState());
        assertEquals(Plan.State.Expired, plan(0, 100, 1000).getState());
        assertEquals(Plan.State.Expired, plan(30, 1000, 1000).getState());
    }

    @Test
    public void remainingDaysRoundUpPartialDaysAndGiveZeroWhenNothingIsLeft() {
        assertEquals(5, plan(5, 100, 1000).getRemainingDays());
        Plan plan = plan(0, 100, 1000);
        // A single second left still counts as one day; zero seconds counts as zero.
        plan.remaining = 1;
        assertEquals(1, plan.getRemainingDays());
        plan.remaining = 0;
        assertEquals(0, plan.getRemainingDays());
    }

    @Test
    public void mentionQuotaUsageReadsTheMentionQuotaAndCountsUnlimitedAsUnused() {
        // 30 of 200 is 15 percent; an unlimited cap always gives 0.
        assertEquals(15, plan(30, 30, 200).getMentionQuotaUsage());
        assertEquals(0, plan(30, 30, NamedAttribute.KEY_UNLIMITED).getMentionQuotaUsage());
    }
}

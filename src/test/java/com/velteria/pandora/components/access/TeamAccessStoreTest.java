/*
 * Fills one TeamAccessStore for three teams. It checks that access is looked up per team id by an
 * endpoint|method key, and that findOwnerTeams returns only the teams holding every key asked for.
 */
package com.velteria.pandora.components.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velteria.pandora.pojo.Accessibility;
import com.velteria.pandora.pojo.Team;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class TeamAccessStoreTest {
    private static final String CREATE_INBOX = "/domains/<int:domain_id>/users/<int:user_id>/teams/<int:team_id>/inboxes|POST";
    private static final String EDIT_INBOX = "/domains/<int:domain_id>/users/<int:user_id>/teams/<int:team_id>/inboxes/<int:inbox_id>|PUT";

    private static Accessibility access(String endpoint, Accessibility.Method method) {
        Accessibility accessibility = new Accessibility();
        accessibility.endpoint = endpoint;
        accessibility.method = method;
        return accessibility;
    }

    private static Team team(long id) {
        Team team = new Team();
        team.id = id;
        return team;
    }

    @Test
    public void accessIsCheckedPerTeamByEndpointAndMethod() {
        TeamAccessStore store = new TeamAccessStore();
        // The first endpoint has surrounding spaces yet still matches CREATE_INBOX in the checks
        // below, so endpoints are matched after trimming.
        store.setAccessibilities(team(1), Arrays.asList(
                access(" /domains/<int:domain_id>/users/<int:user_id>/teams/<int:team_id>/inboxes ", Accessibility.Method.POST),
                access("/domains/<int:domain_id>/users/<int:user_id>/teams/<int:team_id>/inboxes/<int:inbox_id>", Accessibility.Method.PUT)));
        store.setAccessibilities(team(2), Collections.singletonList(
                access("/domains/<int:domain_id>/users/<int:user_id>/teams/<int:team_id>/inboxes/<int:inbox_id>", Accessibility.Method.PUT)));
        // A null list is accepted and grants team 3 nothing.
        store.setAccessibilities(team(3), null);

        assertTrue(store.hasAccessibility(CREATE_INBOX, 1));
        assertFalse(store.hasAccessibility(CREATE_INBOX, 2));
        assertFalse(store.hasAccessibility(CREATE_INBOX.replace("POST", "GET"), 1));
        assertFalse(store.hasAccessibility(EDIT_INBOX, 3));
        // Team 4 was never set; it is denied rather than causing an error.
        assertFalse(store.hasAccessibility(EDIT_INBOX, 4));

        // Team 2 lacks CREATE_INBOX, so only team 1 holds both keys. A fresh team(1) matches
        // because Team equality uses the id alone.
        assertEquals(Collections.singletonList(team(1)), store.findOwnerTeams(new String[]{CREATE_INBOX, EDIT_INBOX}));
        // With EDIT_INBOX alone both teams qualify, and they come back in the order expected here.
        assertEquals(Arrays.asList(team(1), team(2)), store.findOwnerTeams(new String[]{EDIT_INBOX}));
    }
}

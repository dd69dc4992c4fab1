package com.velteria.pandora.components.access;

import com.velteria.pandora.pojo.Accessibility;
import com.velteria.pandora.pojo.Team;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The permissions of the user's role in each team, as "endpoint|METHOD" keys (see
 * Accessibility.toString). One instance is shared by the whole app.
 */
public class TeamAccessStore {

    private final Map<Long, Team> teams = new LinkedHashMap<>();
    private final Map<Long, Set<String>> keysByTeam = new HashMap<>();

    public synchronized void setAccessibilities(Team team, List<Accessibility> accessibilities) {
        // Replaces the team's earlier keys, and a null list leaves the team with none.
        Set<String> keys = new HashSet<>();
        if (accessibilities != null) {
            for (Accessibility accessibility : accessibilities) {
                keys.add(accessibility.toString());
            }
        }
        // A team already stored keeps its original place in the order.
        teams.put(team.id, team);
        keysByTeam.put(team.id, keys);
    }

    public synchronized boolean hasAccessibility(String key, long teamId) {
        Set<String> keys = keysByTeam.get(teamId);
        // A team never set has no keys, so every check for it fails.
        return keys != null && keys.contains(key);
    }

    /**
     * The teams in which the user holds every one of the given keys, in the order they were set.
     */
    public synchronized List<Team> findOwnerTeams(String[] keys) {
        List<Team> result = new ArrayList<>();
        for (Team team : teams.values()) {
            boolean all = true;
            for (String key : keys) {
                // With no keys given, every stored team matches.
                all &= hasAccessibility(key, team.id);
            }
            if (all) {
                result.add(team);
            }
        }
        return result;
    }
}

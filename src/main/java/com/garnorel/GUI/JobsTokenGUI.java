package com.garnorel.GUI;

import com.garnorel.RaindropQuests;

import org.bukkit.entity.Player;

/**
 * Lists the Jobs jobs. A click spends the held token and promotes the job one level through Jobs'
 * promote command.
 */
public class JobsTokenGUI {
    public void createJobsTokenGUI(Player player) {
        MCMMOTokenGUI.open(player, RaindropQuests.getInstance().settings.jobsTokenItemInfo, "jobs promote %s %s 1", "Brewer", "Builder",
                "Crafter", "Digger", "Enchanter", "Explorer", "Farmer", "Fisherman", "Hunter", "Miner", "Weaponsmith", "Woodcutter");
    }
}

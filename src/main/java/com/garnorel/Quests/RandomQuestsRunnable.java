/*
 * Keeps the set of currently offered random quests in step with the random table. start schedules
 * a repeating task. On a server with settings.master set, that task seeds the table on its first
 * run. After that, whenever the cooldown since last_run has passed, it draws a new set with
 * selectNewQuests, writes a 1 or 0 flag per quest name, stamps last_run and broadcasts a notice.
 * Between draws, and on servers without master, the task rebuilds settings.randomQuests from the
 * flags stored in the table. selectNewQuests also assigns settings.randomQuests itself, so the
 * in-memory list changes on both the drawing path and the reading path.
 */
package com.garnorel.Quests;

import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Bukkit;
import org.jetbrains.annotations.NotNull;

public class RandomQuestsRunnable {

    public void start() {
        // Nothing is scheduled when random quests are disabled, so settings.randomQuests is left
        // as it was.
        if (RaindropQuests.getInstance().settings.random) {
            if (RaindropQuests.getInstance().settings.pm.getDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Random quests enabled! Selecting quests and starting cool down...");
            }

            DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
                // The task runs on the main server thread, first with no delay and then every 20 *
                // 300 = 6000 ticks, which is five minutes at the nominal 20 ticks per second; an
                // expired cooldown is therefore acted on up to one period late.
                Bukkit.getScheduler().runTaskTimer(RaindropQuests.getInstance(), () -> {
                    // Only a master server draws quests and writes to the table; the final else
                    // branch only reads the stored flags.
                    if (RaindropQuests.getInstance().settings.master) {
                        // When checkForPrimary finds no row for enabled = 1, the table has not
                        // been seeded yet, so this branch adds the row, draws quests and records
                        // the first last_run.
                        if (!db2.checkForPrimary(db2.getRandomTable(), "enabled", "enabled",1)) {
                            // Code will attempt to enable and add new entry to table
                            RaindropQuests.getInstance().sendLoggerInfo("Enabling random quests in database!");

                            // Add new entry
                            db2.addRow(db2.getRandomTable(), "enabled", 1);
                            // Select new quests
                            HashMap<String, Integer> quests = selectNewQuests();

                            // Update list and update database
                            List<QuestItem> available = new ArrayList<>();
                            // Every configured quest name gets an explicit 1 or 0, so a quest that
                            // was not drawn is switched off rather than keeping an earlier flag.
                            for (String s : RaindropQuests.getInstance().settings.questNames) {
                                if (quests.containsKey(s)) {
                                    db2.setIntValue(db2.getRandomTable(), s, "enabled", "1", 1);
                                    available.add(RaindropQuests.getInstance().settings.questsMap.get(s));
                                } else {
                                    db2.setIntValue(db2.getRandomTable(), s, "enabled", "1", 0);
                                }
                            }

                            // Update random quests
                            RaindropQuests.getInstance().settings.randomQuests =  new ArrayList<>(available);

                            // Update cooldown timer
                            db2.setStringValue(db2.getRandomTable(),"last_run","enabled", "1", String.valueOf(System.currentTimeMillis()));

                            BaseComponent[] component = new ComponentBuilder("Quests have updated!").color(ChatColor.RED).create();
                            RaindropQuests.getInstance().getServer().spigot().broadcast(component);
                        } else {
                            // last_run holds epoch milliseconds as a string, and
                            // randomQuestCoolDown is in seconds: with 3600 the limit becomes
                            // 3,600,000 ms, so a last_run 3,700,000 ms old triggers a new draw. A
                            // null value skips the check and falls back to reading the flags.
                            if (db2.getStringColumn(db2.getRandomTable(), "last_run", "enabled", "1") != null) {
                                // Check if cooldown is up
                                if ((RaindropQuests.getInstance().settings.randomQuestCoolDown * 1000L) < (System.currentTimeMillis() - Long.parseLong(db2.getStringColumn(db2.getRandomTable(), "last_run", "enabled", "1")))) {
                                    // Select random quests
                                    HashMap<String, Integer> quests = selectNewQuests();
                                    // Update DB
                                    for (String s : RaindropQuests.getInstance().settings.questNames) {
                                        // In this branch the in-memory list is only the one
                                        // selectNewQuests assigned; it is not rebuilt from the
                                        // table here.
                                        if (quests.containsKey(s)) {
                                            db2.setIntValue(db2.getRandomTable(), s, "enabled","1", 1);
                                        } else {
                                            db2.setIntValue(db2.getRandomTable(), s, "enabled","1", 0);
                                        }
                                    }
                                    // Stamping last_run after the flags are written restarts the
                                    // cooldown from this draw.
                                    db2.setStringValue(db2.getRandomTable(),"last_run","enabled", "1", String.valueOf(System.currentTimeMillis()));

                                    BaseComponent[] component = new ComponentBuilder("Quests have updated!").color(ChatColor.RED).create();
                                    RaindropQuests.getInstance().getServer().spigot().broadcast(component);
                                } else {
                                    // Small optimization. Only updates active quests when cool down timer is active.
                                    ArrayList<QuestItem> list = new ArrayList<>();
                                    // The list is rebuilt from scratch on each tick, so it mirrors
                                    // whatever flags the table holds at that moment.
                                    for (QuestItem qi : RaindropQuests.getInstance().settings.questsMap.values()) {
                                        if (db2.getIntColumn(db2.getRandomTable(), qi.quest.getName(), "Enabled", "1") == 1) {
                                            list.add(qi);
                                        }
                                    }
                                    RaindropQuests.getInstance().settings.randomQuests = list;
                                }
                            } else {
                                ArrayList<QuestItem> list = new ArrayList<>();
                                for (QuestItem qi : RaindropQuests.getInstance().settings.questsMap.values()) {
                                    if (db2.getIntColumn(db2.getRandomTable(), qi.quest.getName(), "Enabled", "1") == 1) {
                                        list.add(qi);
                                    }
                                }
                                RaindropQuests.getInstance().settings.randomQuests = list;
                            }
                        }
                    } else {
                        // Non-master path: the list is read from the table on every tick, so it
                        // follows the stored flags within one period.
                        ArrayList<QuestItem> list = new ArrayList<>();
                        for (QuestItem qi : RaindropQuests.getInstance().settings.questsMap.values()) {
                            if (db2.getIntColumn(db2.getRandomTable(), qi.quest.getName(), "Enabled", "1") == 1) {
                                list.add(qi);
                            }
                        }
                        RaindropQuests.getInstance().settings.randomQuests = list;
                    }
                },0,20L * 300L);
        }
    }

    /**
     * Draws settings.availableQuests distinct quests by picking a random index in a working copy
     * and removing the chosen item, so no quest can be drawn twice; with 5 quests and
     * availableQuests 3, the index bound shrinks 5, 4, 3. Only the keys of the returned map are
     * used by callers, each mapped to 1.
     */
    @NotNull
    private HashMap<String, Integer> selectNewQuests() {
        HashMap<String, Integer> quests = new HashMap<>();
        List<QuestItem> questItems = new ArrayList<>(RaindropQuests.getInstance().settings.questsMap.values());
        ArrayList<QuestItem> temp = new ArrayList<>();
        // A draw needs strictly fewer slots than quests. When availableQuests is equal or larger,
        // only the warning is logged, and the empty map makes callers write 0 for every quest.
        if (RaindropQuests.getInstance().settings.availableQuests < RaindropQuests.getInstance().settings.questsMap.values().size()) {
            Random rand = new Random();
            for (int i = 0; i < RaindropQuests.getInstance().settings.availableQuests; i++) {
                QuestItem qi = questItems.get(rand.nextInt(questItems.size()));
                quests.put(qi.quest.getName(), 1);
                temp.add(qi);
                questItems.remove(qi);
            }
            // The drawn quests become the active list right away, before the caller writes the
            // table.
            RaindropQuests.getInstance().settings.randomQuests = temp;
        } else {
            RaindropQuests.getInstance().sendLoggerWarning("Number of available quests in config is lower than total quests created in quests.yml. Lower Quests.Available value or disable Quests.Random in config.yml");
        }
        return quests;
    }
}

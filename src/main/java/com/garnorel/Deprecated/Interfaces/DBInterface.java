/*
 * Declares a storage contract: table name constants, a getter for each table, and reads and writes
 * keyed mostly by a player's UUID string or Player object. Quest progress, currency, passives,
 * kill and potion counts, random quest picks, block data, hopper crafting and collector
 * inventories, and achievements each get their own get/set or load methods. Callers pass table and
 * column names as plain strings, so a misspelt name compiles.
 */
package com.garnorel.Deprecated.Interfaces;

import com.garnorel.Items.Block.Block;
import com.garnorel.Records.CollectorInventory;
import com.garnorel.Records.HopperInventory;

import java.util.ArrayList;
import java.util.TreeMap;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public interface DBInterface {
    /**
     * Interface fields are implicitly public static final, so these names are constants shared by
     * every implementation and caller; the getters below are separate abstract methods.
     */
    String main = "main";
    String questLastTable = "quest_last";
    String questTallyTable = "quests_tally";
    String blockData = "block_data";
    String passiveTable = "passives";
    String counterTable = "counter";
    String potionTable = "potions";
    String randomTable = "random";
    String craftingTable = "crafting";
    String collectorTable = "collectors";
    String achievementsTable = "achievements";

    String getMain();
    String getQuestLastTable();
    String getQuestTallyTable();
    String getPassiveTable();

    String getCounterTable();

    String getPotionTable();

    String getRandomTable();

    String getCraftingTable();

    String getBlockDataTable();

    String getCollectorTable();
    String getAchievementsTable();

    /**
     * The annotation only silences an IntelliJ inspection and has no effect on how isPlayer
     * behaves.
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    boolean isPlayer(String table, String uuid);

    String[] getColumnNames(String tableName);

    @Deprecated
    boolean randomEnabled();

    void setColumnName(String table, String columnName, String newName);

    @Deprecated
    void messageBlockUpdate(ArrayList<String> strings);

    void setDateTable(Player player, String[] questIDs);

    void setQuestsTable(Player player, String[] cmSteps);

    String getQuestTally(String uuid, String cmStep);

    String getQuestRefreshTime();

    String getQuestTime(String uuid, String cmStep);

    void setStringData(String table, String column, String newStep, String uuid);

    String getQuest(String table, String uuid, String cmstep);

    Integer getCurrency(String uuid);

    void setCurrency(OfflinePlayer player, Integer currency);

    Integer getPassiveStatus(Player player, String parsedPass);

    void setPassive(Player player, String parsedPass, Integer value);

    /**
     * All values after the player are positional Integers of one type, so the compiler cannot
     * catch a swapped pair; callers and implementations must keep this exact order of 23 values.
     */
    void setMainTable(Player player, Integer questID, Integer amountOf, Integer currency, Integer poison, Integer wither, Integer blindness,
                      Integer hunger, Integer levitation, Integer slowfall, Integer weakness, Integer fatiguePlus, Integer speed, Integer conduit, Integer fireResist,
                      Integer haste, Integer nV, Integer healthBoost, Integer resistance, Integer string, Integer spiderEyes, Integer invisibility, Integer leapBoost,
                      Integer lastPassive);

    void setPassivesTable(Player player, String[] mobs);

    Integer getQuests(String uuid);

    ArrayList<String> getAllPlayers();

    String getPassiveTime(String uuid, String s);

    void addPlayerToCounterTable(Player player);

    int getKillCount(String uuid, String s);

    void setKillCount(String uuid, String mobName, Integer killCount);

    @Deprecated
    void loadAllKillData();

    TreeMap<String, Integer> getAllKills(String uuid);

    void setPotionCount(String uuid, String parsedPotion, Integer potionCount);

    void addPlayerToPotionsTable(Player player);

    int getPotionCount(String uuid, String potion);

    boolean checkRandomTable();

    void updateRandomTable(int questID, int randomNumber, String uuid, String[] time);
    int checkQuestRandomList(String quest);

    ArrayList<Block> getBlockData();

    void updateBlockData(ArrayList<Block> blockDataList);

    void loadHopperCraftingData();

    void setHopperCraftingData(@NotNull HopperInventory hopperInventory);

    void loadCollectorData();

    void setCollectorData(@NotNull CollectorInventory inventory);

    void getAchievements(OfflinePlayer player);

    void setAchievements(OfflinePlayer player);

    /**
     * Redeclaring toString adds no new demand, since every object already inherits one from
     * Object.
     */
    @Override
    String toString();

}

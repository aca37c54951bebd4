/*
 * Drives the plugin end to end through StandInServer. Each test joins players with chosen
 * permission nodes, then runs commands, clicks and respawns as text lines. It compares the printed
 * transcript, or the YAML files in a temporary folder made for each test. run() empties the shared
 * output buffer first, so the text it returns holds only that batch's lines and the tasks those
 * lines scheduled. API calls made directly bypass run(), so their output is read from out after a
 * manual reset, and dataFile rereads files from disk to check what the plugin saved.
 */
package plugin.stef.races;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

import org.bukkit.Bukkit;
import org.bukkit.StandInServer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import plugin.stef.races.utils.API;
import plugin.stef.races.utils.MessageUtil;

/**
 * Each job of the plugin, played on the stand-in server as a player or the console would.
 */
class RacesTest {
    /**
     * The transcript of opening the race menu: each race item as material:durability, display name
     * and lore, in the same order the list command gives (Elf, Human, Dwarf).
     */
    private static final String RACE_MENU = "[Steve] opens \"Choose your race\"\n"
            + "  slot 2: BOW:0 \"Elf\" [Quick and sharp-eyed.]\n"
            + "  slot 4: IRON_SWORD:0 \"Human\" [Heals quickly.]\n"
            + "  slot 6: IRON_PICKAXE:0 \"Dwarf\" [Digs fast and takes hits.]\n";

    /**
     * JUnit gives each test method its own empty folder, so every test starts with freshly written
     * data files.
     */
    @TempDir
    File folder;
    /**
     * Everything the server prints lands here; run() resets it, so output from enabling the plugin
     * is never part of a result.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private StandInServer server;

    @BeforeEach
    void start() throws ReflectiveOperationException {
        // The constructor points Bukkit at this server, then loads and enables the plugin, which
        // is when the data files in folder get written.
        server = new StandInServer(folder, new PrintStream(out, true));
    }

    /** Plays the lines and returns what they printed. */
    private String run(String... lines) {
        out.reset();
        for (String line : lines) {
            // Each server.run also runs the tasks that line scheduled, so delayed work such as
            // effects after a respawn shows up in the same returned text.
            server.run(line);
        }
        return out.toString();
    }

    private Main plugin() {
        // The server's field is typed as JavaPlugin, so the cast is needed to reach
        // getPendingRaces and the storage.
        return (Main) server.plugin;
    }

    private Player steve() {
        // Goes through the static Bukkit entry to the current server; gives null until a "join
        // Steve" line has run.
        return Bukkit.getPlayer("Steve");
    }

    private FileConfiguration dataFile(String name) {
        // Reads the file from disk on each call, so assertions see only what the plugin has saved,
        // not its in-memory configuration.
        return YamlConfiguration.loadConfiguration(new File(folder, name));
    }

    private void edit(String name, String path, Object value) throws IOException {
        FileConfiguration config = dataFile(name);
        config.set(path, value);
        // Writes behind the plugin's back; the running plugin only sees the change after /race
        // reload or a new server.
        config.save(new File(folder, name));
    }

    private void openRaceMenu(String permission) {
        run("join Steve race.commands race.change " + permission);
        // Without a change left, /race change refuses to open the menu, so one change is granted
        // first.
        new API(plugin()).setRaceChange(steve(), 1);
        run("Steve /race change");
    }

    @Test
    void startWritesTheDataFilesAndAnswersTheRaceCommand() {
        // The four files must exist straight after enabling, before any player has joined.
        for (String name : new String[] {"config.yml", "races.yml", "messages.yml", "players.yml"}) {
            assertTrue(new File(folder, name).isFile(), name);
        }
        for (MessageUtil message : MessageUtil.values()) {
            // Each message entry must be written to messages.yml at its path with its default
            // text.
            assertEquals(message.getMessage(), dataFile("messages.yml").getString(message.getPath()));
        }
        assertTrue(run("join Steve race.commands race.help", "Steve /race help").startsWith("[Steve] Races! Commands:\n"));
    }

    @Test
    void bareRaceShowsTheHelpLinesWithColoursTurned() {
        String help = run("join Steve race.commands race.help", "Steve /race");
        // Seven lines for the help text; no "&" left means every alternate colour code was turned
        // into a real one and then stripped by the print.
        assertEquals(7, help.split("\n").length);
        assertTrue(!help.contains("&"), help);
        // A bare /race must print exactly what /race help prints.
        assertEquals(help, run("Steve /race help"));
    }

    @Test
    void listNamesTheRaceKeys() {
        assertEquals("[Steve] Races: [Elf, Human, Dwarf]\n", run("join Steve race.commands race.list", "Steve /race list"));
    }

    @Test
    void infoShowsTheRaceOrThatThereIsNone() {
        run("join Steve race.commands race.info");
        assertEquals("[Steve] Races! You do not seem to belong to a race.\n", run("Steve /race info"));
        new API(plugin()).setRace(steve(), "Elf");
        assertEquals("[Steve] Player: Steve\n[Steve] Race: Elf\n", run("Steve /race info"));
    }

    @Test
    void changeOpensTheRaceMenuOnlyWithAChangeLeft() {
        run("join Steve race.commands race.change");
        // With no change granted the menu stays shut; one change from the API is enough to open
        // it.
        assertEquals("[Steve] Races! You are not able to change your race.\n", run("Steve /race change"));
        new API(plugin()).setRaceChange(steve(), 1);
        assertEquals(RACE_MENU, run("Steve /race change"));
    }

    @Test
    void pickingARaceAsksToConfirmItOnlyWithItsPermission() {
        openRaceMenu("races.elf.permission");
        // Steve holds only the Elf permission, so clicking Human (slot 4) closes the menu,
        // refuses, and cancels the click.
        assertEquals("[Steve] closes\n[Steve] Races! You do not seem to have permissions for the Human race.\n"
                + "[Steve] click cancelled\n", run("Steve click 4"));
        // The menu is reopened because the refused click closed it.
        run("Steve /race change");
        // A click on slot 9, where the menu lists no race, is cancelled without asking to confirm.
        assertEquals("[Steve] click cancelled\n", run("Steve click 9"));
        // Clicking Elf (slot 2) opens the confirm menu, with Accept in slot 3 and Deny in slot 5.
        assertEquals("[Steve] opens \"Confirm your race\"\n  slot 3: WOOL:5 \"Accept\"\n  slot 5: WOOL:14 \"Deny\"\n"
                + "[Steve] click cancelled\n", run("Steve click 2"));
        assertEquals("[Steve] click cancelled\n", run("Steve click 9"));
        // The pick is held by player name until it is accepted or denied.
        assertEquals("Elf", plugin().getPendingRaces().get("Steve"));
    }

    @Test
    void acceptStoresTheRaceAndGivesOnlyItsEffects() {
        openRaceMenu("races.elf.permission");
        run("Steve click 2");
        // REGENERATION is not an Elf effect, so it lets the test check that accepting takes away
        // effects the race does not give.
        steve().addPotionEffect(new PotionEffect(PotionEffectType.getByName("REGENERATION"), 100, 0));
        // Accepting removes the foreign effect, then adds Elf's effects and broadcasts the join.
        // The printed level is amplifier + 1, so "SPEED 2" means amplifier 1.
        assertEquals("[Steve] loses effect REGENERATION\n[Steve] effect SPEED 2\n[Steve] effect NIGHT_VISION 1\n"
                + "[broadcast] Races! Steve has joined the Elf race.\n[Steve] closes\n[Steve] click cancelled\n", run("Steve click 3"));
        FileConfiguration players = dataFile("players.yml");
        assertEquals("Elf", players.getString("Players." + steve().getUniqueId() + ".race"));
        // The one change granted by openRaceMenu is used up by accepting, leaving 0 in
        // players.yml.
        assertEquals(0, players.getInt("Players." + steve().getUniqueId() + ".change"));
    }

    @Test
    void denyDropsTheChoiceAndReopensTheRaceMenu() {
        openRaceMenu("races.elf.permission");
        run("Steve click 2");
        // Deny reopens the race menu and drops the pending pick.
        assertEquals(RACE_MENU + "[Steve] click cancelled\n", run("Steve click 5"));
        assertNull(plugin().getPendingRaces().get("Steve"));
    }

    @Test
    void adminsAddRemoveAndSetChangesOfOnlinePlayers() {
        // Admin needs race.change.other; Steve joins with no permission nodes at all.
        run("join Admin race.commands race.change.other", "join Steve");
        String change = "Players." + steve().getUniqueId() + ".change";
        // With no count given, addchange adds 1 and tells both the admin and the target.
        assertEquals("[Admin] Races! You have added 1 race changes to Steve.\n[Steve] Races! You have received 1 race changes.\n",
                run("Admin /race addchange Steve"));
        assertEquals(1, dataFile("players.yml").getInt(change));
        run("Admin /race setchange Steve 5");
        // A count that is not a number makes the command print its plugin.yml usage line, and the
        // stored 5 is left as it was.
        assertEquals("[Admin] /race [help|list|info|change|reload|addchange|removechange|setchange]\n",
                run("Admin /race setchange Steve five"));
        assertEquals(5, dataFile("players.yml").getInt(change));
        run("Admin /race removechange Steve");
        // removechange with no count subtracts 1, taking 5 down to 4.
        assertEquals(4, dataFile("players.yml").getInt(change));
        // Names are looked up among online players, so an unknown name gets the not-online
        // message.
        assertEquals("[Admin] Races! The player Bob does not seem to be online.\n", run("Admin /race removechange Bob"));
    }

    @Test
    void reloadShowsEditedConfigAndMessagesAtOnce() throws IOException {
        run("join Steve race.commands race.help race.reload");
        // Both config.yml and messages.yml are edited on disk, so one reload must pick up changes
        // in either file.
        edit("config.yml", "Help", java.util.Collections.singletonList("&fEdited help"));
        edit("messages.yml", "race-reload", "&7Reloaded again.");
        assertEquals("[Steve] Races! Reloaded again.\n", run("Steve /race reload"));
        assertEquals("[Steve] Edited help\n", run("Steve /race help"));
    }

    @Test
    void messagesComeFromTheMessagesFile() throws Exception {
        // The edit comes before a second server is built on the same folder, so the new text is
        // read while the plugin enables.
        edit("messages.yml", "race-null", "&7No race yet.");
        server = new StandInServer(folder, new PrintStream(out, true));
        assertEquals("[Steve] Races! No race yet.\n", run("join Steve race.commands race.info", "Steve /race info"));
    }

    @Test
    void joinAndRespawnGiveTheRaceBack() {
        run("join Steve race.commands race.info");
        new API(plugin()).setRace(steve(), "Dwarf");
        // Joining again builds a new player under the same name, and so the same UUID, so the
        // stored Dwarf race is found. Its effects come first, then its command, which here runs
        // /race info.
        assertEquals("[Steve] effect FAST_DIGGING 2\n[Steve] effect DAMAGE_RESISTANCE 1\n[Steve] runs /race info\n"
                + "[Steve] Player: Steve\n[Steve] Race: Dwarf\n", run("join Steve race.commands race.info"));
        // Respawn clears effects on the server; the plugin's delayed task gives them back within
        // the same run.
        assertEquals("[Steve] effect FAST_DIGGING 2\n[Steve] effect DAMAGE_RESISTANCE 1\n", run("Steve respawn"));
    }

    @Test
    void placeholdersGiveTheRaceAndTheChangeCount() {
        run("join Steve");
        new API(plugin()).setRace(steve(), "Human");
        // A player never given a change counts 0.
        assertEquals("Human 0\n", run("Steve papi %rpgraces_player_race% %rpgraces_player_race_change%"));
    }

    @Test
    void apiWorksOnThePlayersFileTheCommandsUse() {
        run("join Steve race.commands race.change");
        API api = new API(plugin());
        api.setRace(steve(), "Orc");
        // A race name that is not in races.yml is not stored.
        assertNull(api.getRace(steve()));
        api.setRace(steve(), "Elf");
        api.addRaceChange(steve());
        api.addRaceChange(steve());
        api.removeRaceChange(steve());
        // Two adds and one remove leave 1.
        assertEquals(1, api.getRaceChange(steve()));
        // The menu opens on the API's count, so the API and the commands share the same players
        // data.
        assertEquals(RACE_MENU, run("Steve /race change"));
        // The next API call prints outside run(), so the buffer is cleared by hand.
        out.reset();
        api.addRaceEffects(steve());
        assertEquals("[Steve] effect SPEED 2\n[Steve] effect NIGHT_VISION 1\n", out.toString());
        api.removeRace(steve());
        // removeRace deletes the race path from the saved file, not just from memory.
        assertNull(dataFile("players.yml").getString("Players." + steve().getUniqueId() + ".race"));
    }

    @Test
    void commandGuardsAnswerTheConsoleAndWrongCalls() {
        // The console is turned away before any permission check, even though it holds every
        // permission.
        assertEquals("[console] Races! You must be a player to execute this command.\n", run("console /race"));
        // race.help alone is not enough; race.commands is needed for any subcommand.
        assertEquals("[Bob] Races! You do not seem to have permissions to that command.\n", run("join Bob race.help", "Bob /race help"));
        run("join Steve race.commands");
        assertEquals("[Steve] Races! You do not seem to have permissions to that command.\n", run("Steve /race list"));
        // Too many arguments give the plugin's own usage message, not the plugin.yml usage line.
        assertEquals("[Steve] Races! Usage: /race\n", run("Steve /race setchange Steve 1 2"));
        // An unknown subcommand gives the plugin.yml usage line.
        assertEquals("[Steve] /race [help|list|info|change|reload|addchange|removechange|setchange]\n", run("Steve /race fly"));
    }
}

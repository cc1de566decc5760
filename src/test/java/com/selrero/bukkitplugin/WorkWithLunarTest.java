/*
 * Each test feeds console lines to run and checks the captured text: join, register, unregister,
 * tp and quit drive players, "as Name" sends a command as that player, and any other line goes to
 * the console. The @TempDir root is shared by every run call within one test, so a second run
 * starts on the files the first one saved, which is how persistence over a restart is checked.
 * Packets show up as lowercase hex after a "[player <- channel]" tag.
 */
package com.selrero.bukkitplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selrero.bukkitplugin.helper.Data;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Runs the plug-in's main class on the stand-in server, one start for each call of run.
 */
class WorkWithLunarTest {

    /**
     * Expected messages are built from the Data strings rather than spelled out, so they follow
     * any change to that text.
     */
    private static final String PREFIX = Data.getChatprefix();

    @TempDir
    File root;

    /**
     * The server stops only once input has ended with no queued line and no pending task, so run
     * returns after delayed tasks have fired; the PrintStream flushes on every println.
     */
    private String run(String... lines) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new StandInServer(root, new PrintStream(bytes, true, StandardCharsets.UTF_8))
                .run(new BufferedReader(new StringReader(String.join("\n", lines))));
        return bytes.toString(StandardCharsets.UTF_8);
    }

    /**
     * The -1 limit keeps trailing empty strings, so a match at the very end still counts: "ab"
     * split on "b" gives ["a", ""], length 2, count 1; Pattern.quote makes characters such as "["
     * match as text.
     */
    private static int count(String text, String part) {
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    @Test
    void startCopiesTheFilesAndWaypointsAndTheirDeletionLastOverARestart() throws Exception {
        // Steve is not on the Lunar-Client channel, so no packet is sent; the waypoint is made at
        // the starting position 0, 64, 0 and only saved.
        run("join Steve op", "as Steve la waypoint create true 255 0 0 home");
        File folder = new File(root, "plugins/WorkWithLunar");
        assertTrue(new File(folder, "config.yml").isFile());
        assertTrue(new File(folder, "waypoints.yml").isFile());

        // The second start lists the waypoint read back from waypoints.yml and deletes it; the
        // third start shows the deletion was saved too and that enabling prints nothing to the
        // console.
        assertTrue(run("la waypoint list", "la waypoint delete home").contains("§8- §3home  §8X §b0 §8Y §b64 §8Z §b0 §8Forced §btrue"));
        assertEquals(PREFIX + "There are no waypoints yet.\n", run("la waypoint list"));
    }

    @Test
    void deactivatedPluginAnswersEveryone() throws Exception {
        File folder = new File(root, "plugins/WorkWithLunar");
        folder.mkdirs();
        Files.writeString(new File(folder, "config.yml").toPath(), "use-plugin: false\n");

        // The reply is followed by /lunaradmin, so the executor returned false and PluginCommand
        // printed its usage under the command's name, though the label typed was la.
        assertEquals(Data.getPluginDeactivated() + "\n/lunaradmin\n", run("la players"));
    }

    @Test
    void usageAndPermission() throws Exception {
        // Both "la" alone and an unknown subcommand print the usage, and each usage line repeats
        // the label as typed, la or lunaradmin.
        String out = run("la", "lunaradmin unknown", "join Alex", "as Alex la players", "la players", "la waypoint list");
        assertTrue(out.contains("§b/la waypoint list"));
        assertTrue(out.contains("§b/lunaradmin waypoint list"));
        // Alex is not op, so hasPermission is false, and the trailing /lunaradmin shows the
        // executor returned false.
        assertTrue(out.contains("[Alex] " + Data.getNoPermission() + "\n[Alex] /lunaradmin\n"));
        // With nobody on the channel the players header is followed directly by the next command's
        // reply.
        assertTrue(out.endsWith("§bPlayers that are running the Lunar Client:\n" + PREFIX + "There are no waypoints yet.\n"));
    }

    @Test
    void check() throws Exception {
        String out = run("join Steve op", "register Steve Lunar-Client", "join Alex",
                "as Steve la check", "la check alex", "la check Bob", "la check");
        assertTrue(out.contains("[Steve] " + PREFIX + "You're currently running the SelreRo."));
        // "alex" finds Alex although the case differs, and the reply uses the player's own
        // spelling; an offline name gets the not-online reply, while check without a name from the
        // console gets the no-console reply.
        assertTrue(out.contains(PREFIX + "The Player Alex is not running the SelreRo.\n" + PREFIX + "The player Bob is not online."));
        assertTrue(out.contains(Data.getNoConsole()));
    }

    @Test
    void playersListsOnlyThoseOnTheClient() throws Exception {
        // Steve is online but never registers the channel, so he is left out.
        String out = run("join Steve", "join Alex", "register Alex Lunar-Client", "la players");
        assertTrue(out.contains("§8- §3Alex"));
        assertFalse(out.contains("§8- §3Steve"));
    }

    @Test
    void titleGoesToTheRightPlayers() throws Exception {
        String out = run("join Steve op", "register Steve Lunar-Client", "join Alex", "register Alex Lunar-Client", "join Bob",
                "as Steve la title 3 @me &aHi", "la title 1 @a " + "x".repeat(130),
                "la title x Steve Hi", "la title 3 Zed Hi", "la title 3 Bob Hi", "la title 3 @me Hi");
        // Expected bytes follow LCPacketTitle: id 01, length 05 and the type name, the message's
        // length and bytes, then an 8-byte long. Length 83 01 is the VarInt 131: writeVarInt sends
        // 131 & 0x7F = 0x03 with the 0x80 bit set, then 131 >>> 7 = 1; the 131 bytes are the 130
        // x's (78) and a trailing 20.
        String longTitle = "01055449544c458301" + "78".repeat(130) + "2000000000000003e8";
        // &a arrives as §a, and § takes two UTF-8 bytes, so the length byte counts bytes, not
        // characters; the @a packet to Steve comes right after his confirmation.
        assertTrue(out.contains("[Steve <- Lunar-Client] 01055449544c4506c2a7614869200000000000000bb8\n[Steve] " + PREFIX + "You sent Steve a Title.\n"
                + "[Steve <- Lunar-Client] " + longTitle));
        assertTrue(out.contains("[Alex <- Lunar-Client] " + longTitle));
        // Bob never registers the channel, so he gets no packet, either from @a or by name.
        assertFalse(out.contains("[Bob <-"));
        assertTrue(out.contains(PREFIX + "You have to use a number as scale or seconds."));
        assertTrue(out.contains(PREFIX + "The player Zed is not online."));
        assertTrue(out.contains(PREFIX + "That player is not running the Lunar Client."));
        assertTrue(out.contains(Data.getNoConsole()));
    }

    @Test
    void waypointCreate() throws Exception {
        // tp sets 10.5, 70, -3.2, whose block position is 10, 70, -4, since flooring -3.2 gives
        // -4.
        String out = run("join Steve op", "register Steve Lunar-Client", "tp Steve 10.5 70 -3.2",
                "as Steve la waypoint create true 300 128 -5 home",
                "as Steve la waypoint create maybe 0 0 0 base", "as Steve la waypoint create true x 0 0 base",
                "as Steve la waypoint create false 0 0 0 HOME", "la waypoint create false 0 0 0 base", "la waypoint list");
        // Colour ffff8000 is alpha ff with 300, 128 and -5 expected as ff, 80 and 00, so
        // components are held to 0 to 255; then forced 01, visible 01, x 0000000a = 10, y 00000046
        // = 70, z fffffffc = -4.
        assertTrue(out.contains("[Steve <- Lunar-Client] 0205686f6d652005776f726c64ffff800001010000000a00000046fffffffc"));
        assertTrue(out.contains("You created the waypoint called §bhome §7.\n[Steve] " + PREFIX + "Use a boolean §8(true / false) §7instead of maybe."));
        assertTrue(out.contains("[Steve] " + PREFIX + "Red, green, blue has to be a number."));
        // HOME clashes with the existing home, so names are compared without regard to case.
        assertTrue(out.contains("[Steve] " + PREFIX + "The waypoint §bHOME §7 already exists."));
        assertTrue(out.contains(Data.getNoConsole()));
        // Only the first home is kept, at the teleported block position; the two spaces before §8X
        // match the 20 that ends the name bytes in the packet.
        assertTrue(out.contains("§bCreated Waypoints:\n§8- §3home  §8X §b10 §8Y §b70 §8Z §b-4 §8Forced §btrue\n"));
    }

    @Test
    void waypointDeleteAndList() throws Exception {
        String out = run("join Steve op", "register Steve Lunar-Client", "la waypoint list",
                "as Steve la waypoint create false 0 0 255 my base", "la waypoint delete nope",
                "la waypoint delete My Base", "la waypoint list");
        // One reply comes from the list before any waypoint exists and one from the list after the
        // deletion.
        assertEquals(2, count(out, PREFIX + "There are no waypoints yet."));
        // "My Base" deletes "my base" regardless of case, and the reply repeats the name as typed.
        assertTrue(out.contains("You deleted the Waypoint §bMy Base §7.\n" + PREFIX + "There are no waypoints yet."));
        assertTrue(out.contains(PREFIX + "The Waypoint §bnope  §7doesn't exist."));
        // The remove packet carries the stored name, length 08, lower case and with its trailing
        // 20, not the typed "My Base".
        assertTrue(out.contains("[Steve <- Lunar-Client] 03086d79206261736520" + "05776f726c64\n"));
    }

    @Test
    void channelEventsLoadAndRemoveWaypoints() throws Exception {
        // Steve is at 0, 64, 0, so y is 00000040; colour ff0000ff is alpha ff with blue 255.
        String add = "0205686f6d652005776f726c64ff0000ff0101000000000000004000000000";
        String remove = "0305686f6d652005776f726c64";
        String out = run("join Steve op", "as Steve la waypoint create true 0 0 255 home", "join Alex",
                "register Alex Lunar-Client", "register Steve Lunar-Client", "register Steve other",
                "unregister Steve other", "quit Steve");
        // Across two registers, one unregister and the quit, Steve is expected to get the remove
        // packet twice but the add only once.
        assertEquals(2, count(out, "[Steve <- Lunar-Client] " + remove));
        assertEquals(1, count(out, "[Steve <- Lunar-Client] " + add));
        // Alex registers before Steve's later lines, yet his add packet must come after the
        // message to Steve naming PlayerQuitEvent, so the add is expected on a later tick, not
        // from the register line itself.
        assertTrue(out.indexOf("[Alex <- Lunar-Client] " + add) > out.indexOf("[Steve] PlayerQuitEvent"));
    }

}

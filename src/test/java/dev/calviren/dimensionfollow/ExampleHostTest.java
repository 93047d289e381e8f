/*
 * Runs ExampleHost in a child JVM, feeds it a script on standard input and asserts on what it
 * prints. Each test gets its own temporary working folder, so the config file the host writes
 * there starts out fresh. Most tests run once for each loader to show that both paths behave the
 * same. Assertions match chat lines tagged "[name]", overlay and sound lines, movement lines such
 * as "Bea is now in ...", and the config file's text.
 */
package dev.calviren.dimensionfollow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class ExampleHostTest {
    /**
     * Sent as the console first, so followers move without being asked; requireConfirmation starts
     * out true, as startsWithDefaultConfigAndCommands shows.
     */
    private static final String NO_CONFIRMATION = "console /dimensionfollow config requireConfirmation false\n";

    /**
     * A new folder for each test; both host runs in opsSetConfigValuesWithinRange share it, which
     * is how the second run sees the values the first run saved.
     */
    @TempDir
    Path folder;

    /**
     * Uses the same java and classpath as the test, with folder as the working directory and
     * standard error merged into the output. Closing the stream after writing ends the host's
     * input loop; the whole output is read, and a non-zero exit fails the test with that output as
     * the message.
     */
    private String run(String loader, String script) throws Exception {
        Process host = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                System.getProperty("java.class.path"), "dev.calviren.dimensionfollow.example.ExampleHost", loader)
                .directory(folder.toFile()).redirectErrorStream(true).start();
        try (OutputStream in = host.getOutputStream()) {
            in.write(script.getBytes(StandardCharsets.UTF_8));
        }
        String output = new String(host.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, host.waitFor(), output);
        return output;
    }

    /**
     * Lines containing part, in output order.
     */
    private static List<String> lines(String output, String part) {
        return output.lines().filter(line -> line.contains(part)).toList();
    }

    @ParameterizedTest
    @ValueSource(strings = {"neoforge", "fabric"})
    void startsWithDefaultConfigAndCommands(String loader) throws Exception {
        String output = run(loader, "join Alex op\nAlex /dimensionfollow config\nfile\n");
        assertTrue(output.contains("Initializing dimensionfollow on NeoForge"), output);
        assertTrue(output.contains("Initializing dimensionfollow Client on NeoForge"), output);
        assertTrue(output.contains("[Alex] Dimension Follow Config:\n[Alex]  - radius = 24.0\n - teleportWholeWorld = true"
                + "\n - requireConfirmation = true\n - confirmationTimeoutSeconds = 30\n - ignoredDimensions = []"
                + "\n - fallDamageProtectionTime = 5\n - delayTeleportTime = 0\n"), output);
        // "file" is the last action, so the text from the last "radius = 24.0" to the end is the
        // echoed file, which must equal the file on disk.
        assertEquals(output.substring(output.lastIndexOf("radius = 24.0")),
                Files.readString(folder.resolve("config/dimensionfollow-common.toml")));
    }

    @ParameterizedTest
    @ValueSource(strings = {"neoforge", "fabric"})
    void nearPlayersFollowAtOnce(String loader) throws Exception {
        // The default radius is 24: Bea at x 20 is in range, Cal at x 40 is not. With
        // teleportWholeWorld false only Bea follows, to the nether and back; with it true both
        // follow to the end; once the nether is ignored nobody follows there, so Bea's nether move
        // appears once, from the first portal.
        String output = run(loader, NO_CONFIRMATION + """
                console /dimensionfollow config teleportWholeWorld false
                join Alex
                join Bea
                join Cal
                pos Bea 20 64 0
                pos Cal 40 64 0
                tick
                portal Alex minecraft:the_nether
                portal Alex minecraft:overworld
                console /dimensionfollow config teleportWholeWorld true
                tick
                portal Alex minecraft:the_end
                console /dimensionfollow config ignoredDimensions add minecraft:the_nether
                portal Alex minecraft:the_nether
                """);
        // Sorted, so the order in which followers move does not matter; every follower lands on
        // Alex's 0 64 0.
        assertEquals(List.of("Bea is now in minecraft:overworld at 0.0 64.0 0.0",
                "Bea is now in minecraft:the_end at 0.0 64.0 0.0", "Bea is now in minecraft:the_nether at 0.0 64.0 0.0",
                "Cal is now in minecraft:the_end at 0.0 64.0 0.0"), output.lines()
                .filter(line -> line.matches("(Bea|Cal) is now.*")).sorted().toList());
        assertTrue(output.contains("[Bea] (overlay) You followed Alex to 'the_nether'"), output);
    }

    @ParameterizedTest
    @ValueSource(strings = {"neoforge", "fabric"})
    void followersConfirmByClicking(String loader) throws Exception {
        // Bea clicks [Teleport] after entering the nether on her own and is still moved; her own
        // trips then prompt Alex, so any player can lead. The next prompt is refused with [Stay];
        // the later accepts, one straight away and one after 600 ticks, when the request has
        // expired, each find nothing pending.
        String output = run(loader, """
                join Alex
                join Bea
                tick
                portal Alex minecraft:the_nether
                portal Bea minecraft:the_nether
                click Bea [Teleport]
                portal Bea minecraft:overworld
                portal Bea minecraft:the_nether
                portal Alex minecraft:overworld
                click Bea [Stay]
                Bea /dimensionfollow accept
                console /dimensionfollow accept
                console /dimensionfollow decline
                portal Alex minecraft:the_nether
                portal Alex minecraft:the_end
                tick 600
                Bea /dimensionfollow accept
                """);
        assertTrue(output.contains("[Bea] Alex moved to 'the_nether'. Teleport there?\n[Teleport] [Stay]\n"), output);
        assertTrue(output.contains("[Bea] (overlay) You followed Alex to 'the_nether'\nBea is now in minecraft:the_nether at 0.0 64.0 0.0\n"
                + "[Bea] Teleport accepted."), output);
        assertTrue(output.contains("[Alex] Bea moved to 'overworld'. Teleport there?"), output);
        // Exactly one accept and one decline across the whole script.
        assertEquals(List.of("[Bea] Teleport accepted.", "[Bea] Teleport declined."), lines(output, "[Bea] Teleport "));
        assertEquals(2, lines(output, "[Bea] You do not have a pending Dimension Follow teleport.").size());
        assertTrue(output.contains("[console] Only players can accept Dimension Follow teleports."), output);
        assertTrue(output.contains("[console] Only players can decline Dimension Follow teleports."), output);
        assertTrue(output.contains("[Bea] Dimension Follow teleport request expired."), output);
    }

    @ParameterizedTest
    @ValueSource(strings = {"neoforge", "fabric"})
    void delayedFollowCountsDown(String loader) throws Exception {
        String output = run(loader, NO_CONFIRMATION + """
                console /dimensionfollow config delayTeleportTime 3
                join Alex
                join Bea
                tick
                portal Alex minecraft:the_nether
                tick 60
                file
                tick 20
                """);
        // delayTeleportTime 3 gives one overlay line per remaining second, 3, 2, 1, each paired
        // with one end-portal sound.
        assertEquals(List.of("[Bea] (overlay) Following Alex to 'the_nether' in 3s!",
                "[Bea] (overlay) Following Alex to 'the_nether' in 2s!",
                "[Bea] (overlay) Following Alex to 'the_nether' in 1s!"), lines(output, "Following"));
        assertEquals(3, lines(output, "[Bea] (sound) minecraft:block.end_portal.spawn").size());
        assertTrue(output.indexOf("delayTeleportTime = 3") < output.indexOf("Bea is now in minecraft:the_nether"),
                output);
    }

    @ParameterizedTest
    @ValueSource(strings = {"neoforge", "fabric"})
    void followersAreSparedTheirFirstFall(String loader) throws Exception {
        // Expected trace: Bea's first fall after following is spared and her second is not; Alex,
        // as the leader, gets no protection; a fall after the next follow and 100 ticks in the air
        // is not spared; nor is one after following with fallDamageProtectionTime 0.
        String output = run(loader, NO_CONFIRMATION + """
                join Alex
                join Bea
                tick
                portal Alex minecraft:the_nether
                fall Bea
                fall Bea
                fall Alex
                portal Alex minecraft:overworld
                air Bea
                tick 100
                fall Bea
                console /dimensionfollow config fallDamageProtectionTime 0
                portal Alex minecraft:the_nether
                fall Bea
                """);
        assertEquals(List.of("Bea is spared fall damage", "Bea takes fall damage", "Alex takes fall damage",
                "Bea takes fall damage", "Bea takes fall damage"), lines(output, "fall damage"));
        // Exactly one 'ran out' overlay and one glass-break sound over the whole script.
        assertEquals(List.of("[Bea] (overlay) Fall damage protection ran out."), lines(output, "ran out"));
        assertEquals(1, lines(output, "[Bea] (sound) minecraft:block.glass.break").size());
    }

    @ParameterizedTest
    @ValueSource(strings = {"neoforge", "fabric"})
    void opsSetConfigValuesWithinRange(String loader) throws Exception {
        // The last three commands are refused: 300 is above radius's limit of 256, 2 is below the
        // timeout's minimum of 5, and Bea, who is not an op, cannot reach the config node.
        String output = run(loader, """
                join Alex op
                join Bea
                Alex /dimensionfollow config radius 12.5
                Alex /dimensionfollow config teleportWholeWorld false
                Alex /dimensionfollow config requireConfirmation false
                Alex /dimensionfollow config confirmationTimeoutSeconds 60
                Alex /dimensionfollow config fallDamageProtectionTime 10
                Alex /dimensionfollow config delayTeleportTime 4
                Alex /dimensionfollow config radius 300
                Alex /dimensionfollow config confirmationTimeoutSeconds 2
                Bea /dimensionfollow config radius 1
                """);
        assertEquals(List.of("radius = 12.5", "teleportWholeWorld = false", "requireConfirmation = false",
                "confirmationTimeoutSeconds = 60", "fallDamageProtectionTime = 10", "delayTeleportTime = 4"),
                lines(output, "[Alex] [Dimension Follow] Set ").stream().map(line -> line.substring(30)).toList());
        assertTrue(output.contains("[Alex] Double must be between 0.0 and 256.0, found 300.0"), output);
        assertTrue(output.contains("[Alex] Integer must be between 5 and 300, found 2"), output);
        assertTrue(output.contains("[Bea] Unknown or incomplete command"), output);
        String values = "radius = 12.5\n - teleportWholeWorld = false\n - requireConfirmation = false\n"
                + " - confirmationTimeoutSeconds = 60\n - ignoredDimensions = []\n - fallDamageProtectionTime = 10\n"
                + " - delayTeleportTime = 4\n";
        // A second process in the same folder lists the saved values, and the file holds them
        // without the " - " prefixes.
        assertTrue(run(loader, "join Alex op\nAlex /dimensionfollow config\n").contains(values));
        assertTrue(Files.readString(folder.resolve("config/dimensionfollow-common.toml"))
                .startsWith(values.replace(" - ", "")));
    }

    @Test
    void ignoredDimensionsAreListedAndCompleted() throws Exception {
        // NeoForge only. The expected completions are the two dimensions not yet ignored for add,
        // and the one that is ignored for remove with prefix "m". The final listing prints its
        // header followed by an empty line.
        String output = run("neoforge", """
                join Alex op
                Alex /dimensionfollow config ignoredDimensions add minecraft:the_end
                Alex /dimensionfollow config ignoredDimensions add minecraft:the_end
                Alex /dimensionfollow config ignoredDimensions list
                complete Alex /dimensionfollow config ignoredDimensions add minecraft:
                complete Alex /dimensionfollow config ignoredDimensions remove m
                Alex /dimensionfollow config ignoredDimensions remove minecraft:the_end
                Alex /dimensionfollow config ignoredDimensions remove minecraft:the_end
                Alex /dimensionfollow config ignoredDimensions
                """);
        assertTrue(output.endsWith("""
                [Alex] [Dimension Follow] Added minecraft:the_end to ignoredDimensions
                [Alex] [Dimension Follow] 'minecraft:the_end' is already in the list.
                [Alex] [Dimension Follow] Ignored Dimensions:
                minecraft:the_end
                completions: minecraft:overworld minecraft:the_nether
                completions: minecraft:the_end
                [Alex] [Dimension Follow] Removed minecraft:the_end from ignoredDimensions
                [Alex] [Dimension Follow] 'minecraft:the_end' is not in the list.
                [Alex] [Dimension Follow] Ignored Dimensions:

                """), output);
    }

    @Test
    void editedFileTakesEffectAfterReload() throws Exception {
        // Bea at x 40 is outside the default radius of 24 but inside 64, and teleportWholeWorld is
        // off, so her following Alex shows that the edited file took effect after the reload.
        String output = run("neoforge", NO_CONFIRMATION + """
                console /dimensionfollow config teleportWholeWorld false
                join Bea
                pos Bea 40 64 0
                console /dimensionfollow config
                edit radius 64.0
                console /dimensionfollow config
                join Alex
                tick
                portal Alex minecraft:the_nether
                """);
        assertEquals(List.of("[console]  - radius = 24.0", "[console]  - radius = 64.0"), lines(output, "radius"));
        assertTrue(output.contains("Bea is now in minecraft:the_nether"), output);
    }

    @Test
    void configScreenEditsSettings() throws Exception {
        // Bea joins at Alex's spot, within any radius, so the missing prompt at the nether portal
        // comes from the nether being ignored at that moment; it is removed again before Done, so
        // the saved list is empty.
        String output = run("neoforge", """
                join Alex
                join Bea
                screen
                set radius 48
                set confirmationTimeoutSeconds 60
                press Teleport Whole World
                press Ignored Dimensions
                press +
                type Bad Dim
                press +
                type the_nether
                press +
                type minecraft:moon
                press +
                type minecraft:the_nether
                press +
                type minecraft:the_nether
                press +
                tick
                portal Alex minecraft:the_nether
                press -
                press Done
                press Done
                file
                """);
        assertTrue(output.contains("""
                [screen] Dimension Follow Configuration
                [screen] Radius: 24.0
                [screen] Teleport Whole World: ON
                [screen] Require Confirmation: ON
                [screen] Confirmation Timeout: 30
                [screen] Ignored Dimensions:\s
                [screen] Done
                """), output);
        // Each status must appear somewhere in the output after a "[screen] " prefix.
        for (String status : List.of("A dimension id is required.", "No dimensions are ignored.",
                "Bad Dim is not a valid", "the_nether is not a valid", "minecraft:moon is not a dimension",
                "Added minecraft:the_nether.\n[screen] -\n[screen] minecraft:the_nether",
                "minecraft:the_nether is already ignored.", "Removed minecraft:the_nether.", "(closed)")) {
            assertTrue(output.contains("[screen] " + status), output);
        }
        assertFalse(output.contains("[Bea] Alex moved"), output);
        // The saved file keeps the screen's edits: radius 48.0 from "set radius 48", whole world
        // switched off, timeout 60.
        assertTrue(output.endsWith("radius = 48.0\nteleportWholeWorld = false\nrequireConfirmation = true\n"
                + "confirmationTimeoutSeconds = 60\nignoredDimensions = []\nfallDamageProtectionTime = 5\n"
                + "delayTeleportTime = 0\n"), output);
    }
}

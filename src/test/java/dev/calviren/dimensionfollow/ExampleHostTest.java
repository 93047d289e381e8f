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
    private static final String NO_CONFIRMATION = "console /dimensionfollow config requireConfirmation false\n";

    @TempDir
    Path folder;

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
        assertEquals(output.substring(output.lastIndexOf("radius = 24.0")),
                Files.readString(folder.resolve("config/dimensionfollow-common.toml")));
    }

    @ParameterizedTest
    @ValueSource(strings = {"neoforge", "fabric"})
    void nearPlayersFollowAtOnce(String loader) throws Exception {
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
        assertEquals(List.of("Bea is now in minecraft:overworld at 0.0 64.0 0.0",
                "Bea is now in minecraft:the_end at 0.0 64.0 0.0", "Bea is now in minecraft:the_nether at 0.0 64.0 0.0",
                "Cal is now in minecraft:the_end at 0.0 64.0 0.0"), output.lines()
                .filter(line -> line.matches("(Bea|Cal) is now.*")).sorted().toList());
        assertTrue(output.contains("[Bea] (overlay) You followed Alex to 'the_nether'"), output);
    }

    @ParameterizedTest
    @ValueSource(strings = {"neoforge", "fabric"})
    void followersConfirmByClicking(String loader) throws Exception {
        String output = run(loader, """
                join Alex
                join Bea
                tick
                portal Alex minecraft:the_nether
                click Bea [Teleport]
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
        assertEquals(List.of("Bea is now in minecraft:the_nether at 0.0 64.0 0.0"), lines(output, "Bea is now"));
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
        assertEquals(List.of("[Bea] (overlay) Fall damage protection ran out."), lines(output, "ran out"));
        assertEquals(1, lines(output, "[Bea] (sound) minecraft:block.glass.break").size());
    }
}

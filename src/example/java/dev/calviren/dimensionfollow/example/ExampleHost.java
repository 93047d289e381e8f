// The example host: plays Minecraft's and the loader's part for the mod, one script action a line on standard input.
package dev.calviren.dimensionfollow.example;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.calviren.dimensionfollow.DimensionFollowMod;
import dev.calviren.dimensionfollow.common.Config;
import dev.calviren.dimensionfollow.platform.neoforge.NeoforgeClientEventSubscriber;
import dev.calviren.dimensionfollow.platform.neoforge.NeoforgeEntrypoint;
import dev.calviren.dimensionfollow.platform.neoforge.NeoforgeEventSubscriber;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityLevelChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class ExampleHost {
    /**
     * Relative to the working directory, so each process reads and rewrites the file in the folder
     * it was started in; ExampleHostTest starts every host in a fresh temporary folder.
     */
    private static final Path CONFIG_FILE = Path.of("config", "dimensionfollow-common.toml");

    /**
     * Chosen once from the loader argument: true sends events through the NeoForge bus, false
     * calls the Fabric callbacks' invokers, at start-up, on each tick, on falls and on config
     * edits.
     */
    private final boolean neoforge;
    /**
     * Server messages are printed to standard output; scripts refer to these three levels by id,
     * as in "portal Alex minecraft:the_nether".
     */
    private final IntegratedServer server = new IntegratedServer(System.out::println,
            List.of(Level.OVERWORLD, Level.NETHER, Level.END));
    private final Minecraft minecraft = new Minecraft(server);
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    /**
     * Names that joined with a trailing "op"; source() grants them OWNERS permission instead of
     * ALL.
     */
    private final Set<String> ops = new HashSet<>();
    private final IEventBus bus = BusBuilder.builder().build();
    /**
     * Added to ModList on NeoForge; the config screen factory and the config that edit reloads are
     * both read from it.
     */
    private final ModContainer container = new ModContainer(DimensionFollowMod.MOD_ID);

    /**
     * Runs each line of standard input in order until input ends; args[0] must name the loader. An
     * exception from any line ends the process with a non-zero exit status, which ExampleHostTest
     * checks.
     */
    public static void main(String[] args) throws Exception {
        ExampleHost host = new ExampleHost(args[0]);
        BufferedReader script = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = script.readLine(); line != null; line = script.readLine()) {
            // Text from the first '#' on is a comment: "join Alex op # leader" runs as "join Alex
            // op", and a comment-only line becomes empty and does nothing.
            host.run(line.split("#", 2)[0].trim());
        }
    }

    /**
     * Any loader other than "neoforge" takes the Fabric path. On both paths the level-change
     * listener and the command tree are set up here, before the first script line can move a
     * player or send a command.
     */
    private ExampleHost(String loader) throws Exception {
        neoforge = loader.equals("neoforge");
        if (neoforge) {
            ModList.get().add(container);
            new NeoforgeEntrypoint(bus, container);
            bus.register(Config.class);
            bus.register(NeoforgeEventSubscriber.class);
            bus.register(NeoforgeClientEventSubscriber.class);
            // Passes the dimension of the level that was left and the dimension of the player's
            // current level as the 'from' and 'to' of the event.
            server.levelChangeListener = (player, origin) -> bus.post(new PlayerEvent.PlayerChangedDimensionEvent(
                    player, origin.dimension(), player.level().dimension()));
            bus.post(new FMLClientSetupEvent());
            bus.post(new RegisterCommandsEvent(dispatcher));
            return;
        }
        // Fabric path: the entrypoint classes are named in fabric.mod.json on the classpath, and
        // the main initializer runs before the client one.
        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(ExampleHost.class.getResourceAsStream("/fabric.mod.json"),
                StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        ((ModInitializer) create(entrypoints, "main")).onInitialize();
        ((ClientModInitializer) create(entrypoints, "client")).onInitializeClient();
        server.levelChangeListener = (player, origin) -> ServerEntityLevelChangeEvents.AFTER_PLAYER_CHANGE_LEVEL
                .invoker().afterChangeLevel(player, origin, player.level());
        // Commands register with no build context and the INTEGRATED selection.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, Commands.CommandSelection.INTEGRATED);
    }

    /**
     * Instantiates only the first class listed under the given name, through its public
     * no-argument constructor.
     */
    private static Object create(JsonObject entrypoints, String name) throws ReflectiveOperationException {
        String className = entrypoints.getAsJsonArray(name).get(0).getAsString();
        return Class.forName(className).getConstructor().newInstance();
    }

    /**
     * Splits on single spaces: for "complete Alex /dimensionfollow config", words[0] is
     * "complete", rest is "Alex /dimensionfollow config" and afterName is "/dimensionfollow
     * config". With one word, afterName equals rest.
     */
    private void run(String line) throws IOException {
        String[] words = line.split(" ");
        String rest = line.substring(words[0].length()).trim();
        String afterName = rest.substring(words.length > 1 ? words[1].length() : 0).trim();
        switch (words[0]) {
            case "" -> { }
            // Operator status comes from the line ending in " op", as in "join Alex op".
            case "join" -> join(words[1], rest.endsWith(" op"));
            case "pos" -> player(words[1]).setPos(Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                    Double.parseDouble(words[4]));
            case "portal" -> portal(player(words[1]), ResourceKey.create(Identifier.parse(words[2])));
            case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            case "air", "land" -> player(words[1]).setOnGround(words[0].equals("land"));
            case "fall" -> fall(player(words[1]));
            // Finds the part of the player's last message whose text is afterName, such as
            // "[Teleport]", and runs its command as that player; the cast requires a RunCommand
            // click event.
            case "click" -> command(words[1], ((ClickEvent.RunCommand) clickEvent(player(words[1]).lastMessage,
                    afterName)).command());
            case "complete" -> System.out.println("completions: " + String.join(" ", dispatcher
                    .getCompletionSuggestions(afterName.substring(1), source(player(words[1]))).getList()));
            case "edit" -> edit(words[1], words[2]);
            case "screen", "press", "type", "set" -> {
                onScreen(words[0], rest);
                printScreen();
            }
            case "file" -> Files.readAllLines(CONFIG_FILE).forEach(System.out::println);
            // Any other first word is the sender, a player name or "console", followed by a slash
            // command: "Alex /dimensionfollow config radius 12.5".
            default -> command(words[0], rest);
        }
    }

    /**
     * New players start in the overworld at 0 64 0 and are appended to the list; a repeated name
     * adds a second player, and player() then finds the first.
     */
    private void join(String name, boolean op) {
        server.getPlayerList().getPlayers().add(new ServerPlayer(name, server.getLevel(Level.OVERWORLD), 0, 64, 0));
        if (op) {
            ops.add(name);
        }
    }

    /**
     * An unknown name throws NoSuchElementException, which ends the script.
     */
    private ServerPlayer player(String name) {
        return server.getPlayerList().getPlayers().stream()
                .filter(player -> player.getPlainTextName().equals(name)).findFirst().orElseThrow();
    }

    /**
     * Keeps the player's coordinates and rotation, zeroes the velocity, uses no relative movement
     * and plays the portal sound afterwards.
     */
    private void portal(ServerPlayer player, ResourceKey<Level> dimension) {
        player.teleport(new TeleportTransition(server.getLevel(dimension),
                new Vec3(player.getX(), player.getY(), player.getZ()), Vec3.ZERO, player.getYRot(), player.getXRot(),
                Set.of(), TeleportTransition.PLAY_PORTAL_SOUND));
    }

    /**
     * Each round ticks the server, then every player; NeoForge gets one PlayerTickEvent.Post per
     * player, Fabric one END_SERVER_TICK after all players. "tick 60" runs this 60 times.
     */
    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                player.tick();
                if (neoforge) {
                    bus.post(new PlayerTickEvent.Post(player));
                }
            }
            if (!neoforge) {
                ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
            }
        }
    }

    /**
     * Only reports whether the mod lets the damage through and never applies it. NeoForge spares
     * the player when the event is cancelled, Fabric when an ALLOW_DAMAGE listener returns false;
     * Fabric is given a fixed amount of 4.
     */
    private void fall(ServerPlayer player) {
        DamageSource fall = new DamageSource(DamageTypes.FALL);
        boolean spared = neoforge ? bus.post(new LivingIncomingDamageEvent(player, fall)).isCanceled()
                : !ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(player, fall, 4);
        System.out.println(player.getPlainTextName() + (spared ? " is spared fall damage" : " takes fall damage"));
    }

    /**
     * A null player is the console; the console and ops get OWNERS, everyone else ALL, which
     * decides which command nodes they can reach.
     */
    private CommandSourceStack source(ServerPlayer player) {
        boolean op = player != null && ops.contains(player.getPlainTextName());
        return new CommandSourceStack(server, player, player == null || op ? PermissionLevel.OWNERS : PermissionLevel.ALL);
    }

    /**
     * substring(1) assumes a leading slash. Syntax errors go to the sender as a failure message
     * instead of being thrown, so a bad command does not stop the script; other exceptions still
     * do.
     */
    private void command(String name, String command) {
        CommandSourceStack source = source(name.equals("console") ? null : player(name));
        try {
            dispatcher.execute(command.substring(1), source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        }
    }

    /**
     * Depth-first: a component matches when its whole string, siblings' text included, equals text
     * and it carries a click event; otherwise its siblings are searched in order, and null means
     * no match. In "[Teleport] [Stay]" the full string is longer than "[Teleport]", so the match
     * has to come from a sibling.
     */
    private static ClickEvent clickEvent(Component message, String text) {
        if (message.getString().equals(text) && message.getStyle().clickEvent() != null) {
            return message.getStyle().clickEvent();
        }
        return message.getSiblings().stream().map(sibling -> clickEvent(sibling, text))
                .filter(event -> event != null).findFirst().orElse(null);
    }

    /**
     * Replaces each line that starts with the key followed by " =", so "edit radius 64.0" turns
     * "radius = 24.0" into "radius = 64.0" but leaves a line like "radiusX = 1" alone. On Fabric
     * only the file is rewritten; NeoForge also reloads the container's config and posts
     * Reloading.
     */
    private void edit(String key, String value) throws IOException {
        Files.write(CONFIG_FILE, Files.readAllLines(CONFIG_FILE).stream()
                .map(line -> line.startsWith(key + " =") ? key + " = " + value : line).toList());
        if (neoforge) {
            container.getConfig().reload();
            bus.post(new ModConfigEvent.Reloading(container.getConfig()));
        }
    }

    /**
     * "screen" hands the screen built by the container's IConfigScreenFactory, with a null parent,
     * to m_91152_; "type" calls m_94144_ with the text on the focused EditBox; "press" presses a
     * widget; the remaining action, "set", changes an option.
     */
    @SuppressWarnings("unchecked")
    private void onScreen(String action, String text) {
        switch (action) {
            case "screen" -> minecraft.m_91152_(container.getCustomExtension(IConfigScreenFactory.class)
                    .orElseThrow().createScreen(container, null));
            case "type" -> ((EditBox) minecraft.f_91080_.getFocused()).m_94144_(text);
            case "press" -> {
                String[] words = text.split(" ");
                // A trailing number picks among the widgets whose message starts with the label:
                // "press Done 2" presses the second match, while "press Teleport Whole World"
                // presses the first. A lone word is always a label, so "press 5" looks for a
                // widget labelled 5.
                boolean numbered = words.length > 1 && words[words.length - 1].matches("\\d+");
                String label = numbered ? text.substring(0, text.lastIndexOf(' ')) : text;
                widgets().filter(widget -> widget.getMessage().getString().startsWith(label))
                        .skip(numbered ? Integer.parseInt(words[words.length - 1]) - 1 : 0)
                        .findFirst().orElseThrow().onPress();
            }
            // "set radius 48" finds the option widget whose caption key ends in ".radius" and
            // parses 48 by the type of the current value: Double gives 48.0, Integer gives 48,
            // anything else goes through Boolean.valueOf, where any text but "true" (ignoring
            // case) gives false.
            default -> {
                String name = text.split(" ")[0];
                String value = text.substring(name.length()).trim();
                OptionInstance<Object> option = (OptionInstance<Object>) widgets()
                        .filter(widget -> widget instanceof OptionInstance<?>.Widget)
                        .map(widget -> ((OptionInstance<?>.Widget) widget).option())
                        .filter(candidate -> candidate.captionKey().endsWith("." + name)).findFirst().orElseThrow();
                Object current = option.get();
                option.set(current instanceof Double ? Double.valueOf(value)
                        : current instanceof Integer ? Integer.valueOf(value) : Boolean.valueOf(value));
            }
        }
    }

    /**
     * Flattens one level: each OptionsList is replaced by its rows, and other children stay as
     * they are.
     */
    private Stream<AbstractWidget> widgets() {
        return minecraft.f_91080_.children().stream()
                .flatMap(widget -> widget instanceof OptionsList list ? list.rows().stream() : Stream.of(widget));
    }

    /**
     * A null f_91080_ counts as closed. Otherwise the texts that m_88315_ gathers into a fresh
     * GuiGraphics are printed top to bottom and left to right, with blank ones skipped.
     */
    private void printScreen() {
        if (minecraft.f_91080_ == null) {
            System.out.println("[screen] (closed)");
            return;
        }
        GuiGraphics graphics = new GuiGraphics();
        minecraft.f_91080_.m_88315_(graphics, 0, 0, 0);
        graphics.texts().stream().filter(text -> !text.text().isBlank())
                .sorted(Comparator.comparingInt(GuiGraphics.Text::y).thenComparingInt(GuiGraphics.Text::x))
                .forEach(text -> System.out.println("[screen] " + text.text()));
    }
}

/*
 * Registers the dimensionfollow command tree and implements its handlers. Any player can accept or
 * decline a pending teleport kept in DimensionFollowEventHandler's shared map. The config branch,
 * gated by permission level 2, shows the settings and edits them. Every setter writes the value,
 * saves COMMON_SPEC to disk, then reports success to the sender and broadcasts it to admins. Tab
 * completion for ignored dimensions draws on the server's levels and on the current list.
 */
package dev.calviren.dimensionfollow.event;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import dev.calviren.dimensionfollow.common.Config;
import dev.calviren.dimensionfollow.common.DimensionFollowText;
import dev.calviren.dimensionfollow.common.PendingTeleport;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.IdentifierArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permission;
import net.minecraft.server.permissions.PermissionLevel;
import net.neoforged.neoforge.common.ModConfigSpec;

public class CommandHandler {
    /**
     * Produces "[Dimension Follow] " followed by the message, with white brackets and a green
     * name. The appended message inherits the white root style wherever it sets no color of its
     * own.
     */
    public static MutableComponent prependModName(MutableComponent component) {
        return Component.literal("[").withStyle(ChatFormatting.WHITE)
                .append(Component.literal("Dimension Follow").withStyle(ChatFormatting.GREEN))
                .append(Component.literal("] ").withStyle(ChatFormatting.WHITE))
                .append(component);
    }

    /**
     * Each config argument repeats its spec range (radius 0 to 256, confirmationTimeoutSeconds 5
     * to 300, fallDamageProtectionTime and delayTeleportTime 0 to 60), so Brigadier rejects
     * out-of-range input before any set call.
     */
    public static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        // requires sits on the config node, so it hides and blocks that node and every child for
        // sources without the permission, while accept and decline stay open to all.
        dispatcher.register(
                Commands.literal("dimensionfollow")
                        .then(Commands.literal("accept")
                                .executes(c -> acceptTeleport(c.getSource())))
                        .then(Commands.literal("decline")
                                .executes(c -> declineTeleport(c.getSource())))
                        .then(Commands.literal("config")
                                .executes(c -> showConfig(c.getSource()))
                                .requires(CommandHandler::hasConfigPerms)
                                .then(Commands.literal("radius")
                                        .then(Commands.argument("value", DoubleArgumentType.doubleArg(0, 256))
                                                .executes(c -> setRadius(c.getSource(),
                                                        DoubleArgumentType.getDouble(c, "value")))))
                                .then(Commands.literal("teleportWholeWorld")
                                        .then(Commands.argument("value", BoolArgumentType.bool())
                                                .executes(c -> setBoolean(c.getSource(), Config.TELEPORT_WHOLE_WORLD,
                                                        "teleportWholeWorld",
                                                        BoolArgumentType.getBool(c, "value")))))
                                .then(Commands.literal("requireConfirmation")
                                        .then(Commands.argument("value", BoolArgumentType.bool())
                                                .executes(c -> setBoolean(c.getSource(), Config.REQUIRE_CONFIRMATION,
                                                        "requireConfirmation",
                                                        BoolArgumentType.getBool(c, "value")))))
                                .then(Commands.literal("confirmationTimeoutSeconds")
                                        .then(Commands.argument("value", IntegerArgumentType.integer(5, 300))
                                                .executes(c -> setInteger(c.getSource(),
                                                        Config.CONFIRMATION_TIMEOUT_SECONDS,
                                                        IntegerArgumentType.getInteger(c, "value")))))
                                .then(Commands.literal("ignoredDimensions")
                                        .executes(c -> listIgnoredDimensions(c.getSource()))
                                        .then(Commands.literal("add")
                                                .then(Commands.argument("dimension", IdentifierArgument.id())
                                                        .suggests(CommandHandler::suggestDimensions)
                                                        .executes(c -> addIgnoredDimension(c.getSource(),
                                                                IdentifierArgument.getId(c, "dimension")))))
                                        .then(Commands.literal("remove")
                                                .then(Commands.argument("dimension", IdentifierArgument.id())
                                                        .suggests(CommandHandler::suggestIgnoredDimensions)
                                                        .executes(c -> removeIgnoredDimension(c.getSource(),
                                                                IdentifierArgument.getId(c, "dimension")))))
                                        .then(Commands.literal("list")
                                                .executes(c -> listIgnoredDimensions(c.getSource()))))
                                .then(Commands.literal("fallDamageProtectionTime")
                                        .then(Commands.argument("value", IntegerArgumentType.integer(0, 60))
                                                .executes(c -> setInteger(c.getSource(),
                                                        Config.FALL_DAMAGE_PROTECTION_TIME,
                                                        IntegerArgumentType.getInteger(c, "value")))))
                                .then(Commands.literal("delayTeleportTime")
                                        .then(Commands.argument("value", IntegerArgumentType.integer(0, 60))
                                                .executes(c -> setInteger(c.getSource(), Config.DELAY_TELEPORT_TIME,
                                                        IntegerArgumentType.getInteger(c, "value")))))));
    }

    /**
     * Level 2 is the vanilla level that most operator commands require.
     */
    private static boolean hasConfigPerms(CommandSourceStack source) {
        return source.permissions()
                .hasPermission(new Permission.HasCommandLevel(PermissionLevel.byId(2)));
    }

    private static int acceptTeleport(CommandSourceStack source) {
        ServerPlayer player;
        // Sources that are not players, such as the console or a command block, make
        // getPlayerOrException throw. That becomes a failure message and result 0.
        try {
            player = source.getPlayerOrException();
        } catch (Exception e) {
            source.sendFailure(DimensionFollowText.acceptPlayersOnly());
            return 0;
        }

        MinecraftServer server = player.level().getServer();
        // The entry is removed before it is checked, so any accept consumes the offer. A second
        // accept after an expired or unreachable one reports no pending teleport.
        PendingTeleport pendingTeleport = DimensionFollowEventHandler.PENDING_TELEPORTS.remove(player.getUUID());

        if (pendingTeleport == null) {
            source.sendFailure(DimensionFollowText.noPendingTeleport());
            return 0;
        }

        // Compares against the server's tick counter, so expiry is measured in game ticks, not
        // wall time.
        if (pendingTeleport.isExpired(server.getTickCount())) {
            source.sendFailure(DimensionFollowText.expiredTeleport());
            return 0;
        }

        // getLevel returns null when the server has no level for the stored key, so this check
        // must come before teleporting.
        ServerLevel destinationLevel = server.getLevel(pendingTeleport.dimension());
        if (destinationLevel == null) {
            source.sendFailure(DimensionFollowText.destinationUnavailable());
            return 0;
        }

        // Hands off to the shared teleport routine with the stored coordinates, passing the leader
        // name for its message.
        DimensionFollowEventHandler.teleportFollower(
                player,
                destinationLevel,
                pendingTeleport.x(),
                pendingTeleport.y(),
                pendingTeleport.z(),
                pendingTeleport.leaderName());
        // false keeps the confirmation to the sender only, with no admin broadcast.
        source.sendSuccess(DimensionFollowText::acceptSuccess, false);
        return 1;
    }

    private static int declineTeleport(CommandSourceStack source) {
        ServerPlayer player;
        try {
            player = source.getPlayerOrException();
        } catch (Exception e) {
            source.sendFailure(DimensionFollowText.declinePlayersOnly());
            return 0;
        }

        // Declining only discards the entry. Expiry is not checked, so an expired offer still
        // counts as declined and returns 1.
        if (DimensionFollowEventHandler.PENDING_TELEPORTS.remove(player.getUUID()) == null) {
            source.sendFailure(DimensionFollowText.noPendingTeleport());
            return 0;
        }

        source.sendSuccess(DimensionFollowText::declineSuccess, false);
        return 1;
    }

    /**
     * Shows values as the spec holds them right now, including edits made by the setters below.
     */
    private static int showConfig(CommandSourceStack s) {
        s.sendSystemMessage(
                DimensionFollowText.configHeader().withStyle(ChatFormatting.BOLD).withStyle(ChatFormatting.GREEN));
        // Sent as a second message after the bold green header.
        s.sendSystemMessage(Config.asComponent());
        return 1;
    }

    private static int setRadius(CommandSourceStack source, double value) {
        // set changes the live value and save writes the file, so the change survives a restart.
        Config.RADIUS.set(value);
        Config.COMMON_SPEC.save();
        // The supplier builds the text only when it is sent. true broadcasts the change to admins
        // as well as the sender.
        source.sendSuccess(() -> prependModName(DimensionFollowText.configSet("radius", value)), true);
        return 1;
    }

    private static int setBoolean(CommandSourceStack source, ModConfigSpec.BooleanValue configValue, String name,
            boolean value) {
        configValue.set(value);
        Config.COMMON_SPEC.save();
        source.sendSuccess(() -> prependModName(DimensionFollowText.configSet(name, value)), true);
        return 1;
    }

    private static int setInteger(CommandSourceStack source, ModConfigSpec.IntValue configValue, int value) {
        configValue.set(value);
        Config.COMMON_SPEC.save();
        // The shown name is the last segment of the spec path. For example, path
        // [delayTeleportTime] yields delayTeleportTime, so one method serves every integer setting
        // without a name argument.
        List<String> path = configValue.getPath();
        source.sendSuccess(() -> prependModName(DimensionFollowText.configSet(path.getLast(), value)), true);
        return 1;
    }

    private static int addIgnoredDimension(CommandSourceStack source, Identifier dimension) {
        // Works on a copy and stores it back through set, so the config changes only when the id
        // is actually added.
        ArrayList<String> ignoredDimensions = new ArrayList<>(Config.IGNORED_DIMENSIONS.get());
        // Identifier text is namespace:path, for example minecraft:the_nether, and the stored list
        // is compared in exactly that form.
        String dimensionId = dimension.toString();

        // Duplicates are refused: an id already present leaves the config and file untouched and
        // returns 0.
        if (!ignoredDimensions.contains(dimensionId)) {
            ignoredDimensions.add(dimensionId);
            Config.IGNORED_DIMENSIONS.set(ignoredDimensions);
            Config.COMMON_SPEC.save();

            source.sendSuccess(() -> prependModName(DimensionFollowText.configAdd("ignoredDimensions", dimensionId)),
                    true);
            return 1;
        }

        source.sendFailure(prependModName(DimensionFollowText.configAlreadyAdded(dimensionId)));
        return 0;
    }

    private static int removeIgnoredDimension(CommandSourceStack source, Identifier dimension) {
        // Same copy-then-set pattern as adding. An absent id fails and the file is not written.
        ArrayList<String> ignoredDimensions = new ArrayList<>(Config.IGNORED_DIMENSIONS.get());
        String dimensionId = dimension.toString();

        if (!ignoredDimensions.contains(dimensionId)) {
            source.sendFailure(prependModName(DimensionFollowText.configAlreadyRemoved(dimensionId)));
            return 0;
        }

        // remove(Object) deletes only the first string equal to the id.
        ignoredDimensions.remove(dimensionId);
        Config.IGNORED_DIMENSIONS.set(ignoredDimensions);
        Config.COMMON_SPEC.save();

        source.sendSuccess(
                () -> prependModName(DimensionFollowText.configRemove("ignoredDimensions", dimensionId)),
                true);
        return 1;
    }

    private static int listIgnoredDimensions(CommandSourceStack source) {
        // Entries are joined one per line under a heading. With an empty list, only the heading is
        // shown.
        source.sendSuccess(
                () -> prependModName(Component.literal("Ignored Dimensions:\n" +
                        String.join("\n", Config.IGNORED_DIMENSIONS.get()))),
                false);
        return 1;
    }

    /**
     * Offers the server's level identifiers for tab completion, matched against the typed text by
     * suggestResource. The ignored list is read again for each candidate, so suggestions reflect
     * the latest edits.
     */
    private static CompletableFuture<Suggestions> suggestDimensions(CommandContext<CommandSourceStack> context,
            SuggestionsBuilder builder) {
        // Suggest only dimensions that are not already ignored
        return SharedSuggestionProvider.suggestResource(
                context.getSource().getServer().levelKeys().stream()
                        .map(ResourceKey::identifier)
                        .filter(dimension -> !Config.IGNORED_DIMENSIONS.get().contains(dimension.toString())),
                builder);
    }

    private static CompletableFuture<Suggestions> suggestIgnoredDimensions(CommandContext<CommandSourceStack> context,
            SuggestionsBuilder builder) {
        // Suggests the stored strings as they are, so ids that no longer match any server level
        // can still be picked for removal.
        return SharedSuggestionProvider.suggest(Config.IGNORED_DIMENSIONS.get(), builder);
    }
}

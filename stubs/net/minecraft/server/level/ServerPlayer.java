// Stand-in for Minecraft's server player: where it is, and what it receives, written to the server's output.
package net.minecraft.server.level;

import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends LivingEntity {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    public double xo;
    public double yo;
    public double zo;
    public int tickCount;
    public Component lastMessage;

    private final String name;
    private final Random random = new Random();
    private ServerLevel level;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private boolean onGround = true;

    public ServerPlayer(String name, ServerLevel level, double x, double y, double z) {
        this.name = name;
        this.level = level;
        level.players().add(this);
        setPos(x, y, z);
    }

    /**
     * Only counts the tick and keeps the old position; Minecraft does much more per tick.
     */
    public void tick() {
        tickCount++;
        xo = x;
        yo = y;
        zo = z;
    }

    public ServerLevel level() {
        return level;
    }

    public Level m_9236_() {
        return level;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public String getPlainTextName() {
        return name;
    }

    public Random getRandom() {
        return random;
    }

    public double distanceToSqr(Vec3 position) {
        double dx = x - position.x();
        double dy = y - position.y();
        double dz = z - position.z();
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Does nothing here; Minecraft starts the player's portal cooldown.
     */
    public void setPortalCooldown() {
    }

    public void sendSystemMessage(Component message) {
        lastMessage = message;
        receive(message.getString());
    }

    public void sendOverlayMessage(Component message) {
        receive("(overlay) " + message.getString());
    }

    public void receive(String text) {
        level.getServer().send("[" + name + "] " + text);
    }

    /**
     * The transition's relatives and deltaMovement are ignored, and rotation is always set as
     * given, where Minecraft applies each relative flag.
     */
    public void teleport(TeleportTransition transition) {
        ServerLevel origin = level;
        origin.players().remove(this);
        level = transition.newLevel();
        level.players().add(this);
        setPos(transition.position().x(), transition.position().y(), transition.position().z());
        yRot = transition.yRot();
        xRot = transition.xRot();
        level.getServer().send(name + " is now in " + level.dimension().identifier() + " at " + x + " " + y + " " + z);
        transition.postTeleportTransition().onTransition(this);
        if (level != origin) {
            level.getServer().levelChangeListener.accept(this, origin);
        }
    }
}
